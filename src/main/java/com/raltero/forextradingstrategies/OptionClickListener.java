package com.raltero.forextradingstrategies;

import android.view.View;

/**
 * Reports the option text and whether the item at this position is selected at click time, as 1 or
 * 0.
 */
class OptionClickListener implements View.OnClickListener {
    final CardAdapter adapter;
    final String askTextLocal;
    final int position;

    OptionClickListener(CardAdapter adapter, String askTextLocal, int position) {
        super();
        this.adapter = adapter;
        this.askTextLocal = askTextLocal;
        this.position = position;
    }

    public void onClick(View view) {
        boolean selected = ((CardItem) adapter.items.get(position)).isSelected();
        adapter.handler.onSelected(askTextLocal, selected ? 1 : 0);
    }
}
