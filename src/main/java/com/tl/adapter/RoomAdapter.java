/*
 * Shows each house as a room-number tile. The tile's background and text colour depend on whether
 * the house is selectable and whether it is preselected. Every click redraws all rows and then
 * passes the house to the listener, whatever its state. All list elements must be HouseDetail.
 */
package com.tl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tl.houseinfo.R;
import com.tl.model.HouseDetail;

public class RoomAdapter extends BaseListAdapter {

    private OnItemClickListener<HouseDetail> itemClickListener;
    private final Context context;

    public RoomAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener<HouseDetail> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Requests a redraw of every row.
     */
    private void refresh(int position) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RoomViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.house_all_view_son_item, parent, false);
            holder = new RoomViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }
        // The unchecked cast relies on the list holding HouseDetail elements.
        final HouseDetail house = (HouseDetail) getItemAt(position);
        //  是否被选择 和 有效。 为可选。
        if (house.getIsSelected() == 0 && house.getIsValid() == 1) {
            holder.roomNumberView.setText(house.getRoomNumber());

            /**
             *  可选中的备选房源
             */
            if (house.getIsPreselect() != 0) { // 是备选的
                holder.roomNumberView.setBackgroundResource(R.mipmap.unit_number_alter_tv_bg);
                holder.roomNumberView.setTextColor(context.getResources().getColor(R.color.black));
            } else {// 是有效的
                holder.roomNumberView.setBackgroundResource(R.mipmap.unit_number_select_tv_bg);
                holder.roomNumberView.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            // A house that is already selected or not valid gets the unselect background with
            // white text.
            holder.roomNumberView.setText(house.getRoomNumber());
            holder.roomNumberView.setBackgroundResource(R.mipmap.unit_number_unselect_tv_bg);
            holder.roomNumberView.setTextColor(context.getResources().getColor(R.color.white));
        }

        // There is no state check here, so taken or invalid houses also reach the listener. The
        // listener has to test getIsSelected and getIsValid itself.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The redraw is requested before the listener is told of the click.
                refresh(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, house, view);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the single room-number view so that it is looked up once for each inflated tile.
     */
    static class RoomViewHolder {
        TextView roomNumberView;

        public RoomViewHolder(View view) {
            this.roomNumberView = (TextView) view.findViewById(R.id.tv_room_number);
        }
    }
}
