/*
 * Shows a paged list of asset income and withdrawal records, grouped under month rows.
 * Pull-to-refresh and load-more both go through refresh, which sets pageNum and calls
 * getAssetRecordList. That method posts the page number and, on success, adds the new records to
 * originListData. It then rebuilds the whole displayed list from that data, putting a month entity
 * before the first eligible record of each new month. A failed load-more steps pageNum back, and a
 * promotion click fetches a text and shows it in a confirm popup.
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
import com.lxj.xpopup.XPopup;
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
 * 资产收入和提现记录
 */
public class AssetRecordListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Built with view type 30. The month entities created below and the pinned-header decoration
     * use the same value.
     */
    private AssetRecordAdapter adapter = new AssetRecordAdapter(30);

    /**
     * The page requested next. It starts at 1, a refresh resets it, and a load-more raises it.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Every record loaded since the last refresh. It is kept so each page can rebuild the grouped
     * list from the start instead of appending to it.
     */
    private List<AssetRecordEntity> originListData;
    /**
     * The month of the last header inserted while the list is built. Each record's month is
     * compared with it to decide where a new header goes.
     */
    private String curMonth;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AssetRecordListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_asset_record_list;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("资产明细");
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
        adapter.setPromotionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPromotionDesc();
            }
        });

        // Starts the first load after 100 ms and shows the spinner by hand, because setRefreshing
        // does not call the refresh listener.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refresh(true);
            }
        }, 100);

        // Pins rows of view type 30, the month entities, while the list scrolls, and draws the
        // divider drawable between items.
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(30)
                .setDividerId(R.drawable.divider)
                .create();

        rv.addItemDecoration(pinnedHeaderItemDecoration);
    }

    /**
     * True restarts at page 1, and false asks for the next page. For example, after pages 1 and 2
     * are shown, a load-more sets pageNum to 3 before the request is sent.
     */
    private void refresh(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            curMonth = "";
        } else {
            pageNum++;
        }
        getAssetRecordList();
    }

    /**
     * Sends pageSize and pageNum (under the key pageCount) as strings. A JSONObject exception is
     * only logged, so the request still goes out.
     */
    private void getAssetRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", String.valueOf(pageSize));
            jsonObject.put("pageCount", String.valueOf(pageNum));
        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyHttp.post("app/v1/orderMoney/orderMoneyInfo")
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this, false) {
                    @Override
                    public void onPostSuccess(String response) {
                        swipeRefresh.setRefreshing(false);
                        // A null result falls through to the else branch, which clears the list
                        // and shows the empty view.
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            Gson gson = new GsonBuilder().create();
                            List<AssetRecordEntity> sourceData = gson.fromJson(data, new TypeToken<List<AssetRecordEntity>>() {
                            }.getType());
                            // Gson returns null for a JSON null. Replacing it with an empty list
                            // lets the merge and the page-size check below run unchanged.
                            if (sourceData == null) sourceData = new ArrayList<>();

                            if (originListData == null) {
                                originListData = new ArrayList<>();
                            }
                            // Page 1 drops the records of earlier pages, so a refresh starts the
                            // list over.
                            if (pageNum == 1) {
                                originListData.clear();
                            }
                            originListData.addAll(sourceData);

                            List<AssetRecordEntity> finalData = new ArrayList<>();
                            // Cleared so the rebuild always opens a header at the first eligible
                            // record, whatever the previous pass ended with.
                            curMonth = null;

                            for (int i = 0; i < originListData.size(); i++) {
                                AssetRecordEntity originEntity = originListData.get(i);
                                // Only records flagged Y that have a non-empty month can open a
                                // header. Other records are added without one and leave curMonth
                                // as it was. For example, flagged records for months A, A, B give:
                                // header A, record, record, header B, record.
                                if ("Y".equals(originEntity.getShowTotalAssetFlag()) && !TextUtils.isEmpty(originEntity.getMonthTime())) {
                                    if (TextUtils.isEmpty(curMonth) || !curMonth.equals(originEntity.getMonthTime())) {
                                        // The header copies the income, withdrawal and promotion
                                        // values from the first record of its month, so it shows
                                        // whatever totals that record carries.
                                        final AssetRecordEntity monthEntity = new AssetRecordEntity(30);
                                        curMonth = originEntity.getMonthTime();
                                        monthEntity.setMonthTime(curMonth);
                                        monthEntity.setSrMoney(originEntity.getSrMoney());
                                        monthEntity.setTxMoney(originEntity.getTxMoney());
                                        monthEntity.setHasPromotionOrder(originEntity.getHasPromotionOrder());
                                        monthEntity.setPromotionTotalMoney(originEntity.getPromotionTotalMoney());
                                        finalData.add(monthEntity);
                                    }
                                }

                                // Every record gets type 300, so the adapter tells it apart from
                                // the type-30 headers.
                                originEntity.setItemViewType(300);
                                finalData.add(originEntity);
                            }

                            // The adapter always receives the whole rebuilt list, not only the new
                            // page.
                            adapter.setNewData(finalData);
                            if (finalData.isEmpty()) {
                                View view = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                                adapter.setEmptyView(view);
                            }
                            // The check counts only the raw records of this page, not the headers.
                            // Fewer than pageSize ends load-more, and loadMoreEnd(false) keeps the
                            // end footer visible.
                            if (sourceData.size() < pageSize) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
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
                        // After a failed load-more, pageNum is stepped back so the next attempt
                        // asks for the same page. A failed first page only stops the spinner.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }


    // 这个接口时返回的是霸王餐活动的介绍
    private void getPromotionDesc() {
        // The text is shown only when checkResponseFlag returns a non-null result. There is no
        // error override here, so failures go to CustomCallBack's own handling.
        EasyHttp.get("/app/v1/orderMoney/getPromotionDesc")
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            showPromotionDescDia(data);
                        }
                    }
                });
    }

    private void showPromotionDescDia(String content) {
        // Empty text shows nothing. The last argument, true, hides the cancel button, and both
        // listeners are null, so the confirm button only closes the popup.
        if (TextUtils.isEmpty(content)) return;

        new XPopup.Builder(this)
                .asConfirm("霸王餐活动", content, "", "知道了",
                        null, null, true
                )
                .show();
    }

    @Override
    protected void updateViews() {

    }

}
