/*
 * Draws a puzzle's profile outline and its pieces, and lets the user drag pieces until each snaps
 * to its landing spot. reload reads the model, so setModel must come before the view gets a
 * nonzero height, because onSizeChanged calls reload. reload rebuilds the PuzzlePiece objects
 * scaled by height / 320. A touch picks the topmost movable piece under the finger and moves it by
 * each finger delta. The piece is locked once inLandingPad holds, and the listener hears when
 * every piece has landed.
 */
package com.velvovio.kidsshapepuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.util.Vector;

public class PuzzleView extends View implements OnTouchListener {

	Paint paint;
	Paint paintLandingPad;
	Paint paintProfile;
	
	/**
	 * sx and sy hold the previous finger position, so each move adds only the change since the
	 * last event.
	 */
	float sx = 0;  // starting x
	float sy = 0;  // starting y
	
	Bitmap profile = null;
	/**
	 * Drawn in vector order, so the last element appears on top.
	 */
	Vector<PuzzlePiece> pieces = new Vector<PuzzlePiece>();
	/**
	 * The piece under the current drag, or null between gestures.
	 */
	PuzzlePiece moving = null;
	
	PuzzleListener listener = null;
	
	Vibrator vibrator;
	
	MediaPlayer click;
	
	PuzzleModel model = null;
	
	
	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
		
		paint = new Paint();
		paint.setColor(Color.GREEN);
		paint.setStyle(Style.STROKE);
		
		paintLandingPad = new Paint();
		paintLandingPad.setColor(Color.RED);
		paintLandingPad.setStyle(Style.STROKE);
		
		click = MediaPlayer.create(context, R.raw.click);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void setPuzzleCompleteListener(PuzzleListener l)
	{
		listener = l;
	}
	
	/**
	 * Returns true for an empty list.
	 */
	public boolean haveAllPiecesLanded()
	{
		for (PuzzlePiece p : pieces) {
			if (!p.inLandingPad())
				return false;
		}
		
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		float sf;
		// The layout assumes a height of 320. A 640 px tall view gives sf 2, so a profile at x 40
		// is drawn at 80. Piece positions are already in pixels and are not scaled here.
		sf = (float) getHeight() / 320;
		
		// draw the profile outline here
		if (profile != null && model != null) {
			canvas.drawBitmap(profile,  model.profile.x * sf, model.profile.y * sf, paint);
		}
		
		for (PuzzlePiece p:pieces) {
			canvas.drawBitmap(p.piece, p.x, p.y, paint);
		}
		
	}	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		reload();		
	}


	/**
	 * Clears the pieces first, so a size change rebuilds them and discards dragging progress. It
	 * stops at height 0 because the scaled bitmaps would have zero size.
	 */
	void reload() {
		float sf;
		int h = getHeight();
		PuzzlePiece puzzlePiece;
		
		pieces.clear();
		
		if (h==0)
			return;
		
		sf = (float)h / 320;
		
		profile = BitmapFactory.decodeResource(getResources(), model.profile.resourceId);
		profile = Bitmap.createScaledBitmap(profile, (int)(model.profile.w*sf), (int)(model.profile.h*sf), true);
		
		for(PuzzlePieceModel piece : model.pieces) {
			// Sizes and landing points are scaled to pixels. Every new piece starts at the
			// PuzzlePiece default position of x 0, y 50.
			puzzlePiece = new PuzzlePiece(getContext(), piece.resourceId, (int)(piece.w*sf), (int)(piece.h*sf), (piece.x*sf), (piece.y*sf));		
			pieces.add(puzzlePiece);
		}
		
		invalidate();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventaction = event.getAction();
		PuzzlePiece p;
		
	    int X = (int)event.getX();
	    int Y = (int)event.getY();
	
	    switch (eventaction ) 
	    { 
	        case MotionEvent.ACTION_DOWN: 
	        	// reorder pieces so the one we're moving is on top
	        	
	        	// find the topmost piece that we're touching
	        	for (int i = pieces.size()-1; i >= 0; i--) {
	        		p = pieces.get(i);
	        		if (p.contains(X,Y) && p.moveable) {
	        			moving = p;
	        			// Moving the piece to the end of the vector makes it draw above the
	        			// others.
	        			pieces.add(pieces.remove(i));
	        			vibrator.vibrate(100);
	        			
	        			if (listener != null)
	        				listener.puzzleStarted();
	        			
	        			// This break leaves only the loop, so the start position below is still
	        			// recorded.
	        			break;
	        		}	        		
	        	}

	        	sx = X;
	        	sy = Y;
	        	break; 
	        case MotionEvent.ACTION_MOVE:
	        	// move the moving piece if applicable
	        	if (moving != null && moving.moveable) {
	        		// A finger moving from (100,200) to (110,195) shifts the piece by (10,-5).
	        		moving.x += X - sx;
	        		moving.y += Y - sy;
	        		sx = X;
	        		sy = Y;
	        	
		        	if (moving.inLandingPad()) {
		        		// Locking and centring the piece means later moves ignore it, and it can
		        		// no longer be picked on a new touch.
		        		moving.moveable = false;
		        		moving.centerOnLandingPad();
		        		
		        		try {
		        			click.start();
		        			vibrator.vibrate(100);
		        		} catch (Exception e) {
		        			// ignore sound and vibration failures
		        		}
		        		
		        		// check to see if we've moved all the pieces
		        		if (haveAllPiecesLanded() && listener != null)
		        			listener.puzzleComplete();
		        	}
	        	}
	        	break;
	        case MotionEvent.ACTION_UP: 
	        	moving = null;
	        	break; 
	    }

	    // redraw the canvas
	    invalidate();

	    // Consuming the down event keeps the move and up events of the gesture coming to this
	    // listener.
	    return true;
	}

	/**
	 * Pieces are built from the new model only on the next reload.
	 */
	public void setModel(PuzzleModel puzzleModel) {
		model = puzzleModel;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view leaves its window when its screen is destroyed; create may have given no player.
		if (click != null)
			click.release();
	}
}
