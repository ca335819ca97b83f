/*
 * Shows today's amounts that cannot be withdrawn yet, as a paged list headed by one summary row.
 * Pull-to-refresh and load-more go through refresh, which sets pageNum and calls
 * getTodayRecordList. That method posts the page, parses an AssetListBean, and fills the reused
 * itemMonth entity with the total and month time. Page 1 puts the summary first and replaces the
 * list, while later pages append records. A failed load-more steps pageNum back.
 */
package com.welvonia.merchant.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.ui.withdraw.adapter.AssetRecordAdapter;
import com.welvonia.merchant.ui.withdraw.bean.AssetListBean;
import com.welvonia.merchant.ui.withdraw.bean.AssetRecordEntity;
import com.zhouyou.http.EasyHttp;

import java.util.List;

import org.json.JSONObject;

/**
 * 今日不可提现金额明细
 */
public class UnWithdrawRecordListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * View type 10 matches the itemMonth summary entity and the pinned-header decoration below.
     */
    private AssetRecordAdapter adapter = new AssetRecordAdapter(10);

    private int pageNum = 1;
    private int pageSize = 15;

    /**
     * One summary entity, reused across requests and refilled from each response. It is inserted
     * only at the top of page 1.
     */
    private AssetRecordEntity itemMonth;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UnWithdrawRecordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_unwithdraw_record_list;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("今日不可提现金额");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh(false);
            }
        }, rv);

        // Starts the first load after 100 ms and shows the spinner by hand, because setRefreshing
        // does not call the refresh listener.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refresh(true);
            }
        }, 100);

        // Pins rows of view type 10, the summary row, while the list scrolls.
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(10)
                .setDividerId(R.drawable.divider)
                .create();

        rv.addItemDecoration(pinnedHeaderItemDecoration);
    }

    @Override
    protected void updateViews() {

    }

    /**
     * True restarts at page 1, and false asks for the next page. For example, after page 2, a
     * load-more requests page 3.
     */
    private void refresh(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        getTodayRecordList();
    }

    /**
     * The body carries pageSize and the page number, under the key pageCount, both as strings.
     */
    private void getTodayRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", String.valueOf(pageSize));
            jsonObject.put("pageCount", String.valueOf(pageNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EasyHttp.post("app/v1/orderMoney/orderMoneySplitVOQuery")
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this, false) {
                    @Override
                    public void onPostSuccess(String response) {
                        swipeRefresh.setRefreshing(false);

                        String data = checkResponseFlag(response);
                        if (data != null) {
                            if (itemMonth == null)
                                itemMonth = new AssetRecordEntity(10);
                            final Gson gson = new GsonBuilder().create();
                            final AssetListBean bean = gson.fromJson(data, AssetListBean.class);
                            // The summary takes the bean's moneys total, and the month time is
                            // stored as the entity's create time.
                            itemMonth.setMoney(bean.getMoneys());
                            itemMonth.setCreateTime(bean.getMonthTime());
                            final List<AssetRecordEntity> beanList = bean.getOrderMoneySplitFlowVO();
                            // Each record gets type 100, so the adapter renders it apart from the
                            // type-10 summary.
                            for (AssetRecordEntity assetRecordEntity : beanList) {
                                assetRecordEntity.setItemViewType(100);
                            }
                            // Page 1 replaces the data with the summary followed by the records.
                            // Later pages only append records, so the summary appears once after
                            // each refresh.
                            if (pageNum == 1) {
                                beanList.add(0, itemMonth);
                                adapter.setNewData(beanList);
                                if (beanList.isEmpty()) {
                                    View view = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                                    adapter.setEmptyView(view);
                                }
                            } else {
                                if (beanList != null && !beanList.isEmpty()) {
                                    adapter.addData(beanList);
                                }
                            }
                            // Load-more continues only while beanList holds at least pageSize
                            // items. On page 1 that count includes the summary, so 14 records plus
                            // the summary reach 15.
                            if (beanList != null && beanList.size() >= pageSize) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(false);
                            }
                        } else {
                            adapter.setNewData(null);

                            View view = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                            adapter.setEmptyView(view);
                        }
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        swipeRefresh.setRefreshing(false);
                        // After a failed load-more, pageNum goes back by one so a retry repeats
                        // that page. A failed first page only stops the spinner.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

}
