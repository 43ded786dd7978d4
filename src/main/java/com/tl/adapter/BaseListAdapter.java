/*
 * Backs list adapters with one replaceable List that subclasses read through getItemAt. Setting or
 * clearing the list redraws every attached view.
 */
package com.tl.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {

    /**
     * Null until setItems runs, and null again after clear(). getCount reports 0 while it is null,
     * but getItemAt and getItem need a list to be set.
     */
    private List<E> items;

    public void clear() {
        items = null;
        notifyDataSetChanged();
    }

    public E getItemAt(int position) {
        return items.get(position);
    }

    public void setItems(List<E> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
