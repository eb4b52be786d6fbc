/*
 * Builds one triangle with its base from (-w,0,0) to (w,0,0) and its apex at height h, leaning
 * back to z=-w. Texture coordinates place the apex at corner (0,0).
 */
package com.peltevik.andrcfsa;

public class Triang extends Mesh {

	public Triang(){
		this(1f,1f);
	}
	public Triang(float w, float h) {
		short indices[] = new short[3] ; {
			indices[0] = 0 ; indices[1] = 1 ; indices[2] = 2 ;
		};
		float vertices[] = new  float[9]; {
			// With the defaults, the apex (0,1,-1) tilts the face 45 degrees back from upright.
			vertices[0] = -w ;		vertices[1] = 0 ;	  vertices[2]  = 0;	
			vertices[3] = w ;		vertices[4] = 0 ;	  vertices[5]  = 0;
			vertices[6] = 0 ;		vertices[7] = h ;	  vertices[8]  = -w;
		};
		
		setIndices(indices);
		setVertices(vertices);
		
		float textureCoordinates[] = new float[6];{
			int k=0;
		    textureCoordinates[k++] = 0.0f;textureCoordinates[k++] = 1.0f;
		    textureCoordinates[k++] = 1.0f;textureCoordinates[k++] = 1.0f;
		    textureCoordinates[k++] = 0.0f;textureCoordinates[k++] = 0.0f;
		   		  
		}
		
		setTextureCoordinates(textureCoordinates);
		
	}

}
