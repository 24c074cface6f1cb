/*
 * Holds an integer rectangle in public mutable fields. Its right and bottom edges are x + width
 * and y + height. intersects is strict, so rectangles that only touch do not overlap, while both
 * contains methods accept shared edges.
 */
package cn.com.galdetor.libg;

public class JGRectangle {

	public int x=0;
	public int y=0;
	public int width=0;
	public int height=0;

	public JGRectangle(){}
	public JGRectangle(int x,int y,int width,int height){
		this.x=x;
		this.y=y;
		this.width=width;
		this.height=height;
	}
	public JGRectangle(JGRectangle r){
		x=r.x;
		y=r.y;
		width=r.width;
		height=r.height;
	}

	public void copyFrom(JGRectangle r) {
	    x = r.x;
	    y = r.y;
	    width = r.width;
	    height = r.height;
	}
	
	/**
	 * Example: (0,0,10,10) against (10,0,5,5) fails because 0 + 10 > 10 is false, so touching
	 * edges do not count.
	 */
	public boolean intersects( JGRectangle b )
	{
		return x < b.x + b.width && x + width > b.x && 
		       y < b.y + b.height && y + height > b.y;
	}
	
    @Override
    public String toString(){
        return "JGRectangle("+x+","+y+","+width+","+height+")";
    }
	
	/**
	 * This overloads equals(JGRectangle) rather than overriding Object.equals, so code calling
	 * equals(Object) still compares identity.
	 */
	public boolean equals(JGRectangle r){
		return (r.x==x && r.y==y && r.width==width&&r.height==height);	
	}	
	
	public void setRect(int x,int y,int width,int height){
		this.x=x;
		this.y=y;
		this.width=width;
		this.height=height;
	}
	
	public void setRect(JGRectangle r){
		x=r.x;
		y=r.y;
		width=r.width;
		height=r.height;
	}	
	
	/**
	 * Takes the larger start and the smaller end on each axis and clamps a negative size to 0.
	 * Example: (0,0,10,10) with (5,8,10,10) gives (5,8,5,2).
	 */
	public JGRectangle intersection(int startX, int startY, int width, int height) {
        final int x = this.x;
        final int y = this.y;
        final int x2 = this.x + this.width;
        final int y2 = this.y + this.height;
        final int qx1 = startX;
        final int qy1 = startY;
        final int qx2 = startX + width;
        final int qy2 = startY + height;

        int ix1 = x, iy1 = y, iw = 0, ih = 0;

        ix1 = x >= qx1 ? x : qx1;
        iy1 = y >= qy1 ? y : qy1;
        iw = (x2 <= qx2 ? x2 : qx2) - ix1;
        if (iw < 0) iw = 0;
        ih = (y2 <= qy2 ? y2 : qy2) - iy1;
        if (ih < 0) ih = 0;

        return new JGRectangle(ix1, iy1, iw, ih);
    }

	public JGRectangle intersection(JGRectangle r) {
		return intersection(r.x, r.y, r.width, r.height);
	}

	public boolean contains(JGRectangle r) {
		return contains(r.x, r.y, r.width, r.height);
	}

	public boolean contains(int startX, int startY, int width, int height) {
        return x <= startX && y <= startY && x + this.width >= startX
                + width
                && y + this.height >= startY + height;
    }

	/**
	 * Inclusive on all sides, so the corner (x + width, y + height) counts as inside.
	 */
	public boolean contains(int px, int py) {
		return x <= px && y <= py && x + width >= px
				&& y+height>= py;
	}
	


	
}
