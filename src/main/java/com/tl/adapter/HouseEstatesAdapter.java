/*
 * Keeps a growing list of HouseEstate items and shows each estate's name in a row built on
 * IViewHolder. appendEstates adds items to the end, replaceEstates swaps in a new set and
 * clearEstates empties the list, each sending the RecyclerView a notification that fits the
 * change. A row click looks up the estate at the holder's current position and passes position,
 * estate and view to the listener when one is set.
 */
package com.tl.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.tl.houseinfo.R;
import com.tl.model.HouseEstate;

import java.util.ArrayList;
import java.util.List;

public class HouseEstatesAdapter extends RecyclerView.Adapter<IViewHolder> {
  private List<HouseEstate> estates = new ArrayList<>();
  private OnItemClickListener<HouseEstate> itemClickListener;

  /**
   * Elements are copied into the adapter's own list, so later changes to the caller's list do not
   * show. With rows already present and new ones added, only the new range is announced: 10
   * existing plus 5 new gives notifyItemRangeInserted(10, 5). An empty start or an empty append
   * falls back to a full refresh; a null list throws NullPointerException at size().
   */
  public void appendEstates(List<HouseEstate> items) {
    int previousSize = estates.size();
    int appendedSize = items.size();
    estates.addAll(items);
    if (previousSize > 0 && appendedSize > 0) {
      notifyItemRangeInserted(previousSize, appendedSize);
    } else {
      notifyDataSetChanged();
    }
  }

  public void clearEstates() {
    estates.clear();
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(IViewHolder iHolder, int position) {
    EstateViewHolder holder = (EstateViewHolder) iHolder;
    HouseEstate estateItem = estates.get(position);
    holder.nameView.setText(estateItem.getHouseEstateName());
  }

  @Override public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.house_estates_item, parent, false);
    final EstateViewHolder holder = new EstateViewHolder(view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int position = holder.getIAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return; // a layout update is pending
        HouseEstate estate = estates.get(position);
        if (itemClickListener != null) {
          itemClickListener.onItemClick(position, estate, v);
        }
      }
    });
    return holder;
  }

  /**
   * The clear sends no notification of its own; appendEstates then sees previousSize 0 and sends a
   * full data-set change, which covers both the removed and the new rows.
   */
  public void replaceEstates(List<HouseEstate> newEstates) {
    estates.clear();
    appendEstates(newEstates);
  }

  @Override public int getItemCount() {
    return estates.size();
  }

  public void setItemClickListener(OnItemClickListener<HouseEstate> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Looks up the row's child views once per inflated layout so binding only sets values.
   */
  static class EstateViewHolder extends IViewHolder {

    ImageView imageView;
    ImageView iconView;
    TextView nameView;
    TextView endedView;

    public EstateViewHolder(View itemView) {
      super(itemView);
      imageView = (ImageView) itemView.findViewById(R.id.imageView);
      iconView = (ImageView) itemView.findViewById(R.id.icon);
      nameView = (TextView) itemView.findViewById(R.id.tv_house_name);
      endedView = (TextView) itemView.findViewById(R.id.tv_isEnd);
    }
  }
}
