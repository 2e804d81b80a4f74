/*
 * Runnable that calls start on the AnimationDrawable it was built with, so the animation starts
 * whenever the runnable is run or posted rather than when it is created.
 */
package com.raltero.forextradingstrategies;

import android.graphics.drawable.AnimationDrawable;

class StartAnimationRunnable implements Runnable {
    final MyLoader loader;
    final AnimationDrawable frameAnimation;

    StartAnimationRunnable(MyLoader loader, AnimationDrawable frameAnimation) {
        super();
        this.loader = loader;
        this.frameAnimation = frameAnimation;
    }

    public void run() {
        frameAnimation.start();
    }
}
