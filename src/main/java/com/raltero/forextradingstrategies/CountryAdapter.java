/*
 * Feeds rows for a list of PhoneCountry entries to an adapter view: getCount reports the list
 * size, and getView reuses the recycled row or builds a CountryItemView, then fills it with the
 * entry's code and prefix.
 */
package com.raltero.forextradingstrategies;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
private final int layoutId;
private final Activity context;
private  ArrayList items;

public CountryAdapter(Activity context, int layoutResourceId, int textViewResourceId,  ArrayList items,  String[] arrayOfStrings) {
        this.items = items;
        this.context = context;
        layoutId = layoutResourceId;
        }

@Override
public int getCount() {
        return this.items.size();
        }

@Override
public Object getItem(int i) {
        return null;
        }

@Override
public long getItemId(int i) {
        return 0;
        }

@Override
public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        // A recycled row is reused as it is; if building a new one throws, the null view passed in
        // is returned.
        if (rowView == null) {
        try {
        rowView = new CountryItemView(context);
        } catch (Exception e) {
        return view;
        }
        }
        // Any failure here, such as an element that is not a PhoneCountry, leaves the row showing
        // its previous text.
        try {
        ((CountryItemView) rowView).setCountry(((PhoneCountry) this.items.get(i)).getCode(), ((PhoneCountry) this.items.get(i)).getPrefix());
        } catch (Exception ignored) {
         }
        return rowView;
        }
        }
