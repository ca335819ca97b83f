/*
 * Pages through withdrawal records, 15 per request, and shows them grouped under month header
 * rows. A delayed first load and pull-to-refresh reset to page 1, while the adapter's load-more
 * callback advances the page. Both go through refresh, which sets pageNum before the request reads
 * it. Each accepted response is added to originListData, which is cleared on page 1. The whole
 * display list is then rebuilt, with a header row inserted wherever monthTime changes.
 */
package com.welvonia.merchant.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.ui.withdraw.adapter.AssetRecordAdapter;
import com.welvonia.merchant.ui.withdraw.bean.AssetRecordEntity;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提现记录 列表
 */
public class WithdrawRecordListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * The adapter, the headers built in the callback and the pinned-header decoration all use the
     * value 20, so headers line up with the decoration.
     */
    private AssetRecordAdapter adapter = new AssetRecordAdapter(20);
    /**
     * pageNum is 1-based. pageSize is sent with each request and also compared with each page's
     * length to tell whether more pages exist.
     */
    private int pageNum = 1;
    private int pageSize = 15;

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, WithdrawRecordListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_withdraw_record_list;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("提现记录");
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
        // Posted 100 ms after setup so the spinner is shown while the first page is requested.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refresh(true);
            }
        }, 100);
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(20).setDividerId(R.drawable.divider).create();
        rv.addItemDecoration(decoration);
    }

    /**
     * Load-more increments pageNum before the request, and pageNum also decides whether the
     * callback clears earlier records.
     */
    private void refresh(boolean isRefresh) {
        if (isRefresh) {        // 刷新
            pageNum = 1;
        } else {        //加载更多
            pageNum++;
        }
        getWithdrawRecordList();
    }

    /**
     * 提现记录列表
     */
    private void getWithdrawRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values are sent as strings, and the page number travels under the key
            // pageCount.
            jsonObject.put("pageSize", String.valueOf(pageSize));
            jsonObject.put("pageCount", String.valueOf(pageNum));
        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyHttp.post("app/v1/orderMoney/moneyRecordsVOQuery")
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this, false) {
                    @Override
                    public void onPostSuccess(String s) {
                        // The spinner stops before the response is checked, so it also stops when
                        // the server rejects the request.
                        swipeRefresh.setRefreshing(false);
                        String response = checkResponseFlag(s);
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            List<AssetRecordEntity> listData = gson.fromJson(response,
                                    new TypeToken<List<AssetRecordEntity>>() {
                                    }.getType());
                            // A body that parses to null is treated as an empty page, which ends
                            // load-more below.
                            if (listData == null)
                                listData = new ArrayList<>();
                            if (originListData == null) {
                                originListData = new ArrayList<>();
                            }
                            // Page 1 discards earlier records, so a pull-to-refresh replaces the
                            // list instead of appending to it.
                            if (pageNum == 1) {
                                originListData.clear();
                            }
                            originListData.addAll(listData);

                            // The display list is rebuilt from all pages each time. Records from
                            // months A, A, B give: header A, record, record, header B, record.
                            List<AssetRecordEntity> finalList = new ArrayList<>();
                            // Resetting the month means the first record with a month always gets
                            // a header, even when page 1 is reloaded.
                            curMonth = null;
                            for (int i = 0; i < originListData.size(); i++) {
                                AssetRecordEntity entity = originListData.get(i);

                                // 月份变化时插入一个月份头
                                if (!TextUtils.isEmpty(entity.getMonthTime())) {
                                    // A header copies srMoney and txMoney from the first record of
                                    // its month; records with no month are added without a header.
                                    if (TextUtils.isEmpty(curMonth) || !curMonth.equals(entity.getMonthTime())) {
                                        AssetRecordEntity headerEntity = new AssetRecordEntity(20);
                                        curMonth = entity.getMonthTime();
                                        headerEntity.setMonthTime(curMonth);
                                        headerEntity.setSrMoney(entity.getSrMoney());
                                        headerEntity.setTxMoney(entity.getTxMoney());
                                        finalList.add(headerEntity);
                                    }
                                }

                                // Records take view type 200 so the adapter draws them apart from
                                // the type-20 headers.
                                entity.setItemViewType(200);
                                finalList.add(entity);
                            }

                            adapter.setNewData(finalList);

                            // The empty view is only set when the rebuilt list has no rows.
                            if (finalList.isEmpty()) {
                                View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                                adapter.setEmptyView(emptyView);
                            }

                            // The check uses this page's size, not the total. A full 15 keeps
                            // load-more active, while 7 ends it.
                            if (listData.size() < pageSize) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A rejected response clears every row, including pages already
                            // loaded.
                            adapter.setNewData(null);
                            View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    // Keeps the base error handling and also stops the spinner, which would
                    // otherwise keep spinning after a failed request.
                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void updateViews() {

    }

    /**
     * Used only while the callback rebuilds the list; originListData keeps every record loaded
     * since the last page-1 request.
     */
    private String curMonth;            //当前月份
    private List<AssetRecordEntity> originListData;

}
