/*
 * Lists Period entries, each row showing the date, the begin and end times on two lines, the group
 * id and a number, on alternating background colours. appendPeriods adds to the end,
 * replacePeriods clears and appends, and clearPeriods empties the list, each with a fitting
 * RecyclerView notification. A row click looks up the period at the holder's current position and
 * passes position, period and view to the listener when one is set.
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
import com.tl.model.Period;

import java.util.ArrayList;
import java.util.List;

/**
 * 时段列表 Adapter
 */

public class PeriodAdapter extends RecyclerView.Adapter<IViewHolder> {
  private List<Period> periods = new ArrayList<>();
  private OnItemClickListener<Period> itemClickListener;

  public PeriodAdapter(Context context) {

  }

  /**
   * 添加数据
   */
  public void appendPeriods(List<Period> items) {
    // Elements are copied into the adapter's list. With 12 existing periods, appending 6 sends
    // notifyItemRangeInserted(12, 6), so only the new rows bind; an empty start or empty append
    // sends a full refresh. A null list throws NullPointerException at size().
    int previousSize = periods.size();
    int appendSize = items.size();
    periods.addAll(items);
    if (previousSize > 0 && appendSize > 0) {
      notifyItemRangeInserted(previousSize, appendSize);
    } else {
      notifyDataSetChanged();
    }
  }

  public void clearPeriods() {
    periods.clear();
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(IViewHolder iHolder, int position) {
    PeriodViewHolder holder = (PeriodViewHolder) iHolder;
    Period period = periods.get(position);
    holder.dateView.setText(period.getDate());
    // The newline puts the begin time above the end time in one TextView.
    holder.timeView.setText(period.getBeginTime() + "\n" + period.getEndTime());
    String groupId = period.getGroupId();
    holder.groupView.setText(groupId);
    holder.numberView.setText(period.getNumber());
    // Stripes follow the adapter position: rows 0, 2, 4 get time_1_back and rows 1, 3, 5 get
    // time_2_back. Appending at the end never shifts earlier positions, so the partial insert
    // notification keeps existing stripes correct.
    if (position % 2 == 0) {
      holder.layout.setBackgroundResource(R.color.time_1_back);
    } else {
      holder.layout.setBackgroundResource(R.color.time_2_back);
    }
  }

  @Override public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.time_list_item, parent, false);
    final PeriodViewHolder holder = new PeriodViewHolder(view);

    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A known position is used directly as an index into periods.
        int position = holder.getIAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return; // a layout update is pending
        Period period = periods.get(position);
        if (itemClickListener != null) {
          itemClickListener.onItemClick(position, period, v);
        }
      }
    });
    return holder;
  }

  /**
   * Clearing sends no notification itself; appendPeriods then sees size 0 and issues a single full
   * refresh covering the removed and the new rows.
   */
  public void replacePeriods(List<Period> items) {
    periods.clear();
    appendPeriods(items);
  }

  @Override public int getItemCount() {
    return periods.size();
  }

  public void setItemClickListener(OnItemClickListener<Period> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  static class PeriodViewHolder extends IViewHolder {

    TextView dateView, timeView, groupView, numberView;
    View layout;

    public PeriodViewHolder(View itemView) {
      super(itemView);
      dateView = (TextView) itemView.findViewById(R.id.tv_data);
      timeView = (TextView) itemView.findViewById(R.id.tv_time);
      groupView = (TextView) itemView.findViewById(R.id.tv_group);
      numberView = (TextView) itemView.findViewById(R.id.tv_number);
      layout = itemView.findViewById(R.id.ll_main);
    }
  }
}
