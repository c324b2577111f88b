/*
 * Stand-in for JBox2D 2.0's Vec2 (Maven Central serves only 2.1 and later, with another API):
 * only the members that this app calls.
 */
package org.jbox2d.common;

public class Vec2 {
	public float x;
	public float y;

	public Vec2() {
	}

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
