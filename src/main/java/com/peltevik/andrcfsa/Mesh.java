/*
 * Draws one piece of the scene as indexed triangles through OpenGL ES 1's fixed pipeline. The
 * protected setters copy Java arrays into direct buffers in native byte order, which is the form
 * the GL pointer calls read, and setVertices and setIndices must both be called before the first
 * draw. Each draw first applies the viewer's place from setposition, then the mesh's own place,
 * inside a pushed matrix. A bitmap given to loadBitmap is only stored; draw uploads it on the GL
 * thread at the next frame.
 */
package com.peltevik.andrcfsa;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Indexed triangles with vertex colours or one colour, and an optional texture. Each mesh is seen
 * from the place given by setposition, then moved and turned by its own x, y, z, rx, ry, rz.
 */
public class Mesh {
	/**
	 * The mesh's own place and turn, in degrees for the rotations; draw applies them after the
	 * viewer's transform, so they act in the viewer's frame.
	 */
	public float x=0,y=0,z=0,rx=0,ry=0,rz=0;
	// Where the mesh is seen from: the viewer's place and turn.
	float px,py,pz,ax,ay,az;
	private FloatBuffer mVerticesBuffer=null;
	private ShortBuffer mIndicesBuffer=null;
	private FloatBuffer mTextureBuffer=null;
	private FloatBuffer mColorBuffer=null;
	/**
	 * Stays -1 until setIndices runs; draw passes it as the element count.
	 */
	private int mNumOfIndices=-1;
	/**
	 * The current colour used when no colour array is set; it starts as opaque white.
	 */
	private final float[] mRGBA=new float[]{ 1.0f,1.0f,1.0f,1.0f };
	/**
	 * -1 means no GL texture name yet; loadGLTexture makes one on its first call and reuses it
	 * afterwards.
	 */
	private int mTextureId=-1;
	private Bitmap mBitmap;
	private boolean mShouldLoadTexture=false;

	/**
	 * GL applies the last matrix call to the vertices first. Each vertex is turned by rz, then ry,
	 * then rx, moved by x,y,z and then by px,py,pz, and last turned by the viewer's ay, ax, az.
	 * The push and pop keep these transforms from reaching the next mesh.
	 */
	public void draw(GL10 gl,int i) {
		gl.glPushMatrix();
		gl.glRotatef(az,0,0,1);
		gl.glRotatef(ax,1,0,0);
		gl.glRotatef(ay,0,1,0);
		gl.glTranslatef(px,py,pz);
		gl.glTranslatef(x,y,z);
		gl.glRotatef(rx,1,0,0);
		gl.glRotatef(ry,0,1,0);
		gl.glRotatef(rz,0,0,1);

		// Source-alpha blending lets an alpha below 1, from mRGBA or the colour array, show what
		// was drawn behind.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3,GL10.GL_FLOAT,0,mVerticesBuffer);
		gl.glColor4f(mRGBA[0],mRGBA[1],mRGBA[2],mRGBA[3]);
		if(mColorBuffer!=null) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4,GL10.GL_FLOAT,0,mColorBuffer);
		}
		// The upload has to happen here, on the thread that owns the GL context. Clearing the flag
		// uploads each loadBitmap call only once.
		if(mShouldLoadTexture) {
			loadGLTexture(gl);
			mShouldLoadTexture=false;
		}
		// Texturing needs both a texture name and coordinates. A bitmap without coordinates is
		// uploaded but not shown.
		boolean textured=mTextureId!=-1 && mTextureBuffer!=null;
		if(textured) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2,GL10.GL_FLOAT,0,mTextureBuffer);
			gl.glBindTexture(GL10.GL_TEXTURE_2D,mTextureId);
		}

		// The indices are read as unsigned shorts, so a mesh can address at most 65536 vertices.
		gl.glDrawElements(GL10.GL_TRIANGLES,mNumOfIndices,GL10.GL_UNSIGNED_SHORT,mIndicesBuffer);

		// Only the states enabled above are disabled again; blending is left on for the meshes
		// drawn after this one.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		if(mColorBuffer!=null) gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		if(textured) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		gl.glPopMatrix();
	}

	public void setposition(float px,float py,float pz,float ax,float ay,float az) {
		this.px=px; this.py=py; this.pz=pz;
		this.ax=ax; this.ay=ay; this.az=az;
	}

	protected void setVertices(float[] vertices) {
		mVerticesBuffer=floatbuffer(vertices);
	}

	/**
	 * Two bytes per index. The position is reset to 0 so that GL reads from the first index, not
	 * from the end left by put.
	 */
	protected void setIndices(short[] indices) {
		ByteBuffer ibb=ByteBuffer.allocateDirect(indices.length*2);
		ibb.order(ByteOrder.nativeOrder());
		mIndicesBuffer=ibb.asShortBuffer();
		mIndicesBuffer.put(indices);
		mIndicesBuffer.position(0);
		mNumOfIndices=indices.length;
	}

	protected void setTextureCoordinates(float[] textureCoords) {
		mTextureBuffer=floatbuffer(textureCoords);
	}

	protected void setColor(float red,float green,float blue,float alpha) {
		mRGBA[0]=red; mRGBA[1]=green; mRGBA[2]=blue; mRGBA[3]=alpha;
	}

	protected void setColors(float[] colors) {
		mColorBuffer=floatbuffer(colors);
	}

	/**
	 * The pixels are uploaded at the next draw, in the GL thread. Calling it again with the same
	 * Bitmap uploads what has been painted on it since.
	 */
	public void loadBitmap(Bitmap bitmap) {
		mBitmap=bitmap;
		mShouldLoadTexture=true;
	}

	private void loadGLTexture(GL10 gl) {
		// Reusing the name lets a repeated loadBitmap overwrite the same texture.
		if(mTextureId==-1) {
			int[] textures=new int[1];
			gl.glGenTextures(1,textures,0);
			mTextureId=textures[0];
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D,mTextureId);
		// Only level 0 is uploaded. The default minifying filter uses mipmaps, so without
		// GL_LINEAR here the texture would be incomplete and would not show.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D,0,mBitmap,0);
	}

	/**
	 * Four bytes per float; for example, 4 vertices of 3 floats each give 48 bytes. As in
	 * setIndices, the position goes back to 0 for GL.
	 */
	private static FloatBuffer floatbuffer(float[] values) {
		ByteBuffer vbb=ByteBuffer.allocateDirect(values.length*4);
		vbb.order(ByteOrder.nativeOrder());
		FloatBuffer fb=vbb.asFloatBuffer();
		fb.put(values);
		fb.position(0);
		return fb;
	}
}
