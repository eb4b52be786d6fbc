/*
 * Builds one fixed triangle mesh of a small plane-like shape in the constructor, then passes the
 * index, position and color arrays to the inherited Mesh setters. Geometry is appended in a fixed
 * order into three preallocated arrays. The order is a tapered body tube along +z, a cone behind
 * z=0, a disc closing the far end, a main wing pair, a tail pair, a vertical fin, and a
 * translucent canopy of four-vertex quads. Three write cursors (vi, ci, ii) advance together with
 * ci0, the number of the first vertex in the current group, so each block's indices point at the
 * vertices it just wrote. The sizes nv and ni must equal exactly what the blocks write.
 */
package com.peltevik.andrcfsa;

public class Avionn4 extends Mesh {

	/**
	 * Builds with w and h zero and mcol 0. Both wing pairs collapse to zero-area triangles; for
	 * example, the right main wing becomes (0.17,-0.2,0.8), (0.17,0.2,0.8), (0.17,-0.2,0.8). The
	 * fin and canopy keep their full size, and the body takes the gray palette.
	 */
	public Avionn4() {

		this(0.0f,0.0f,0);

	}

	/**
	 * w sets how far each wing tip reaches beyond its root in x, and h sets the main wing depth
	 * along z; the tail uses -h/2 for its depth. mcol equal to 1 selects the warm body palette,
	 * and any other value selects the gray one.
	 */
	public Avionn4( float w, float h, int mcol) {

		// Scaling happens before any use, so the tail later gets w*1.3/4. For example, w=1 puts
		// the main tip at x 0.17+1.3=1.47 and the tail tip at 0.1+0.325=0.425.
		w=w*1.3f;
		// res, nv and ni are tied together. Three ring blocks of 16 segments, each with 4 vertices
		// and 6 indices, give 192 vertices and 288 indices; the fixed parts add 50 and 60, for 242
		// and 348. Changing res or adding any vertex means updating these counts, or a write runs
		// past an array end.
		int res = 16;
		int nv = 242;   
		int ni = 348;
		// Indices are shorts, so vertex numbers must stay below 32768; the highest used here is
		// 241.
		short [] indices = new short [ni];   
		float [] vertices = new float [nv*3];
		// colors holds RGBA, four floats per vertex, kept in the same vertex order as the
		// three-float positions.
		float [] colors = new float [nv*4];

		int vi = 0;
		int ii = 0;
		int ci=0;
		// ci0 is the number of the first vertex of the group being written, and indices are
		// offsets from it. It must be advanced by exactly the number of vertices each group wrote.
		short ci0 = 0;
		// rext is the body radius at z=0 and rint the radius at z=length. The cone and disc reuse
		// the same rings, so their edges meet the tube.
		float rext=0.6f;
		float rint=0.2f;
		float x,y,z, t;
		float length=4.1f;


		// Angle step per segment: 2π/16 ≈ 0.3927 rad.
		t= (float) (Math.PI*2 / res);
		{
			// The bound sits 0.1 below 2π so float drift in p cannot add a seventeenth pass. p
			// reaches 15t≈5.890, which is below 6.183, and then 16t≈6.283, which ends the loop. If
			// t drops under 0.1 (res above about 62), the last segment is lost, so this bound
			// depends on res.
			for(float p=0; p < Math.PI*2-0.1f; p+=t){

				// Each segment writes four vertices of its own instead of sharing ring vertices
				// with its neighbours, which lets every quad carry a single color.
				vertices[vi++] = (float) Math.cos(p)*rext;
				vertices[vi++] = (float) Math.sin(p)*rext;
				vertices[vi++] = 0;

				// Shade uses sin(p), so (1+sin p)/4 runs from 0 to 0.5 around the tube. With mcol
				// 1, red goes from 0.3 to 0.8 and green and blue from 0.2 to 0.7, lightest at
				// p=π/2 where y is largest.
				if(mcol==1)
				{

					colors[ci++] = 0.3f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 0.2f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 0.2f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 1f;
				}else
				{
					colors[ci++] = 0.35843f+((1.0f+(float) Math.sin(p))/4)*0.8f;
					colors[ci++] = 0.35843f+((1.0f+(float) Math.sin(p))/4)*0.8f;
					colors[ci++] = 0.35921f+((1.0f+(float) Math.sin(p))/4)*0.4f;
					colors[ci++] = 1f;
				}

				// This vertex sits at angle p+t but is still shaded with sin(p), which keeps the
				// whole quad one color.
				vertices[vi++] = (float) Math.cos(p+t)*rext;
				vertices[vi++] = (float) Math.sin(p+t)*rext;
				vertices[vi++] = 0;

				if(mcol==1)
				{

					colors[ci++] = 0.3f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 0.2f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 0.2f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 1f;
				}else
				{
					colors[ci++] = 0.35843f+((1.0f+(float) Math.sin(p))/4)*0.8f;
					colors[ci++] = 0.35843f+((1.0f+(float) Math.sin(p))/4)*0.8f;
					colors[ci++] = 0.35921f+((1.0f+(float) Math.sin(p))/4)*0.4f;
					colors[ci++] = 1f;
				}

				// The inner pair sits at z=length on the narrower ring, so the tube tapers from
				// radius 0.6 to 0.2 over 4.1 units.
				vertices[vi++] = (float) Math.cos(p)*rint;
				vertices[vi++] = (float) Math.sin(p)*rint;
				vertices[vi++] = length;
				if(mcol==1)
				{

					colors[ci++] = 0.3f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 0.2f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 0.2f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 1f;
				}else
				{
					colors[ci++] = 0.35843f+((1.0f+(float) Math.sin(p))/4)*0.8f;
					colors[ci++] = 0.35843f+((1.0f+(float) Math.sin(p))/4)*0.8f;
					colors[ci++] = 0.35921f+((1.0f+(float) Math.sin(p))/4)*0.4f;
					colors[ci++] = 1f;
				}

				vertices[vi++] = (float) Math.cos(p+t)*rint;
				vertices[vi++] = (float) Math.sin(p+t)*rint;
				vertices[vi++] = length;

				if(mcol==1)
				{

					colors[ci++] = 0.3f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 0.2f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 0.2f+(1.0f+(float) Math.sin(p))/4;
					colors[ci++] = 1f;
				}else
				{
					colors[ci++] = 0.35843f+((1.0f+(float) Math.sin(p))/4)*0.8f;
					colors[ci++] = 0.35843f+((1.0f+(float) Math.sin(p))/4)*0.8f;
					colors[ci++] = 0.35921f+((1.0f+(float) Math.sin(p))/4)*0.4f;
					colors[ci++] = 1f;
				}

				// Quad vertices are numbered outer p, outer p+t, inner p, inner p+t. Triangles
				// (0,1,2) and (1,3,2) split the quad along the diagonal from outer p+t to inner p.
				indices[ii++] = (short) (ci0     );
				indices[ii++] = (short) (ci0 + 1);
				indices[ii++] = (short) (ci0 + 2);

				indices[ii++] = (short) (ci0 + 1);
				indices[ii++] = (short) (ci0 + 3);
				indices[ii++] = (short) (ci0 + 2);      

				ci0 += 4;   
			}   
		}  
		{
			// Cone behind z=0: each segment joins the apex at z=-0.5 to one edge of the rext ring.
			// The apex is written twice so the block keeps the tube's layout of 4 vertices and 6
			// indices per segment.
			for(float p=0; p < Math.PI*2-0.1f; p+=t){

				vertices[vi++] = 0;
				vertices[vi++] = 0;
				vertices[vi++] = -0.5f;

				colors[ci++] = 0.6f;
				colors[ci++] = 0.4f;
				colors[ci++] = 0.4f;
				colors[ci++] = 1f;

				vertices[vi++] =(float) (Math.cos(p)*rext);
				vertices[vi++] =(float) (Math.sin(p)*rext);
				vertices[vi++] = 0;


				colors[ci++] = 0.541176f ;
				colors[ci++] = 0.58430f;
				colors[ci++] = 0.59210f;
				colors[ci++] = 1f;

				vertices[vi++] =(float) (Math.cos(p+t)*rext);
				vertices[vi++] =(float) (Math.sin(p+t)*rext);
				vertices[vi++] = 0;

				colors[ci++] = 0.541176f ;
				colors[ci++] = 0.58430f;
				colors[ci++] = 0.59210f;
				colors[ci++] = 1f;      


				vertices[vi++] = 0;
				vertices[vi++] = 0;
				vertices[vi++] = -0.5f;

				colors[ci++] = 0.6f;
				colors[ci++] = 0.4f;
				colors[ci++] = 0.4f;
				colors[ci++] = 1f;


				// The second triangle, (1,3,2), covers the same three points as the first but with
				// opposite winding, so each cone face exists in both orientations.
				indices[ii++] = (short) (ci0     );
				indices[ii++] = (short) (ci0 + 1);
				indices[ii++] = (short) (ci0 + 2);

				indices[ii++] = (short) (ci0 + 1);
				indices[ii++] = (short) (ci0 + 3);
				indices[ii++] = (short) (ci0 + 2);      

				ci0 += 4;   
			}   
		}  

		{
			// A disc closing the tube at z=length, built the same way with its center written
			// twice. Its rim uses the rint ring, matching the tube's far edge.
			for(float p=0; p < Math.PI*2-0.1f; p+=t){

				vertices[vi++] = (0);
				vertices[vi++] = (0);
				vertices[vi++] = length;

				colors[ci++] = 1f;
				colors[ci++] = 0.6f;
				colors[ci++] = 0.3f;
				colors[ci++] = 1f;

				vertices[vi++] =(float) (Math.cos(p)*rint);
				vertices[vi++] =(float) (Math.sin(p)*rint);
				vertices[vi++] = length;


				colors[ci++] = 0.25f;
				colors[ci++] = 0.25f;
				colors[ci++] = 0.25f;
				colors[ci++] = 1f;

				vertices[vi++] =(float) (Math.cos(p+t)*rint);
				vertices[vi++] =(float) (Math.sin(p+t)*rint);
				vertices[vi++] = length;

				colors[ci++] = 0.25f;
				colors[ci++] = 0.25f;
				colors[ci++] = 0.25f;
				colors[ci++] = 1f;      

				vertices[vi++] = 0;
				vertices[vi++] = 0;
				vertices[vi++] = length;

				colors[ci++] = 1f;
				colors[ci++] = 0.6f;
				colors[ci++] = 0.3f;
				colors[ci++] = 1f;                        


				indices[ii++] = (short) (ci0     );
				indices[ii++] = (short) (ci0 + 1);
				indices[ii++] = (short) (ci0 + 2);

				indices[ii++] = (short) (ci0 + 1);
				indices[ii++] = (short) (ci0 + 3);
				indices[ii++] = (short) (ci0 + 2);      

				ci0 += 4;   
			}   
		}    

		{
			// Main wings: a root point at (0.17,-0.2,0.8), a tip reaching w further out in x, and
			// a second root point h further along z. Each triangle is written twice so it can be
			// indexed in both windings, giving 12 vertices for the pair.
			x=0.17f;
			y=-0.2f;
			z=0.8f;
			vertices[vi++] = x;
			vertices[vi++] = y;
			vertices[vi++] = z;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;


			// The right tip rises 0.4 in y above the root; for example, w=1 puts it at
			// (1.47,0.2,0.8).
			vertices[vi++] = x+w;
			vertices[vi++] = y+0.4f;
			vertices[vi++] = z;


			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;

			vertices[vi++] = x;
			vertices[vi++] = y;
			vertices[vi++] = z + h;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;



			vertices[vi++] = x;
			vertices[vi++] = y;
			vertices[vi++] = z;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;

			vertices[vi++] = x+w;
			vertices[vi++] = y+0.4f;
			vertices[vi++] = z;


			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;

			vertices[vi++] = x;
			vertices[vi++] = y;
			vertices[vi++] = z + h;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;



			// The left wing negates x, and its tip y stays at the root value of -0.2.
			vertices[vi++] = -x;
			vertices[vi++] = y;
			vertices[vi++] = z;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;

			vertices[vi++] = (-w-x);
			vertices[vi++] = y;
			vertices[vi++] = z;


			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;

			vertices[vi++] = -x;
			vertices[vi++] = y;
			vertices[vi++] = z + h;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;



			vertices[vi++] = -x;
			vertices[vi++] = y;
			vertices[vi++] = z;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;

			vertices[vi++] = (-w-x);
			vertices[vi++] = y;
			vertices[vi++] = z;


			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;

			vertices[vi++] = -x;
			vertices[vi++] = y;
			vertices[vi++] = z + h;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;                        






			// Vertices 0–2 are indexed (0,1,2) and their copy 3–5 is indexed (3,5,4), the reverse
			// winding, so each wing has a triangle facing each way.
			indices[ii++] = (short) (ci0);
			indices[ii++] = (short) (ci0 + 1);
			indices[ii++] = (short) (ci0 + 2);

			indices[ii++] = (short) (ci0 + 3);
			indices[ii++] = (short) (ci0 + 5);
			indices[ii++] = (short) (ci0 + 4);

			// ci0 moves on by 6 because each wing wrote six vertices.
			ci0 += 6;   

			indices[ii++] = (short) (ci0);
			indices[ii++] = (short) (ci0 + 1);
			indices[ii++] = (short) (ci0 + 2);

			indices[ii++] = (short) (ci0 + 3);
			indices[ii++] = (short) (ci0 + 5);
			indices[ii++] = (short) (ci0 + 4);

			ci0 += 6;   

		}

		{
			// w now holds the already scaled span divided by 4, so the tail reaches 0.325 per unit
			// of the original w argument.
			w /=4;

			x=0.1f;
			z=4.0f;  
			// d = -h/2 places the tail's second root point toward smaller z; for example, h=1
			// gives z 3.5 against the root at 4.0.
			float d=-h/2;


			// The tail repeats the wing layout at z=4.0 with root x 0.1 and y 0. Here the right
			// tip y is the absolute value 0.4, not an offset from the root.
			vertices[vi++] = x;
			vertices[vi++] = 0;
			vertices[vi++] = z;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;


			vertices[vi++] = x+w;
			vertices[vi++] = 0.4f;
			vertices[vi++] = z;


			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;

			vertices[vi++] = x;
			vertices[vi++] = 0;
			vertices[vi++] = z + d;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;



			vertices[vi++] = x;
			vertices[vi++] = 0;
			vertices[vi++] = z;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;

			vertices[vi++] = x+w;
			vertices[vi++] = 0.4f;
			vertices[vi++] = z;


			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;

			vertices[vi++] = x;
			vertices[vi++] = 0;
			vertices[vi++] = z + d;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;



			vertices[vi++] = -x;
			vertices[vi++] = 0;
			vertices[vi++] = z;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;

			vertices[vi++] = (-w-x);
			vertices[vi++] = 0;
			vertices[vi++] = z;


			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;

			vertices[vi++] = -x;
			vertices[vi++] = 0;
			vertices[vi++] = z + d;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;



			vertices[vi++] = -x;
			vertices[vi++] = 0;
			vertices[vi++] = z;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;

			vertices[vi++] = (-w-x);
			vertices[vi++] = 0;
			vertices[vi++] = z;


			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;

			vertices[vi++] = -x;
			vertices[vi++] = 0;
			vertices[vi++] = z + d;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;                        






			indices[ii++] = (short) (ci0);
			indices[ii++] = (short) (ci0 + 1);
			indices[ii++] = (short) (ci0 + 2);

			indices[ii++] = (short) (ci0 + 3);
			indices[ii++] = (short) (ci0 + 5);
			indices[ii++] = (short) (ci0 + 4);

			ci0 += 6;   

			indices[ii++] = (short) (ci0);
			indices[ii++] = (short) (ci0 + 1);
			indices[ii++] = (short) (ci0 + 2);

			indices[ii++] = (short) (ci0 + 3);
			indices[ii++] = (short) (ci0 + 5);
			indices[ii++] = (short) (ci0 + 4);

			ci0 += 6;   

			// Vertical fin in the x=0 plane: a base at (0,0.2,z+d), a lower point at (0,-0.2,4.1)
			// and a top at (0,1,4.1), written twice for both windings. Its size ignores w and
			// depends on h only through d.
			vertices[vi++] = 0;
			vertices[vi++] = 0.2f;
			vertices[vi++] = z + d;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;





			vertices[vi++] = 0;
			vertices[vi++] = -0.2f;
			vertices[vi++] = z+0.1f;

			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;



			vertices[vi++] = 0;
			vertices[vi++] = 1f;
			vertices[vi++] = z+0.1f;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;





			vertices[vi++] = 0;
			vertices[vi++] = 0.2f;
			vertices[vi++] = z + d;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;





			vertices[vi++] = 0;
			vertices[vi++] = -0.2f;
			vertices[vi++] = z+0.1f;

			colors[ci++] = 0.8f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.6f;
			colors[ci++] = 1f;



			vertices[vi++] = 0;
			vertices[vi++] = 1f;
			vertices[vi++] = z+0.1f;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.30f;
			colors[ci++] = 0.30f;
			colors[ci++] = 1f;

			// ci0 is already a short, so the first index needs no cast.
			indices[ii++] = ci0;
			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0+2);

			indices[ii++] = (short) (ci0+3);
			indices[ii++] = (short) (ci0+5);
			indices[ii++] = (short) (ci0+4);

			ci0 += 6;     

			// length and y are reused from here on. length becomes the canopy front z of 1.2, and
			// y becomes the alpha 0.5 used by the canopy sides, front and back.
			length=1.2f;
			y=0.5f;    

			// Canopy top: a quad 0.4 wide, running from z=1.7 at y 0.6 forward to z=1.2 at y 0.65,
			// with alpha 0.75 and two blue values on opposite corners.
			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.6f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.9f;
			colors[ci++] = 0.75f;



			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.6f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.75f;


			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.65f;
			vertices[vi++] = length;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.6f;
			colors[ci++] = 0.75f;


			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.65f;
			vertices[vi++] = length;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.9f;
			colors[ci++] = 0.75f;

			indices[ii++] = ci0;
			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0+2);

			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0+3);
			indices[ii++] = (short) (ci0+2);

			ci0 += 4;  



			// Left canopy side at x=-0.2: a quad whose (y,z) corners are (0.45,1.0), (0.40,1.7),
			// (0.65,1.2) and (0.60,1.7).
			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.45f;
			vertices[vi++] = 1f;

			colors[ci++] = 0.25f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.8f;
			colors[ci++] = y;



			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.40f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = y;


			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.65f;
			vertices[vi++] = length;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = y;


			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.60f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.25f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.8f;
			colors[ci++] = y;

			indices[ii++] = ci0;
			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0+2);

			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0+3);
			indices[ii++] = (short) (ci0+2);

			ci0 += 4;  



			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.45f;
			vertices[vi++] = 1f;

			colors[ci++] = 0.25f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.8f;
			colors[ci++] = y;



			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.4f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = y;


			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.65f;
			vertices[vi++] = length;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = y;


			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.6f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.25f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.8f;
			colors[ci++] = y;

			// The right side lists the same corners as the left but takes its triangles in reverse
			// order. Mirroring in x flips orientation, and the reversed order turns it back.
			indices[ii++] = (short) (ci0+2);
			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0);

			indices[ii++] = (short) (ci0+2);
			indices[ii++] = (short) (ci0+3);
			indices[ii++] = (short) (ci0+1);

			ci0 += 4;       









			// Front panel: it joins the top's front edge at z=1.2 down to the sides' lowest
			// corners at y 0.45, z 1.0.
			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.65f;
			vertices[vi++] = length;

			colors[ci++] = 0.40f;
			colors[ci++] = 0.40f;
			colors[ci++] = 0.75f;
			colors[ci++] = y;


			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.65f;
			vertices[vi++] = length;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.5f;
			colors[ci++] = y;



			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.45f;
			vertices[vi++] = 1f;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.5f;
			colors[ci++] = y;

			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.45f;
			vertices[vi++] = 1f;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.75f;
			colors[ci++] = y;

			indices[ii++] = ci0;
			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0+2);

			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0+3);
			indices[ii++] = (short) (ci0+2);

			ci0 += 4;    



			// Back panel at z=1.7, spanning y 0.4 to 0.6 between the two sides; it writes the last
			// four of the 242 vertices.
			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.4f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.25f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.6f;
			colors[ci++] = y;



			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.4f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = y;


			vertices[vi++] = -0.2f;
			vertices[vi++] = 0.6f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.4f;
			colors[ci++] = y;


			vertices[vi++] = 0.2f;
			vertices[vi++] = 0.6f;
			vertices[vi++] = 1.7f;

			colors[ci++] = 0.25f;
			colors[ci++] = 0.4f;
			colors[ci++] = 0.6f;
			colors[ci++] = y;

			indices[ii++] = ci0;
			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0+2);

			indices[ii++] = (short) (ci0+1);
			indices[ii++] = (short) (ci0+3);
			indices[ii++] = (short) (ci0+2);

			ci0 += 4;  
		}

		// By this point each array is filled to exactly its length: vi=726, ci=968 and ii=348.
		setIndices( indices );
		setVertices( vertices );
		setColors(colors);
	}

}
