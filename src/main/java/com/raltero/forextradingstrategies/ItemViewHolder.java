package com.raltero.forextradingstrategies;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder; rowView is the same view passed to super.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder
{
	public View rowView;
    public ItemViewHolder(View v)
    {
        super(v);
        rowView = v;
    }
}
