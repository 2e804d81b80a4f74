/*
 * Opens the URL of the card at the stored position through an app chooser titled with that card's
 * title; CardAdapter binds it to type 5 cards.
 */
package com.raltero.forextradingstrategies;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BlockType4AltClickListener implements View.OnClickListener {
    final CardAdapter owner;

    final int position;

    final CardViewHolder holder;

    BlockType4AltClickListener(CardAdapter adapter, int itemPosition, CardViewHolder cardViewHolder) {
        super();
        owner=adapter;
        position= itemPosition;
        holder=cardViewHolder;
    }

    public void onClick(View view) {
        // Reads the adapter's list at click time, using the index captured at bind.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(((CardItem) owner.items.get(position)).getUrl()));
        (holder.itemView.getContext()).startActivity(Intent.createChooser(intent, ((CardItem) owner.items.get(position)).getTitle()+""));
    }
}
