package com.alrano.android.module;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener that does not consume any touch event.
 */
class NoOpTouchListener implements View.OnTouchListener {
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the event unconsumed, so other handlers still receive it.
		return false;
	};
	
}
