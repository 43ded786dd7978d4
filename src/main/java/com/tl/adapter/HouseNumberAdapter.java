/*
 * Shows a list of building numbers with exactly one position treated as selected. selectedIndex,
 * starting at 0, decides which row gets the selected background, the larger square size and the
 * appended building label; every other row gets the small size and the bare number. Tapping a row
 * moves the selection through setSelected, which redraws every row, and then reports the position
 * and number to the listener when one is set.
 */
package com.tl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tl.houseinfo.R;

import java.util.ArrayList;
import java.util.List;

public class HouseNumberAdapter extends RecyclerView.Adapter {
  private Context context;
  private List<String> numbers = new ArrayList<>();
  private int selectedIndex = 0;
  private OnItemClickListener itemClickListener;

  public HouseNumberAdapter(Context context) {
    this.context = context;
  }

  /**
   * A full redraw is needed because both the old and the new selected row change look. An index
   * outside 0..size-1 leaves no row highlighted.
   */
  public void setSelected(int position) {
    this.selectedIndex = position;
    notifyDataSetChanged();
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Keeps the caller's list itself rather than a copy; selectedIndex is not reset, so it may point
   * past the end of a shorter list.
   */
  public void setNumbers(List<String> numbers) {
    this.numbers = numbers;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return numbers.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    NumberViewHolder viewHolder = (NumberViewHolder) holder;

    ViewGroup.LayoutParams params = viewHolder.numberView.getLayoutParams();
    String number = numbers.get(position) + "";

    if (position == selectedIndex) {
      viewHolder.containerView.setBackgroundResource(R.mipmap.building_number_selected);
      // Width and height get the same dimension, keeping the number view square; it is set on
      // every bind because a recycled holder still carries the previous row's size.
      params.width =
          params.height = context.getResources().getDimensionPixelOffset(R.dimen.round_back_width_big);
      viewHolder.numberView.setText(number + context.getString(R.string.tv_build_string));
    } else {
      viewHolder.containerView.setBackgroundResource(R.mipmap.building_number);
      params.width =
          params.height = context.getResources().getDimensionPixelOffset(R.dimen.round_back_width_small);
      viewHolder.numberView.setText(number);
    }
    viewHolder.numberView.setLayoutParams(params);

    // A new listener is installed on each bind and captures the position it was bound for. Because
    // setSelected rebinds every row, each listener matches its row again: with row 0 selected,
    // tapping row 3 calls setSelected(3), row 0 shrinks and row 3 grows and gains the building
    // label.
    viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String number = numbers.get(position) + "";
        setSelected(position);
        if (itemClickListener != null) {
          itemClickListener.onItemClick(position, number, v);
        }
      }
    });
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.house_number_item, parent, false);
    return new NumberViewHolder(view);
  }

  static class NumberViewHolder extends RecyclerView.ViewHolder {

    TextView numberView;
    RelativeLayout containerView;

    public NumberViewHolder(View itemView) {
      super(itemView);
      numberView = (TextView) itemView.findViewById(R.id.tv_house_number);
      containerView = (RelativeLayout) itemView.findViewById(R.id.rl_view);
    }
  }
}
