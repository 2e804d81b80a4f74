/*
 * Feeds a RecyclerView from a list of CardItem objects. Every holder inflates one card_view layout
 * that holds all block variants, and each bind shows only the containers for the item's type, sets
 * the card height from baseSize and fills the texts. Text sizes are derived from textScale in
 * createCardView, and bindBlock may shrink one of them again for each item. Touch, click and
 * button listeners are created fresh on every bind, so a recycled holder acts on its current index
 * and URL. For type 3 cards, the width-dependent title weights are handed to TitleWeightUpdater,
 * which is posted to run later on the item view.
 */
package com.raltero.forextradingstrategies;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltero.learnforextrading.R;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {

    private int textScale = 20;
    private int baseSize = 200;
    private boolean enabled = false;

    /**
     * Raw list of CardItem entries; the listener classes read it directly by index, so it must
     * stay in step with what has been bound.
     */
    ArrayList items;
    /**
     * Receives the URL chosen through a type 3 card's button.
     */
    SelectionCallback handler;

    /**
     * baseSize drives card heights in pixels and textScale drives text sizes in sp; the list and
     * the callback are stored by reference.
     */
    public CardAdapter(int baseSize, int textScale, ArrayList items, SelectionCallback handler) {

        this.textScale = textScale;
        this.baseSize = baseSize;

        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCardView(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, final int i) {
        bindBlock(cardViewHolder, i);
    }

    /**
     * A holder bound for one type can be recycled for another, so every view this method touches
     * is reset on each bind; that is why each case sets all five block containers.
     */
    public void bindBlock(final CardViewHolder holder, final int i) {
        // Items are cast to CardItem, so the list must hold only CardItem objects.
        final int type = ((CardItem) items.get(i)).getType();

        // This LayoutParams object is changed inside the switch and then applied again after it,
        // so the new height takes effect.
        ViewGroup.LayoutParams params = holder.itemView.findViewById(R.id.main_container).getLayoutParams();
        switch (type) {
            case 1:
                holder.itemView.findViewById(R.id.block_type_1).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.block_type_2).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_3).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_4).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_6).setVisibility(View.GONE);
                // With baseSize 200: 200*14/5 = 560 px.
                params.height = baseSize * 14 / 5;
                break;
            case 2:
                holder.itemView.findViewById(R.id.block_type_1).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_2).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.block_type_3).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_4).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_6).setVisibility(View.GONE);
                // Integer math runs left to right: 200*75/40 = 375, then 375*83/93 = 334 px.
                params.height = baseSize * 75 / 40 * 83 / 93;
                break;
            case 3:
                holder.itemView.findViewById(R.id.block_type_1).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_2).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_3).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.block_type_4).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_6).setVisibility(View.GONE);
                // 200*2*81/94 = 32400/94 = 344 px.
                params.height = baseSize * 2 * 81 / 94;
                break;
            case 6:
                holder.itemView.findViewById(R.id.block_type_1).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_2).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_3).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_4).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_6).setVisibility(View.VISIBLE);
                // 200*2/5 = 80 px, the shortest card.
                params.height = baseSize * 2 / 5;
                break;
            // Types 4 and 5, and any unlisted type, land here and show both the block 4 and block
            // 6 containers; 200*2*77/94 = 327 px.
            default:
                holder.itemView.findViewById(R.id.block_type_1).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_2).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_3).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_4).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.block_type_6).setVisibility(View.VISIBLE);
                params.height = baseSize * 2 * 77 / 94;
                break;
        }
        // Applying the params again is what makes the changed height take effect.
        holder.itemView.findViewById(R.id.main_container).setLayoutParams(params);
        // The type 3 video container is hidden on every bind, whatever the type.
        holder.itemView.findViewById(R.id.block_type_3_video_container).setVisibility(View.GONE);

        // Progressbar size
        try {
            // Makes the bar a square with sides of twice baseSize, 400 px at baseSize 200. Any
            // exception here, such as one from a null view, is swallowed so the bind continues.
            ViewGroup.LayoutParams progressParams = holder.itemView.findViewById(R.id.progress_bar).getLayoutParams();
            progressParams.height = baseSize * 2;
            progressParams.width = baseSize * 2;
            holder.itemView.findViewById(R.id.progress_bar).setLayoutParams(progressParams);
        } catch (Exception e) {

        }

        // Text 1
        if (type == 1) {
            ((TextView) holder.itemView.findViewById(R.id.block_type_1_txt_title)).setText(((CardItem) items.get(i)).getTitle());
            ((TextView) holder.itemView.findViewById(R.id.block_type_1_txt_bottom)).setText(((CardItem) items.get(i)).getBottomText());
            ((TextView) holder.itemView.findViewById(R.id.block_type_1_txt_bottom_2)).setText(((CardItem) items.get(i)).getSecondBottomText() + "");

            // Each bind starts from the 4178/2000 size of createCardView, so a reused holder keeps
            // no earlier shrink.
            ((TextView) holder.itemView.findViewById(R.id.block_type_1_txt_bottom_2)).setTextSize(textScale * 4178 / 2000);
            // Measures the text's pixel width with a standalone Paint.
            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            // The Paint uses the view's current pixel size, which comes from the 41 sp size just
            // set (textScale 20: 20*4178/2000 = 41).
            textPaint.setTextSize(((TextView) holder.itemView.findViewById(R.id.block_type_1_txt_bottom_2)).getTextSize());
            // Appending one D and ending at length + 1 makes the measured width include one glyph
            // more than the text itself.
            textPaint.getTextBounds(((TextView) holder.itemView.findViewById(R.id.block_type_1_txt_bottom_2)).getText() + "D", 0, ((TextView) holder.itemView.findViewById(R.id.block_type_1_txt_bottom_2)).getText().length() + 1, bounds);
            int width = bounds.width();
            int overflow = 0;

            // Guards the division below against a zero or negative baseSize.
            if (baseSize * 12 > 0) {
                // overflow becomes positive once width reaches baseSize*12. At baseSize 200, 2400
                // px gives 1 and 2399 px gives 0.
                overflow = width / (baseSize * 12);
            }
            // Long text drops to the smaller 3582/2000 scale; otherwise the 4178/2000 size set
            // above stays.
            if (overflow > 0) {
                ((TextView) holder.itemView.findViewById(R.id.block_type_1_txt_bottom_2)).setTextSize(textScale * 3582 / 2000);
            }
        }

        // Text 2
        if (type == 2) {
            ((TextView) holder.itemView.findViewById(R.id.block_type_2_txt_title)).setText(((CardItem) items.get(i)).getTitle());
        }

        // Types 4 and 5 share the block 4 views; they differ only in which number image shows and
        // which listener classes are attached.
        if (type == 4) {
            ((TextView) holder.itemView.findViewById(R.id.block_type_4_txt_title)).setText(((CardItem) items.get(i)).getTitle());
            // Both images are set explicitly so a holder recycled from a type 5 card does not keep
            // its image.
            holder.itemView.findViewById(R.id.block_type_4_img_num).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.block_type_4_2_img_num).setVisibility(View.GONE);
            // New listeners replace any left from an earlier bind of this holder, so a click uses
            // the current index i.
            holder.itemView.findViewById(R.id.block_type_4_common).setOnTouchListener(new BlockType4TouchListener(this));
            holder.itemView.findViewById(R.id.block_type_4_common).setOnClickListener(new BlockType4ClickListener(this, i, holder));
        }

        if (type == 5) {
            ((TextView) holder.itemView.findViewById(R.id.block_type_4_txt_title)).setText(((CardItem) items.get(i)).getTitle());
            // Same reset as for type 4, with the images swapped.
            holder.itemView.findViewById(R.id.block_type_4_2_img_num).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.block_type_4_img_num).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.block_type_4_common).setOnTouchListener(new BlockType4AltTouchListener(this));
            holder.itemView.findViewById(R.id.block_type_4_common).setOnClickListener(new BlockType4AltClickListener(this, i, holder));
        }

        // Text 3
        if (type == 3) {
            ((TextView) holder.itemView.findViewById(R.id.block_type_3_txt_title)).setText(((CardItem) items.get(i)).getTitle());

            ((MyCircleView) holder.itemView.findViewById(R.id.block_type_3_percent)).setPercent(AppPrefs.getVideoPercent(holder.itemView.getContext(), ((CardItem) items.get(i)).getUrl()));

            // Title weight
            holder.itemView.post(new TitleWeightUpdater(this, holder));

            ((TextView) holder.itemView.findViewById(R.id.block_type_3_txt_bottom)).setText(((CardItem) items.get(i)).getBottomText());
            ((TextView) holder.itemView.findViewById(R.id.block_type_3_txt_num)).setText(((CardItem) items.get(i)).getNumber() + "");

            // The URL is captured once and shared by the button and the card click listeners. The
            // percent circle is looked up in AppPrefs by the same URL.
            final String url = ((CardItem) items.get(i)).getUrl();

            // Button container
            if (((CardItem) items.get(i)).hasButton() && !AppPrefs.isAppSigned(holder.itemView.getContext())) {
                // The button appears only when the item asks for one and AppPrefs.isAppSigned
                // returns false for this context.
                holder.itemView.findViewById(R.id.block_type_3_txt_button).setOnClickListener(new ButtonClickListener(this, url));

                holder.itemView.findViewById(R.id.block_type_3_txt_button).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.block_type_3_txt_button_container).setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.block_type_3_txt_button_container_left).getLayoutParams();
                // The left part shrinks to weight 10 to make room for the button; without the
                // button it gets 16 (below).
                layoutParams.weight = 10.0f;
                holder.itemView.findViewById(R.id.block_type_3_txt_button_container_left).setLayoutParams(layoutParams);
            } else {
                // The button and its container are both hidden, so a recycled holder never shows a
                // button left over from an earlier item.
                holder.itemView.findViewById(R.id.block_type_3_txt_button).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.block_type_3_txt_button_container).setVisibility(View.GONE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.block_type_3_txt_button_container_left).getLayoutParams();
                layoutParams.weight = 16.0f;
                holder.itemView.findViewById(R.id.block_type_3_txt_button_container_left).setLayoutParams(layoutParams);
            }

            // Block
            holder.itemView.findViewById(R.id.block_type_3_common).setOnTouchListener(new BlockType3TouchListener(this));
            // Card clicks carry the URL and the bound index i.
            holder.itemView.findViewById(R.id.block_type_3_common).setOnClickListener(new BlockType3ClickListener(this, url, i));

            holder.itemView.findViewById(R.id.block_type_3_full).setOnClickListener(new NoOpClickListener(this));
        }
    }

    /**
     * Ignores the view type i: every holder inflates the same layout, and bindBlock chooses which
     * block to show. Text sizes are set once here from textScale with integer truncation; with
     * textScale 20 they come to 36, 41, 48, 42 and 35 sp.
     */
    public CardViewHolder createCardView(ViewGroup viewGroup, int i) {
        CardViewHolder holder;

        // attachToRoot is false because the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_view, viewGroup, false);

        ((TextView) itemView.findViewById(R.id.block_type_1_txt_bottom)).setTextSize(textScale * 36 / 20);
        ((TextView) itemView.findViewById(R.id.block_type_1_txt_bottom_2)).setTextSize(textScale * 4178 / 2000);

        ((TextView) itemView.findViewById(R.id.block_type_1_txt_title)).setTextSize(textScale * 48 / 20);
        ((TextView) itemView.findViewById(R.id.block_type_2_txt_title)).setTextSize(textScale * 42 / 20);
        ((TextView) itemView.findViewById(R.id.block_type_3_txt_bottom)).setTextSize(textScale * 3582 / 2000);
        ((TextView) itemView.findViewById(R.id.block_type_3_txt_title)).setTextSize(textScale * 4178 / 2000);
        ((TextView) itemView.findViewById(R.id.block_type_4_txt_title)).setTextSize(textScale * 4178 / 2000);
        ((Button) itemView.findViewById(R.id.block_type_3_txt_button)).setTextSize(textScale * 36 / 20);
        ((TextView) itemView.findViewById(R.id.block_type_3_txt_num)).setTextSize(textScale * 4178 / 2000);

        holder = new CardViewHolder(itemView);

        return holder;
    }
}
