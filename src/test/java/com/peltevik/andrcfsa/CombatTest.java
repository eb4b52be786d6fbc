/*
 * Tests the fighting side of the game on a simulated phone: player shots and their travel, hits
 * against enemies at each difficulty, enemy flight and chasing, enemy fire at the player, the
 * radar bitmap, and the end of the game with its result panel. The helpers build on
 * FlightTest.alone: onlyEnemy puts a single enemy in front of the player, fire taps the fire zone,
 * and finish downs that last enemy with known penalties.
 */
package com.peltevik.andrcfsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w800dp-h480dp-land")
public class CombatTest {

	/**
	 * Index in the group of enemy 0's mesh; enemy k's mesh is FIRST_ENEMY+k, matching avi[k].
	 */
	static final int FIRST_ENEMY=71;

	/**
	 * A started game where only enemy k flies, dx and dz from the player, at height y, crossing the
	 * player's heading so that it never fires head-on.
	 */
	static Phone onlyEnemy(int k,float dx,float y,float dz) {
		Phone phone=FlightTest.alone();
		Group.Favion a=phone.root.avi[k];
		a.status=1; a.a=90; a.ra=90;
		Mesh m=phone.root.get(FIRST_ENEMY+k);
		// The player's position is stored negated, so -xpos,-zpos is where the player is; with
		// dz=-50 the enemy is 50 units ahead along the starting heading.
		m.x=-phone.root.xpos+dx; m.y=y; m.z=-phone.root.zpos+dz;
		return phone;
	}

	static void fire(Phone phone) {
		// The bottom-right corner of the screen is the fire zone.
		phone.tap(0.9f,0.95f);
	}

	@Test
	public void fireSendsABulletAheadForItsFlight() {
		Phone phone=new Phone().start();
		phone.tap(0.5f,0.5f);
		fire(phone);
		MediaPlayer shot=AndrCFSA.mmt[1].mpFile;
		assertTrue(shot.isPlaying());
		assertFalse(shot.isLooping());
		assertEquals(R.raw.disparo1,shadowOf(shot).getSourceResId());
		Group.Fbala b=phone.root.bal[0];
		// A new bullet gets 200 frames of life and esmala 0, which marks it as the player's. After
		// 1+10+189 frames it reaches 0.
		assertEquals(200,b.esbala);
		assertEquals(0,b.esmala);
		phone.frames(1);
		// After the first frame the bullet is 16 units ahead; 10 more frames take it to 26, one
		// unit per frame.
		assertEquals(-phone.root.zpos-16,b.z,1e-3f);
		phone.frames(10);
		assertEquals(-phone.root.zpos-26,b.z,1e-3f);
		phone.frames(189);
		assertEquals(0,b.esbala);
		// Destroying the activity releases the shot's player, leaving it in END.
		phone.controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END,shadowOf(shot).getState());
	}

	@Test
	public void noShotLeavesWithEveryBulletInTheAir() {
		Phone phone=new Phone().start();
		phone.tap(0.5f,0.5f);
		// Every slot is busy, so fire finds no free bullet and changes nothing.
		for(Group.Fbala b : phone.root.bal) b.esbala=150;
		fire(phone);
		for(Group.Fbala b : phone.root.bal) assertEquals(150,b.esbala);
	}

	@Test
	public void aBulletDownsAnEnemyAndItExplodesThere() {
		Phone phone=onlyEnemy(0,0,3,-50);
		Group g=phone.root;
		fire(phone);
		// The loop stops as soon as the enemy falls; the bullet covers the 50 units well inside 60
		// frames.
		for(int i=0;i<60 && g.avi[0].status==1;i++) phone.frames(1);
		assertEquals(0,g.avi[0].status);
		// The game starts with 20 enemies, so one down leaves 19.
		assertEquals(19,g.quedan);
		assertEquals(0,g.bal[0].esbala);
		// Meshes 47 to 50 are the explosion slots, placed where the enemy was hit.
		for(int i=47;i<51;i++) assertEquals(g.avi[0].z,g.get(i).z,0);
		// The explosion frame is drawn in each of the four explosion slots until mexplos runs out.
		assertEquals(72+4,FlightTest.draws(phone));
		// Once the explosion is over, the frame is back to the 72 meshes of FlightTest.alone.
		phone.frames(60);
		assertEquals(72,FlightTest.draws(phone));
	}

	@Test
	public void hitRadiusFollowsTheDifficultyAndOnlyPlayerBulletsHit() {
		Phone phone=new Phone().start();
		Group g=phone.root;
		Group.Fbala b=g.bal[0];
		Group.Favion a=g.avi[0];
		// Each row gives the difficulty, the bullet's x offset from the enemy, esmala and whether
		// a hit is expected. An offset of 4.5 hits at level 1 but not at 2, and 3.5 hits at level
		// 2 but not at 3; an enemy bullet (esmala 1) does not hit even at offset 1.
		float[][] cases={ { 1,4.5f,0,1 },{ 2,4.5f,0,0 },{ 2,3.5f,0,1 },{ 3,3.5f,0,0 },{ 1,1,1,0 } };
		for(float[] c : cases) {
			g.m_difi=(int) c[0];
			// mtakeoff restores the enemy's status and the count of 20 before each row, so each
			// row is checked on its own.
			g.mtakeoff();
			a.x=10; a.y=50; a.z=-900;
			b.esbala=100; b.esmala=(int) c[2]; b.x=10+c[1]; b.y=50; b.z=-900;
			// choque runs the collision check once, with no frame drawn.
			g.choque();
			assertEquals(c[3]==1 ? 0 : 1,a.status);
			assertEquals(c[3]==1 ? 19 : 20,g.quedan);
		}
	}

	@Test
	public void enemiesFlyToTheirGoalsDriftLaterAndChaseAtLevelThree() {
		Phone phone=new Phone().start();
		Group g=phone.root;
		phone.tap(0.5f,0.5f);
		Group.Favion a=g.avi[12];
		// Manhattan distance from enemy 12's mesh to its goal at the start, used to show that it
		// has flown closer.
		float d0=Math.abs(a.goalx-g.get(FIRST_ENEMY+12).x)+Math.abs(a.goalz-g.get(FIRST_ENEMY+12).z);
		float[] goals=new float[20];
		for(int k=0;k<20;k++) goals[k]=g.avi[k].goalx;
		// For 590 frames no goal changes; after 600 more, over half of the 20 have new goals.
		phone.frames(590);
		for(int k=0;k<20;k++) assertEquals(goals[k],g.avi[k].goalx,0);
		assertTrue(Math.abs(a.goalx-a.x)+Math.abs(a.goalz-a.z)<d0-40);
		phone.frames(600);
		int moved=0;
		for(int k=0;k<20;k++) if(goals[k]!=g.avi[k].goalx) moved++;
		assertTrue(moved>10);
		assertTrue(Math.abs(g.avi[19].goalz+g.zpos)>50);
		// A tap at the top centre restarts at level 3, where enemy 19's goal becomes the player's
		// position at height 30 within one frame.
		phone.tap(0.5f,0.05f);
		phone.frames(1);
		assertEquals(-g.xpos,g.avi[19].goalx,0);
		assertEquals(-g.zpos,g.avi[19].goalz,0);
		assertEquals(30,g.avi[19].goaly,0);
	}

	@Test
	public void enemiesFireHeadOnAndAHitCountsAPenalty() {
		Phone phone=new Phone().start();
		Group g=phone.root;
		phone.tap(0.5f,0.5f);
		boolean fired=false;
		// Waits up to 2000 frames for any enemy bullet, esmala 1, to be in the air.
		for(int i=0;i<2000 && !fired;i++) {
			phone.frames(1);
			for(Group.Fbala b : g.bal) fired|=b.esbala>0 && b.esmala==1;
		}
		assertTrue(fired);

		phone=FlightTest.alone();
		g=phone.root;
		// Places an enemy bullet at the player's own position, so the next frames count it as a
		// hit.
		g.buscabalamala(-g.xpos,-g.ypos,-g.zpos);
		phone.frames(2);
		assertEquals(1,g.mpenalimpacto);
		assertEquals(0,g.bal[0].esbala);
		// The explosion mesh 50 is placed about 2 units ahead of the player.
		assertEquals(-g.zpos-2,g.get(50).z,0.5f);
		assertTrue(g.mexplos>0);
	}

	static boolean dotNear(Bitmap radar,int x,int y) {
		// A 3×3 search tolerates a dot that lands one pixel off after rounding.
		for(int i=-1;i<=1;i++) for(int j=-1;j<=1;j++) if(radar.getPixel(x+i,y+j)==Color.rgb(155,155,155)) return true;
		return false;
	}

	@Test
	public void radarShowsEachFlyingEnemyTurnedWithTheHeading() {
		// The radar is redrawn every 50 frames, so the dot is missing after 49 and appears at the
		// 50th. An enemy 200 units to the side shows 20 pixels right of (64,64); after a 90-degree
		// turn the same enemy shows 20 pixels above it.
		Phone phone=onlyEnemy(3,200,50,0);
		phone.frames(49);
		assertFalse(dotNear(phone.root.bmradar,84,64));
		phone.frames(1);
		assertTrue(dotNear(phone.root.bmradar,84,64));
		assertFalse(dotNear(phone.root.bmradar,64,44));
		phone.root.yang=90; phone.root.ryang=90;
		phone.frames(50);
		assertTrue(dotNear(phone.root.bmradar,64,44));
		// A downed enemy loses its dot at the next redraw.
		phone.root.avi[3].status=0;
		phone.frames(50);
		assertFalse(dotNear(phone.root.bmradar,64,44));
	}

	static Phone finish() {
		Phone phone=onlyEnemy(0,0,3,-50);
		Group g=phone.root;
		g.quedan=1;
		// With one enemy left, the next kill ends the game. These counts give 50 s; raising them
		// to 3,2,2 in the test gives 90 s, so a stall adds 10 s and a hard landing plus a hit add
		// 30 s together.
		g.mpenalperdida=2; g.mpenalsuelo=1; g.mpenalimpacto=1;
		// Starting the clock now keeps the flying time near zero, so the result time comes from
		// the penalties alone.
		g.initime=Calendar.getInstance().getTimeInMillis();
		fire(phone);
		for(int i=0;i<60 && g.mfinito==0;i++) phone.frames(1);
		return phone;
	}

	/** The rightmost orange pixel of the result panel's "Penalties" line. */
	static int penaltiesEnd(Bitmap result) {
		int end=0;
		// Scans rows 48 to 61, the Penalties line, across the 256-pixel panel for orange pixels.
		for(int y=48;y<62;y++) for(int x=0;x<256;x++) {
			int c=result.getPixel(x,y);
			if(Color.red(c)>150 && Color.green(c)<150 && Color.blue(c)<90) end=Math.max(end,x);
		}
		return end;
	}

	@Test
	public void theLastEnemyEndsTheGameWithPenaltiesAdded() {
		Phone phone=finish();
		Group g=phone.root;
		assertEquals(1,g.mfinito);
		assertEquals(0,g.minutes,0);
		assertEquals(50,g.seconds,0);
		// At the end the throttle and engine force drop to zero and the engine's player is
		// released.
		assertEquals(0,g.rfm+g.fm,0);
		assertNull(AndrCFSA.mmt[0].mpFile);
		phone.frames(60);
		// The simulation stops; the result panel is drawn with the rest of the scene.
		assertEquals(73,FlightTest.draws(phone));
		// Once the game has finished, the fire zone launches nothing.
		fire(phone);
		for(Group.Fbala b : g.bal) assertEquals(0,b.esbala);
		int english=penaltiesEnd(g.bmmybm);
		// The English line ends between 40 and 75 pixels; the Spanish test expects its wording to
		// run past 80.
		assertTrue(english>40 && english<75);

		g.mpenalperdida=3; g.mpenalsuelo=2; g.mpenalimpacto=2;
		// With finaltime cleared, pinta works out the time again from the new counts.
		g.finaltime=0;
		g.pinta();
		assertEquals(1,g.minutes,0);
		assertEquals(30,g.seconds,0);
	}

	@Test
	public void theResultIsInSpanishOnASpanishPhone() {
		Locale before=Locale.getDefault();
		// The default locale is restored in finally so that the tests run after this one keep
		// their own.
		Locale.setDefault(new Locale("es","ES"));
		try {
			Phone phone=finish();
			assertEquals(1,phone.root.mfinito);
			assertTrue(penaltiesEnd(phone.root.bmmybm)>80);
		} finally {
			Locale.setDefault(before);
		}
	}
}
