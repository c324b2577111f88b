package com.velvovio.kidsshapepuzzle;

import org.jbox2d.collision.AABB;
import org.jbox2d.collision.CircleDef;
import org.jbox2d.collision.PolygonDef;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;

public class PhysicsModel {
	protected World mWorld;
	
	/**
	 * 0.05 s per step matches HZ = 20 steps per second.
	 */
	public static final float TIMESTEP = 0.05f;
	public static final int HZ = 20;

	private AABB mWorldAABB;
	public float mXOffset = 0.0f;
	public float mYOffset = 0.0f;

	public PhysicsModel()
	{
		this(0, 0);
	}

	public PhysicsModel(float xoffset, float yoffset)
	{
		mXOffset = xoffset;
		mYOffset = yoffset;
		createWorld();
		createMechanicalFeatures();
	}

	/** Create the box2D physics world for our window */
	private void createWorld() {

		mWorldAABB = new AABB();
		// The world bounds are much larger than the walled area so bodies near the walls stay
		// inside the bounds.
		mWorldAABB.lowerBound = new Vec2(-200.0f, -100.0f);
		mWorldAABB.upperBound = new Vec2(200.0f, 200.0f);
		
		// normal Earth gravity = 10 m/s^2
		Vec2 gravity = new Vec2(0.0f, -10.0f);

		// Create the world
		mWorld = new World(mWorldAABB, gravity, false);

		// These are global flags, so they apply to every World instance.
		World.ENABLE_WARM_STARTING = true;
		World.ENABLE_POSITION_CORRECTION = true;
		World.ENABLE_TOI = true;
	}

	/**
	 * Create the walls so it doesn't just fall out into space.
	 */
	private void createMechanicalFeatures() {

		PolygonDef sd = new PolygonDef();
		// setAsBox takes half extents, so this is a 160 m by 2 m slab centred on its position.
		sd.setAsBox(80.0f, 1.0f);

		// Ground body
		BodyDef bd = new BodyDef();
		bd.position.set(0.0f, mYOffset + 0.0f);
		Body ground = mWorld.createStaticBody(bd);
		ground.createShape(sd);

		// Wall on left
		sd.setAsBox(1.0f, 40.0f);
		// mXOffset shifts only the left wall; the ground, right wall and top stay where they are.
		bd.position.set(mXOffset + 0.0f, mYOffset + 0.0f);
		Body left = mWorld.createStaticBody(bd);
		left.createShape(sd);

		// Wall on right
		sd.setAsBox(1.0f, 40.0f);
		bd.position.set(80.0f, mYOffset + 0.0f);
		Body right = mWorld.createStaticBody(bd);
		right.createShape(sd);
		
		// Wall on top
		sd.setAsBox(80.0f, 1.0f);
		bd.position.set(0.0f, 40.0f);
		Body top = mWorld.createStaticBody(bd);
		top.createShape(sd);
	}

	public Body createFlingableBody(float x, float y, float restitution) {
		// A little wabbly ball that falls to the ground, and responds to being
		// thrown.
		
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x, y);
        Body body = mWorld.createDynamicBody(bodyDef);
        
        // Add a ball
        CircleDef circle = new CircleDef();
        // A radius of 0.6 m gives each item a small collision ball, whatever the bitmap size.
        circle.radius = 0.6f;
        circle.density = 1.0f;
        circle.restitution = restitution;
        circle.friction = 0.1f;
        body.createShape(circle);
        
        // Required after adding shapes, or the dynamic body has no mass.
        body.setMassFromShapes();
        
        return body;
	}

	/**
	 * Maps metres to pixels. With w=800 and h=480, world (40, 20) gives screen (400, 258); the 1.5
	 * m term shifts the image down.
	 */
	public static Vec2 toScreen(Vec2 v, int w, int h) {
		
		// World width = 80m
		float x = v.x;
		x = (x / 80.0f) * w;
		
		// World height = 40m, flipped so that up is towards the top of the screen
		float y = v.y;
		y = (40.0f - y + 1.5f) / 40.0f;
		y = y * h;
		
		return new Vec2(x, y);
	}

	public synchronized void update() {
		// A fixed step with a single solver iteration.
		mWorld.step(TIMESTEP, 1);
	}
}
