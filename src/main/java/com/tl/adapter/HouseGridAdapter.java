/*
 * Draws a grid of houses and puts each into one of three looks: selectable, selectable but
 * preselected, or already taken or invalid. Each look sets the background, text colours, visible
 * fields and status text. A click on a selectable house is stored with setSelectedHouse and then
 * passed to the listener. A click on any other house plays a SelectHouseAnimView animation on the
 * tapped view instead. All list elements must be HouseDetail.
 */
package com.tl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tl.houseinfo.R;
import com.tl.model.HouseDetail;
import com.tl.views.SelectHouseAnimView;

import java.util.List;

public class HouseGridAdapter extends BaseListAdapter {

    /**
     * Optional. When it is null, clicks on selectable houses are still stored through
     * setSelectedHouse.
     */
    private OnItemClickListener<HouseDetail> itemClickListener;
    /**
     * Holds the last house passed to setSelectedHouse. It stays null until the first call.
     */
    private HouseDetail selectedHouse = null;
    private final Context context;

    public HouseGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
    }

    /**
     * Replaces the stored house and redraws every row. The click handler calls this before it
     * notifies the listener.
     */
    public void setSelectedHouse(HouseDetail selectedHouse) {
        this.selectedHouse = selectedHouse;
        notifyDataSetChanged();
    }

    public void setOnHouseClickListener(OnItemClickListener<HouseDetail> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridViewHolder holder;
        // Rows are recycled, so every branch below must set each property it touches. Otherwise a
        // reused view keeps the look of its previous house.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.house_grid_item, parent, false);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // The unchecked cast relies on setItems having received HouseDetail elements.
        final HouseDetail house = (HouseDetail) getItemAt(position);
        // These three texts are written for every house, even in the branches below that then hide
        // orientation and room type.
        holder.roomNumberView.setText(house.getRoomNumber());
        holder.towardView.setText(house.getToward());
        holder.roomTypeView.setText(house.getRoomType());


        /**
         *  未被选择且有效的房源为可选。
         *  可选中的备选房源  特殊处理
         *  其余为已被选择的房源
         */
        if (house.getIsSelected() == 0 && house.getIsValid() == 1) {

            // 是备选房源
            if (house.getIsPreselect() != 0) {
                // Preselected but selectable: the status label shows the alternative text,
                // orientation and room type are hidden, and the area text is cleared so a recycled
                // row shows none.
                holder.background.setBackgroundResource(R.mipmap.house_alternative_icon);
                holder.alreadySelectedView.setVisibility(View.VISIBLE); //备选
                holder.alreadySelectedView.setText(context.getResources().getString(R.string.tv_alternative));
                holder.alreadySelectedView.setTextColor(context.getResources().getColor(R.color.black));
                holder.towardView.setVisibility(View.GONE);
                holder.roomTypeView.setVisibility(View.GONE);
                holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.black));
                holder.roomNumberView.setTextColor(context.getResources().getColor(R.color.black));
                holder.bigRoomView.setTextColor(context.getResources().getColor(R.color.black));
                holder.towardView.setTextColor(context.getResources().getColor(R.color.black));
                holder.roomTypeView.setTextColor(context.getResources().getColor(R.color.black));
                holder.bigRoomView.setText("");
            } else {
                // Plain selectable: the status label is hidden, and orientation and room type are
                // made visible again because a recycled view may have hidden them.
                holder.background.setBackgroundResource(R.mipmap.house_select_icon);
                holder.alreadySelectedView.setVisibility(View.GONE);
                holder.towardView.setVisibility(View.VISIBLE);
                holder.roomTypeView.setVisibility(View.VISIBLE);
                holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.black));
                holder.roomNumberView.setTextColor(context.getResources().getColor(R.color.black));
                holder.bigRoomView.setTextColor(context.getResources().getColor(R.color.black));
                holder.towardView.setTextColor(context.getResources().getColor(R.color.black));
                holder.roomTypeView.setTextColor(context.getResources().getColor(R.color.black));
                // The area is turned into a string before formatting, so an estimated area of 89.5
                // is passed to area_num as "89.5".
                holder.bigRoomView.setText(context.getString(R.string.area_num, "" + house.getEstimateBuiltUpArea()));
            }
        } else {
            // This branch covers every house that is already selected or not valid, and it uses
            // white text on the selected background.
            holder.background.setBackgroundResource(R.mipmap.house_selected_icon);
            holder.alreadySelectedView.setVisibility(View.VISIBLE);
            holder.alreadySelectedView.setText(context.getResources().getString(R.string.tv_selected2));
            // The label defaults to tv_selected2 and becomes tv_selected whenever getIsSelected is
            // nonzero. So isSelected 0 with isValid 0 shows tv_selected2, and isSelected 1 shows
            // tv_selected whatever the validity.
            if (house.getIsSelected() != 0) {
                holder.alreadySelectedView.setText(context.getResources().getString(R.string.tv_selected));
            }

            holder.alreadySelectedView.setTextColor(context.getResources().getColor(R.color.white));
            holder.towardView.setVisibility(View.GONE);
            holder.roomTypeView.setVisibility(View.GONE);

            holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.roomNumberView.setTextColor(context.getResources().getColor(R.color.white));
            holder.bigRoomView.setTextColor(context.getResources().getColor(R.color.white));
            holder.towardView.setTextColor(context.getResources().getColor(R.color.white));
            holder.roomTypeView.setTextColor(context.getResources().getColor(R.color.white));
            // Clears the area text so that a recycled row from the plain selectable branch does
            // not keep it.
            holder.bigRoomView.setText("");
        }

        // A new listener is attached on every bind so that it captures this row's house and
        // position. Its test repeats the selectable condition used for styling above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if(house.getIsSelected()==0 && house.getIsValid()==1){
                    // The house is stored and a redraw is requested before the listener runs.
                    setSelectedHouse(house);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, house, view);
                    }
                }
                else{
                    // The end callback is empty, so nothing follows the animation on a house that
                    // is taken or invalid.
                    SelectHouseAnimView selectHouseAnimView=new SelectHouseAnimView(view,new SelectHouseAnimView.selectAnimEndLinister() {
                        @Override
                        public void animEnd() {
                        }
                    });
                    selectHouseAnimView.start();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the seven views of a grid cell so that getView looks each one up only once for each
     * inflated view.
     */
    static class GridViewHolder {
        RelativeLayout background;
        TextView roomNumberView;
        TextView bigRoomView;
        TextView towardView;
        TextView roomTypeView;
        TextView alreadySelectedView;
        View dividerView;


        public GridViewHolder(View view) {
            this.background = (RelativeLayout) view.findViewById(R.id.rl_main);
            this.roomNumberView = (TextView) view.findViewById(R.id.tv_room_number);
            this.bigRoomView = (TextView) view.findViewById(R.id.tv_room_big);
            this.towardView = (TextView) view.findViewById(R.id.tv_toward);
            this.roomTypeView = (TextView) view.findViewById(R.id.tv_room_type);
            this.alreadySelectedView = (TextView) view.findViewById(R.id.tv_already_view);
            this.dividerView = view.findViewById(R.id.diver_view);
        }
    }
}
