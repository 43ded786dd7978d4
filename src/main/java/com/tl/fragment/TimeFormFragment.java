/*
 * Shows a project's house-selection time schedule in an IRecyclerView with pull-to-refresh and
 * load-more both turned off. Because of that, the single loadPeriods call from onActivityCreated
 * is normally the only request made. loadPeriods fetches the periods for projectId and fills the
 * PeriodAdapter. On failure it shows a logged-out message for code 401 and a generic network error
 * for any other code.
 */
package com.tl.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.framework.util.CommonUtils;
import base.framework.util.ListUtils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.tl.adapter.PeriodAdapter;
import com.tl.houseinfo.R;
import com.tl.model.GetHouseSelectPeriod;
import com.tl.model.Period;
import com.tl.network.NetworkAPI;
import com.tl.views.footer.LoadMoreFooterView;

/**
 * 选房时间表
 */
public class TimeFormFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private IRecyclerView recyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private PeriodAdapter periodAdapter;
    /**
     * Stays 0 until setProjectId is called. The load in onActivityCreated sends whatever value is
     * set at that moment.
     */
    private int projectId = 0;

    public TimeFormFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_time_form, container, false);
        // The recycler view is configured later, in onActivityCreated, once the activity exists
        // for the layout manager and adapter.
        recyclerView = (IRecyclerView) contentView.findViewById(R.id.iRecyclerView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        periodAdapter = new PeriodAdapter(getActivity());
        recyclerView.setIAdapter(periodAdapter);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Refresh is disabled, so onRefresh stays wired as a listener but a pull gesture does not
        // trigger it while this is false.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        loadPeriods();
    }

    @Override
    public void onRefresh() {
        // Hides the footer and reloads the full schedule, since there is no paging.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        loadPeriods();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Fetches the whole schedule for projectId and replaces the adapter contents. An empty or
     * missing list clears it. No progress dialog is shown.
     */
    private void loadPeriods() {
        // 获取时间表列表
        NetworkAPI.requestHouseSelectPeriod(projectId, new NetworkAPI.Callback<GetHouseSelectPeriod<Period>>() {
            @Override
            public void onSuccess(GetHouseSelectPeriod<Period> period) {
                // Stops any refresh indicator before the list is updated, on success and failure
                // alike.
                recyclerView.setRefreshing(false);
                if (ListUtils.isEmpty(period.getPeriods())) {
                    periodAdapter.clearPeriods();
                } else {
                    periodAdapter.replacePeriods(period.getPeriods());
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
                recyclerView.setRefreshing(false);
                // getString needs an attached fragment, so the message is skipped once the
                // fragment is no longer added.
                if (!TimeFormFragment.this.isAdded()) {
                    return;
                }
                // A 401 shows the logged-out message. Every other code shows the generic network
                // error.
                if (code == 401) {
                    CommonUtils.showMessage(getActivity(), getString(R.string.network_login_out));
                } else {
                    CommonUtils.showMessage(getActivity(), getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Only changes the value used by later loads. It does not reload the schedule already shown.
     */
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
