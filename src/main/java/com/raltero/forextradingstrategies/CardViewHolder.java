/*
 * RecyclerView holder that keeps the row's root view in rowView so the adapter can fill it.
 */
package com.raltero.forextradingstrategies;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardViewHolder extends RecyclerView.ViewHolder
{
	public View rowView;
    public CardViewHolder(View v)
    {
        super(v);
        rowView = v;
    }
}
