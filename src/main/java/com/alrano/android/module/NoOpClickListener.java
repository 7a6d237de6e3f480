package com.alrano.android.module;

import android.view.View;

/**
 * OnClickListener that does nothing on click.
 */
class NoOpClickListener implements View.OnClickListener {
	
	/**
	 * Setting this listener makes a view clickable while ignoring the click.
	 */
	@Override
	public void onClick(View v) {		
	}
	
}
