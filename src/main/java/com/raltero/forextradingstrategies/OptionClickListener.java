/*
 * Click listener for an option in a CardAdapter list. On click it reads whether the CardItem at
 * the stored position is selected and passes the option text to the adapter's handler.onSelected,
 * with 1 if it is selected and 0 if not. The position is fixed when the listener is built, so it
 * must still index the same item when the click comes.
 */
package com.raltero.forextradingstrategies;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final CardAdapter adapter;
    final String optionText;
    final int position;

    OptionClickListener(CardAdapter adapter, String optionText, int position) {
        super();
        this.adapter = adapter;
        this.optionText = optionText;
        this.position = position;
    }

    public void onClick(View view) {
        boolean selected = ((CardItem) adapter.items.get(position)).isSelected();
        adapter.handler.onSelected(optionText, selected ? 1 : 0);
    }
}
