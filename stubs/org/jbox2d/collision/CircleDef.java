/*
 * Stand-in for JBox2D 2.0's CircleDef: a ball shape with the material that World.step uses.
 */
package org.jbox2d.collision;

public class CircleDef {
	public float radius;
	public float density;
	public float restitution;
	/**
	 * Defaults to 0 here; JBox2D's shape definitions default friction to 0.2.
	 */
	public float friction;
}
