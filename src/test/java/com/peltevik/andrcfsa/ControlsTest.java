/*
 * Tests the phone's inputs on a simulated device: the first tap that starts play, the throttle and
 * brake zones, tilt mapped to roll, turn and pitch for each screen rotation, the top menu for
 * trim, restart at each difficulty and stop, the edge taps that look aside, the red-cyan toggle,
 * and what pausing and resuming release and take back. assertEngine checks the looping engine
 * sound that the throttle zones choose.
 */
package com.peltevik.andrcfsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w800dp-h480dp-land")
public class ControlsTest {

	/**
	 * The engine sound is player 0; it must be playing, looping and loaded from the given raw
	 * resource.
	 */
	static void assertEngine(int raw) {
		MediaPlayer engine=AndrCFSA.mmt[0].mpFile;
		assertTrue(engine.isPlaying());
		assertTrue(engine.isLooping());
		assertEquals(raw,shadowOf(engine).getSourceResId());
	}

	@Test
	public void firstTapStartsPlayAndTheEngine() {
		Phone phone=new Phone().start();
		// tikis does not count down before the first tap; afterwards it drops by one each frame.
		int tikis=phone.root.tikis;
		phone.frames(5);
		assertEquals(tikis,phone.root.tikis);
		assertNull(AndrCFSA.mmt[0].mpFile);
		phone.tap(0.5f,0.5f);
		assertEquals(1,phone.root.inicia);
		assertEngine(R.raw.motor03r);
		phone.frames(5);
		assertEquals(tikis-5,phone.root.tikis);
	}

	@Test
	public void throttleTapsStepBy50WithinLimitsAndPickTheEngineLoop() {
		Phone phone=new Phone().start();
		phone.tap(0.5f,0.5f);
		// Seven taps from 0 in steps of 50 give 350; thirteen in total would give 650, but the
		// throttle stops at 550.
		for(int i=0;i<7;i++) phone.tap(0.8f,0.75f);
		assertEquals(350,phone.root.rfm,0);
		assertEquals(3,phone.game.inota);
		assertEngine(R.raw.motor032);
		for(int i=0;i<6;i++) phone.tap(0.8f,0.75f);
		assertEquals(550,phone.root.rfm,0);
		assertEngine(R.raw.motor035);
		// Taps left of centre lower the throttle by 50. Twelve more from 500 would go below 0, but
		// it stops there.
		phone.tap(0.3f,0.5f);
		assertEquals(500,phone.root.rfm,0);
		for(int i=0;i<12;i++) phone.tap(0.3f,0.5f);
		assertEquals(0,phone.root.rfm,0);
		assertEngine(R.raw.motor03r);
		// The engine's force follows the throttle over the frames.
		phone.tap(0.8f,0.75f);
		// After 400 frames at throttle 50, the force has only partly followed it.
		phone.frames(400);
		assertTrue(phone.root.fm>25 && phone.root.fm<50);
	}

	@Test
	public void brakeWorksOnTheGroundOnly() {
		// fullPower is still on the runway after 500 frames, because FlightTest shows ypos at -3
		// until 1000.
		Phone phone=FlightTest.fullPower();
		phone.frames(500);
		float vh=phone.root.vh;
		// On the ground the brake zone cuts the throttle to 0 and the speed by 10%.
		phone.tap(0.1f,0.95f);
		assertEquals(0,phone.root.rfm,0);
		assertEquals(vh*0.9f,phone.root.vh,1e-4f);
		// At height 20 the plane is airborne, so the brake changes neither throttle nor speed.
		phone.root.ypos=-20; phone.root.rfm=300;
		vh=phone.root.vh;
		phone.tap(0.1f,0.95f);
		assertEquals(300,phone.root.rfm,0);
		assertEquals(vh,phone.root.vh,0);
	}

	@Test
	public void tiltSetsRollTurnAndPitchForEachRotation() {
		Phone phone=new Phone().start();
		phone.tilt(5,2,9);
		// Before the first tap, tilt is ignored.
		assertEquals(0,phone.root.rzang,0);
		phone.tap(0.5f,0.5f);
		int[] rotations={ Surface.ROTATION_0,Surface.ROTATION_90,Surface.ROTATION_180,Surface.ROTATION_270 };
		// For the reading 5,2,9, each row gives roll, turn rate and pitch rate. At ROTATION_0, x=5
		// gives a roll of -45 and a turn of 0.5, and y=2 gives a pitch of 0.2. At ROTATION_90, x
		// and y trade places and a sign changes: the roll is 18, from y=2, and the turn is -0.2.
		float[][] expected={ { -45,0.5f,0.2f },{ 18,-0.2f,0.5f },{ 45,-0.5f,-0.2f },{ -18,0.2f,-0.5f } };
		for(int r=0;r<4;r++) {
			shadowOf(phone.game.getWindowManager().getDefaultDisplay()).setRotation(rotations[r]);
			phone.tilt(5,2,9);
			assertEquals(expected[r][0],phone.root.rzang,1e-4f);
			assertEquals(expected[r][1],phone.root.deltaryang,1e-6f);
			assertEquals(expected[r][2],phone.root.deltarxang,1e-6f);
		}
		// A trim of 45 adds -0.45 to the pitch rate.
		phone.root.m30=45;
		phone.tilt(5,2,9);
		assertEquals(-0.5f-0.45f,phone.root.deltarxang,1e-6f);
	}

	@Test
	public void topMenuStopsTrimsAndRestartsAtEachDifficulty() {
		Phone phone=FlightTest.fullPower();
		phone.frames(3000);
		// A top tap at 0.7 sets the trim to 45 and clears it on the next tap; mesh mysel+3 moves
		// to x 0.503 while the trim is on.
		phone.tap(0.7f,0.05f);
		assertEquals(45,phone.root.m30,0);
		phone.frames(3);
		assertEquals(0.503f,phone.root.get(phone.root.mysel+3).x,0);
		phone.tap(0.7f,0.05f);
		assertEquals(0,phone.root.m30,0);

		// Each row gives the top tap's x and the dchoque and mv expected at that level. Every
		// restart puts the player back on the runway at zpos 790 with the throttle at 0.
		float[][] levels={ { 0.1f,25,0.1f },{ 0.3f,16,0.15f },{ 0.5f,9,0.2f } };
		for(int level=1;level<=3;level++) {
			// Clearing initime first proves that the restart sets the clock again.
			phone.root.initime=0;
			phone.tap(levels[level-1][0],0.05f);
			assertEquals(level,phone.root.m_difi);
			assertEquals(790,phone.root.zpos,0);
			assertEquals(-3,phone.root.ypos,0);
			assertEquals(0,phone.root.rfm,0);
			assertEquals(levels[level-1][1],phone.root.dchoque,0);
			assertEquals(levels[level-1][2],phone.root.avi[5].mv,0);
			assertTrue(phone.root.initime>0);
			assertEngine(R.raw.motor03r);
			// Fog pixels at the top and at row 100: level 1 has none, level 2 only lower down, and
			// level 3 both, the lower one darker.
			int top=phone.root.bmfog.getPixel(10,0),low=phone.root.bmfog.getPixel(10,100);
			if(level==1) assertEquals(0,Color.alpha(top)+Color.alpha(low));
			else if(level==2) {
				assertEquals(0,Color.alpha(top));
				assertEquals(130,Color.alpha(low));
				assertEquals(130,Color.red(low),1);
			} else {
				assertEquals(80,Color.alpha(top));
				assertEquals(180,Color.alpha(low));
				assertEquals(10,Color.red(low),1);
			}
			phone.frames(2);
		}
		// The top-right tap stops play and the engine, and brings back the start panel.
		phone.tap(0.95f,0.05f);
		assertEquals(0,phone.root.inicia);
		assertNull(AndrCFSA.mmt[0].mpFile);
		int bullets=0;
		for(Group.Fbala b : phone.root.bal) if(b.esbala>0) bullets++;
		// The start panel is back and the enemies stand still, undrawn; bullets in the air go on.
		assertEquals(73+bullets,FlightTest.draws(phone));
	}

	@Test
	public void edgesLookAsideAndTheCentreLooksAhead() {
		Phone phone=new Phone().start();
		phone.tap(0.5f,0.5f);
		// The left edge sets the view to -90; a second tap keeps it at -90. vistaya then eases
		// toward it over the frames.
		phone.tap(0.02f,0.5f);
		assertEquals(-90,phone.root.rvistaya,0);
		phone.tap(0.02f,0.5f);
		assertEquals(-90,phone.root.rvistaya,0);
		phone.frames(100);
		assertEquals(-90,phone.root.vistaya,1);
		assertEquals(-1.5f,phone.root.get(phone.root.mysel+3).x,0);
		phone.tap(0.5f,0.5f);
		assertEquals(0,phone.root.rvistaya,0);
		phone.tap(0.98f,0.5f);
		phone.tap(0.98f,0.5f);
		assertEquals(90,phone.root.rvistaya,0);
		phone.frames(5);
		assertEquals(1.5f,phone.root.get(phone.root.mysel+3).x,0);
	}

	@Test
	public void bottomCentreSwitchesRedCyanWithOneSimulationStep() {
		Phone phone=new Phone().start();
		phone.tap(0.5f,0.5f);
		// While red-cyan is on, each frame calls glFrustumf twice but still runs only one
		// simulation step; turning it off brings this back to one call per frame.
		phone.tap(0.5f,0.95f);
		assertTrue(phone.root.managl);
		int frustums=phone.gl.count("glFrustumf"),tikis=phone.root.tikis;
		phone.frames(1);
		assertEquals(2,phone.gl.count("glFrustumf")-frustums);
		assertEquals(tikis-1,phone.root.tikis);
		phone.tap(0.5f,0.95f);
		assertFalse(phone.root.managl);
		phone.frames(1);
		assertEquals(3,phone.gl.count("glFrustumf")-frustums);
	}

	@Test
	public void pauseLetsGoAndResumeWaitsForATap() {
		Phone phone=new Phone().start();
		SensorManager sensors=(SensorManager) phone.game.getSystemService(Context.SENSOR_SERVICE);
		phone.tap(0.5f,0.5f);
		// The wake lock is held while playing. Pause releases it, removes the sensor listener and
		// releases the engine; resume takes back the lock and the listener, but play waits for a
		// new tap, so tilt is ignored.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		phone.controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(sensors).hasListener(phone.game));
		assertNull(AndrCFSA.mmt[0].mpFile);
		phone.controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(sensors).hasListener(phone.game));
		assertEquals(0,phone.root.inicia);
		phone.tilt(5,2,9);
		assertEquals(0,phone.root.rzang,0);
	}
}
