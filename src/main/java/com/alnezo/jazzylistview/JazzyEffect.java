package com.alnezo.jazzylistview;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * This interface implements the different effects that can be used to animate the scrolling of
 * the list.
 */
public interface JazzyEffect {
	
	/**
	 * Initialize a view.  Called right before it starts animating onto the screen.
	 */
	void initView(View item, int position, int scrollDirection);
	
	/**
	 * Setup animation for the item.
	 */
	void setupAnimation(View item, int position, int scrollDirection,
			ViewPropertyAnimator animator);

}
