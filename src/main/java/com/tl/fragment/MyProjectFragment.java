/*
 * Lists the projects of the logged-in subscriber and opens HouseEstatesActivity for a tapped one.
 * Loading is lazy: onCreateView only sets up the list, and onHiddenChanged fetches when the
 * fragment is shown, the list is empty and the login has not expired. onResume clears the list
 * once the login has expired, which leaves it empty so the next reveal with a valid login fetches
 * again. A refresh fetches without those checks.
 */
package com.tl.fragment;

import android.app.ProgressDialog;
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
import com.tl.adapter.OnItemClickListener;
import com.tl.adapter.ProjectAdapter;
import com.tl.houseinfo.App;
import com.tl.houseinfo.HouseEstatesActivity;
import com.tl.houseinfo.R;
import com.tl.model.GetProjectsByArea;
import com.tl.model.Project;
import com.tl.network.NetworkAPI;
import com.tl.views.footer.LoadMoreFooterView;

public class MyProjectFragment extends BaseFragment implements OnItemClickListener<Project>, OnRefreshListener, OnLoadMoreListener {
    private IRecyclerView recyclerView;
    private LoadMoreFooterView footerView;
    private ProjectAdapter projectAdapter;
    private ProgressDialog progressDialog;

    /**
     * Shows a progress dialog and fetches the subscriber's projects. Both callbacks dismiss the
     * dialog before touching the list.
     */
    private void loadSubscriberProjects() {
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.login_getdata), false);
        NetworkAPI.requestSubscriberProject(new NetworkAPI.Callback<GetProjectsByArea<Project>>() {
            @Override
            public void onSuccess(GetProjectsByArea<Project> rsp) {
                recyclerView.setRefreshing(false);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty response clears the list. That keeps the item count at zero, so the
                // next reveal in onHiddenChanged tries again.
                if (ListUtils.isEmpty(rsp.getProjects())) {
                    projectAdapter.clear();
                } else {
                    projectAdapter.setProjects(rsp.getProjects());
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
                recyclerView.setRefreshing(false);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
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
    public void onItemClick(int position, Project project, View view) {
        // Same extras as in AllProjectFragment, so HouseEstatesActivity handles both lists alike.
        Intent intent = new Intent(getActivity(), HouseEstatesActivity.class);
        intent.putExtra("projectName", project.getName());
        intent.putExtra("projectId", project.getID());
        intent.putExtra("isEnd", project.isEnd());
        intent.putExtra("endReason", project.getEndReason());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my, container, false);
        recyclerView = (IRecyclerView) v.findViewById(R.id.iRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        projectAdapter = new ProjectAdapter(getActivity());
        recyclerView.setIAdapter(projectAdapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        projectAdapter.setOnItemClickListener(this);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && projectAdapter.getItemCount() <= 0 && !App.getInstance().isLoginExpired()) {
            loadSubscriberProjects();
        }
    }

    @Override
    public void onLoadMore() {
        if (footerView.canLoadMore() && projectAdapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
        }
    }

    @Override
    public void onRefresh() {
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        loadSubscriberProjects();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (projectAdapter.getItemCount() > 0 && App.getInstance().isLoginExpired()) {
            projectAdapter.clear();
        }
    }
}
