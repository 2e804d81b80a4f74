/*
 * Fades the touched view from half to full opacity over one second on every touch; CardAdapter
 * attaches it to type 5 cards.
 */
package com.raltero.forextradingstrategies;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

class BlockType4AltTouchListener implements View.OnTouchListener {
    final CardAdapter owner;

    BlockType4AltTouchListener(CardAdapter adapter) {
        super();
       owner=adapter;
    }

    public boolean onTouch(View view, MotionEvent event) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5F, 1.0F);
        alphaAnimation.setDuration(1000L);
        view.startAnimation(alphaAnimation);
        // Not consuming the event lets the click listener run.
        return false;
    }
}
