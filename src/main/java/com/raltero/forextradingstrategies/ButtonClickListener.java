/*
 * When a type 3 card's button is clicked, passes the URL captured at bind time, with the constant
 * 1, to the adapter's SelectionCallback.
 */
package com.raltero.forextradingstrategies;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final CardAdapter owner;

    final String url;

    ButtonClickListener(CardAdapter adapter, String itemUrl) {
        super();
        owner=adapter;
        url=itemUrl;
    }

    public void onClick(View view) {
        owner.handler.onSelected(url,1);
    }
}
