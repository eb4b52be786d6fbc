/*
 * Builds a flat right triangle in z=0 with legs w and h. By default the right angle sits at
 * (w,0,0); ind 1 moves it to the origin. No texture coordinates are set.
 */
package com.peltevik.andrcfsa;

public class Triang90 extends Mesh {

	public Triang90(){
		this(1f,1f,0);
	}
	public Triang90(float w, float h, int ind) {
		short indices[] = new short[3] ; {
			indices[0] = 0 ; indices[1] = 1 ; indices[2] = 2 ;
		};
		float vertices[] = new  float[9]; {
			vertices[0] = 0;	vertices[1] = 0 ;	vertices[2]  = 0;	
			vertices[3] = w;	vertices[4] = 0 ;	vertices[5]  = 0;
			vertices[6] = w;	vertices[7] = h ;	vertices[8]  = 0;
		};
		// Any ind other than 1 keeps the default layout.
		if(ind==1){
			vertices[0] = 0;	vertices[1] = 0 ;	vertices[2]  = 0;	
			vertices[3] = w;	vertices[4] = 0 ;	vertices[5]  = 0;
			vertices[6] = 0;	vertices[7] = h ;	vertices[8]  = 0;
		}
		setIndices(indices);
		setVertices(vertices);
		
		
	}

}
