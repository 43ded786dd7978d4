/*
 * Shows a vertical list of labels in which one position is highlighted. The highlighted row gets
 * white text on a selection background, and a label that parses as an integer is replaced there by
 * the entry at that index in the number_array string resource; other rows show the raw text in
 * black on white. A click checks bounds, moves the highlight, redraws all rows and reports the
 * position and label to the listener when one is set.
 */
package com.tl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.framework.util.CommonUtils;
import com.tl.houseinfo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeftViewAdapter extends RecyclerView.Adapter {
  private Context context;
  private List<String> items = new ArrayList<>();
  private List<String> numberLabels;
  private OnItemClickListener<String> itemClickListener;
  private int selectedIndex = 0;

  public LeftViewAdapter(Context context) {
    this.context = context;
    // The label array is read once here, so the context must be able to resolve resources at
    // construction time.
    numberLabels = Arrays.asList(context.getResources().getStringArray(R.array.number_array));
  }

  public void setItems(List<String> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public void setItemClickListener(OnItemClickListener<String> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Sends no notification; a caller other than the click handler must call notifyDataSetChanged
   * itself, as the handler does right after.
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    LeftViewHolder leftHolder = (LeftViewHolder) holder;
    String number = items.get(position);
    if (position == selectedIndex) {
      leftHolder.labelView.setTextColor(context.getResources().getColor(R.color.white));
      leftHolder.labelView.setBackgroundResource(R.mipmap.unit_select_icon);
      // For "2" the row shows the third entry of number_array; for "abc" the parse throws
      // NumberFormatException, and for "-1" or an index past the array's end get throws
      // IndexOutOfBoundsException, and both fall back to the raw text.
      try {
        // 如果是数字，则替换成 number_array 中对应的文字
        Integer numberIndex = Integer.parseInt(number);
        leftHolder.labelView.setText(numberLabels.get(numberIndex));
      } catch (NumberFormatException | IndexOutOfBoundsException e) {
        leftHolder.labelView.setText(number);
      }
    } else {
      leftHolder.labelView.setTextColor(context.getResources().getColor(R.color.black));
      leftHolder.labelView.setBackgroundResource(R.color.white);
      leftHolder.labelView.setText(number + "");
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.left_view_item, parent, false);
    final LeftViewHolder holder = new LeftViewHolder(view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION (-1) during a pending layout update fails the lower bound and leads to the
        // error toast instead of a lookup.
        if (position < items.size() && position >= 0) {
          String item = items.get(position);
          setSelectedIndex(position);
          notifyDataSetChanged();
          if (itemClickListener != null) {
            itemClickListener.onItemClick(position, item, v);
          }
        } else {
          CommonUtils.showToast(context, context.getString(R.string.error_flash));
        }
      }
    });
    return holder;
  }

  static class LeftViewHolder extends RecyclerView.ViewHolder {

    TextView labelView;

    public LeftViewHolder(View itemView) {
      super(itemView);
      labelView = (TextView) itemView.findViewById(R.id.tv_number);
    }
  }
}
