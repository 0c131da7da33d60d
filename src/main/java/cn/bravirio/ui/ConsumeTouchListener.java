/*
 * Touch listener for grid rows that returns true, so every touch event delivered to the row itself
 * stops there.
 */
package cn.bravirio.ui;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {

	final RecommendGridAdapter parent;

	ConsumeTouchListener(RecommendGridAdapter parent) {
		this.parent = parent;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
