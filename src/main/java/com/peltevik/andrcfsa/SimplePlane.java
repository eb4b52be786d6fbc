/*
 * Builds a textured rectangle as two triangles, placed by tipo. Any tipo other than 1 or 2 gives
 * an upright 2w by 2h rectangle centred on the origin. tipo 1 lays it flat in y=0, running from
 * z=0 back to z=-2h. tipo 2 stands it on y=0, rising to y=h.
 */
package com.peltevik.andrcfsa;

public class SimplePlane extends Mesh {

	public SimplePlane(){
		this(1f,1f,0);
	}
	/**
	 * Vertex order is bottom-left, bottom-right, top-left, top-right, and the indices and texture
	 * coordinates depend on that order in every tipo.
	 */
	public SimplePlane(float w, float h,int tipo) {
		
		float textureCoordinates[] = new float[8];{
	    int contc = 0;
		textureCoordinates[contc++] = 0.0f;textureCoordinates[contc++] = 1.0f;
		textureCoordinates[contc++] = 1.0f;textureCoordinates[contc++] = 1.0f;
		textureCoordinates[contc++] = 0.0f;textureCoordinates[contc++] = 0.0f;
		textureCoordinates[contc++] = 1.0f;textureCoordinates[contc++] = 0.0f;
		}
		
		short indices[] = new short[6] ; {
			// Triangles 0-1-2 and 1-3-2 share the diagonal from vertex 1 to vertex 2.
			indices[0] = 0 ; indices[1] = 1 ; indices[2] = 2 ;
			indices[3] = 1 ; indices[4] = 3 ; indices[5] = 2 ;
		};
		float vertices[] = new  float[12]; {
			vertices[0] = -w ;		 vertices[1] = -h ;	  vertices[2]  = 0;	
			vertices[3] = w ;		 vertices[4] = -h ;	  vertices[5]  = 0;
			vertices[6] = -w ;		 vertices[7] = h ;	  vertices[8]  = 0;
			vertices[9] = w  ;		 vertices[10] = h ;	  vertices[11]  = 0;
			
			// Flat case: the depth of 2h matches the full height of the default upright case, e.g.
			// w=h=1 gives a 2 by 2 floor from z=0 to z=-2.
			if(tipo==1){
				vertices[0] = -w;   vertices[1] = 0;   vertices[2]  = 0;
				vertices[3] = w ;   vertices[4] = 0;   vertices[5]  = 0;
				vertices[6] = -w ;  vertices[7] = 0;   vertices[8]  = -h * 2;
				vertices[9] = w ;   vertices[10] = 0;  vertices[11]  = -h * 2;
			}else if(tipo==2){
				vertices[0] = -w;   vertices[1] = 0;   vertices[2]  = 0;
				vertices[3] = w ;   vertices[4] = 0;   vertices[5]  = 0;
				vertices[6] = -w ;  vertices[7] = h;   vertices[8]  = 0;
				vertices[9] = w ;   vertices[10] = h;  vertices[11]  = 0;
			}
			
		};
		// Vertex 0 gets (0,1) and top-left vertex 2 gets (0,0), so t runs from 1 at the first edge
		// to 0 at the opposite one in every tipo.
		textureCoordinates[0] = 0.0f;textureCoordinates[1] = 1.0f;
		textureCoordinates[2] = 1.0f;textureCoordinates[3] = 1.0f;
		textureCoordinates[4] = 0.0f;textureCoordinates[5] = 0.0f;
		textureCoordinates[6] = 1.0f;textureCoordinates[7] = 0.0f;
		
		
		setIndices(indices);
		setVertices(vertices);
		setTextureCoordinates(textureCoordinates) ;
		
	}

}
