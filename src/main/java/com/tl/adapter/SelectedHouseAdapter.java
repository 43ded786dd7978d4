/*
 * Lists the houses the user has chosen. Each row shows the estate, a building-unit-room line, room
 * type, orientation, and an abandon control driven by the abandon status. Tapping the abandon
 * button records that row's index and forwards the house to the listener. getSelectedHouse later
 * reads the house back by that index. setHouses replaces the list and addHouses extends it,
 * choosing between a range insert and a full refresh.
 */
package com.tl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.tl.houseinfo.R;
import com.tl.model.HouseDetail;
import com.tl.model.SelectedHouseInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectedHouseAdapter extends RecyclerView.Adapter<IViewHolder> {

    /**
     * Owned by the adapter. Incoming lists are appended with addAll, never stored directly.
     */
    private List<SelectedHouseInfo> houses = new ArrayList<>();
    private OnItemClickListener<SelectedHouseInfo> itemClickListener;
    private Context context;
    /**
     * Index of the last abandon-button tap that reached a listener. It starts at 0, so
     * getSelectedHouse returns the first house before any tap.
     */
    private int selectedIndex = 0;

    public SelectedHouseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Same notify rule as elsewhere: 4 existing plus 2 new gives notifyItemRangeInserted(4, 2),
     * while an empty start or an empty input gives a full refresh.
     */
    public void addHouses(List<SelectedHouseInfo> houses) {
        int start = this.houses.size();
        int size = houses.size();
        this.houses.addAll(houses);
        if (start > 0 && size > 0) {
            notifyItemRangeInserted(start, size);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the stored index no longer fits. For example, selectedIndex 3 with only 2
     * houses gives null, because 3 >= 2. Otherwise it returns whatever house now sits at that
     * index.
     */
    public SelectedHouseInfo getSelectedHouse() {
        if (selectedIndex >= houses.size()) return null;
        return houses.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        final SelectedHouseViewHolder selectedHouseViewHolder = (SelectedHouseViewHolder) holder;
        final SelectedHouseInfo selectedHouseInfo = houses.get(position);
        HouseDetail houseDetail = selectedHouseInfo.getHouseInfo();
        selectedHouseViewHolder.estateView.setText(houseDetail.getHouseEstate());
        // Joins building, unit and room with the select_symbol string between each part. For
        // building 5, unit 2 and room 301, the text reads 5, symbol, 2, symbol, 301.
        selectedHouseViewHolder.buildingView.setText(houseDetail.getBuilding()
                + context.getResources().getString(R.string.select_symbol)
                + houseDetail.getUnit()
                + context.getResources().getString(R.string.select_symbol)
                + houseDetail.getRoomNumber());
        selectedHouseViewHolder.roomTypeView
                .setText(context.getResources().getString(R.string.select_aff_roomtype)
                        + houseDetail.getRoomType());
        selectedHouseViewHolder.towardView.setText(context.getResources().getString(R.string.select_aff_toward) + houseDetail.getToward());
        // Colours are reset on every bind because holders are recycled between rows.
        selectedHouseViewHolder.estateView.setTextColor(context.getResources().getColor(R.color.black));
        selectedHouseViewHolder.buildingView.setTextColor(context.getResources().getColor(R.color.indexText));
        selectedHouseViewHolder.roomTypeView.setTextColor(context.getResources().getColor(R.color.black));
        selectedHouseViewHolder.towardView.setTextColor(context.getResources().getColor(R.color.black));
        // Status 2 or 3 shows the abandon button and hides the abandoned label, 4 the other way
        // round, any other value hides both.
        if (selectedHouseInfo.getAbandonSelectStatus() == 2 || selectedHouseInfo.getAbandonSelectStatus() == 3) {
            // 显示放弃按钮
            selectedHouseViewHolder.abandonButton.setVisibility(View.VISIBLE);
            selectedHouseViewHolder.stateView.setVisibility(View.GONE);
        } else if (selectedHouseInfo.getAbandonSelectStatus() == 4) {
            // 已放弃
            selectedHouseViewHolder.abandonButton.setVisibility(View.GONE);
            selectedHouseViewHolder.stateView.setVisibility(View.VISIBLE);
            selectedHouseViewHolder.stateView.setText(context.getResources().getString(R.string.abandoned));
        } else {
            selectedHouseViewHolder.stateView.setVisibility(View.GONE);
            selectedHouseViewHolder.abandonButton.setVisibility(View.GONE);
        }
        // The row's position is stored on the button and read back on click. The house itself is
        // captured by the listener from this bind.
        selectedHouseViewHolder.abandonButton.setTag(position);
        selectedHouseViewHolder.abandonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (Integer) view.getTag();
                if (itemClickListener != null) {
                    // The index is recorded only when a listener exists. Without a listener,
                    // getSelectedHouse keeps returning the earlier choice.
                    selectedIndex = index;
                    itemClickListener.onItemClick(index, selectedHouseInfo, view);
                }
            }
        });
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets no click handling here. The only click handling is the abandon-button
        // listener set in onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_list_item, parent, false);
        return new SelectedHouseViewHolder(view);
    }

    /**
     * Clearing first makes addHouses see a start of 0, so it always does a full refresh here.
     * selectedIndex is left unchanged.
     */
    public void setHouses(List<SelectedHouseInfo> houses) {
        this.houses.clear();
        addHouses(houses);
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    public void setOnItemClickListener(OnItemClickListener<SelectedHouseInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up the row's six views once, when the holder is created.
     */
    static class SelectedHouseViewHolder extends IViewHolder {
        TextView estateView; // 楼盘名称
        TextView buildingView; // 楼栋单元
        TextView roomTypeView; // 户型
        TextView towardView;  //朝向
        TextView stateView; //放弃状态
        Button abandonButton; // 放弃按钮

        public SelectedHouseViewHolder(View itemView) {
            super(itemView);
            this.estateView = (TextView) itemView.findViewById(R.id.tv_estate);
            this.stateView = (TextView) itemView.findViewById(R.id.tv_state);
            this.buildingView = (TextView) itemView.findViewById(R.id.tv_building);
            this.roomTypeView = (TextView) itemView.findViewById(R.id.tv_roomtype);
            this.towardView = (TextView) itemView.findViewById(R.id.tv_toward);
            this.abandonButton = (Button) itemView.findViewById(R.id.btn_abandon); // 放弃按钮
        }
    }
}
