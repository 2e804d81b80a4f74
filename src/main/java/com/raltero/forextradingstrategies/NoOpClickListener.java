package com.raltero.forextradingstrategies;

import android.view.View;

/**
 * Does nothing on click; the adapter reference is never read.
 */
class NoOpClickListener implements View.OnClickListener {
    final com.raltero.forextradingstrategies.CardAdapter adapter;

    NoOpClickListener(com.raltero.forextradingstrategies.CardAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public void onClick(View view) {
    }
}
