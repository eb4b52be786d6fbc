/*
 * Builds a four-sided pyramid: a 2w-wide square base in the y=0 plane and an apex at height h
 * above the origin. Only the four side triangles are indexed, so the base is open. Texture
 * coordinates map the base corners to the corners of the unit square and the apex to its centre.
 */
package com.peltevik.andrcfsa;

public class Piram4 extends Mesh {

	public Piram4(){
		this(1f,1f);
	}
	public Piram4(float w, float h) {
		float vertices[] = new float[15]; {
			vertices[0] = -w;     vertices[1]  = 0;   vertices[2]  = w;
			vertices[3] = w ;     vertices[4] = 0;    vertices[5]  = w;
			vertices[6] = -w ;    vertices[7] = 0;    vertices[8]  = -w;
			vertices[9] = w ;     vertices[10] = 0 ;   vertices[11]  = -w;
			vertices[12] = 0 ;    vertices[13] = h ;   vertices[14]  = 0;	
			
		};
		
		short indices[] = new short[12] ; {
			// Each side triangle pairs two adjacent base corners with apex vertex 4; corner pairs
			// 0-2, 0-1, 1-3 and 3-2 trace the base edges.
			indices[0] = 0 ; indices[1] = 4 ; indices[2] = 2 ;
			indices[3] = 0 ; indices[4] = 1 ; indices[5] = 4 ;
			indices[6] = 1 ; indices[7] = 3 ; indices[8] = 4 ;
			indices[9] = 3 ; indices[10] = 2 ; indices[11] = 4 ;
		};
		
		setIndices(indices);
		setVertices(vertices);
		
		float textureCoordinates[] = new float[10];{
			  int k=0;
		  // Two values per vertex in vertex order, so vertex 0 at (-w,0,w) gets (0,1) and the apex
		  // gets (0.5,0.5).
		  textureCoordinates[k++] = 0.0f;textureCoordinates[k++] = 1.0f;
		  textureCoordinates[k++] = 1.0f;textureCoordinates[k++] = 1.0f;
		  textureCoordinates[k++] = 0.0f;textureCoordinates[k++] = 0.0f;
		  textureCoordinates[k++] = 1.0f;textureCoordinates[k++] = 0.0f;
		  textureCoordinates[k++] = 0.5f;textureCoordinates[k++] = 0.5f;		
		}
				
		setTextureCoordinates(textureCoordinates);	
		
	}

}
