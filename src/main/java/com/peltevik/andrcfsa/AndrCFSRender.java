/*
 * Draws the scene held in root through GLSurfaceView's callbacks. onSurfaceCreated sets clear,
 * shading and depth state once, and onSurfaceChanged stores the surface size. onDrawFrame then
 * rebuilds the projection from that size and the camera on every frame. When root.managl is true,
 * each frame is drawn twice from eye positions 0.08 apart: the first pass writes only red and the
 * second only green and blue, which overlays a red-cyan stereo pair. Otherwise one full-colour
 * pass is drawn.
 */
package com.peltevik.andrcfsa;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AndrCFSRender implements GLSurfaceView.Renderer{

	/**
	 * Eye position and look-at target fed to gluLookAt every frame; onDrawFrame overwrites z and y
	 * each time, so only x and the look-at fields keep other values between frames.
	 */
	private Camera camera = new Camera();
	public class Camera {
		public float x; 	public float y; 	public float z = 0.0f;
		public float lookX;	public float lookY = 0.0f; public float lookZ = -2.0f; 
	}
	  /**
	   * Surface size in pixels, set by onSurfaceChanged and read by onDrawFrame for the aspect
	   * ratio.
	   */
	  int mw; int mh;
	  
	  boolean mynpot = false;
	  
	  public final Group root = new Group();

	  @Override
	  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	    gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

	    // Enable Smooth Shading, default not really needed.
	    gl.glShadeModel(GL10.GL_SMOOTH);

	    // Depth buffer setup.
	    gl.glClearDepthf(1.0f);

	    // Enables depth testing.
	    gl.glEnable(GL10.GL_DEPTH_TEST);

	    // The type of depth testing to do.
	    gl.glDepthFunc(GL10.GL_LEQUAL);

	    // Really nice perspective calculations.
	    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	    

	   mynpot = checknpot(gl) ;   
	          
	  }
	  /**
	   * Returns true when the extension string contains GL_OES_texture_npot, found by a plain
	   * substring search.
	   */
	  public boolean checknpot(GL10 gl){
		   String ext = gl.glGetString(GL10.GL_EXTENSIONS);
		   
		   if(ext.indexOf("GL_OES_texture_npot")!=-1){
			   return true;
		   }else{
			   return false;
		   }
	 }
	  
	  @Override
	  public void onDrawFrame(GL10 gl) {
		       
		   camera.z =1.4f;
		   camera.y =0f;
		   
	    final float zNear = 0.1f;
	    final float zFar = 2000.0f;
	   	    	   
	    float doc =20.0f;
	    final float fovy = 55;
	    
	    float dio = 0.080f;
	    // Scaled by 1.8 like top and bottom, so the 55-degree fovy is widened too: near-plane half
	    // height 0.1*tan(27.5°)≈0.052 becomes top≈0.094.
	    float ratio = 1.8f*(float)mw/mh;
	    
	    final float half_fov_y_rad = (float) Math.toRadians(fovy / 2);
	    final float frustum_height_at_z_near_from_horiz_plane = (float) (zNear * Math.tan(half_fov_y_rad));

	    // Start the drawing.
	    gl.glMatrixMode(GL10.GL_PROJECTION);
	    // Turns every channel back on so the clear below reaches all of them, because a stereo
	    // frame ends with red masked off and glClear honours the colour mask.
	    gl.glColorMask(true,true,true,true);
	    gl.glLoadIdentity();

	    
	    
	    float dis = dio;
	    // Without stereo the eye offset is 0, so both the frustum shift and the camera offset
	    // vanish.
	    if(!root.managl) dis =0;
	    
	    // For left eye
	    final float left = -ratio * frustum_height_at_z_near_from_horiz_plane + dis / 2 * zNear / doc;
	    // Shifting the window by dis/2*zNear/doc gives an off-axis frustum whose views converge at
	    // distance doc: 0.04*0.1/20 = 0.0002 at the near plane.
	    final float right = ratio * frustum_height_at_z_near_from_horiz_plane + dis / 2 * zNear / doc;
	    final float bottom = -1.8f * frustum_height_at_z_near_from_horiz_plane;
	    final float top = 1.8f * frustum_height_at_z_near_from_horiz_plane;
	    
	    gl.glClearColor(0.47f, 0.60f, 0.34f, 1.0f);
	    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	    if(root.managl) gl.glColorMask(true,false,false,true);
	    else gl.glColorMask(true,true,true,true);
	    
	    gl.glFrustumf(left, right, bottom, top, zNear, zFar);
	    
	    // Called while the projection matrix is current, so the eye transform lives in the
	    // projection and root.draw starts from an identity modelview.
	    GLU.gluLookAt(gl, camera.x-dis/2, camera.y, camera.z,  camera.lookX, camera.lookY, camera.lookZ, 0f,  1f,  0.0f  );

	    gl.glMatrixMode(GL10.GL_MODELVIEW);
	    gl.glLoadIdentity();
	    
	    root.draw(gl,1);
		  
		
	    
	    gl.glFlush();
	    
	    if(root.managl) {
			// Clears only depth, so the red image from the first pass stays while the second pass
			// depth-tests afresh.
			gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);//borrar solo el BUFFER DE PROFUNDIDAD;
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glEnable(GL10.GL_BLEND);
			gl.glColorMask(false,true,true,true);
			
			
			
			//for right eye			
		    final float left2 = -ratio * frustum_height_at_z_near_from_horiz_plane - dis / 2 * zNear / doc;
		    // Mirror of the left eye: same window shifted the other way by 0.0002, with the camera
		    // moved to +dis/2.
		    final float right2 = ratio * frustum_height_at_z_near_from_horiz_plane - dis / 2 * zNear / doc;
		    final float bottom2 = -1.8f * frustum_height_at_z_near_from_horiz_plane;
		    final float top2 = 1.8f * frustum_height_at_z_near_from_horiz_plane;
	
			gl.glFrustumf(left2, right2, bottom2, top2, zNear, zFar);
	
			GLU.gluLookAt(gl, camera.x +dis/ 2, camera.y, camera.z, camera.lookX, camera.lookY, camera.lookZ, 0f, 1f,0.0f  );
	
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			
			root.draw(gl,2);
			
	  
			gl.glFlush();
	  
	  }
	  
	}

	  @Override
	  public void onSurfaceChanged(GL10 gl, int width,int height) {
		  // Kept so the next frame's ratio matches the new surface shape.
		  mw = width;
		  mh = height;
	    gl.glViewport(0, 0, width, height);
	  }
	  
	  public void addMesh(Mesh m) {
		  root.add(m);
		}
	  
	  
}
