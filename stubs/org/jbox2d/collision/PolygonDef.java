/*
 * Stand-in for JBox2D 2.0's PolygonDef: only the axis-aligned boxes that setAsBox makes.
 */
package org.jbox2d.collision;

public class PolygonDef {
	public float halfWidth;
	public float halfHeight;

	/**
	 * Keeps only the half sizes; JBox2D builds the box's four vertices.
	 */
	public void setAsBox(float hx, float hy) {
		halfWidth = hx;
		halfHeight = hy;
	}
}
