/*
 * Callback contract that receives a selected code string and its list position.
 */
package com.raltero.forextradingstrategies;

public interface SelectionCallback {
    void onSelected(String code,int position);
}
