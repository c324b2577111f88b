package com.velvovio.kidsshapepuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.velvovio.soundlibrary.SimpleMediaPlayer;
import com.velvovio.soundlibrary.SoundEffectsFactory;

import java.util.Vector;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

/**
 * Surface view that draws bitmaps attached to physics bodies and lets the
 * user fling them around.
 */
public class FlingableImageView2 extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Picks the item touched on down and gives it a velocity on fling.
	 */
	class SwipeDetector extends GestureDetector.SimpleOnGestureListener
	{
		
		/**
		 * Item chosen by the last onDown; onFling reads it, so a fling always follows a down that
		 * hit an item.
		 */
		FlingableItem item = null;
		
		@Override
		public boolean onDown(MotionEvent e) {
			Log.d("Counting", "Down");
			float x = e.getX();
			float y = e.getY();
			int w = getWidth();
			int h = getHeight();

			// The first item in list order whose hit box contains the touch wins.
			for(FlingableItem f : items) {
				float bhw = f.bitmap.getWidth()/2.0f;
				float bhh = f.bitmap.getHeight()/2.0f;
				
				Vec2 v = PhysicsModel.toScreen(f.body.getWorldCenter(), w, h);
				
				// The hit box matches how doDraw places the bitmap: centred horizontally on the
				// body, with its bottom edge at the body centre.
				RectF r = new RectF(v.x - bhw, v.y - bhh * 2.0f, v.x + bhw, v.y);
				
				if(r.contains(x, y)) {
					item = f;
					
					Log.d("Counting", "Down on item");
					
					return true;
				}
			}
			
			
			// Returning false here means the detector does not report a fling for this touch.
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			
			// JBox2D lets you manipulate forces, torques, join bodies to fixed points, etc
			// but we'll keep it simple
			// Set under the model's lock, so that a step on the drawing thread cannot overwrite it.
			synchronized (physics()) {
				item.body.m_linearVelocity.x = velocityX / 10.0f;
				// Screen y grows downward and world y grows upward, so the sign is flipped; vertical
				// speed is scaled down twice as much as horizontal.
				item.body.m_linearVelocity.y = -1.0f * velocityY / 20.0f;
			}
			Log.d("Counting", "Fling: " + velocityX + ", " + velocityY);
			
			if(media != null) {
				media.playResource(item.soundid);
			}
			
			return true;
		}
	}

	/**
	 * Receives every touch through the listener set in the constructor.
	 */
	private GestureDetector detector = new GestureDetector(new SwipeDetector());

	Handler mHandler = new Handler();
	
	PhysicsModel physics = null;

	/**
	 * Created in surfaceCreated, so it is null until the surface exists.
	 */
	public MainThread _thread = null;
	
	/**
	 * -1 means no background was set; the thread then clears the screen to black.
	 */
	int backgroundId = -1;
	
	/**
	 * Read only the first time physics() builds the model, so offsets must be set before the first
	 * addItem.
	 */
	float physicsModelXOffset = 0;
	float physicsModelYOffset = 0;
	
	class FlingableItem
	{
		Bitmap bitmap;
		Body body;
		public int soundid; // Sound effect to play when this item is flung
	}
	
	Vector<FlingableItem> items = new Vector<FlingableItem>();
	
	SimpleMediaPlayer media = null;
	
	/**
	 * A width or height of zero or less keeps the bitmap at its decoded size.
	 */
	public void addItem(float x, float y, int w, int h, int bitmap_id, float restitution, int soundResourceId)
	{
		FlingableItem item = new FlingableItem();
		
		item.body = physics().createFlingableBody(x, y, restitution);

		item.bitmap = BitmapFactory.decodeResource(getContext().getResources(), bitmap_id);
		item.soundid = soundResourceId;
		
		// Scale the bitmap
		if(w > 0 && h > 0) {
			item.bitmap = Bitmap.createScaledBitmap(item.bitmap, w, h, true);
		}
		
		items.add(item);
	}
	
	public void addItem(float x, float y, int w, int h, int bitmap_id, float restitution)
	{
		addItem(x, y, w, h, bitmap_id, restitution, SoundEffectsFactory.boing());
	}

	/**
	 * Builds the model lazily on first use, with the offsets that are set at that moment.
	 */
	private PhysicsModel physics() {
		if(physics == null) {
			physics = new PhysicsModel(physicsModelXOffset, physicsModelYOffset);
		}
		
		return physics;
	}

	public void addItem(float x, float y, int bitmap_id)
	{
		// -1 sizes keep the natural bitmap size; 0.4 is the restitution used.
		addItem(x, y, -1, -1, bitmap_id, 0.4f);
	}

	public void setBackground(int id) {
		backgroundId = id;
	}
	
	/**
	 * Render loop: steps the physics, draws one frame, then sleeps about 20 ms.
	 */
	class MainThread extends Thread {
		private volatile boolean runFlag = false;
		boolean firstTime = true;
		Bitmap background = null;

		/** Handle to the surface manager object we interact with */
		private SurfaceHolder surfaceHolder;

		public MainThread(SurfaceHolder surfaceHolder, Bitmap background) {
			this.surfaceHolder = surfaceHolder;
			this.background = background;
		}
		
		protected void doDraw(Canvas canvas) {
		
			try	{

				if(background != null) {
					canvas.drawBitmap(background, 0.0f, 0.0f, null);
				}
				else {
					canvas.drawRGB(0,0,0);
				}
				
				// Now, go through our known items and draw them
				
				int h = getHeight();
				int w = getWidth();
				
				// Drawn in reverse so item 0 ends up on top, matching onDown, which checks item 0
				// first.
				for(int i = items.size() - 1; i >= 0; i--) {
					FlingableItem f = items.get(i);
					
					Vec2 pos = PhysicsModel.toScreen(f.body.getWorldCenter(), w, h);
					
					canvas.drawBitmap(
							f.bitmap, pos.x - f.bitmap.getWidth()/2,
							pos.y - f.bitmap.getHeight(), null);
				}
				
			}
			catch (Exception e)
			{
				// A failing frame is logged and skipped so the loop keeps running.
				e.printStackTrace();
			}
		}
		
		public void setRunning(boolean running) {
			runFlag = running;
		}
		
        /**
         * Stretches the background to exactly the surface size, ignoring its aspect ratio.
         */
        public void setSurfaceSize(int width, int height) {
            // synchronized to make sure these all change atomically
            synchronized (surfaceHolder) {
            	if(background != null) {
            		background = Bitmap.createScaledBitmap(background, width, height, true);
            	}
            }
        }
		
		@Override
		public void run() {
			while (runFlag) {

				// Update the physics
				Canvas canvas = null;
				try {
					// The physics advances one step per frame, so the simulation speed depends on
					// the frame rate.
					physics().update();
					
					canvas = surfaceHolder.lockCanvas(null);
					
					synchronized (surfaceHolder) {
						doDraw(canvas);
					}

					// And give everyone else a moment to catch up...
					sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Post only a canvas that was actually locked; lockCanvas can return null.
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}				
			}
			
			Log.d("","Thread exiting ...");
		}
	}
	
	
	/**
	 * Standard View constructor.
	 */
	public FlingableImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);

		getHolder().addCallback(this);

		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return detector.onTouchEvent(event);
			}
		});
	}

	public void setPhysicsModelOffsets(float xoffset,
			float yoffset)
	{
		physicsModelXOffset = xoffset;
		physicsModelYOffset = yoffset;
	}
	
	/* Callback invoked when the surface dimensions change. */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    	// Relies on surfaceCreated having already made _thread, which it always does before this
    	// callback.
    	_thread.setSurfaceSize(width, height);
    }

    /*
     * Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    public void surfaceCreated(SurfaceHolder holder) {
    	
    	Bitmap b = null;
    	if(backgroundId != -1) {
    		b = BitmapFactory.decodeResource(getResources(), backgroundId);
    	}
    	
    	// A new thread is created for each surface; a Thread cannot be restarted once it has
    	// finished.
    	_thread = new MainThread(getHolder(), b);
    	_thread.setRunning(true);
    	_thread.start();
    }

    /*
     * Callback invoked when the Surface has been destroyed and must no longer
     * be touched. WARNING: after this method returns, the Surface/Canvas must
     * never be touched again!
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return and explode

    	boolean retry = true;
    	// Clear the flag before joining; otherwise the loop never ends and join blocks forever.
    	_thread.setRunning(false);
    
    	while (retry) {
    		try {
    			// The caller blocks here until the thread has stopped touching the surface.
    			_thread.join();
    			retry = false;
    		} catch (InterruptedException e) {
    			// we will try it again and again...
    		}
    	}
    }

	public void setMediaPlayer(SimpleMediaPlayer mediaPlayer) {
		media = mediaPlayer;
	}
}
