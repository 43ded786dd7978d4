/*
 * Lists the house estates of one project and opens HouseInfoActivity for a tapped estate.
 * setProjectId has to be called before onActivityCreated, because that is where loadEstates first
 * runs with projectId (0 if never set). onCreateView only finds the list. onActivityCreated
 * attaches the adapter and listeners, turns off pull-to-refresh and load-more, and fetches. A
 * response either replaces the adapter's estates or clears them when empty.
 */
package com.tl.fragment;

import android.content.Intent;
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
import com.tl.adapter.HouseEstatesAdapter;
import com.tl.adapter.OnItemClickListener;
import com.tl.houseinfo.HouseInfoActivity;
import com.tl.houseinfo.R;
import com.tl.model.GetHouseEstatesByProject;
import com.tl.model.HouseEstate;
import com.tl.network.NetworkAPI;
import com.tl.views.footer.LoadMoreFooterView;

public class HouseEstatesFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener<HouseEstate> {
    private IRecyclerView recyclerView;
    private LoadMoreFooterView footerView;
    private HouseEstatesAdapter estatesAdapter;
    /**
     * Used both to request the estates and to pass on to HouseInfoActivity when an estate is
     * tapped.
     */
    private int projectId;

    public HouseEstatesFragment() {
        projectId = 0;
    }

    private void loadEstates() {
        NetworkAPI.requestHouseEstatesByProject(projectId, new NetworkAPI.Callback<GetHouseEstatesByProject<HouseEstate>>() {
            @Override
            public void onSuccess(GetHouseEstatesByProject<HouseEstate> rsp) {
                recyclerView.setRefreshing(false);
                // An empty response clears the estates instead of keeping the earlier list.
                if (ListUtils.isEmpty(rsp.getHouseEstates())) {
                    estatesAdapter.clearEstates();
                } else {
                    estatesAdapter.replaceEstates(rsp.getHouseEstates());
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
                recyclerView.setRefreshing(false);
                // The spinner is reset first; the toasts need an attached fragment.
                if (!isAdded())
                    return;
                if (code == 401) {
                    CommonUtils.showToast(getActivity(), getString(R.string.network_login_out));
                } else {
                    CommonUtils.showToast(getActivity(), getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This setup needs recyclerView, which onCreateView assigns before onActivityCreated runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        estatesAdapter = new HouseEstatesAdapter();
        recyclerView.setIAdapter(estatesAdapter);
        estatesAdapter.setItemClickListener(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // With both turned off, onRefresh and onLoadMore are not expected to be triggered by the
        // list itself.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        loadEstates();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_house_estates, container, false);
        recyclerView = (IRecyclerView) v.findViewById(R.id.iRecyclerView);
        return v;
    }

    @Override
    public void onRefresh() {
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        loadEstates();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(int position, HouseEstate estate, View view) {
        // The project id and estate id and name are the extras HouseInfoActivity reads.
        Intent intent = new Intent(getActivity(),HouseInfoActivity.class);
        intent.putExtra("projectId",projectId);
        intent.putExtra("houseEstateId",estate.getHouseEstateID());
        intent.putExtra("houseEstateName",estate.getHouseEstateName());
        getActivity().startActivity(intent);
    }

    /**
     * Only takes effect for loads that happen afterwards, so it must precede onActivityCreated for
     * the first fetch to use it.
     */
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
