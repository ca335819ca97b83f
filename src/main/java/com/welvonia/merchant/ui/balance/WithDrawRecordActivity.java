/*
 * Lists the merchant's withdrawal records ten per page, with pull-to-refresh and load-more.
 * pageNum is the shared state. refresh resets it to 1, loadMore increments it before the request,
 * and the response handler reads it to decide whether to replace or append the rows. The same
 * handler uses the size of the returned page to end or continue load-more. A failed later page
 * steps pageNum back, so the next load-more asks for the same page again.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.WithDrawListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.WithDrawListEntity;
import com.welvonia.merchant.utils.MyLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class WithDrawRecordActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * 1-based page number sent with each request and read again when the response arrives.
     */
    private int pageNum = 1;

    private WithDrawListAdapter withDrawListAdapter;
    private View emptyView;

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.get_cash_recorder);
        swipeRefresh.setRefreshing(false);
        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it only when the first page is empty.
        emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) rvList.getParent(), false);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));

        withDrawListAdapter = new WithDrawListAdapter(new ArrayList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(withDrawListAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        withDrawListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);


        // Loads page 1 as soon as the views are ready.
        refresh();
    }

    private void refresh() {
        pageNum = 1;
        withDrawListApi();
    }

    private void loadMore() {
        pageNum++;
        withDrawListApi();
    }

    private void withDrawListApi() {
        JSONObject jo = new JSONObject();
        try {
            // The page size of 10 is also the end-of-list threshold below, so the two must change
            // together.
            jo.put("pageSize", "" + 10);
            jo.put("pageNum", "" + pageNum);
        } catch (Exception e) {
        }

        PostRequest request = EasyHttp.post("app/v1/merchant/withdraw/withdrawList")
                .upJson(jo.toString());

        request.execute(new CustomCallBack<String>(this) {
            @Override
            public void onPostSuccess(String result) {
                swipeRefresh.setRefreshing(false);
                MyLog.d("debug", "S===" + result);
                String data = checkResponseFlag(result);
                if (null != data) {
                    WithDrawListEntity entity = new GsonBuilder().create().fromJson(data, WithDrawListEntity.class);
                    if (pageNum == 1) {
                        // Old rows are cleared first, so a refresh that returns nothing does not
                        // leave stale records under the empty view.
                        withDrawListAdapter.getData().clear();
                        withDrawListAdapter.notifyDataSetChanged();

                        if (entity.getList() == null || entity.getList().size() <= 0) {
                            withDrawListAdapter.setEmptyView(emptyView);
                        } else {
                            withDrawListAdapter.setNewData(entity.getList());
                        }
                    } else if (entity.getList() != null) {
                        withDrawListAdapter.addData(entity.getList());
                        withDrawListAdapter.notifyDataSetChanged();
                    }
                    // A short page marks the end. With 7 items, loadMoreEnd is called. With
                    // exactly 10, loadMoreComplete is called, and a later empty page ends the
                    // list.
                    if (entity.getList() == null || entity.getList().size() < 10) {
                        withDrawListAdapter.loadMoreEnd(false);
                    } else {
                        withDrawListAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void onPostError(String data) {
                super.onPostError(data);
                swipeRefresh.setRefreshing(false);
                // For page 3, a failure resets pageNum to 2, so the retry requests page 3 again. A
                // failed page 1 only stops the spinner.
                if (pageNum > 1) {
                    pageNum--;
                    withDrawListAdapter.loadMoreFail();
                }
            }
        });

    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.common_activity_base_recyclerview;
    }
}
