/*
 * An ImageView that sets the progress_bar drawable as its background in every constructor. It then
 * posts a StartAnimationRunnable with itself and that drawable to its own message queue.
 */
package com.raltero.forextradingstrategies;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raltero.learnforextrading.R;

public class MyLoader extends ImageView {
    public MyLoader(Context context) {
        super(context);
        startAnimation(context);
    }

    public MyLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAnimation(context);
    }

    public MyLoader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startAnimation(context);
    }

    private void startAnimation(Context context) {
        this.setBackgroundResource(R.drawable.progress_bar);
        // The cast needs progress_bar to be an animation drawable; any other drawable throws
        // ClassCastException.
        final AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
        this.post(new StartAnimationRunnable(this, frameAnimation));
    }
}
