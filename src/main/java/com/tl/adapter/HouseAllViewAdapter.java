/*
 * Shows one row per House: each row labels the unit number in a RoundUnitView and fills a
 * MyGridView with that house's HouseDetail list through its own RoomAdapter. setHouses keeps the
 * caller's list itself rather than a copy, so rows and the click handler read whatever that list
 * holds at the time. A row click checks the holder's current position against the list bounds,
 * redraws all rows, then hands the position and the House's string form on.
 */
package com.tl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.framework.util.CommonUtils;
import com.tl.houseinfo.R;
import com.tl.model.House;
import com.tl.model.HouseDetail;
import com.tl.views.MyGridView;
import com.tl.views.RoundUnitView;

import java.util.ArrayList;
import java.util.List;

public class HouseAllViewAdapter extends RecyclerView.Adapter {
  private Context context;
  private List<House> houses = new ArrayList<>();
  private RoomAdapter gridAdapter;
  private OnItemClickListener itemClickListener;

  public HouseAllViewAdapter(Context context) {
    this.context = context;
  }

  private void refresh(int selected) {
    notifyDataSetChanged();
  }

  public void setHouses(List<House> houses) {
    this.houses = houses;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return houses.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    UnitViewHolder hodler = (UnitViewHolder) holder;
    // Concatenating with "" turns the unit value into its string form for the label.
    String unitNo = houses.get(position).getUnit() + "";
    hodler.unitView.setUnitText(unitNo);
    List<HouseDetail> houseDetails = houses.get(position).getHouseDetail();
    // A new RoomAdapter is built on every bind, so a recycled row never keeps the rooms of the
    // house it showed before; the gridAdapter field only ever holds the most recently built one.
    gridAdapter = new RoomAdapter(context);
    gridAdapter.setItems(houseDetails);
    hodler.gridView.setAdapter(gridAdapter);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.house_all_view_item, parent, false);
    final UnitViewHolder holder = new UnitViewHolder(view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The position is read at click time because one holder is rebound to different rows as it
        // is recycled; while a layout update is pending it is RecyclerView.NO_POSITION (-1), which
        // fails the bounds check and shows the error toast.
        int position = holder.getAdapterPosition();
        if (position < houses.size() && position >= 0) {
          House unitItem = houses.get(position);
          // The text passed on is the House object's toString result, not its unit field.
          String unit = unitItem + "";
          refresh(position);
          if (itemClickListener != null) {
            itemClickListener.onItemClick(position, unit, v);
          }
        } else {
          CommonUtils.showToast(context, context.getString(R.string.error_flash));
        }
      }
    });
    return holder;
  }

  static class UnitViewHolder extends RecyclerView.ViewHolder {

    RoundUnitView unitView;
    MyGridView gridView;

    public UnitViewHolder(View itemView) {
      super(itemView);
      unitView = (RoundUnitView) itemView.findViewById(R.id.round_view);
      gridView = (MyGridView) itemView.findViewById(R.id.gridView);
    }
  }
}
