/*
 * Click listener whose onClick body is empty, so a view it is set on reacts to clicks without any
 * action.
 */
package com.raltero.forextradingstrategies;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CardAdapter adapter;

    NoOpClickListener(CardAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public void onClick(View view) {
    }
}
