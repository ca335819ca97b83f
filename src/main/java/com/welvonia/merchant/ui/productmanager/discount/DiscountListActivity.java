/*
 * Shows the merchant's discount rules in a paged, pull-to-refresh list, in one of two modes chosen
 * by the goodsId extra: managing rules, where a long press deletes one, or picking one rule to
 * attach to a goods item. initInjector reads the extras and sets isSelectModel, which initViews
 * then uses for the title and for which buttons show. Every load goes through refresh, which sets
 * pageNum before getDiscountList posts the request. The response callback reads pageNum again to
 * decide whether to replace or append rows, so pageNum is state shared across the request.
 * Deleting reloads from page 1, and attaching a rule closes the screen on success.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.DiscountListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.DiscountEntity;
import com.welvonia.merchant.entity.DiscountListEntity;
import com.welvonia.merchant.print.util.ToastUtil;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscountListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.layout_empty)
    View layoutEmpty;
    @BindView(R.id.tv_discount_add)
    TextView tvDiscountAdd;
    @BindView(R.id.layout_content)
    View layoutContent;
    @BindView(R.id.tv_del_tip)
    View tvDelTip;
    private String goodsId; //选择的商品ID，不为空时为商品设置改该折扣模式
    private String discountId; //已经选择的折扣规则

    private DiscountListAdapter adapter = new DiscountListAdapter(null);
    /**
     * 1-based page index, sent as pageCount; onPostError rolls it back after a failed load-more so
     * the next attempt asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Also the end-of-data test: a page shorter than this ends load-more.
     */
    private int pageSize = 15;
    private boolean isSelectModel = false; //是否为选择商品设置折扣模式
    @BindView(R.id.set_discount_goods)
    View tvSetDiscountGoods;

    /**
     * 折扣列表（编辑模式）
     *
     * @param context
     */
    public static void startActivity(Context context) {
        // Empty strings rather than null, so initInjector's TextUtils.isEmpty check picks the
        // editing mode.
        startActivity(context, "", "");
    }

    /**
     * 折扣列表（goodsId 不为空时为商品选择折扣）
     *
     * @param context
     */
    public static void startActivity(Context context, String goodsId, String discountId) {

        Intent intent = new Intent(context, DiscountListActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("discountId", discountId);
        context.startActivity(intent);
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_discount_list;
    }

    @Override
    protected void initInjector() {
        // Must be set before initViews, which reads isSelectModel for the title and button
        // visibility. discountId is only read in select mode, so in editing mode it stays null and
        // no row starts checked.
        goodsId = getIntent().getStringExtra("goodsId");
        if (TextUtils.isEmpty(goodsId)) {
            isSelectModel = false;
        } else {
            isSelectModel = true;
            discountId = getIntent().getStringExtra("discountId");
        }
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(isSelectModel ? "选择折扣促销" : "折扣促销");
        getSubTitle().setText("添加折扣");

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });
        // Fires when the list is scrolled to its end; refresh(false) advances pageNum and fetches
        // the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh(false);
            }
        }, rv);

        //长按删除折扣
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                DiscountEntity entity = (DiscountEntity) adapter.getItem(position);
                showDelDia(entity);
                return false;
            }
        });

        tvDiscountAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDiscountActivity.startActivity(DiscountListActivity.this, null);
            }
        });
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDiscountActivity.startActivity(DiscountListActivity.this, null);
            }
        });
        tvDelTip.setVisibility(isSelectModel ? View.GONE : View.VISIBLE);
        tvSetDiscountGoods.setVisibility(isSelectModel ? View.VISIBLE : View.GONE);
        tvSetDiscountGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected id is used, so one rule is attached to the goods item
                // even if the adapter reports several.
                List<String> selList = adapter.getSelDiscountList();
                if (selList.isEmpty()) {
                    ToastUtil.showToast(DiscountListActivity.this, "请选择折扣促销");
                    return;
                }
                String disId = selList.get(0);
                addGoodDiscountRule(disId, goodsId);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on each resume, so rules added in AddDiscountActivity appear on return;
        // the spinner is shown by hand because setRefreshing(true) does not call onRefresh.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refresh(true);
            }
        },50);

    }

    /**
     * Resets to page 1 for a full reload or advances one page for load-more, then fetches;
     * getDiscountList relies on pageNum being set first.
     */
    private void refresh(boolean isRefresh){
        if(isRefresh){
            pageNum=1;
        }else{
            pageNum++;
        }
        getDiscountList(); //获取折扣列表
    }

    private void getDiscountList() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", String.valueOf(pageSize));
            json.put("pageCount", String.valueOf(pageNum));
            json.put("merchantId", UserHelper.getInstance().getMerchantId(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyHttp.post("/app/v1/goods/discount/getAllGoodDiscounts")
                .upJson(json.toString())
                .execute(new CustomCallBack<String>(this, false) {
                    @Override
                    public void onPostSuccess(String resp) {
                        swipeRefresh.setRefreshing(false);
                        // A null result from checkResponseFlag skips parsing, leaving the rows as
                        // they were; only the empty/content toggle below still runs.
                        String content = checkResponseFlag(resp);

                        if (content != null) {
                            Gson gson = new GsonBuilder().create();
                            DiscountListEntity entity = gson.fromJson(content, DiscountListEntity.class);
                            List<DiscountEntity> list = entity.getList();
                            // A missing list is treated as an empty page so the loops and size
                            // check still run; a null list on page 1 clears the rows and ends
                            // load-more.
                            if(list==null){
                                list = new ArrayList<>();
                            }
                            for (DiscountEntity entity1 : list) {
                                entity1.setSelModel(isSelectModel);
                                // Checks only the row whose id matches the rule already attached
                                // to the goods item; with no discountId nothing is checked.
                                entity1.setChecked(!TextUtils.isEmpty(discountId) && discountId.equals(entity1.getId()));
                            }

                            // pageNum still holds the value refresh set before the request, so
                            // page 1 replaces the rows and later pages append.
                            if(pageNum==1){
                                adapter.setNewData(list);//刷新
                            }else{
                                adapter.addData(list); //添加数据
                            }

                            // With pageSize 15, a page of 15 rows keeps load-more open for page 2,
                            // while a page of 7 ends it.
                            if (list.size() < pageSize) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                            }

                        }
                        // Runs even when the response was rejected, so the empty view reflects
                        // whatever the adapter already holds.
                        int itemCount = adapter.getItemCount();
                        layoutContent.setVisibility(itemCount>0?View.VISIBLE:View.GONE);
                        layoutEmpty.setVisibility(itemCount>0?View.GONE:View.VISIBLE);

                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        swipeRefresh.setRefreshing(false);
                        // Undo the page advance so the next load-more retries the same page; a
                        // failed page-1 refresh only stops the spinner and keeps the current rows.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }
                });

    }

    private void showDelDia(final DiscountEntity entity) {
        if (entity == null) {
            return;
        }
        new AlertView("提示", "确认删除折扣规则？", "取消",new String[]{"确定"} , null,
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the first entry of the others array, the confirm button; the
                // cancel button is not handled here.
                switch (position) {
                    case 0: //确定
                        delDiscount(entity.getId());
                        break;

                }
            }
        }).setCancelable(true).show();

    }

    /**
     * 删除折扣规则
     *
     * @param id
     */
    private void delDiscount(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("delType", "A");
            json.put("discountId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyHttp.post("/app/v1/goods/discount/delGoodsDiscountById")
                .upJson(json.toString())
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String resp) {
                        // The list is reloaded from page 1 rather than the row being removed
                        // locally, so paging restarts and the deleted rule drops out.
                        if (resp != null) {
                            ToastUtil.showToast(DiscountListActivity.this, "折扣规则已删除");
                            refresh(true);
                        }
                    }
                });

    }
    /**
     * 给商品设置折扣规则
     *
     * @param discountId
     * @param goodsId
     */
    private void addGoodDiscountRule(String discountId, String goodsId) {
        JSONObject json = new JSONObject();
        try {
            json.put("discountId", discountId);

            // The goods id is sent as a one-element array of objects with a goodsId key, under
            // goodIds.
            JSONArray goodsIdJson = new JSONArray();
            List<String> discountList = new ArrayList<>();
            discountList.add(goodsId);
            for (String id : discountList) {
                JSONObject idJson = new JSONObject();
                idJson.put("goodsId", id);
                goodsIdJson.put(idJson);
            }
            json.put("goodIds", goodsIdJson);

        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyHttp.post("/app/v1/goods/discount/addGoodDiscountRel")
                .upJson(json.toString())
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String resp) {
                        String string = checkResponseFlag(resp);
                        if (string != null) {
                            ToastUtil.showToast(DiscountListActivity.this, "商品设置折扣成功");
                            // Closes this screen once the rule is attached, returning to the
                            // screen that opened it for the goods item.
                            finish();

                        }
                    }
                });

    }

    /**
     * Left empty; loading starts from onResume instead.
     */
    @Override
    protected void updateViews() {

    }



}
