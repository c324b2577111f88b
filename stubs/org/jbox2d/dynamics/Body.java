/*
 * Stand-in for JBox2D 2.0's Body: a static box or a dynamic ball, one shape each, as this app
 * makes them. World.step moves the balls.
 */
package org.jbox2d.dynamics;

import org.jbox2d.collision.CircleDef;
import org.jbox2d.collision.PolygonDef;
import org.jbox2d.common.Vec2;

public class Body {
	public Vec2 m_linearVelocity = new Vec2();

	final Vec2 position;
	float mass;
	float halfWidth;
	float halfHeight;
	float radius;
	float density;
	float restitution;
	float friction;

	Body(BodyDef def) {
		position = new Vec2(def.position.x, def.position.y);
	}

	/** Copies the box's size, so the caller may change its definition for the next body. */
	public void createShape(PolygonDef def) {
		halfWidth = def.halfWidth;
		halfHeight = def.halfHeight;
	}

	/**
	 * Returns nothing here; JBox2D returns the new Shape.
	 */
	public void createShape(CircleDef def) {
		radius = def.radius;
		density = def.density;
		restitution = def.restitution;
		friction = def.friction;
	}

	/** A dynamic body moves only once it has mass. */
	public void setMassFromShapes() {
		mass = density * (float) Math.PI * radius * radius;
	}

	public Vec2 getWorldCenter() {
		return position;
	}
}
