/*
 * A draggable piece: a bitmap scaled to its pixel size, a top-left position, and a target point
 * that the piece's centre must reach. The snap radius is given in dp and converted to pixels with
 * the screen density.
 */
package com.velvovio.kidsshapepuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

class PuzzlePiece {

	Bitmap piece;
	float x = 0;
	float y = 50;
	float w = 0;
	float h = 0;
	/**
	 * Target centre in pixels; centerOnLandingPad subtracts half the size to get the top-left.
	 */
	float landingX;
	float landingY;
	boolean moveable = true;
	
	// the distance from the landing spot within which the piece snaps into place
	float landingPadPixels = LANDING_PAD_DP;
	
	private final static float LANDING_PAD_DP = 10;
	
	public PuzzlePiece(Context context, int resid, int w, int h, float landingX, float landingY) {
		this.w = w;
		this.h = h;
		this.landingX = landingX;
		this.landingY = landingY;

		piece = BitmapFactory.decodeResource(context.getResources(), resid);
		piece = Bitmap.createScaledBitmap(piece, w, h, true);
		
		float scale = context.getResources().getDisplayMetrics().density;
		landingPadPixels = LANDING_PAD_DP * scale; 
	}
	
	RectF boundingRect() {
		return (new RectF(x, y, x+w, y+h));
	}
	
	boolean contains(int X, int Y) {
		return boundingRect().contains(X, Y);
	}
	
	boolean inLandingPad() {
		RectF r = boundingRect();
		// Example: at density 2 the radius is 20 px, so a centre 12 px right of and 16 px below
		// the target is exactly 20 px away and does not count, because the test is strictly less.
		return Math.sqrt(Math.pow(r.centerX() - landingX,2) + Math.pow(landingY - r.centerY(),2)) < landingPadPixels; 
	}
	
	public void centerOnLandingPad() {
		x = landingX - w/2;
		y = landingY - h/2;
	}	
}
