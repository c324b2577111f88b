/*
 * Base view for one promoted app: a subclass supplies the app's package name and store link, and
 * inflate() loads its layout resource into this frame.
 */
package com.velvovio.crosspromotionlibrary;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class CrossPromotion extends FrameLayout {
	int mLayout = -1;
	public CrossPromotion(Context context, int layout) {
		super(context);
		mLayout = layout;
	}
	
	public void inflate()
	{
		inflate(this.getContext(), mLayout, this);
	}

	public abstract String packageName();
	public abstract String marketUrl();
	public boolean isSupportedOnDevice(){
		return true;
	}
}
