/*
 * Lists HouseDetail entries as house cards: estate, building-unit-room line, room type,
 * orientation, type code, area, an optional unit price and a selection state. Each bind sets every
 * text and every colour, so a recycled holder never keeps values from a previous row. The
 * isSelected flag switches the whole card between the unselected look and the select_selected
 * colour. Data arrives through appendDetails or replaceDetails, and a row click passes position,
 * detail and view to the listener when one is set.
 */
package com.tl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.tl.houseinfo.R;
import com.tl.model.HouseDetail;

import java.util.ArrayList;
import java.util.List;

public class PreSelectHouseAdapter extends RecyclerView.Adapter<IViewHolder> {
  private Context context;
  private List<HouseDetail> details = new ArrayList<>();
  private OnItemClickListener<HouseDetail> itemClickListener;

  public PreSelectHouseAdapter(Context context) {
    this.context = context;
  }

  /**
   * 添加数据
   */
  public void appendDetails(List<HouseDetail> items) {
    // Elements are copied into the adapter's list. Appending 4 details to 16 sends
    // notifyItemRangeInserted(16, 4); when the list was empty or nothing was added, a full refresh
    // is sent instead. A null list throws NullPointerException at size().
    int previousSize = details.size();
    int appendedSize = items.size();
    details.addAll(items);
    if (previousSize > 0 && appendedSize > 0) {
      notifyItemRangeInserted(previousSize, appendedSize);
    } else {
      notifyDataSetChanged();
    }
  }

  /**
   * Empties the list and redraws everything, leaving an empty list.
   */
  public void clearDetails() {
    details.clear();
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(IViewHolder iHolder, int position) {
    PreSelectViewHolder holder = (PreSelectViewHolder) iHolder;
    HouseDetail houseDetail = details.get(position);
    holder.estateView.setText(houseDetail.getHouseEstate());

    // Building, unit and room number are joined by the select_symbol string, e.g. building 3, unit
    // 2, room 501 becomes 3, symbol, 2, symbol, 501 in one line.
    holder.buildingView.setText(houseDetail.getBuilding()
        + context.getResources().getString(R.string.select_symbol)
        + houseDetail.getUnit()
        + context.getResources().getString(R.string.select_symbol)
        + houseDetail.getRoomNumber());

    holder.roomTypeView.setText(context.getResources().getString(R.string.select_aff_roomtype)
        + houseDetail.getRoomType());

    holder.towardView.setText(context.getResources().getString(R.string.select_aff_toward)
        + houseDetail.getToward());

    holder.roomTypeCodeView.setText(context.getResources().getString(R.string.select_aff_housetype)
        + houseDetail.getRoomTypeCode());

    // The area value is followed by the square-metre sign, after the select_aff_area prefix.
    holder.areaView.setText(context.getResources().getString(R.string.select_aff_area)
        + houseDetail.getEstimateBuiltUpArea()
        + "㎡");

    // The price line appears only for a unit price above zero; zero or a negative value gives an
    // empty line. The explicit empty text matters because a recycled holder would otherwise still
    // show the price of the row it held before.
    if (houseDetail.getAreaUnitPrice() > 0) {
      holder.unitPriceView.setText(context.getResources().getString(R.string.select_aff_unitprice)
          + houseDetail.getAreaUnitPrice()
          + context.getResources().getString(R.string.select_aff_yuan));
    } else {
      holder.unitPriceView.setText("");
    }
    // Only 0 means unselected: that look uses indexText for state and building and black for the
    // other fields. Any other value, such as 1 or -1, gets the selected label with every field in
    // select_selected.
    if (houseDetail.getIsSelected() == 0) {
      holder.stateView.setText(context.getResources().getString(R.string.select_unselect));
      holder.stateView.setTextColor(context.getResources().getColor(R.color.indexText));
      holder.estateView.setTextColor(context.getResources().getColor(R.color.black));
      holder.buildingView.setTextColor(context.getResources().getColor(R.color.indexText));
      holder.roomTypeView.setTextColor(context.getResources().getColor(R.color.black));
      holder.towardView.setTextColor(context.getResources().getColor(R.color.black));
      holder.roomTypeCodeView.setTextColor(context.getResources().getColor(R.color.black));
      holder.areaView.setTextColor(context.getResources().getColor(R.color.black));
      holder.unitPriceView.setTextColor(context.getResources().getColor(R.color.black));
    } else {
      holder.stateView.setText(context.getResources().getString(R.string.select_selected));
      holder.stateView.setTextColor(context.getResources().getColor(R.color.select_selected));
      holder.estateView.setTextColor(context.getResources().getColor(R.color.select_selected));
      holder.buildingView.setTextColor(context.getResources().getColor(R.color.select_selected));
      holder.roomTypeView.setTextColor(context.getResources().getColor(R.color.select_selected));
      holder.towardView.setTextColor(context.getResources().getColor(R.color.select_selected));
      holder.roomTypeCodeView.setTextColor(context.getResources().getColor(R.color.select_selected));
      holder.areaView.setTextColor(context.getResources().getColor(R.color.select_selected));
      holder.unitPriceView.setTextColor(context.getResources().getColor(R.color.select_selected));
    }
  }

  @Override public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.select_list_item, parent, false);
    final PreSelectViewHolder holder = new PreSelectViewHolder(view);
    view.setOnClickListener(new View.OnClickListener() {
      // Reading the position at click time keeps the lookup correct after items are inserted above
      // a recycled holder.
      @Override public void onClick(View v) {
        // A known position is used directly as an index into details.
        int position = holder.getIAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return; // a layout update is pending
        HouseDetail houseDetail = details.get(position);
        if (itemClickListener != null) {
          itemClickListener.onItemClick(position, houseDetail, v);
        }
      }
    });
    return holder;
  }

  /**
   * Clearing without a notification lets appendDetails see size 0 and send one full data-set
   * change covering removed and new rows.
   */
  public void replaceDetails(List<HouseDetail> items) {
    details.clear();
    appendDetails(items);
  }

  @Override public int getItemCount() {
    return details.size();
  }

  public void setItemClickListener(OnItemClickListener<HouseDetail> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Looks up the eight TextViews once per inflated card so that binding only sets text and
   * colours.
   */
  static class PreSelectViewHolder extends IViewHolder {

    TextView estateView, buildingView, roomTypeView, towardView, roomTypeCodeView, areaView,
        unitPriceView, stateView;

    public PreSelectViewHolder(View itemView) {
      super(itemView);
      estateView = (TextView) itemView.findViewById(R.id.tv_estate);
      buildingView = (TextView) itemView.findViewById(R.id.tv_building);
      roomTypeView = (TextView) itemView.findViewById(R.id.tv_roomtype);
      towardView = (TextView) itemView.findViewById(R.id.tv_toward);
      roomTypeCodeView = (TextView) itemView.findViewById(R.id.tv_roomtypecode);
      areaView = (TextView) itemView.findViewById(R.id.tv_area);
      unitPriceView = (TextView) itemView.findViewById(R.id.tv_unitprice);
      stateView = (TextView) itemView.findViewById(R.id.tv_state);
    }
  }
}
