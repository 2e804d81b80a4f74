/*
 * Sets the layout weights of a type 3 card's title and bottom-text containers, depending on
 * whether the title's pixel width reaches most of the card's width. CardAdapter posts it on the
 * item view during bind, so it runs later and reads whatever width the view has by then.
 */
package com.raltero.forextradingstrategies;

import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltero.learnforextrading.R;

class TitleWeightUpdater implements Runnable {
    final CardAdapter owner;

    final CardViewHolder holder;

    TitleWeightUpdater(CardAdapter adapter, CardViewHolder cardViewHolder) {
        super();
        owner=adapter;
        holder=cardViewHolder;
    }

    public void run() {
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize((((TextView) holder.itemView.findViewById(R.id.block_type_3_txt_title)).getTextSize()));
        // The extra D, with the end index at length + 1, adds one glyph to the measured width.
        paint.getTextBounds((((TextView) holder.itemView.findViewById(R.id.block_type_3_txt_title)).getText()) + "D", 0, (((TextView) holder.itemView.findViewById(R.id.block_type_3_txt_title)).getText().length() + 1), rect);
        int textWidth = rect.width();
        int viewWidth = holder.itemView.getWidth();
        int overflow = 0;
        // A width of 0, as before layout, leaves overflow at 0, so the equal weights are used.
        if (viewWidth > 0)
            overflow = (textWidth/(holder.itemView.getWidth() * 16 / 19));
        if (overflow > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.itemView.findViewById(R.id.block_type_3_txt_title_container).getLayoutParams();
            // A long title gets 4.1 against 1.9 for the bottom text. Both branches set both
            // weights, so a recycled holder drops earlier values.
            layoutParams.weight = 4.1F;
            holder.itemView.findViewById(R.id.block_type_3_txt_title_container).setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams)holder.itemView.findViewById(R.id.block_type_3_txt_bottom_container).getLayoutParams();
            layoutParams.weight = 1.9f;
            holder.itemView.findViewById(R.id.block_type_3_txt_bottom_container).setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.itemView.findViewById(R.id.block_type_3_txt_title_container).getLayoutParams();
            layoutParams.weight = 3.0f;
            holder.itemView.findViewById(R.id.block_type_3_txt_title_container).setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams)holder.itemView.findViewById(R.id.block_type_3_txt_bottom_container).getLayoutParams();
            layoutParams.weight = 3.0f;
            holder.itemView.findViewById(R.id.block_type_3_txt_bottom_container).setLayoutParams(layoutParams);
        }
    }
}
