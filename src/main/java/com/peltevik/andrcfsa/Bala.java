/*
 * Builds a flat shape in the z=0 plane from two quads, each split into two triangles. One quad is
 * a 2w by 2h rectangle and the other a diamond whose tips lie at distance m, the rectangle's
 * half-diagonal, so all eight points sit on one circle. No texture coordinates are set.
 */
package com.peltevik.andrcfsa;

public class Bala extends Mesh {

	public Bala(){
		this(1f,1f);
	}
	public Bala(float w, float h) {
		// Half-diagonal of the rectangle: w=h=1 gives m≈1.414, the same distance as each rectangle
		// corner.
		float m = (float) Math.sqrt(w*w + h*h);
		
		short indices[] = new short[12] ;{ 
			indices[0] = 0 ; indices[1] = 1 ; indices[2] = 2 ;
			indices[3] = 1 ; indices[4] = 3 ; indices[5] = 2 ;
		    // The second quad reuses the first pattern on vertices 4..7: triangles
		    // bottom-right-left and right-top-left fill the diamond.
		    indices[6] = 4 ; indices[7] = 5 ; indices[8] = 6 ;
			indices[9] = 5 ; indices[10] = 7 ; indices[11] = 6 ;
		};
		float vertices[] = new  float[24]; {
			vertices[0] = -w ;		 vertices[1] = -h ;	  vertices[2]  = 0;	
			vertices[3] = w ;		 vertices[4] = -h ;	  vertices[5]  = 0;
			vertices[6] = -w ;		 vertices[7] = h ;	  vertices[8]  = 0;
			vertices[9] = w  ;		 vertices[10] = h ;	  vertices[11]  = 0;
			
			vertices[12] = 0 ;		 vertices[13] = -m ;	  vertices[14]  = 0;
			vertices[15] = m ;		 vertices[16] = 0 ;	      vertices[17]  = 0;
			vertices[18] = -m ;		 vertices[19] = 0 ;	      vertices[20]  = 0;
			vertices[21] = 0  ;		 vertices[22] = m  ;	  vertices[23]  = 0;	
		};
		
		setIndices(indices);
		setVertices(vertices);
		
		
	}

}
