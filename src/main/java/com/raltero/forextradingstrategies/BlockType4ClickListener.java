/*
 * Opens the URL of the card at the stored position through an app chooser titled with that card's
 * title; CardAdapter binds it to type 4 cards.
 */
package com.raltero.forextradingstrategies;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BlockType4ClickListener implements View.OnClickListener {
    final CardAdapter owner;

    final int position;

    final CardViewHolder holder;

    BlockType4ClickListener(CardAdapter adapter, int itemPosition, CardViewHolder cardViewHolder) {
        super();
        position=itemPosition;
        owner=adapter;
        holder=cardViewHolder;
    }

    public void onClick(View view) {
        // The holder's item view supplies the Context that starts the chooser.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(((CardItem) owner.items.get(position)).getUrl()));
        (holder.itemView.getContext()).startActivity(Intent.createChooser(intent, ((CardItem) owner.items.get(position)).getTitle()+""));
    }
}
