/*
 * Fades the touched view from half to full opacity over one second on every touch event.
 */
package com.raltero.forextradingstrategies;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

class BlockType3TouchListener implements View.OnTouchListener {
    final CardAdapter owner;

    BlockType3TouchListener(CardAdapter adapter) {
        owner=adapter;
    }

    public boolean onTouch(View view, MotionEvent event) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5F, 1.0F);
        alphaAnimation.setDuration(1000L);
        view.startAnimation(alphaAnimation);
        // False leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}
