/*
 * Builds a terrain mesh over a 16 by 16 grid of 32-unit cells spanning -256 to 256 in x and z. A
 * first pass fills a random height map that follows a cosine ripple around the centre. A second
 * pass emits four vertices, six indices and eight texture values per cell, so the whole texture is
 * stretched once across the terrain.
 */
package com.peltevik.andrcfsa;

public class Terreno1 extends Mesh {
	
	float cr,cg,cb;
	public Terreno1(){
		this(1f,1f);
	}
	public Terreno1(float despx, float mh) {
		
		// 256 cells × 4 vertices × 3 floats = 3072; the indices come to 256×6 = 1536 and the
		// texture values to 256×8 = 2048, so each array is filled exactly.
		int numv = 3072;  //numvertices
		int conti = 0,numi = numv/2; //numindices
		int contt = 0,numt = (numv*2)/3;//numtextcor
		
		float myescalax = 2;
		float myescalaz = 2;
		
		float[] vertices = new float[numv];
		short[]  indices = new short[numi];
		float[]  textureCoordinates = new float[numt];	 
		
		// 17×17 slots. Only the first 256 are written, and the largest read is 255+17 = 272, which
		// stays in bounds; slots never written hold Java's default 0.
		float[] mb=new float[289]; 
		
		// generar las x y z de los vertices del plano//
		float xi=-128*myescalax ,xf=128*myescalax ,zi=-128*myescalaz, zf=128*myescalaz;
		
		float dx=16*myescalax ,dz=16*myescalaz,d=60*myescalaz;
		int jj=0;

		for(float x=xi;x<xf;x+=dx)
		  for(float z=zi;z<zf;z+=dz){
		   float r=(float)Math.sqrt(x*x+z*z);
		   // A cosine ripple of amplitude mh with period set by d = 120, plus noise in [-8, 8].
		   // Anything below 0 is then cut to 0, so the default mh=1 gives heights from 0 to about
		   // 9.
		   float y=(float)(mh*Math.cos(r/d+Math.random()/10))+(float)(8-16*Math.random());
		   if (y<0) y=0;
		   // Stored x-major, so index = column*16 + row.
		   mb[jj++]=y;
		  }
		
		float txi=0,txf=1f/16, tzi=0, tzf=1f/16 ;
		jj=0;contt=0;
		int j=0,contind=0;

		for(float x=xi; x<xf && conti<(numv-1) && contind<(numi-1); x+=dx){
		   tzi=0;tzf=1f/16;
		   for(float z=zi; z<zf ; z+=dz) {
		  // jj = column*16 + row, so +1 is the next z sample and +16 the next x sample; cell (0,0)
		  // reads mb[1], mb[17], mb[0] and mb[16].
		  float vx1=x,   vz1=z+dz, vy1=mb[jj + 1];
		  
		  vertices[conti++]=vx1;
		  vertices[conti++]=vy1;
		  vertices[conti++]=vz1;
		   
		  vx1=x+dx; vz1=z+dz; vy1= mb[jj+16+ 1];
		  vertices[conti++]=vx1;
		  vertices[conti++]=vy1;
		  vertices[conti++]=vz1;		  
		  vx1=x;vz1=z;vy1=mb[jj];
		  vertices[conti++]=vx1;
		  vertices[conti++]=vy1;
		  vertices[conti++]=vz1;		  
		  vx1=x+dx;vz1=z;vy1=mb[jj+16];
		  vertices[conti++]=vx1;
		  vertices[conti++]=vy1;
		  vertices[conti++]=vz1;		  
		  
		  
		  // generar caras a partir de los vertices//
		   indices[contind]=(short) (j);indices[contind+1]=(short) (j+1);indices[contind+2]=(short) (j+2); 
		   indices[contind+3]=(short) (j+1);indices[contind+4]=(short) (j+3);indices[contind+5]=(short) (j+2);
		   contind+=6;
		   j+=4;
		   
		   jj++;		    
		     
		  // Each cell gets a 1/16 slice of the texture, with s following x and t following z.
		  textureCoordinates[contt++]=txi;textureCoordinates[contt++]=tzf;
		     textureCoordinates[contt++]=txf;textureCoordinates[contt++]=tzf;
		     textureCoordinates[contt++]=txi;textureCoordinates[contt++]=tzi;
		     textureCoordinates[contt++]=txf;textureCoordinates[contt++]=tzi;
		     
		     tzi+=1f/16; tzf+=1f/16;
		   }
		   txf+=1f/16;
		           txi+=1f/16;
		        }
		setIndices(indices);
		setVertices(vertices);
		setTextureCoordinates(textureCoordinates);	
		
	}

}
