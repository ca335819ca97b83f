/*
 * Shows the merchant's goods labels in a four-column grid and, below it, the goods carrying the
 * selected label, with actions to add goods to that label or remove labels from goods. Tapping a
 * label stores curTagId and curTagName, which the goods query, the add button and the cancel-all
 * button all read. The label grid loads in updateViews, while onResume reloads the goods list, so
 * coming back from DiscountSelectGoodsActivity shows the newly tagged goods. Each removal goes
 * through a confirmation dialog, then a delete request, then a reload.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.GoodsTagsAdapter;
import com.welvonia.merchant.adapter.TagGoodsAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.GoodsTagEntity;
import com.welvonia.merchant.print.util.ToastUtil;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * desc   : 设置商品标签
 */
public class SetProductsTagActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_sel_goods)
    TextView tvSelGoods;
    @BindView(R.id.tv_cancel_all_tags)
    TextView tvCancelAllTags;
    @BindView(R.id.layout_empty)
    View layoutEmpty;
    @BindView(R.id.layout_content)
    View layoutContent;


    /**
     * Both adapters start with no data and are filled by setNewData when their request returns.
     */
    private GoodsTagsAdapter goodsTagAdapter = new GoodsTagsAdapter(null);
    private TagGoodsAdapter tagGoodsAdapter = new TagGoodsAdapter(null);

    /**
     * A synthetic all-labels entry with id "-1"; a tap on it becomes an empty curTagId, which the
     * query, the cancel button and the add button treat as no single label.
     */
    private GoodsTagEntity allItem = new GoodsTagEntity();

    /**
     * Null until a label is tapped, "" for the all-labels entry, otherwise the tapped label's id.
     */
    private String curTagId;
    private String curTagName;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SetProductsTagActivity.class));
    }

    @Override
    protected void initInjector() {
        allItem.setGoodLabelId("-1");
        allItem.setLabelName("全部");
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_set_products_tag;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("设置商品标签");
        getSubTitle().setText("");

        rvTags.setLayoutManager(new GridLayoutManager(this, 4));
        rvTags.setAdapter(goodsTagAdapter);
        goodsTagAdapter.setOnTagClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsTagEntity entity = (GoodsTagEntity) adapter.getItem(position);
                // Maps the all-labels id "-1" to "", so the cancel button reads as cancel-all and
                // adding goods is refused until a real label is picked.
                curTagId = entity.getGoodLabelId();
                if ("-1".equals(curTagId))
                    curTagId = "";
                curTagName = entity.getLabelName();

                tvCancelAllTags.setText(TextUtils.isEmpty(curTagId) ? "取消全部标签" : String.format("取消%s标签", curTagName));

                refresh(true);
            }
        });
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.setAdapter(tagGoodsAdapter);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });
        // Load-more reloads the same full list; each response calls loadMoreEnd, so no further
        // page is expected.
        tagGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh(false);
            }
        }, rvGoods);
        tagGoodsAdapter.setOnTagDelListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsTagEntity entity = (GoodsTagEntity) adapter.getItem(position);
                // A row delete removes one goods-label relation identified by relId; the row
                // position only marks it as a single delete.
                showDelDia(entity.getRelId(), position);
            }
        });

        tvSelGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(curTagId)) {
                    ToastUtil.showToast(SetProductsTagActivity.this, "请选择商品标签");
                    return;
                }
                DiscountSelectGoodsActivity.startActivity(SetProductsTagActivity.this, curTagId, false);
            }
        });

        tvCancelAllTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position -1 marks a bulk removal of curTagId, which is "" for the all-labels
                // entry or null before any tap.
                showDelDia(curTagId, -1);
            }
        });

    }

    @Override
    protected void updateViews() {
        getAllGoodLabels();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted through the view with a 50 ms delay, so the spinner and the reload run on the UI
        // thread after onResume returns, on every return to the screen.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refresh(true);
            }
        }, 50);
    }

    /**
     * Every call reloads the full goods list for the current curTagId.
     */
    private void refresh(boolean isRefresh) {
        getAllGoodsByLabels(curTagId);
    }

    /**
     * 按标签获取商品
     */
    private void getAllGoodsByLabels(String labelId) {
        JSONObject json = new JSONObject();
        try {
            // While curTagId is still null, org.json's put removes the key instead of storing
            // null, so the first request has no goodLabelId; an empty string is sent as is.
            json.put("goodLabelId", labelId);
            json.put("merchantId", UserHelper.getInstance().getMerchantId(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        PostRequest request = EasyHttp.post("/app/v1/goods/label/qryGoodsByGoodLabelId");

        request.upJson(json.toString())
                .execute(new CustomCallBack<String>(this, false) {
                    @Override
                    public void onPostSuccess(String response) {
                        // The spinner stops before the flag check, so a rejected response still
                        // clears it.
                        swipeRefresh.setRefreshing(false);
                        String data = checkResponseFlag(response);

                        if (data != null) {
                            Gson gson = new GsonBuilder().create();
                            List<GoodsTagEntity> list = gson.fromJson(data, new TypeToken<List<GoodsTagEntity>>() {
                            }.getType());

                            if (list == null)
                                list = new ArrayList<>();
                            tagGoodsAdapter.setNewData(list);
                            tagGoodsAdapter.loadMoreEnd();
                        }

                        // The empty and content views follow the adapter count even when data was
                        // null, so a rejected response leaves the previous list visible.
                        int cnt = tagGoodsAdapter.getItemCount();
                        layoutContent.setVisibility(cnt > 0 ? View.VISIBLE : View.GONE);
                        layoutEmpty.setVisibility(cnt > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    private void getAllGoodLabels() {
        EasyHttp.get("/app/v1/goods/label/getAllGoodLables")
                .execute(new CustomCallBack<String>(this, false) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            Gson gson = new GsonBuilder().create();
                            List<GoodsTagEntity> list = gson.fromJson(data, new TypeToken<List<GoodsTagEntity>>() {
                            }.getType());

                            if (list == null)
                                list = new ArrayList<>();
                            // allItem is appended after the fetched labels, so the all-labels
                            // choice sits at the end of the grid.
                            list.remove(allItem);
                            list.add(allItem);
                            goodsTagAdapter.setNewData(list);
                        }
                    }
                });
    }

    /**
     * pos above -1 means removing a single row by relId; -1 means removing curTagId from all its
     * goods, and the message names curTagName or, with an empty id, every label.
     */
    private void showDelDia(String relId, final int pos) {
        String msg = pos > -1 ? "确认删除该商品标签吗" :
                (TextUtils.isEmpty(curTagId) ? "取消全部标签吗？" : String.format("取消%s标签吗？", curTagName));
        new AlertView("提示", msg, "取消", new String[]{"确定"}, null,
                SetProductsTagActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position 0, the single entry in the other-buttons array, runs a delete; any
                // other position does nothing.
                if (position == 0) {
                    if (pos > -1) {
                        delGoodsTagByRelId(relId);
                    } else {
                        delGoodsTagAll(relId);
                    }
                }
            }
        }).setCancelable(true).show();
    }

    private void delGoodsTagByRelId(String relId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("relId", relId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PostRequest request = EasyHttp.post("/app/v1/goods/label/delGoodLabelRelByRelId");
        request.upJson(obj.toString())
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        // Success here is only a non-null response; the list is then reloaded so
                        // the removed relation disappears.
                        if (response != null) {
                            ToastUtil.showToast(SetProductsTagActivity.this, "商品标签已删除");
                            refresh(true);
                        }
                    }
                });
    }

    private void delGoodsTagAll(String goodLabelId) {
        JSONObject obj = new JSONObject();
        try {
            // The label id may be "" or null, the all-labels and no-selection cases, which
            // org.json then sends as an empty string or leaves out.
            obj.put("goodLabelId", goodLabelId);
            obj.put("merchantId", UserHelper.getInstance().getMerchantId(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PostRequest request = EasyHttp.post("/app/v1/goods/label/delMerchantGoodLabelRelById");
        request.upJson(obj.toString())
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        if (response != null) {
                            ToastUtil.showToast(SetProductsTagActivity.this, "标签商品已全部删除");
                            refresh(true);
                        }
                    }
                });
    }

}
