/*
 * Shows a list of name strings, one text view per row. Rows are reused through a holder that
 * stores itself in the view's tag.
 */
package com.tl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tl.houseinfo.R;

import java.util.List;

public class IdNameAdapter extends BaseAdapter {
    /**
     * Null until setNames runs. getCount reads it directly, so a list must be set before the
     * adapter is attached.
     */
    private List<String> names;
    private Context context;

    public IdNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setNames(List<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameViewHolder nameViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.id_item, null);
            // the holder registers itself as the view's tag
            nameViewHolder = new NameViewHolder(convertView);
        }
        // The holder is read back from the tag on both paths. For a freshly inflated view, this
        // returns the holder its constructor just stored.
        nameViewHolder = (NameViewHolder) convertView.getTag();

        nameViewHolder.nameView.setText(getItem(position));
        return convertView;
    }


    class NameViewHolder {
        TextView nameView;

        public NameViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.tv_id_name);
            // Tagging here is what lets getView recover the holder without setting the tag itself.
            convertView.setTag(this);
        }
    }
}
