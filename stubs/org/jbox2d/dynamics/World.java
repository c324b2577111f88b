/*
 * Stand-in for JBox2D 2.0's World: balls fall under gravity and bounce off the static boxes with
 * their restitution and friction. Balls do not collide with each other, and the solver flags are
 * kept but change nothing.
 */
package org.jbox2d.dynamics;

import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;

import java.util.ArrayList;
import java.util.List;

public class World {
	public static boolean ENABLE_WARM_STARTING;
	public static boolean ENABLE_POSITION_CORRECTION;
	public static boolean ENABLE_TOI;

	/** Slower impacts than this (m/s) do not bounce, so balls come to rest, as in Box2D. */
	static final float VELOCITY_THRESHOLD = 1.0f;

	private final Vec2 gravity;
	private final List<Body> boxes = new ArrayList<Body>();
	private final List<Body> balls = new ArrayList<Body>();

	/**
	 * worldAABB and doSleep are ignored here; JBox2D freezes bodies that leave the bounds and lets
	 * resting bodies sleep.
	 */
	public World(AABB worldAABB, Vec2 gravity, boolean doSleep) {
		this.gravity = new Vec2(gravity.x, gravity.y);
	}

	public Body createStaticBody(BodyDef def) {
		Body body = new Body(def);
		boxes.add(body);
		return body;
	}

	public Body createDynamicBody(BodyDef def) {
		Body body = new Body(def);
		balls.add(body);
		return body;
	}

	/**
	 * Advances every ball by dt seconds, in sub-steps short enough that a ball never moves more
	 * than its radius at once and so cannot pass through a wall.
	 */
	public void step(float dt, int iterations) {
		// iterations is ignored here; JBox2D uses it for the constraint solver's passes.
		for (Body ball : balls) {
			if (ball.mass <= 0) {
				continue;
			}
			Vec2 v = ball.m_linearVelocity;
			float speed = (float) Math.hypot(v.x, v.y) + Math.abs(gravity.y) * dt;
			int n = Math.max(1, (int) Math.ceil(speed * dt / ball.radius));
			float h = dt / n;
			for (int i = 0; i < n; i++) {
				v.x += gravity.x * h;
				v.y += gravity.y * h;
				ball.position.x += v.x * h;
				ball.position.y += v.y * h;
				for (Body box : boxes) {
					collide(ball, box);
				}
			}
		}
	}

	private static void collide(Body ball, Body box) {
		Vec2 p = ball.position;
		Vec2 c = box.position;
		float nearestX = Math.max(c.x - box.halfWidth, Math.min(p.x, c.x + box.halfWidth));
		float nearestY = Math.max(c.y - box.halfHeight, Math.min(p.y, c.y + box.halfHeight));
		float dx = p.x - nearestX;
		float dy = p.y - nearestY;
		float distance = (float) Math.hypot(dx, dy);
		if (distance >= ball.radius) {
			return;
		}
		float nx, ny, depth;
		if (distance > 0) {
			nx = dx / distance;
			ny = dy / distance;
			depth = ball.radius - distance;
		} else {
			// The centre is inside the box: leave by the nearest face.
			float left = p.x - (c.x - box.halfWidth);
			float right = c.x + box.halfWidth - p.x;
			float bottom = p.y - (c.y - box.halfHeight);
			float top = c.y + box.halfHeight - p.y;
			float least = Math.min(Math.min(left, right), Math.min(bottom, top));
			nx = least == left ? -1 : least == right ? 1 : 0;
			ny = nx != 0 ? 0 : least == bottom ? -1 : 1;
			depth = least + ball.radius;
		}
		p.x += nx * depth;
		p.y += ny * depth;

		Vec2 v = ball.m_linearVelocity;
		float vn = v.x * nx + v.y * ny;
		if (vn >= 0) {
			return;
		}
		float bounce = -vn < VELOCITY_THRESHOLD ? 0 : ball.restitution;
		float impulse = -vn * (1 + bounce);
		// Friction slows the sliding along the face by at most friction times the impulse.
		float vt = v.x * -ny + v.y * nx;
		float slow = Math.signum(vt) * Math.min(Math.abs(vt), ball.friction * impulse);
		v.x += nx * impulse + ny * slow;
		v.y += ny * impulse - nx * slow;
	}
}
