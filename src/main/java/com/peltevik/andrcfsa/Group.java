/*
 * Runs a small flight game on top of a list of child meshes. Each draw call with ipos 1 steps the
 * player's flight (calcu), tests player rounds against enemy craft (choque) and enemy rounds
 * against the player (michoque), then places and draws each child according to a fixed slot layout
 * tied to mysel and size. With mysel 90, enemy craft use children 71..90, rounds 51..70, explosion
 * frames 47..50, overlays 91..97 and instruments size-10..size-2. ini must run before mtakeoff,
 * draw, choque or the radar, since they read the avi and bal elements it creates. bmradar and
 * bmmybm are never created here, so they must be set before inicanvasradar and pinta.
 */
package com.peltevik.andrcfsa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Group extends Mesh {
	//Children.
	private final Vector<Mesh> mChildren = new Vector<Mesh>();
	/**
	 * Number of enemy craft and also of shared round slots. The index arithmetic in draw, choque,
	 * michoque and iniavi assumes 20 of each.
	 */
	private final int numavi=20;
	Favion[] avi = new Favion[numavi];
	Fbala[] bal = new Fbala[numavi];
	int inicia=0;
	/**
	 * xpos, ypos and zpos hold the negated player position, because world meshes are drawn offset
	 * by them and the player's world point is (-xpos,-ypos,-zpos). So ypos is minus altitude, and
	 * -3 is the ground.
	 */
	float dragd=4f,vx,vy,vz,fm,rfm,m30=0,mv,vh,ypos,xpos,zpos;
	/**
	 * The r-prefixed angles and rvistaya are targets; calcu eases each actual value a twentieth of
	 * the way toward its target per step.
	 */
	float xang,yang,zang,rxang,ryang,rzang,deltaryang,deltarxang,rvistaya,vistaya;
	int mauto=0;
	float errorva,sumae=0,sumaeh=0;
	float mflaps=0;
	float dospi=2f*3.1415927f;
	int ticspuntor;
	int mfinito=0;
	float dchoque=25f,mmv=0.1f;
	int quedan;
	long initime;
	float hours,minutes,seconds,finaltime;
	Bitmap bmfog=null,bmradar,bmmybm;
	Canvas canvasfog=null,rCanvas;
	int rcolor=Color.rgb(155,155,155);
    Paint  rPaint;
    RectF rectradar;
    int esmuchavy,perdida,mpenalperdida,mpenalsuelo,mpenalimpacto,tikis,mgatih;
    int m_difi=1,ticsradar=50,mysel=90,mexplos;
    float rad=0.017453292f;
    /**
     * Maps mexplos/14 to a frame offset from 47. As mexplos falls from 98 by 2 per draw, the
     * frames run 3,2,1,0,1,2,3.
     */
    int[] indiceexplos = new int[]{ 3,2,1,0,1,2,3,3 };
	boolean managl=false;
	int size=0;
	public void initiempo() {
		Calendar c = Calendar.getInstance();
		initime=c.getTimeInMillis();
	}
	/**
	 * Splits elapsed milliseconds through fractions of hours. For example, 125500 ms gives hours
	 * 0.03486, minutes 2.0917 and seconds 5.5, which truncate to 0, 2 and 5.
	 */
	public void calcutiempo() {
		Calendar c = Calendar.getInstance();
		finaltime=(c.getTimeInMillis()-initime);
		hours=finaltime/1000/3600;
		minutes=(hours-(int)hours)*60;
		seconds=(minutes-(int)minutes)*60;
		hours=(int)hours;
		minutes=(int)minutes;
		seconds=(int)seconds;
		
	}
	
	public void inifog() {
		if(bmfog!=null) {
			bmfog.recycle();
			bmfog=null;
		}

		bmfog=Bitmap.createBitmap(512, 256,Bitmap.Config.ARGB_8888);
		canvasfog = new Canvas(bmfog);
		// Alpha 0 keeps the fog layer invisible until cambiafognew fills it.
		canvasfog.drawColor(Color.argb(0,130,130,130));
	}
	/**
	 * Rewrites every fog pixel as packed ARGB by difficulty. Level 1 is grey with alpha 0. Level 2
	 * sets alpha to row*5, capped at 130 from row 26. Level 3 is near black with alpha row*4+80,
	 * capped at 180 from row 25. Any other m_difi leaves the pixels as they were read.
	 */
	public void cambiafognew() {
		int cx=bmfog.getWidth();
		int cy=bmfog.getHeight();
		int[] mypix = new int[cx*cy];
		int color;
		bmfog.getPixels(mypix,0,cx,0,0,cx,cy);
		int mtot=cx*cy;
		if(m_difi==1) for(int i=0;i<mtot;i++) mypix[i]=130*65536+130*256+130;
		else if(m_difi==2) {
			int ii;
			for(int i=0;i<cy;i++) {
				for(int j=0;j<cx;j++) {
					ii=j+i*cx;
					color=i*5;
					if(color>130) color=130;
					color=color<<24;
					mypix[ii]=color+130*65536+130*256+130;
				}
			}
		}
		else if(m_difi==3) {
			int ii;
			for(int i=0;i<cy;i++) {
				for(int j=0;j<cx;j++) {
					ii=j+i*cx;
					color=i*4+80;
					if(color>180) color=180;
					color=color<<24;
					mypix[ii]=10*65536+10*256+10+color;
				}
			}
		}
		bmfog.setPixels(mypix,0,cx,0,0,cx,cy);
		// The fog is the last child. size is only refreshed in draw, so draw must have run at
		// least once before this.
		mChildren.get(size).loadBitmap(bmfog);

	}
	public void inicanvasradar() {

		rCanvas=new Canvas(bmradar);
		rPaint=new Paint(Paint.DITHER_FLAG);
        rPaint.setColor(rcolor);
        rPaint.setStyle(Paint.Style.STROKE);
        rPaint.setStrokeWidth(0);
        rectradar = new RectF();
        rectradar.left=0;
        rectradar.right=127;
        rectradar.top=0;
        // The 0..127 frame matches the centre at 64,64 that pintaradar draws around.
        rectradar.bottom=127;

	}
	public void pintaradar() {
		float rx,ry,rxs,rys;
		rCanvas.drawColor(Color.rgb(100,100,120));
		rPaint.setColor(Color.rgb(80,48,40));
		rPaint.setStrokeWidth(3);
		rCanvas.drawRoundRect(rectradar,8,8,rPaint);
		rPaint.setColor(rcolor);
		rPaint.setStrokeWidth(0);

		for(int i=0;i<numavi;i++) {
			if(avi[i].status==1) {
				// Enemy offsets from the player's world point are scaled down tenfold, rotated by
				// heading yang and drawn about the centre. With yang 0, an enemy 200 units further
				// along -z gives ry 20, so it is drawn at (64,44).
				ry=(-zpos-avi[i].z)/10;  rx=(-xpos-avi[i].x)/10;
				rxs=64-(float)(rx*Math.cos(yang*rad)-ry*Math.sin(-yang*rad));
				rys=64-(float)(rx*Math.sin(-yang*rad)+ry*Math.cos(yang*rad));
				rCanvas.drawPoint(rxs,rys,rPaint);
			}
		}
    	// Called every 50 draws from the mysel+4 branch, which shows this child every frame.
    	mChildren.get(mysel+4).loadBitmap(bmradar);

	}

	public void pinta() {
		Canvas mCanvas=new Canvas(bmmybm);
		Paint  mBitmapPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setColor(Color.rgb(200,250,0));
        mBitmapPaint.setStyle(Paint.Style.STROKE);
        mBitmapPaint.setStrokeWidth(0);
        mBitmapPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
        mBitmapPaint.setTextSize(12);
		mCanvas.drawColor(Color.rgb(50,50,100));
		if(AndrCFSA.m_sl.equals("es")) {
			mCanvas.drawText("Has terminado   dificultad: "+m_difi,10,20,mBitmapPaint);
			mCanvas.drawText((int)minutes+"min  "+(int)seconds+"seg",10,40,mBitmapPaint);
			mBitmapPaint.setColor(Color.rgb(250,100,0));
			mCanvas.drawText("Penalizaciones:",10,60,mBitmapPaint);
			mCanvas.drawText("Entrada en perdida: "+mpenalperdida+" x 10seg = "+(mpenalperdida*10),10,75,mBitmapPaint);
			mCanvas.drawText("Choque con suelo  : "+mpenalsuelo+" x 10seg = "+(mpenalsuelo*10),10,90,mBitmapPaint);
			mCanvas.drawText("Impactos recibidos: "+mpenalimpacto+" x 20seg = "+(mpenalimpacto*20),10,105,mBitmapPaint);

		} else {
			mCanvas.drawText("You finished   difficulty: "+m_difi,10,20,mBitmapPaint);
			mCanvas.drawText((int)minutes+"min  "+(int)seconds+"sec",10,40,mBitmapPaint);
			mBitmapPaint.setColor(Color.rgb(250,100,0));
			mCanvas.drawText("Penalties:",10,60,mBitmapPaint);
			mCanvas.drawText("Below stall speed: "+mpenalperdida+" x 10seg = "+(mpenalperdida*10),10,75,mBitmapPaint);
			mCanvas.drawText("Ground Collision : "+mpenalsuelo+" x 10seg = "+(mpenalsuelo*10),10,90,mBitmapPaint);
			mCanvas.drawText("Hits received    : "+mpenalimpacto+" x 20seg = "+(mpenalimpacto*20),10,105,mBitmapPaint);

		}
		// Adds the penalties converted to milliseconds: 10 s per stall, 10 s per ground hit and 20
		// s per hit received. For example, 2 stalls and 1 hit add 40000. This relies on
		// calcutiempo having set finaltime first, and a second call would add the penalties again.
		finaltime+=(mpenalperdida*10+mpenalsuelo*10+mpenalimpacto*20)*1000f;
		hours=finaltime/1000/3600;
		minutes=(hours-(int)hours)*60;
		seconds=(minutes-(int)minutes)*60;
		hours=(int)hours;
		minutes=(int)minutes;
		seconds=(int)seconds;
		mBitmapPaint.setColor(Color.rgb(200,250,0));
		// Only minutes and seconds are printed, so a run of 70 minutes reads as 10min.
		if(AndrCFSA.m_sl.equals("es")) mCanvas.drawText("Tiempo total: "+(int)minutes+"min  "+(int)seconds+"seg",10,140,mBitmapPaint);
		else mCanvas.drawText("Total time: "+(int)minutes+"min  "+(int)seconds+"sec",10,140,mBitmapPaint);
		mChildren.get(mysel+7).loadBitmap(bmmybm);
	}
	/**
	 * Puts the player airborne at altitude 50 with forward speed 28.28 and throttle 300. It also
	 * restores all twenty enemies, clears penalties and starts the 600-step tikis countdown during
	 * which enemies keep their goals.
	 */
	public void mreset() {
		xpos=0;  ypos=-50; zpos=0;
        xang=0; yang=0; zang=0;
        rxang=0;  ryang=0;  rzang=0;
        deltaryang=0; deltarxang=0;
        errorva=0;
    	vx=0; vy=0; vz=0; vh=28.28f;
    	fm=300; rfm=300; 
    	mv=0; 
		dragd=4;
		mauto=0;
		sumae=0;sumaeh=0;mgatih=0;
		esmuchavy=0;
		perdida=0;mexplos=0;quedan=numavi;tikis=600;
		mfinito=0;
		mpenalperdida=0;mpenalsuelo=0;mpenalimpacto=0;
		vistaya=0; rvistaya=0;
    	ticspuntor=0;
	}
	/**
	 * Starts on the ground, at rest with zero throttle. dchoque is a squared hit distance, so it
	 * gives radii 5, 4 and 3 by difficulty, and mmv sets enemy speed. Any other m_difi keeps the
	 * previous values.
	 */
	public void mtakeoff() {
		mreset();
		zpos=790;
		ypos=-3;
   	  	vh=0.0f;
    	fm=0;
    	rfm=0;
	  	if(m_difi==1) { dchoque=25; mmv=0.1f; }
	  	else if(m_difi==2) { dchoque=16; mmv=0.15f; }
	  	else if(m_difi==3) { dchoque=9; mmv=0.2f; }
		for(int i=0;i<numavi;i++) avi[i].iniavi(i);
	}
	@Override
	public void draw(GL10 gl,int ipos) {
		size=mChildren.size()-1;
	    // Physics only advances on the ipos 1 pass while the game runs and enemies remain. Other
	    // ipos values only render.
	    if(inicia==1 && quedan>0 && ipos==1) {
	    	calcu();
	    	choque();
	    	michoque();
	    }
		for (int i = 0; i < size+1; i++) {
			// Children above mysel are overlays drawn at a fixed z of 1.3. The rest take the
			// negated player pose plus the vistaya look angle.
			if(i>mysel) mChildren.get(i).setposition(0.0f,0.0f, 1.3f,0.0f, 0.0f, 0.0f);
			else mChildren.get(i).setposition(xpos,ypos,zpos,xang,yang+vistaya,zang);
			// In the chain below, the first matching branch wins, so indexes 47..50 are always
			// treated as explosion frames.
			if(i>46 && i<51) {
				if(mexplos>0 && i==47) mexplos-=2;
				if(mexplos>0) {
						int ik=mexplos/14;
						ik=indiceexplos[ik];
						mChildren.get(ik+47).draw(gl,ik+47);
					} 
					
			
			}
			else if(i>=mysel-(numavi*2-1) && i<=mysel-(numavi*2-20)) {
				// i-mysel+39 maps child 51 to bal[0] and child 70 to bal[19] when mysel is 90.
				// esbala counts a round's remaining steps.
				if(bal[i-mysel+(numavi*2-1)].esbala>0) {
					if(ipos==1) {	bal[i-mysel+(numavi*2-1)].calcubala(i);
						bal[i-mysel+(numavi*2-1)].esbala--;
					}
					mChildren.get(i).draw(gl,i);
				}
			}
			else if(i>=mysel-(numavi-1) && i<=mysel) {
				// Maps child 71 to avi[0] and child 90 to avi[19] when mysel is 90.
				if(avi[i-mysel+(numavi-1)].status==1 && inicia==1 && quedan>0 ) { 
					if(ipos==1) avi[i-mysel+(numavi-1)].calcu(i);
					mChildren.get(i).draw(gl,i);
					}
			}
			else if(i==size-10)
			{ 
				// At rfm 300, the needle sits at y -0.86.
				mChildren.get(i).y =-0.895f+rfm/5000-0.025f;
				mChildren.get(i).draw(gl,i);
			}
			else if(i==size-9)
			{ 
				// These two children rotate with altitude at 20 and 2 degrees per unit, a
				// ten-to-one ratio.
				mChildren.get(i).rz =(ypos+2)*20;
				mChildren.get(i).draw(gl,i);
			}
			else if(i==size-8)
			{ 
				mChildren.get(i).rz =(ypos+2)*2;
				mChildren.get(i).draw(gl,i);
			}
			else if(i==size-7)
			{ 
				// Uses the same error as the autopilot's errorv, clamped to ±0.05 around -0.485.
				float value = (-0.485f+((zpos-850)/ypos-16f)/40f);
				if(value<-0.535f) value=-0.535f;
				else if(value>-0.435f) value=-0.435f;
				mChildren.get(i).y =value;
				mChildren.get(i).draw(gl,i);
			}
			else if(i==size-6)
			{ 
				float value = (0.225f+xpos/200f);
				if(value>0.275f) value=0.275f;
				else if(value<0.175f) value=0.175f;
				mChildren.get(i).x =value;
				mChildren.get(i).draw(gl,i);
			}
			else if(i==size-5)
			{ 
				mChildren.get(i).rz =-yang;
				mChildren.get(i).draw(gl,i);
			}
			else if(i==size-4)
			{ 
				float value = (-( 0.51f+xang*0.01f ));
				if(value>-0.45f) value=-0.45f;
				else if(value<-0.56f) value=-0.56f;
				mChildren.get(i).y =value;
				value = 90+zang;
				mChildren.get(i).rz =value;
				mChildren.get(i).draw(gl,i);
			}
			else if(i==size-3)
			{ 
				// A vertical speed vy of 10 reaches the 0 limit, and -10 reaches 180.
				float value = 90-vy*9f;
				if(value>180) value=180;
				else if(value<0) value=0;
				mChildren.get(i).rz =value;
				mChildren.get(i).draw(gl,i);
			}
			else if(i==size-2)
			{ 
				mChildren.get(i).rz =-mv*4.5f;
				mChildren.get(i).draw(gl,i);
			}
			else if(i==mysel+1) {
				if(inicia==0)  mChildren.get(i).draw(gl,i);
			}
			else if(i==mysel+2) {
				if(esmuchavy>0) {
					mChildren.get(i).draw(gl,i);
					if(esmuchavy>0) esmuchavy--;  
				}
			}
			else if(i==mysel+3) {
				// ticspuntor cycles 0..4, so while looking sideways the pointer shows on 2 of
				// every 5 draws.
				ticspuntor++;
				if(ticspuntor>4) { ticspuntor=0; }
				if(rvistaya>0 && ticspuntor>2) { mChildren.get(i).y=0;  mChildren.get(i).x=1.5f; mChildren.get(i).draw(gl,i); }
				else if(rvistaya<0 && ticspuntor>2) {mChildren.get(i).y=0; mChildren.get(i).x=-1.5f;  mChildren.get(i).draw(gl,i); }
				else if(m30>0) { mChildren.get(i).y=0.81399995f; mChildren.get(i).x=0.503f; mChildren.get(i).draw(gl,i); }
			}
			else if(i==mysel+4) {
				ticsradar--;
				if(ticsradar==0) { ticsradar=50; pintaradar(); }
				mChildren.get(i).draw(gl,i);
			}
			else if(i==mysel+5) {
				if(perdida>0) {
					mChildren.get(i).draw(gl,i);
					if(perdida>0) perdida--;  
				}
			}
			else if(i==mysel+6) {
				if(mflaps==0) { mChildren.get(i).draw(gl,i);  }
			}
			else if(i==mysel+7) {
				if(mfinito==1) { mChildren.get(i).draw(gl,i);  }
			}
			else if(i==size) {
				if(bmfog!=null) { mChildren.get(i).draw(gl,i);  }
			}
			else mChildren.get(i).draw(gl,i);
		}
	}
	/**
	 * Advances the player one step: it applies control or autopilot to the target angles, eases
	 * the actual angles, resolves thrust, drag, lift and weight into accelerations, then moves the
	 * player and handles ground contact.
	 */
	public void calcu() {
		float st,ct,cd,sd,vpar,vper,drag,lift,liftval,ay,ah;
		float errorv,errorh,mder;
		if(tikis>0) tikis--;
		if(rxang>45) rxang=45f;
			else if(rxang<-45) rxang=-45f;
		// With manual control, the autopilot terms are cleared so that engaging it later starts
		// fresh.
		if(mauto==0) {
			ryang-=deltaryang;
			rxang-=deltarxang;
			errorva=0; sumae=0;sumaeh=0;mgatih=0;
		}
		else {
			errorv=((zpos-850)/ypos-16f)/40f;
			float gainfactor=(1+8f/(1+8f*Math.abs(errorv)))/4f;
			float ganprop=1f;
			mder=(errorv-errorva)*100;
			// Proportional, derivative (times 100) and integral terms on pitch. sumae only
			// accumulates while rxang stays inside -5..20, so clamped steps do not wind it up.
			rxang-=ganprop*(errorv)+mder+sumae;
			if(rxang>20) rxang=20;
			else if(rxang<-5) rxang=-5;
			else { sumae+=errorv/500; }
			errorva=errorv;
			errorh=0.225f+xpos;
			if(ryang<10 && ryang>-10) { sumaeh+=errorh/10000; }
			float mvalh=errorh/2+sumaeh;
			// ryang steps toward 2*mvalh until it is within 0.1. After that, mgatih latches and
			// ryang tracks the value directly.
			if(Math.abs(ryang-2*mvalh)>0.1f && mgatih==0) { ryang+=(sumaeh+errorh)/200; }
			else { mgatih=1; ryang=2*mvalh;  }
		}
		// Each step closes a twentieth of the gap. For example, with rxang 20, xang goes 0, 1,
		// 1.95. Throttle closes a four-hundredth.
		xang=(rxang-xang)/20+xang;
		yang=(ryang-yang)/20+yang;
		zang=(rzang-zang)/20+zang;
		vistaya=(rvistaya-vistaya)/20+vistaya;
		fm=(rfm-fm)/400+fm;
		// Shifting both values by 360 keeps the easing gap unchanged.
		if(ryang>360) { yang-=360; ryang-=360; }
		else if(ryang<-360) { yang+=360; ryang+=360; }
		if(Math.abs(ryang)>44) mauto=0;
		// st holds the cosine and ct the sine of pitch.
		st=(float)Math.cos(xang*rad);
		ct=(float)Math.sin(xang*rad);
		mv=(float)Math.sqrt(vh*vh+vy*vy);
		if(Math.abs(mv)<0.1f) { cd=1;  sd=0; mv=0; }  //si vel muy baja consideramos horz
		else { cd=(vh*st-vy*ct)/mv; sd=(-vh*ct-vy*st)/mv; } //angulo ataque velocidad actual entre cuerpo y vel
		vpar=mv*cd;  // velocidad paralela al eje del avion
		vper=mv*sd;  // velocidad perpendicular al eje del avion  (lateral, hacia abajo, etc)
		drag=vpar*vpar/dragd;  // Drag sobre el avion
		liftval=50+10*mflaps; // lift con flaps abajo o arriba
		// 0.5*ypos lowers lift as altitude rises. With flaps 0, altitude 50 leaves a factor of 25,
		// and altitude 100 leaves 0.
		lift=(liftval+0.5f*ypos)*(8*vper+vpar);  // Lift sobre el avion
		if(lift<900 && Math.abs(vh)<10 && ypos<-10 && Math.abs(vy)<2) { 
			// Counted once per episode, because perdida must first count down to 0 in draw.
			if(perdida==0) mpenalperdida++; 
			perdida=75; 
		}
		// 1200 is the weight term. Dividing by 100 here and by 20 below sets the step size.
		ay=(-(fm-drag)*ct+( lift*st)-1200f)/100f; // Proyectada sobre v. Vert.
		ah=((fm-drag)*st+( lift*ct))/100f;  // Proyectada sobre v. Horz. en dir avion.
		vy+=ay/20;
		vh+=ah/20;
		if(vh<0) vh=0;
		vx=vh*(float)Math.sin(yang*rad);
		vz=vh*(float)Math.cos(yang*rad);
		zpos+=vz/200;
		ypos-=vy/200;
		xpos-=vx/200;
		// dragd divides drag, so lowering flaps raises drag.
		dragd=4f-mflaps;
		if(ypos>-3) {
			ypos=-3;
			mauto=0;
			// Positive vy climbs, because ypos -= vy/200. A hard touchdown with vy -4 becomes 3,
			// an upward bounce, and the penalty counts once per 75-draw window.
			if(Math.abs(vy)>3) {
				vy=(vy*(1+vy))/4;
				rxang+=(1-vy)/8;
				if(esmuchavy==0) mpenalsuelo++; 
				esmuchavy=75;
			}
			else vy=0;
			zang=0;
			rxang-=rxang/10;
			rzang=0;
			// Airborne clean dragd is 4. On the ground, 8 halves drag under low throttle and 1.2
			// raises it over threefold.
			if(fm<50) dragd=8f;
			else dragd=1.2f;
		}
		if(ypos>=-3 && mv<1) {  deltarxang=0;	xang=0;	rxang=0;  }
	}
	/**
	 * Only player rounds (esmala 0) are tested. The return allows at most one kill per step. Four
	 * explosion meshes, mysel-40 to mysel-43, are placed on the destroyed enemy.
	 */
	public void choque() {
		float d;
		for(int i=0;i<numavi;i++) {
			if(avi[i].status==1) {
				for(int j=0;j<numavi;j++) {
					if(bal[j].esbala>0 && bal[j].esmala==0) {
						d=(bal[j].x-avi[i].x)*(bal[j].x-avi[i].x)+(bal[j].y-avi[i].y)*(bal[j].y-avi[i].y)+(bal[j].z-avi[i].z)*(bal[j].z-avi[i].z);
						if(d<dchoque) {
							avi[i].status=0;
							bal[j].esbala=0;	
							for(int ii=0;ii<4;ii++) {									
								mChildren.get(mysel-(ii+numavi*2)).x=avi[i].x;
								mChildren.get(mysel-(ii+numavi*2)).y=avi[i].y;
								mChildren.get(mysel-(ii+numavi*2)).z=avi[i].z;
								mChildren.get(mysel-(ii+numavi*2)).ry=-yang;	
							}
							mexplos=100;
							quedan--;
							// The last kill fixes the time, cuts the throttle, paints the result
							// card and shows it through mfinito.
							if(quedan==0) {
								calcutiempo();
				        		fm=0; rfm=0;
								pinta();
								mfinito=1;AndrCFSA.mmt[0].para();
							}
							return;
						}
					}
				}
			}
		}
	}
	public void michoque() {
		int j=0;
		while(j<numavi) {
			if(bal[j].esbala>0) {
				if(bal[j].esmala==1) {
					// A squared distance under 50 is about 7.07 units from the player's world
					// point. At most one hit is handled per step.
					if((bal[j].x+xpos)*(bal[j].x+xpos)+(bal[j].y+ypos)*(bal[j].y+ypos)+(bal[j].z+zpos)*(bal[j].z+zpos)<50.0f) {
						bal[j].esbala=0;
						mpenalimpacto++; 
						mChildren.get(mysel-(numavi*2)).x=-xpos;
						mChildren.get(mysel-(numavi*2)).y=-ypos;
						mChildren.get(mysel-(numavi*2)).z=-zpos-2f;
						mChildren.get(mysel-(numavi*2)).ry=-yang;	
						mexplos=100;
						return;						
					}
				}
			}
			j++;
		}
	}
	public void add(int location, Mesh object) {
		mChildren.add(location, object);
	}

	public boolean add(Mesh object) {
		return mChildren.add(object);
	}

	public void clear() {
		mChildren.clear();
	}

	public Mesh get(int location) {
		return mChildren.get(location);
	}

	public Mesh remove(int location) {
		return mChildren.remove(location);
	}

	public boolean remove(Object object) {
		return mChildren.remove(object);
	}

	public int size() {
		return mChildren.size();
	}
	public void ini() {
		for(int i=0;i<numavi;i++) avi[i]=new Favion(i);
		for(int i=0;i<numavi;i++) bal[i]=new Fbala(i);
	}
	/**
	 * Takes the first free slot for 200 steps. Player and enemy rounds share the twenty slots, so
	 * when all are busy nothing is fired.
	 */
	public void buscabala() {
		for(int i=0;i<numavi;i++) {
			if(bal[i].esbala==0) { bal[i].esbala=200; bal[i].esmala=0; break; }
		}

	}   
	public void buscabalamala(float x,float y,float z) {
		for(int i=0;i<numavi;i++) {
			if(bal[i].esbala==0) {
				bal[i].xmala=x; bal[i].ymala=y; bal[i].zmala=z;
				bal[i].esbala=200; bal[i].esmala=1; return; 
			}
		}
	}

	public class Fbala {
		int esbala=0,esmala=0;
		float x,y,z,xmala,ymala,zmala;
		
		public Fbala(int ik) {
		}
		/**
		 * Spins the round six degrees per step.
		 */
		public void calcubala(int i) {
			mChildren.get(i).rz+=6;
			if(mChildren.get(i).rz>360) mChildren.get(i).rz-=360;
			float mod=16;
			if(esmala==0) {
				if(esbala==200) {
					// On the first step, a player round starts 16 units ahead of the player along
					// heading and pitch.
					mChildren.get(i).z=-zpos-(float)Math.cos(yang*rad)*mod;
					mChildren.get(i).x=-xpos+(float)Math.sin(yang*rad)*mod;
					mChildren.get(i).y=-ypos-(float)Math.sin(xang*rad)*mod;
				}
				else {
					// Later steps move one unit along the player's current yang and xang, so the
					// round turns with the player.
					mChildren.get(i).z-=(float)Math.cos(yang*rad);
					mChildren.get(i).x+=(float)Math.sin(yang*rad);
					mChildren.get(i).y-=(float)Math.sin(xang*rad);
		    	    mChildren.get(i).ry=-yang;	
				}
			}
			else {
				if(esbala==200) {
					mChildren.get(i).z=zmala;
					mChildren.get(i).x=xmala;
					mChildren.get(i).y=ymala;
				}
				else {
					// Enemy rounds move by the negated player step, using the player's angles
					// rather than the enemy's.
					mChildren.get(i).z+=(float)Math.cos(yang*rad);
					mChildren.get(i).x-=(float)Math.sin(yang*rad);
					mChildren.get(i).y+=(float)Math.sin(xang*rad);
		    	    mChildren.get(i).ry=-yang;	
				}
			}
			// Copies the mesh position into x, y, z for the collision tests.
			x=mChildren.get(i).x; y=mChildren.get(i).y; z=mChildren.get(i).z;
		}
	}
	public class Favion {
	  	float goalz=-900.0f,goaly=50.0f,goalx;		
		float x,y,z,vx,vy,vz;
		float mv,a,ra,t,rt,dra;
		int status;
		
		public Favion(int ik) {
			if(ik<10) {
				// For example, ik 0 gives goalx 2400, while ik 10..19 give 0 down to -90.
				goalx=(10-ik)*10+2300;
			}
			else  goalx=(10-ik)*10;
			mv=0.1f;
			a=180;
			ra=180;
			t=0;
			rt=0;
			dra=0;
			status=1;
		}
		public void iniavi(int ik) {
			goalz=-900; goaly=50;
			if(ik<10) goalx=(10-ik)*10+2300;
			else goalx=(10-ik)*10;
			mv=mmv; a=180; ra=180; t=0; rt=0;
			dra=0; status=1;
			mChildren.get(mysel+ik-(numavi-1)).x=(10-ik)*10;
			mChildren.get(mysel+ik-(numavi-1)).y=50;
			mChildren.get(mysel+ik-(numavi-1)).z=-1200;
			// choque reads x, y, z before the first calcu, so they start where the mesh is.
			x=(10-ik)*10; y=50; z=-1200;
		}

		/**
		 * Steers the enemy toward its goal point, then moves its mesh by the negated velocity.
		 */
		public void calcu(int i) {
			float diff=mChildren.get(i).y-goaly;
			// Climb target rt changes 0.1 degree per step toward goal altitude, clamped to ±45,
			// and decays within ±1.
			if(diff>1) {
				rt+=0.1f;
				if(rt>45) rt=45;
			} else if(diff<-1) {
				rt-=0.1f;
				if(rt<-45) rt=-45;
			} else {
				rt*=0.995f;
			}
			float diffx=mChildren.get(i).x-goalx;
			float diffz=mChildren.get(i).z-goalz;
			float mdiff=(float)Math.sqrt(diffx*diffx+diffz*diffz);
			// dot and cp compare the heading with the vector to the goal. dot then maps aligned
			// (1) to 0 and opposite (-1) to 9.5, and cp chooses the turn sign as dra is smoothed
			// 9:1.
			float dot=(((float)(Math.cos(t*rad)*Math.sin(a*rad))*diffx+(float)(Math.cos(t*rad)*Math.cos(a*rad))*diffz)/mdiff);
			float cp=(((float)(Math.cos(t*rad)*Math.sin(a*rad))*diffz)-((float)(Math.cos(t*rad)*Math.cos(a*rad))*diffx))/mdiff;
			dot=(1-dot)/2*0.95f*10f;
			if(cp>0.01f) dra=(dra*9f+dot)/10f;
			else if(cp<0.01f) dra=(dra*9-dot)/10f;
			ra-=(dra/20);
			// Once tikis reaches 0, about 3% of steps nudge the goal by up to ±4 on x and z, with
			// an altitude floor of 30.
			if(Math.random()<0.03 && tikis==0) {
				goalx=(float)(goalx+4*(Math.random()-Math.random()));
				goaly=(float)(goaly+(Math.random()-Math.random())/2);
				goalz=(float)(goalz+4*(Math.random()-Math.random()));
				if(goaly<30) goaly=30f;
			}
			// At difficulty 3, only the enemy in child mysel (avi[19]) chases the player's world
			// point.
			if(i==mysel && m_difi==3) {
				goalx=-xpos; goaly=-ypos; goalz=-zpos;
				if(goaly<30) goaly=30f;
			}
			a=(ra-a)/50+a;
			t=(rt-t)/50+t;
			vz=mv*(float)(Math.cos(t*rad)*Math.cos(a*rad));
			vx=mv*(float)(Math.cos(t*rad)*Math.sin(a*rad));
			vy=mv*(float)Math.sin(t*rad);
			mChildren.get(i).x-=vx;
			mChildren.get(i).y-=vy;
			mChildren.get(i).z-=vz;
			mChildren.get(i).ry=a;
			mChildren.get(i).rx=t;
			mChildren.get(i).rz=-dra*4f;
			dra*=0.99f;
			x=mChildren.get(i).x; y=mChildren.get(i).y; z=mChildren.get(i).z;
			// On about 0.1% of steps, when this combination of the enemy's a and t with the
			// player's yang and xang is below -0.9, the enemy fires a round from its position.
			if(Math.random()<0.001) if(Math.cos(t*rad)*Math.cos(a*rad)*Math.cos(xang*rad)*Math.cos(yang*rad)-Math.cos(t*rad)*Math.sin(a*rad)*Math.cos(xang*rad)*Math.sin(yang*rad)-Math.sin(t*rad)*Math.sin(xang*rad)<-0.9) buscabalamala(x,y,z);
		}
	}
}
