/*
 * Tests the flight model and instruments on a simulated phone: a takeoff at full power, stall and
 * hard-landing penalties with their panels, and the instrument meshes' positions and limits. Its
 * helpers, also used by the other tests, give a game with no enemy flying, a game at full throttle
 * on the runway, and the number of meshes drawn in one frame. Each draws count relies on Mesh.draw
 * calling glDrawElements once per mesh.
 */
package com.peltevik.andrcfsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w800dp-h480dp-land")
public class FlightTest {

	/** A started game with no enemy flying, so that each frame draws the same 72 meshes. */
	static Phone alone() {
		Phone phone=new Phone().start();
		phone.tap(0.5f,0.5f);
		// Status 0 grounds every enemy, so no enemy mesh is drawn.
		for(Group.Favion a : phone.root.avi) a.status=0;
		return phone;
	}

	/** A started game at full power, 550, still on the runway. */
	static Phone fullPower() {
		Phone phone=new Phone().start();
		phone.tap(0.5f,0.5f);
		// Eleven taps of 50 from 0 reach the top throttle of 550.
		for(int i=0;i<11;i++) phone.tap(0.8f,0.75f);
		return phone;
	}

	/**
	 * Counts glDrawElements calls across one frame, one for each mesh drawn.
	 */
	static int draws(Phone phone) {
		int before=phone.gl.count("glDrawElements");
		phone.frames(1);
		return phone.gl.count("glDrawElements")-before;
	}

	@Test
	public void fullPowerTakesOffFromTheRunway() {
		Phone phone=fullPower();
		phone.frames(1000);
		// After 1000 frames the plane is still on the runway but has rolled past its start at 790;
		// by 3000 it flies faster than 40, higher than 15, with no penalty.
		assertEquals(-3,phone.root.ypos,0);
		assertTrue(phone.root.zpos>790);
		phone.frames(2000);
		assertTrue(phone.root.vh>40);
		assertTrue(-phone.root.ypos>15);
		assertEquals(0,phone.root.mpenalperdida+phone.root.mpenalsuelo);
	}

	@Test
	public void aStallCountsOnceAndShowsItsPanel() {
		Phone phone=alone();
		assertEquals(72,draws(phone));
		Group g=phone.root;
		// Slow at height 50 with no thrust, the plane stalls: one penalty and one more mesh, the
		// stall panel. It counts only once while the stall lasts.
		g.ypos=-50; g.vh=5; g.vy=0; g.rfm=0; g.fm=0;
		assertEquals(73,draws(phone));
		assertEquals(1,g.mpenalperdida);
		phone.frames(2);
		assertEquals(1,g.mpenalperdida);
		assertTrue(g.perdida>0);
		// Flying fast again, the panel goes once its 75 frames are over.
		g.ypos=-50; g.vh=40; g.vy=0; g.perdida=1;
		phone.frames(1);
		assertEquals(72,draws(phone));
		// Slowing down again after recovering counts a second stall.
		g.vh=5; g.vy=0;
		phone.frames(1);
		assertEquals(2,g.mpenalperdida);
	}

	@Test
	public void aHardLandingCountsOnceBouncesAndShowsItsPanel() {
		Phone phone=alone();
		Group g=phone.root;
		// Dropping at -8 just above the ground counts a hard landing, clamps ypos to -3 and
		// bounces upward. A second fall right after does not count again.
		g.ypos=-3.01f; g.vy=-8;
		assertEquals(73,draws(phone));
		assertEquals(1,g.mpenalsuelo);
		assertEquals(-3,g.ypos,0);
		assertTrue(g.vy>0);
		g.ypos=-3.01f; g.vy=-8;
		phone.frames(1);
		assertEquals(1,g.mpenalsuelo);
		// A soft touch is held by the ground with no penalty.
		g.esmuchavy=0; g.ypos=-3.01f; g.vy=-2;
		assertEquals(72,draws(phone));
		assertEquals(-3,g.ypos,0);
		assertEquals(0,g.vy,0);
		assertEquals(1,g.mpenalsuelo);
	}

	@Test
	public void instrumentsFollowTheFlight() {
		// Before the first tap the simulation stands still, so the values set here are the ones shown.
		Phone phone=new Phone().start();
		Group g=phone.root;
		g.rfm=500; g.ypos=-12; g.zpos=658; g.xpos=5; g.yang=30; g.xang=2; g.zang=10; g.vy=5; g.mv=20;
		phone.frames(1);
		// The instrument meshes are the last ones in the group, from size-10 to size-2.
		int size=g.size()-1;
		assertEquals(-0.82f,g.get(size-10).y,1e-5f);
		assertEquals(-200,g.get(size-9).rz,1e-3f);
		assertEquals(-20,g.get(size-8).rz,1e-4f);
		assertEquals(-0.485f,g.get(size-7).y,1e-5f);
		assertEquals(0.25f,g.get(size-6).x,1e-5f);
		assertEquals(-30,g.get(size-5).rz,0);
		assertEquals(-0.53f,g.get(size-4).y,1e-5f);
		assertEquals(100,g.get(size-4).rz,0);
		assertEquals(45,g.get(size-3).rz,1e-4f);
		assertEquals(-90,g.get(size-2).rz,1e-4f);
	}

	@Test
	public void instrumentsStopAtTheirLimits() {
		Phone phone=new Phone().start();
		Group g=phone.root;
		int size=g.size()-1;
		// Each row sets zpos, xpos, xang and vy beyond one end of their ranges, the second row
		// beyond the other, followed by the values the instruments must stop at.
		float[][] cases={ { 600,50,10,20,-0.435f,0.275f,-0.56f,0 },{ 900,-50,-10,-20,-0.535f,0.175f,-0.45f,180 } };
		for(float[] c : cases) {
			g.ypos=-12; g.zpos=c[0]; g.xpos=c[1]; g.xang=c[2]; g.vy=c[3];
			phone.frames(1);
			assertEquals(c[4],g.get(size-7).y,1e-6f);
			assertEquals(c[5],g.get(size-6).x,1e-6f);
			assertEquals(c[6],g.get(size-4).y,1e-6f);
			assertEquals(c[7],g.get(size-3).rz,0);
		}
	}
}
