package com.peltevik.andrcfsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w800dp-h480dp-land")
public class LaunchTest {

	static int count(Bitmap bm,int color,int top,int bottom) {
		int n=0;
		for(int y=top;y<bottom;y++) for(int x=0;x<bm.getWidth();x++) if(bm.getPixel(x,y)==color) n++;
		return n;
	}

	@Test
	public void launchesAndDrawsTheSceneWithTheStartPanel() throws PackageManager.NameNotFoundException {
		Phone phone=new Phone().start();
		// The manifest's launcher is AndrCFSA, in landscape, with no bar over the touch zones.
		PackageManager pm=phone.game.getPackageManager();
		ActivityInfo info=pm.getActivityInfo(pm.getLaunchIntentForPackage(phone.game.getPackageName()).getComponent(),0);
		assertEquals(AndrCFSA.class.getName(),info.name);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,info.screenOrientation);
		assertNull(phone.game.getActionBar());
		assertEquals(480f,phone.game.ymax,0);
		assertEquals(121,phone.root.size());
		// The title s01 is drawn in yellow on the start panel, above the grey lines.
		assertTrue(count(phone.game.imgwe,Color.YELLOW,20,70)>50);
		assertEquals(73,FlightTest.draws(phone));
		phone.tap(0.5f,0.5f);
		// After the tap the 20 enemies are drawn and the start panel is not.
		assertEquals(73+20-1,FlightTest.draws(phone));
	}
}
