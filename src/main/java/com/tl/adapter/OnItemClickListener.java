/*
 * Callback that receives a clicked row's position, its item and the tapped view.
 */
package com.tl.adapter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T item, View view);
}
