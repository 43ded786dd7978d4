/*
 * Lists estate entries. Each row shows the estate name and a summary line built from the estate's
 * used and total counts. Rows reuse recycled views through a holder kept in the view's tag.
 */
package com.tl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tl.houseinfo.R;
import com.tl.model.HouseEstateNumber;

import java.util.List;

public class EstateNumberAdapter extends BaseListAdapter {

    private final Context context;

    public EstateNumberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes a raw List whose elements must all be HouseEstateNumber, because getView casts each
     * one.
     */
    @Override
    public void setItems(List list) {
        super.setItems(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EstateViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_estate_number, parent, false);
            holder = new EstateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EstateViewHolder) convertView.getTag();
        }


        HouseEstateNumber houseEstateNumber = (HouseEstateNumber) getItemAt(position);
        holder.estateView.setText(houseEstateNumber.getHouseEstateName());

        // Remaining is total minus used. With used 3 and total 10 the text reads: the selected
        // label, 3, two spaces, the residue label, then 7.
        String estateNumber = context.getResources().getString(R.string.estate_selected)
                + houseEstateNumber.getUsed() + "  " + context.getResources().getString(R.string.estate_residue)
                + (houseEstateNumber.getTotal() - houseEstateNumber.getUsed());
        holder.estateNumberView.setText(estateNumber);
        return convertView;
    }

    /**
     * Holds both text views so that findViewById runs only once for each inflated row.
     */
    static class EstateViewHolder {
        TextView estateView;
        TextView estateNumberView;

        public EstateViewHolder(View view) {
            this.estateView = (TextView) view.findViewById(R.id.tv_esname);
            this.estateNumberView = (TextView) view.findViewById(R.id.tv_esnumber);
        }
    }

}
