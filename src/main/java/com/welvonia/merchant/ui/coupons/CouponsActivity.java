/*
 * Shows the shop's coupons in a paged list. The first page loads when the screen opens, a pull
 * down reloads from page one, and reaching the end of the list asks for the next page. Both paths
 * go through refresh, which sets pageNum before sending. The callback then uses pageNum to decide
 * whether to replace or append the rows and whether more pages may follow, so pageNum is the state
 * shared between a request and its callback.
 */
package com.welvonia.merchant.ui.coupons;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.CouponsAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.CouponsEntity;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import java.util.List;

/**
 * desc   : 优惠券. The shop's coupons, a page at a time, with pull to refresh and load more.
 */
public class CouponsActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Starts with no rows; rows arrive only through setNewData or addData in the request callback.
     */
    private CouponsAdapter couponsAdapter = new CouponsAdapter(null);
    private int pageNum = 1;
    /**
     * Rows asked for per request, and also the threshold that decides whether another page is
     * expected.
     */
    private int pageSize = 10;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("优惠券");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(couponsAdapter);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        swipeRefresh.setOnRefreshListener(() -> refresh(true));
        couponsAdapter.setOnLoadMoreListener(() -> refresh(false), rv);
    }

    @Override
    protected void updateViews() {
        // Turning the spinner on in code does not fire the refresh listener, so the first load is
        // started by a direct call.
        swipeRefresh.setRefreshing(true);
        refresh(true);
    }

    private void refresh(boolean isRefresh) {
        // pageNum moves before the request is sent, for example from 2 to 3 for a load more, so
        // the callback sees the page it is handling.
        pageNum = isRefresh ? 1 : pageNum + 1;
        EasyHttp.get(Url.MERCHANT_COUPONS_GET_MERCHANT_LIST)
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        swipeRefresh.setRefreshing(false);
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            List<CouponsEntity.ListBean> list = new Gson().fromJson(data, CouponsEntity.class).getList();
                            // Page one replaces all rows, while later pages append and a null
                            // later page adds nothing.
                            if (pageNum == 1) {
                                couponsAdapter.setNewData(list);
                                if (list == null || list.isEmpty()) {
                                    couponsAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, null));
                                }
                            } else if (list != null) {
                                couponsAdapter.addData(list);
                            }
                            // A short page is the last one.
                            if (list != null && list.size() >= pageSize) {
                                couponsAdapter.loadMoreComplete();
                            } else {
                                // With pageSize 10, a page of 10 rows keeps loading enabled, while
                                // 7 rows, 0 rows or a null list end it.
                                couponsAdapter.loadMoreEnd(false);
                            }
                        }
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        swipeRefresh.setRefreshing(false);
                        // Only a failed load more is rolled back: pageNum returns to the last page
                        // that loaded, for example from 3 to 2, so the next attempt asks for page
                        // 3 again. A failed refresh leaves pageNum at 1.
                        if (!isRefresh) {
                            pageNum--;
                            couponsAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
