/*
 * Builds and runs a touch- and tilt-controlled 3D scene on a GLSurfaceView. onCreate loads raw
 * bitmaps, paints text panels into new bitmaps and adds every mesh to the renderer, first the
 * large scene pieces and then small overlay pieces placed near z = -1. After that, touches and
 * accelerometer readings only change fields on renderer.root, such as rfm, m_difi, m30, rvistaya
 * and the rotation deltas. The inner class mtoca drives two MediaPlayer channels: a looping one
 * whose sound follows rfm, and a one-shot one. Every bitmap must exist before the mesh that loads
 * it is created, which fixes the order of steps in onCreate.
 */
package com.peltevik.andrcfsa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Also the accelerometer listener. It is registered in onResume and unregistered in onPause, so
 * tilt reaches the renderer only while the activity is in the foreground.
 */
public class AndrCFSA extends Activity implements SensorEventListener {

	AndrCFSRender renderer;
	Bitmap img;
	Bitmap bmcielo;
	Bitmap bmvyalta;
	Bitmap bmperdida;
	Bitmap bmflapsoff;
	Bitmap bmpuntor;
	Bitmap bmsuelo;
	Bitmap bmmonte;
	Bitmap bmbmas;
	Bitmap bmbmenos;
	Bitmap bmb;
	Bitmap bmmenu;
	Bitmap bmmira;
	Bitmap bmexplos;
	Bitmap bmexplos1;
	Bitmap bmexplos2;
	Bitmap bmexplos3;
	Bitmap bmlago;
	Bitmap bmsuelotext;
	Bitmap frontal;
	Bitmap imgwe;
	/**
	 * xmax and ymax are the screen size in pixels, set only in onCreate; onTouchEvent splits the
	 * screen into zones as fractions of them. ysuelo is the base height for scene meshes and is 0.
	 */
	float ymax,xmax,ysuelo;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private PowerManager mPowerManager;
	private WindowManager mWindowManager;
	private Display mDisplay;
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Raw resource ids. Indices 0 to 6 are picked for channel 0 through inota, and index 7 is the
	 * fixed sound of channel 1.
	 */
	int[] notas=new int[8];
	/**
	 * Set by sonido to rfm/90, truncated. While the touch handler keeps rfm within 0..550 this
	 * gives 0..6 (550/90 = 6.1 gives 6), so notas[7] is never reached through it.
	 */
	int inota=0;

	/**
	 * Static, so both players are shared by every instance of the activity. Index 0 is the looping
	 * channel and index 1 is the one-shot channel.
	 */
	static mtoca[] mmt=new mtoca[2];
	static String m_sl;
	float myvolume=0.5f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_sl=Locale.getDefault().getDisplayLanguage();
		// Keeps the first two characters of the language name; "English" gives "En". A name
		// shorter than two characters throws, and the catch stores two spaces instead.
		try{
			m_sl=m_sl.substring(0,2);
		}
		catch(IndexOutOfBoundsException e){
			m_sl="  ";
		}

		mSensorManager=(SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer=mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mPowerManager=(PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock=mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,getClass().getName());
		mWindowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mDisplay= mWindowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
		xmax=displayMetrics.widthPixels; 
		ymax=displayMetrics.heightPixels;

		final GLSurfaceView view=new GLSurfaceView(this);
		renderer=new AndrCFSRender();
		view.setRenderer(renderer);
		setContentView(view);

		// renderer.root is used straight after the renderer is constructed, so the constructor
		// must already have created it.
		renderer.root.mreset();

		img= myloadbm(R.raw.panel); 
		bmlago=myloadbm(R.raw.lago2); 
		bmsuelo=myloadbm(R.raw.suelo);
		bmsuelotext=myloadbm(R.raw.suelotext1);
		bmbmas=myloadbm(R.raw.botonmas);
		bmbmenos=myloadbm(R.raw.botonmenos);
		bmb=myloadbm(R.raw.botonb);
		frontal=myloadbm(R.raw.frontaledif);
		bmmenu=myloadbm(R.raw.mimenu2);
		bmpuntor= myloadbm(R.raw.puntor); 
		bmcielo=myloadbm(R.raw.cielo1);
		bmmonte=myloadbm(R.raw.monte3);
		bmflapsoff= myloadbm(R.raw.flapsoff);
		bmmira= myloadbm(R.raw.mira);
		bmexplos= myloadbm(R.raw.explosion);
		bmexplos1= myloadbm(R.raw.explosion1);
		bmexplos2= myloadbm(R.raw.explosion2);
		bmexplos3= myloadbm(R.raw.explosion3);        

		// These calls paint bmvyalta, imgwe and bmperdida. They must run before the meshes further
		// down call loadBitmap with those fields, or those meshes would receive null.
		ponepanelvelocidadvertical();
		ponepanelinicio();
		ponepanelperdida();
		ysuelo=0;


		notas[0]=R.raw.motor03r;
		notas[1]=R.raw.motor03;
		notas[2]=R.raw.motor031;
		notas[3]=R.raw.motor032;
		notas[4]=R.raw.motor033;
		notas[5]=R.raw.motor034;
		notas[6]=R.raw.motor035;
		notas[7]=R.raw.disparo1;

		mmt[0]=new mtoca(0);
		mmt[1]=new mtoca(1);

		// Two 2000 by 2000 planes, one at x = 0 and one at x = 4000, both turned -90 about x and
		// sharing the same bitmap.
		SimplePlane pl= new SimplePlane(2000,2000,0);
		pl.y=ysuelo;pl.z=-900;pl.rx=-90;
		pl.loadBitmap(bmsuelo);
		renderer.addMesh(pl); 
		SimplePlane pld1= new SimplePlane(2000,2000,0);
		pld1.x=4000;pld1.y=ysuelo;pld1.z=-900;pld1.rx=-90;
		pld1.loadBitmap(bmsuelo);
		renderer.addMesh(pld1); 
		// Two copies of the same layout, the second shifted 2300 along x.
		aereopuerto(0);
		aereopuerto(2300);
		SimplePlane pl3= new SimplePlane(8,8,1);
		pl3.z=-1000;pl3.x=260;pl3.y=ysuelo+1;
		pl3.loadBitmap(bmlago);
		renderer.addMesh(pl3); 
		SimplePlane pl4= new SimplePlane(16,32,1);
		pl4.z=-1016;pl4.x=268;pl4.y=ysuelo+1;
		pl4.loadBitmap(bmlago);
		renderer.addMesh(pl4); 
		SimplePlane plfon= new SimplePlane(4000,2000,0);
		plfon.z=-900;plfon.x=1000;plfon.y=100;plfon.rx=90;
		plfon.loadBitmap(bmcielo);
		renderer.addMesh(plfon); 

		// Each call takes (width, height, x offset) and places four Triang meshes around one
		// centre; see monte.
		monte(100,10,60);
		monte(80,20,120);
		monte(80,30,240);

		Piram4 mpiram=new Piram4(40,25);
		mpiram.x=40;mpiram.z=-1300;mpiram.y=ysuelo;
		mpiram.loadBitmap(bmmonte);
		renderer.addMesh(mpiram);
		Piram4 mpiram1=new Piram4(40,10);
		mpiram1.x=150;mpiram1.z=-1300;mpiram1.y=ysuelo;
		mpiram1.loadBitmap(bmmonte);
		renderer.addMesh(mpiram1);
		Terreno1 mter=new Terreno1(0,30);
		mter.x=600;mter.z=-800;mter.y=-2;
		mter.loadBitmap(bmmonte);
		renderer.addMesh(mter);
		Terreno1 mter1=new Terreno1(0,30);
		mter1.x=600;mter1.z=-288;mter1.y=-2;
		mter1.loadBitmap(bmmonte);
		renderer.addMesh(mter1);



		// Four small planes, each textured with one of the four explosion bitmaps. They are added
		// to the renderer, and this array is local to onCreate.
		SimplePlane[] mexplos=new SimplePlane[4];
		mexplos[0]=new SimplePlane(4,4,0);mexplos[0].loadBitmap(bmexplos);
		renderer.addMesh(mexplos[0]);
		mexplos[1]=new SimplePlane(4,4,0);mexplos[1].loadBitmap(bmexplos1);
		renderer.addMesh(mexplos[1]);
		mexplos[2]=new SimplePlane(4,4,0);mexplos[2].loadBitmap(bmexplos2);
		renderer.addMesh(mexplos[2]);
		mexplos[3]=new SimplePlane(4,4,0);mexplos[3].loadBitmap(bmexplos3);
		renderer.addMesh(mexplos[3]);

		Bala[] mbala=new Bala[20];
		for(int i=0;i<20;i++)
		{
			mbala[i]=new Bala(.8f,.8f);mbala[i].setColor(.4f,.35f,.3f,1);
			renderer.addMesh(mbala[i]);
		}

		// Twenty meshes in a row at y = 50 and z = -1000, with x running from 45 down to -145 (i =
		// 19 gives 45 - 190). Only the last one gets 1 as its third argument; the others get 0.
		Avionn4[] mav=new Avionn4[20];
		for(int i=0;i<20;i++)
		{
			if(i==19) mav[i]=new Avionn4(3,1.2f,1);
			else mav[i]=new Avionn4(3,1.2f,0);
			mav[i].x=45-10*i;mav[i].y=50; mav[i].z=-1000;
			renderer.addMesh(mav[i]);
		}

		// Called once all scene meshes above have been added, and before the overlay meshes that
		// follow.
		renderer.root.ini();  
		renderer.root.mtakeoff();

		// From here on the meshes are sized below 2 units and sit between z = -0.88 and z = -1.5,
		// far smaller and closer than the scene pieces above.
		SimplePlane plwe=new SimplePlane(0.8f,0.8f,0);plwe.z=-0.89f;
		plwe.loadBitmap(imgwe);
		renderer.addMesh(plwe);


		SimplePlane plevy= new SimplePlane(1f,.1f,0);
		plevy.z=-1;plevy.y=0.75f;
		plevy.loadBitmap(bmvyalta);
		renderer.addMesh(plevy);
		SimplePlane plepr= new SimplePlane(.015f,.015f,0);
		plepr.z=-.98f;plepr.y=.83f;plepr.x=.44f;plepr.rx=10.0f;
		plepr.loadBitmap(bmpuntor);
		renderer.addMesh(plepr);

		SimplePlane pradar= new SimplePlane(.32f,.32f,0); 
		pradar.x=.85f;pradar.y=-.68f;pradar.z=-.98f;
		// The 128 by 128 radar bitmap is created before inicanvasradar and pintaradar use it. The
		// pradar plane gets no loadBitmap call here.
		renderer.root.bmradar=Bitmap.createBitmap(128,128,Bitmap.Config.ARGB_8888);
		renderer.addMesh(pradar);    
		renderer.root.inicanvasradar();
		renderer.root.pintaradar();
		SimplePlane plepe= new SimplePlane(1f,.1f,0);
		plepe.z=-1;plepe.y=.54f;
		plepe.loadBitmap(bmperdida);
		renderer.addMesh(plepe);
		SimplePlane plep3= new SimplePlane(.1f,.1f,0);
		plep3.z=-1;plep3.x=1.3f;plep3.y=-.9f;
		plep3.loadBitmap(bmflapsoff);
		renderer.addMesh(plep3);

		// The 256 by 256 bitmap is created first so that pbm can load it right after.
		renderer.root.bmmybm=Bitmap.createBitmap(256,256,Bitmap.Config.ARGB_8888);
		SimplePlane pbm= new SimplePlane(.8f,.8f,0);
		pbm.z=-.88f;pbm.y=-.2f;
		pbm.loadBitmap(renderer.root.bmmybm);
		renderer.addMesh(pbm);
		SimplePlane pmenu= new SimplePlane(1.9f,.19f,0);
		pmenu.z=-1;pmenu.y=.85f;pmenu.rx=8;
		pmenu.loadBitmap(bmmenu);
		renderer.addMesh(pmenu);
		SimplePlane pbmas= new SimplePlane(.1f,.1f,0);
		pbmas.x=1.3f;pbmas.y=-.5f;pbmas.z=-1;
		pbmas.loadBitmap(bmbmas);
		renderer.addMesh(pbmas);
		SimplePlane pbmenos= new SimplePlane(.1f,.1f,0);
		pbmenos.x=-1.3f;pbmenos.y=-.5f;pbmenos.z=-1;
		pbmenos.loadBitmap(bmbmenos);
		renderer.addMesh(pbmenos);
		SimplePlane pbfr= new SimplePlane(.1f,.1f,0);
		pbfr.x=-1.3f;pbfr.y=-.9f;pbfr.z=-1;
		pbfr.loadBitmap(bmb);
		renderer.addMesh(pbfr);
		SimplePlane plr01= new SimplePlane(.02f,1.2f,2);
		plr01.z=-1;plr01.y=-.37f;plr01.x=1.1f;plr01.rz=-30;
		plr01.setColor(.2f,.2f,.2f,1);
		renderer.addMesh(plr01);
		SimplePlane plr01i= new SimplePlane(.02f,1.2f,2);
		plr01i.z=-1;plr01i.y=-.37f;plr01i.x=-1.1f;plr01i.rz=30;
		plr01i.setColor(.2f,.2f,.2f,1);
		renderer.addMesh(plr01i);
		// aux sets the height of plv01 and plv02 to .01 + aux = .36. It also sets their y: -.37 +
		// .34999996 - .75 = -.77000004.
		float aux=.34999996f;
		SimplePlane plv01= new SimplePlane(.45f,.01f+aux,0);
		plv01.z=-1.1f;plv01.x=1.6600001f;plv01.y=-.37f+aux-.75f;
		plv01.setColor(.2f,.2f,.2f,.9f);
		renderer.addMesh(plv01);
		Triang90 plv03= new Triang90(1f,1.6f,0);
		plv03.z=-1.1f;plv03.y=-.41f;plv03.x=1.1700001f;
		plv03.setColor(.2f,.2f,.2f,.6f);
		renderer.addMesh(plv03);

		SimplePlane plv02= new SimplePlane(.55f,.01f+aux,0);
		plv02.z=-1.1f;plv02.x=-1.646f;plv02.y=-.37f+aux-.75f;
		plv02.setColor(.2f,.2f,.2f,.9f);
		renderer.addMesh(plv02);
		Triang90 plv04= new Triang90(.95f,1.5f,1);
		plv04.z=-1.1f;plv04.y=-.43f;plv04.x=-2.1f;
		plv04.setColor(.2f,.2f,.2f,.6f);
		renderer.addMesh(plv04);
		SimplePlane plth= new SimplePlane(2f,.02f,0);
		plth.z=-1;plth.y=0.66f;plth.x=0;plth.rx=0;
		plth.setColor(.2f,.2f,.2f,1);
		renderer.addMesh(plth);
		SimplePlane mmira= new SimplePlane(1,1,0);
		mmira.z=-1.5f;
		mmira.loadBitmap(bmmira);
		renderer.addMesh(mmira);
		SimplePlane plramt= new SimplePlane(.02f,.01f,2);
		plramt.z=-.9f;plramt.y=-.7f;plramt.x=.45799997f;plramt.rz=0;
		plramt.setColor(.6f,.5f,0,1);
		renderer.addMesh(plramt);
		SimplePlane plra4= new SimplePlane(.003f,.08f,2);
		plra4.z=-.9f;plra4.y=-.48999998f;plra4.x=-.12f;plra4.rz=0;
		plra4.setColor(.7f,.7f,0,1);
		renderer.addMesh(plra4);
		SimplePlane plra5= new SimplePlane(.003f,.06f,2);
		plra5.z=-.9f;plra5.y=-.48999998f;plra5.x=-.12f;plra5.rz=0;
		plra5.setColor(.7f,.7f,0,1);
		renderer.addMesh(plra5);
		SimplePlane plri3= new SimplePlane(.003f,.08f,0);
		plri3.z=-.9f;plri3.y=-.485f;plri3.x=.225f;plri3.rz=90;
		plri3.setColor(.7f,.7f,0,1);
		renderer.addMesh(plri3);

		SimplePlane plri4= new SimplePlane(.003f,.08f,0);
		plri4.z=-.9f;plri4.y=-.49f;plri4.x=.225f;plri4.rz=0;
		plri4.setColor(.7f,.7f,0,1);
		renderer.addMesh(plri4);

		SimplePlane pldi2= new SimplePlane(.005f,.1f,2);
		pldi2.z=-.9f;pldi2.y=-.78900003f;pldi2.x=-.475f;pldi2.rz=0;
		pldi2.setColor(.6f,.5f,0,1);
		renderer.addMesh(pldi2);
		SimplePlane pldi3= new SimplePlane(.0025f,.1f,0);
		pldi3.z=-.9f;pldi3.y=-.51f;pldi3.x=-.49f;pldi3.rz=90;
		pldi3.setColor(.7f,0,.7f,1);
		renderer.addMesh(pldi3);
		SimplePlane pldi4= new SimplePlane(.005f,.1f,2);
		pldi4.z=-.9f;pldi4.y=-.758f;pldi4.x=-.11f;pldi4.rz=90;
		pldi4.setColor(.6f,.6f,0,1);
		renderer.addMesh(pldi4);
		SimplePlane plme4= new SimplePlane(.005f,.1f,2);
		plme4.z=-.9f;plme4.y=-.53f;plme4.x=-.835f;plme4.rz=0;
		plme4.setColor(.7f,.7f,0,1);
		renderer.addMesh(plme4);    

		SimplePlane plane= new SimplePlane(1.1f,.33f,0);
		plane.z=-1;plane.y=-.70f;plane.rx=0;plane.x=0;
		plane.loadBitmap(img);
		renderer.addMesh(plane); 

		// Runs last, so the fog plane is added after every other mesh.
		ponemyfog();

	}   

	/**
	 * inifog must fill renderer.root.bmfog before loadBitmap reads it for the 2 by .56 plane.
	 */
	public void ponemyfog()
	{
		renderer.root.inifog();
		SimplePlane plfog= new SimplePlane(2,.56f,0);
		plfog.z=-1.05f;plfog.y=.15f;
		plfog.loadBitmap(renderer.root.bmfog);
		renderer.addMesh(plfog);    
	}

	/**
	 * Places four Triang faces of size mw by mh around the centre (-mdx, -1300 - mw), each mw away
	 * from it and turned by a further 90 about y. With mw = 100 and mdx = 60 the faces sit at
	 * (-60, -1300), (40, -1400) at 90, (-160, -1400) at -90 and (-60, -1500) at 180.
	 */
	public void monte(float mw,float mh,float mdx)
	{
		Triang mtr=new Triang(mw,mh); mtr.z=-1300;mtr.y=ysuelo;mtr.x=-mdx;
		mtr.loadBitmap(bmmonte);
		renderer.addMesh(mtr);
		Triang mtr1=new Triang(mw,mh); mtr1.z=-1300-mw;mtr1.y=ysuelo;mtr1.x=mw-mdx; mtr1.ry=90;
		mtr1.loadBitmap(bmmonte);
		renderer.addMesh(mtr1);
		Triang mtr2=new Triang(mw,mh); mtr2.z=-1300-mw;mtr2.y=ysuelo;mtr2.x=-mw-mdx; mtr2.ry=-90;
		mtr2.loadBitmap(bmmonte);
		renderer.addMesh(mtr2);
		Triang mtr3=new Triang(mw,mh); mtr3.z=-1300-2*mw;mtr3.y=ysuelo;mtr3.ry=180;mtr3.x=-mdx; 
		mtr3.loadBitmap(bmmonte);
		renderer.addMesh(mtr3);

	}
	/**
	 * Opens a raw resource and decodes it. The finally block closes the stream even if decoding
	 * throws, and a failed close is ignored. BitmapFactory.decodeStream returns null for data it
	 * cannot decode, and that null is passed on to the caller.
	 */
	public Bitmap myloadbm(int ii)
	{
		InputStream is;
		Bitmap mbm;
		is=this.getResources().openRawResource(ii);
		try{
			mbm=BitmapFactory.decodeStream(is);	
		} finally{
			try{
				is.close();
			} catch(IOException e){}
		}   		 
		return mbm; 
	}

	/**
	 * despz moves every piece 400 further along -z. The layout is a grey 60 by 60 base at z =
	 * -790, two textured 4 by 55 strips at x = 24 and x = 0 (plus xdesp), and two Cubocasa boxes
	 * at zpos -410 and -450.
	 */
	public void aereopuerto(float xdesp)
	{
		float despz=-400;
		SimplePlane plae= new SimplePlane(60,60,1);
		plae.z=-390+despz;plae.x=-20+xdesp;plae.y=ysuelo+.5f;plae.rx=0.0f; 
		plae.setColor(.7f,.7f,.7f,1);
		renderer.addMesh(plae); 

		SimplePlane plst2= new SimplePlane(4f,55f,1);
		plst2.z=-392+despz;plst2.x=24+xdesp;plst2.y=ysuelo+1;    
		plst2.loadBitmap(bmsuelotext);
		renderer.addMesh(plst2); 
		SimplePlane plst3= new SimplePlane(4f,55f,1);
		plst3.z=-392+despz;plst3.x=0+xdesp;plst3.y=ysuelo+1;    
		plst3.loadBitmap(bmsuelotext);
		renderer.addMesh(plst3); 

		Cubocasa(-410,xdesp);
		Cubocasa(-450,xdesp);
	}

	/**
	 * Builds a closed box of four 8 by 6 walls around the centre (-50 + xdesp, zpos - 8 + despz).
	 * The front wall is at zpos, the back at zpos - 16 turned 180 about x, and the sides are at x
	 * ± 8 turned ±90 about y; an 8 by 8 roof sits at height 7. Each call also resets m_difi to 1
	 * and calls initiempo, so both happen four times during onCreate.
	 */
	public void Cubocasa(float zpos,float xdesp)
	{
		float despz=-400;
		SimplePlane pcc1= new SimplePlane(8f,6f,0);
		pcc1.z=zpos+despz;pcc1.x=-50+xdesp;pcc1.y=ysuelo+1.0f;    
		pcc1.setColor(.8f,.7f,.7f,1);
		renderer.addMesh(pcc1); 
		SimplePlane pcc2= new SimplePlane(8f,6f,0);
		pcc2.z=zpos-8+despz;pcc2.x=-42+xdesp;pcc2.y=ysuelo+1.0f;pcc2.ry=90.0f;    
		pcc2.loadBitmap(frontal);
		renderer.addMesh(pcc2); 
		SimplePlane pcc3= new SimplePlane(8f,6f,0);
		pcc3.z=zpos-16+despz;pcc3.x=-50+xdesp;pcc3.y=ysuelo+1.0f;pcc3.rx=180.0f;    
		pcc3.setColor(.8f,.7f,.7f,1);
		renderer.addMesh(pcc3); 
		SimplePlane pcc4= new SimplePlane(8f,6f,0);
		pcc4.z=zpos-8+despz;pcc4.x=-58+xdesp;pcc4.y=ysuelo+1.0f;pcc4.ry=-90.0f;    
		pcc4.setColor(.6f,.5f,.5f,1);
		renderer.addMesh(pcc4); 
		SimplePlane pva2= new SimplePlane(8,8,1);
		pva2.z=zpos+despz;pva2.x=-50+xdesp;pva2.y=ysuelo+7;      
		pva2.setColor(.8f,.5f,.5f,1);
		renderer.addMesh(pva2); 


		renderer.root.m_difi=1;
		renderer.root.initiempo();    
	}    


	/**
	 * Paints string s10 in red on a 512 by 64 purple bitmap, which the plevy overlay mesh then
	 * loads.
	 */
	public void ponepanelvelocidadvertical()
	{

		Paint paint1 = new Paint();

		paint1.setTextSize(32);      
		// The text is centred in the 512 width with its baseline at 40 of 64.
		paint1.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.ITALIC)); 
		bmvyalta = Bitmap.createBitmap(512, 64, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmvyalta);  
		canvas.drawColor(Color.rgb(80,30,100));
		paint1.setColor(Color.RED);
		String ms=this.getString(R.string.s10);
		canvas.drawText(ms,(512-paint1.measureText(ms))/2,40, paint1); 

	}   	  

	/**
	 * Same layout as ponepanelvelocidadvertical, but with string s11, stored in bmperdida.
	 */
	public void ponepanelperdida()
	{

		Paint paint1 = new Paint();

		paint1.setTextSize(32);      
		paint1.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.ITALIC)); 
		bmperdida = Bitmap.createBitmap(512, 64, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmperdida);  
		canvas.drawColor(Color.rgb(80,30,100));
		paint1.setColor(Color.RED);
		String ms=this.getString(R.string.s11);
		canvas.drawText(ms,(512-paint1.measureText(ms))/2,40, paint1); 
	} 

	/**
	 * Paints the 512 by 512 start panel. Baselines fall at 60, 120, 180, 220, 260, 300, 360, 400,
	 * 440 and 480, so the last line stays inside the 512 height. The text size is 32 for the
	 * title, 28 from s02 and 20 from s07. Only the first two lines are centred; the rest start at
	 * x = 40.
	 */
	public void ponepanelinicio()
	{

		int h=512;    
		Paint paint1 = new Paint();

		paint1.setTextSize(32);      
		paint1.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.ITALIC)); 
		imgwe = Bitmap.createBitmap(512, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(imgwe);  
		canvas.drawColor(Color.rgb(80,30,100));
		paint1.setColor(Color.YELLOW);
		String ms=this.getString(R.string.s01);
		int yline=60;
		canvas.drawText(ms,(512-paint1.measureText(ms))/2,yline, paint1); 
		paint1.setTextSize(28);      
		ms=this.getString(R.string.s02);
		paint1.setColor(Color.GRAY);
		yline+=60;
		canvas.drawText(ms,(512-paint1.measureText(ms))/2,yline, paint1); 
		yline+=60;
		canvas.drawText(this.getString(R.string.s03),40,yline, paint1); 
		yline+=40;
		canvas.drawText(this.getString(R.string.s04),40,yline, paint1); 
		yline+=40;
		canvas.drawText(this.getString(R.string.s05),40,yline, paint1); 
		yline+=40;
		canvas.drawText(this.getString(R.string.s06),40,yline, paint1); 
		yline+=60;
		paint1.setTextSize(20);      
		canvas.drawText(this.getString(R.string.s07),40,yline, paint1); 
		yline+=40;
		canvas.drawText(this.getString(R.string.s08),40,yline, paint1); 
		yline+=40;
		canvas.drawText(this.getString(R.string.s09),40,yline, paint1); 
		yline+=40;
		canvas.drawText(this.getString(R.string.s091),40,yline, paint1); 

	}
	/**
	 * Only ACTION_DOWN is handled, yet true is returned for every action so the view keeps getting
	 * the gesture. The first touch while inicia is 0 starts input and sound, and then that same
	 * touch still goes through the zone tests.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();  
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(renderer.root.inicia==0) {renderer.root.inicia=1;sonido();}
			// The top sixth is a menu split by x. With xmax = 1000: above 800 stops, 600 to 800
			// toggles m30 between 0 and 45, 400 to 600 (exclusive) picks difficulty 3, below 200
			// picks 1, and 200 to 400 picks 2. Exactly 400 matches no branch.
			if(y<ymax/6.0f) 
			{      	
				if(x>xmax-xmax/5.0f) {renderer.root.inicia=0;mmt[0].para(); }
				else if(x>xmax-xmax*2.0f/5.0f) {if(renderer.root.m30==0.0f) renderer.root.m30=45;else renderer.root.m30=0;}
				else if((x>xmax/2.0f-xmax/10.0f&&x<xmax/2.0f+xmax/10.0f)) {renderer.root.m_difi=3;renderer.root.mtakeoff();sonido(); renderer.root.initiempo();renderer.root.cambiafognew();}
				else if(x<xmax/5.0f) {renderer.root.m_difi=1;renderer.root.mtakeoff();sonido(); renderer.root.initiempo();renderer.root.cambiafognew();} 
				else if(x<xmax*2.0f/5.0f) {renderer.root.m_difi=2;renderer.root.mtakeoff();sonido(); renderer.root.initiempo();renderer.root.cambiafognew();} 
			}
			else if(x<xmax/3.0f&&y>ymax-ymax/8.0f) 
			{   
				// The bottom-left zone acts only while ypos is above -4. It sets rfm to 0, cuts vh
				// by 10 percent and restarts the engine sound at the lowest note.
				if(renderer.root.ypos>-4)
				{
					renderer.root.rfm=0;renderer.root.vh*=.9f;sonido(); 
				}
			}
			else if(x>xmax-xmax/3.0f&&y>ymax-ymax/8.0f) 
			{      
				// The bottom-right zone fires only while mfinito is 0. The shot sound starts
				// before buscabala runs.
				if(renderer.root.mfinito==0) {sonido1();renderer.root.buscabala();}
			}   
			else if(y>ymax-ymax/8.0f) 
			{       
				// The remaining middle third of the bottom eighth toggles managl.
				if(renderer.root.managl) renderer.root.managl=false;else renderer.root.managl=true;
			}
			else if(x>xmax/2&&y>ymax-ymax/3.0f) 
			{     
				// The right half of the lower third, above the bottom eighth, adds 50 with a cap
				// of 550; 520 becomes 570 and is then cut to 550.
				renderer.root.rfm+=50;
				if(renderer.root.rfm>550) renderer.root.rfm=550;sonido();
			}
			else if(x<xmax/20.0f&&y>ymax/2.0f-xmax/20.0f&&y<ymax/2.0f+xmax/20.0f) 
			{     
				// The left-edge box is 1/20 of the width wide and spans ± xmax/20 around
				// mid-height, so it is square. Each tap subtracts 90 with a floor of -90, so 0
				// goes to -90 and stays there.
				renderer.root.rvistaya-=90;
				if(renderer.root.rvistaya<-90) renderer.root.rvistaya=-90;
			}
			else if(x>xmax-xmax/20.0f&&y>ymax/2.0f-xmax/20.0f&&y<ymax/2.0f+xmax/20.0f) 
			{    
				renderer.root.rvistaya+=90;
				if(renderer.root.rvistaya>90) renderer.root.rvistaya=90;

			}
			else if(x>xmax/2.0f-xmax/20.0f&&x<xmax/2.0f+xmax/20.0f&&y>ymax/2.0f-xmax/20.0f&&y<ymax/2.0f+xmax/20.0f) 
			{    
				// The centre box, the same size as the edge boxes, resets the view offset to 0.
				renderer.root.rvistaya=0;
			}
			else if(x<xmax/2) 
			{     
				// Any other touch in the left half takes 50 off rfm with a floor of 0. A touch in
				// the right half that matched no zone does nothing.
				renderer.root.rfm-=50;
				if(renderer.root.rfm<0) renderer.root.rfm=0;sonido();
			}
			break;
		}
		return true;
	}

	public void sonido()
	{
		// The engine note follows throttle; rfm 300 gives 300/90 = 3.3, which selects notas[3].
		// toca then rebuilds the player, so each call restarts the loop.
		inota=(int) (renderer.root.rfm/90.0f);
		mmt[0].toca();
	}
	public void sonido1()
	{
		mmt[1].toca();
	}
	/**
	 * Accuracy changes are ignored.
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Only acts once a touch has set inicia to 1. The raw axes are remapped for the display
	 * rotation so that max is tilt along screen x and may is tilt along screen y, each divided by
	 * m = 10. An unlisted rotation value leaves both at 0.
	 */
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER) {
			if(renderer.root.inicia==1) {
				float max = 0.0f;
				float may = 0.0f;
				float m=10;
				switch(mDisplay.getRotation())
				{
				case Surface.ROTATION_0:max=event.values[0]/m;may=event.values[1]/m;break;
				case Surface.ROTATION_90:max=-event.values[1]/m;may=event.values[0]/m;break;
				case Surface.ROTATION_180:max=-event.values[0]/m;may=-event.values[1]/m;break;
				case Surface.ROTATION_270:max=event.values[1]/m;may=-event.values[0]/m;
				}
				// With ROTATION_0 and values[0] = 4.9: max = .49, rzang = -9 * .49 * 10 = -44.1
				// and deltaryang = .49. With m30 = 45, .45 is taken off deltarxang.
				renderer.root.rzang=-9.0f*max*m;
				renderer.root.deltaryang=max; 
				renderer.root.deltarxang=may-renderer.root.m30/m/10.0f;
			}
		}
	}   

	/**
	 * Resets inicia so tilt is ignored until the next touch. The wake lock acquired here is
	 * released in onPause, keeping the two calls paired.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		renderer.root.inicia=0;
		mWakeLock.acquire();
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
		mSensorManager.unregisterListener(this);
		mmt[0].para();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shot player, left to end on its own at a pause, is released here.
		mmt[1].para();
	}



	/**
	 * One MediaPlayer per channel; mindi chooses the resource and whether it loops. para releases
	 * the player and sets it to null, so calling it again does nothing.
	 */
	class mtoca{
		MediaPlayer mpFile;
		int mindi;

		public mtoca(int i)
		{
			mindi=i;
		}
		public void para()
		{
			if (null != mpFile) 
			{
				mpFile.release();
				mpFile = null;
			}  
		}   	  	
		/**
		 * Releases any current player before creating a new one, so each channel holds at most one
		 * player. Exceptions thrown by start are caught and dropped.
		 */
		public void toca() {
			if (null != mpFile) 
			{
				para();
			}       	     
			if(mindi==0)
			{          
				// Reads inota at call time, so sonido must set it before calling toca.
				mpFile = MediaPlayer.create(getApplicationContext(), notas[inota]);
			} 
			else if(mindi==1) mpFile = MediaPlayer.create(getApplicationContext(), notas[7]);
			// Both channels use myvolume, 0.5.
			mpFile.setVolume(myvolume,myvolume);
			// Only channel 0 loops. The channel 1 player is kept after it plays, until the next
			// toca or para releases it.
			if(mindi==0) mpFile.setLooping(true);
			try{
				mpFile.start();
			}
			catch(IllegalArgumentException e){}
			catch(IllegalStateException e){}

		} 

	}  			


}
