package com.drabevex.eos.app;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so it does not reach the views underneath.
class BlockTouchListener implements View.OnTouchListener {
	final BaseFragment owner;

	BlockTouchListener(BaseFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
