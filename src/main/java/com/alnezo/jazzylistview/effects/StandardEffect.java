package com.alnezo.jazzylistview.effects;

import android.view.View;

import com.alnezo.jazzylistview.JazzyEffect;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * No-op effect: items are neither initialized nor animated.
 */
public class StandardEffect implements JazzyEffect {

	/**
	 * Leaves the item as laid out, so rows scroll in with no visible effect.
	 */
	@Override
	public void initView(View item, int position, int scrollDirection) {
		// Do nothing
	}

	@Override
	public void setupAnimation(View item, int position, int scrollDirection,
			ViewPropertyAnimator animator) {
		// Do nothing!
	}
}
