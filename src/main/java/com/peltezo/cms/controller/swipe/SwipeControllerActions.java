package com.peltezo.cms.controller.swipe;

/**
 * Called when the button that a swipe uncovered is tapped.
 */
public abstract class SwipeControllerActions {

    public void onRightClicked(int position) {
    }
}
