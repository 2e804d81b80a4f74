package com.raltero.forextradingstrategies;

import android.view.View;

/**
 * Passes the lecture's URL and its list position to the adapter's selection callback.
 */
class BlockType3ClickListener implements View.OnClickListener {
    final CardAdapter owner;

    final String url;

    final int position;

    /**
     * The position is the one passed in at construction, not the holder's current adapter
     * position.
     */
    BlockType3ClickListener(CardAdapter adapter, String itemUrl, int itemPosition) {
        super();
        owner=adapter;
        url=itemUrl;
        position=itemPosition;
    }

    /**
     * The click goes to the adapter's handler, so this listener holds no selection state of its
     * own.
     */
    public void onClick(View view) {
        owner.handler.onSelected(url,position);
    }
}
