package com.peltevik.andrcfsa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Stand-in for the phone that runs AndrCFSA: Robolectric plays Android, and this class does the
 * rest of the phone's part. It gives the phone an accelerometer and lets MediaPlayer play the raw
 * sounds, launches the game from its manifest's launcher intent, plays the GL thread through the
 * GL10 stand-in, and sends taps and tilts. As a test it plays the script named by -Dscript, one
 * command a line (frames N, tap X Y, tilt X Y Z, pause, resume), prints the game's state after
 * each command and writes the bitmaps that the game paints under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w800dp-h480dp-land")
public class Phone {
	public ActivityController<AndrCFSA> controller;
	public AndrCFSA game;
	public Group root;
	public final GLStub gl=new GLStub("GL_OES_texture_npot GL_OES_compressed_paletted_texture");
	private SensorManager sensors;

	public Phone start() {
		Context app=RuntimeEnvironment.getApplication();
		sensors=(SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500,0));
		Intent launch=app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller=Robolectric.buildActivity(AndrCFSA.class,launch).create().start().resume().visible();
		game=controller.get();
		root=game.renderer.root;
		game.renderer.onSurfaceCreated(gl.gl,null);
		game.renderer.onSurfaceChanged(gl.gl,(int) game.xmax,(int) game.ymax);
		return this;
	}

	public void frames(int n) {
		for(int i=0;i<n;i++) game.renderer.onDrawFrame(gl.gl);
	}

	/** A touch down at these fractions of the screen's width and height. */
	public void tap(float fx,float fy) {
		long now=SystemClock.uptimeMillis();
		MotionEvent down=MotionEvent.obtain(now,now,MotionEvent.ACTION_DOWN,fx*game.xmax,fy*game.ymax,0);
		game.dispatchTouchEvent(down);
		down.recycle();
	}

	/** An accelerometer event, in m/s². */
	public void tilt(float x,float y,float z) {
		Sensor accelerometer=sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[]{ x,y,z }).build());
	}

	public String state() {
		return String.format(java.util.Locale.ROOT,
				"playing=%s throttle=%.0f speed=%.2f height=%.2f heading=%.1f enemies=%d stalls=%d hardlandings=%d hits=%d finished=%s",
				root.inicia==1 ? "yes" : "no",root.rfm,root.vh,-root.ypos,root.yang,root.quedan,
				root.mpenalperdida,root.mpenalsuelo,root.mpenalimpacto,root.mfinito==1 ? "yes" : "no");
	}

	public void command(String line) {
		String[] w=line.trim().split("\\s+");
		if(w[0].equals("frames") && w.length==2) frames(Integer.parseInt(w[1]));
		else if(w[0].equals("tap") && w.length==3) tap(Float.parseFloat(w[1]),Float.parseFloat(w[2]));
		else if(w[0].equals("tilt") && w.length==4) tilt(Float.parseFloat(w[1]),Float.parseFloat(w[2]),Float.parseFloat(w[3]));
		else if(w[0].equals("pause") && w.length==1) controller.pause();
		else if(w[0].equals("resume") && w.length==1) controller.resume();
		else throw new IllegalArgumentException();
	}

	@Test
	public void play() throws IOException {
		String script=System.getProperty("script");
		if(script==null) throw new IllegalArgumentException("name the script with -Dscript=FILE");
		start();
		System.out.println("start: "+state());
		try(BufferedReader in=new BufferedReader(new FileReader(script))) {
			String line;
			int n=0;
			while((line=in.readLine())!=null) {
				n++;
				if(line.trim().isEmpty() || line.trim().startsWith("#")) continue;
				try {
					command(line);
				} catch(IllegalArgumentException e) {
					throw new IllegalArgumentException(script+" line "+n+": cannot read '"+line+"'");
				}
				System.out.println(line.trim()+": "+state());
			}
		}
		File dir=new File("target/screens");
		dir.mkdirs();
		save(game.imgwe,new File(dir,"start.png"));
		save(root.bmradar,new File(dir,"radar.png"));
		save(root.bmmybm,new File(dir,"result.png"));
		save(root.bmfog,new File(dir,"fog.png"));
		System.out.println("the game's bitmaps are in "+dir.getAbsolutePath());
	}

	private static void save(Bitmap bm,File f) throws IOException {
		try(FileOutputStream out=new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG,100,out);
		}
	}
}
