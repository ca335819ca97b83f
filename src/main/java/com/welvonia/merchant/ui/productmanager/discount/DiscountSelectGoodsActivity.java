/*
 * Lets the merchant tick goods from the shop's full goods list and attach them in one request
 * either to a tag or to a discount rule, whichever the two launch extras name. initInjector reads
 * those extras, updateViews fetches the goods grouped by category and flattens them into one list,
 * and initViews wires row taps. Taps toggle goods ids in selGoodsIds, which both the row binder
 * and the confirm handler read. On confirm the ticked ids go to one of two endpoints, and the
 * screen closes only after the server accepts them.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.ProductManagerEntity;
import com.welvonia.merchant.print.util.ToastUtil;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc   : 选择商品. Lists all of the shop's goods to tick; the ticked ones are added to the tag
 * (or, with isDiscount, to the discount rule) whose id was passed in.
 */
public class DiscountSelectGoodsActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_sel_count)
    TextView tvSelCount;

    /**
     * Sent under the key "discountId" when isDiscount is true, otherwise under "goodLabelId".
     */
    private String id;
    private boolean isDiscount;
    /**
     * Keyed by goods id rather than row position, so ticks survive setNewData. Insertion order is
     * kept, so the posted goodIds array follows tap order, and a goods id can appear only once.
     */
    private final Set<String> selGoodsIds = new LinkedHashSet<>();

    /**
     * The checkbox state is recomputed from selGoodsIds each time a row binds and is never stored
     * on the item, so recycled rows cannot show a stale tick.
     */
    private final BaseQuickAdapter<ProductManagerEntity.GoodsListBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<ProductManagerEntity.GoodsListBean, BaseViewHolder>(R.layout.item_select_goods) {
                @Override
                protected void convert(BaseViewHolder helper, ProductManagerEntity.GoodsListBean item) {
                    helper.setText(R.id.tv_goods_name, item.getName())
                            .setText(R.id.tv_goods_price, "￥" + item.getNowPrice())
                            .setChecked(R.id.cbx_select, selGoodsIds.contains(item.getGoodsId()));
                }
            };

    /**
     * @param id         the tag id, or the discount rule id when isDiscount is true
     * @param isDiscount whether the goods go to a discount rule instead of a tag
     */
    public static void startActivity(Context context, String id, boolean isDiscount) {
        Intent intent = new Intent(context, DiscountSelectGoodsActivity.class);
        // These extra keys must match the ones initInjector reads back.
        intent.putExtra("id", id);
        intent.putExtra("isDiscount", isDiscount);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_discount_select_goods;
    }

    @Override
    protected void initInjector() {
        id = getIntent().getStringExtra("id");
        // A missing extra falls back to false, which is tag mode.
        isDiscount = getIntent().getBooleanExtra("isDiscount", false);
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("选择商品");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            String goodsId = adapter.getItem(position).getGoodsId();
            // Toggle in one step: remove returns false when the id was absent, and only then is it
            // added. Tapping goods A gives {A}; tapping A again gives {}.
            if (!selGoodsIds.remove(goodsId)) {
                selGoodsIds.add(goodsId);
            }
            // Rebinds just this row so convert redraws its checkbox from the updated set.
            adapter.notifyItemChanged(position);
            tvSelCount.setText(String.format("已选择%d件商品", selGoodsIds.size()));
        });
    }

    @Override
    protected void updateViews() {
        // queryType 1 is the full list, grouped by category; the groups are flattened here.
        EasyHttp.get(Url.MERCHANT_GOODS_LIST2)
                .params("queryType", "1")
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        // A null result leaves the list as it was.
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            List<ProductManagerEntity> categories = new Gson().fromJson(data, new TypeToken<List<ProductManagerEntity>>() {
                            }.getType());
                            List<ProductManagerEntity.GoodsListBean> goods = new ArrayList<>();
                            for (ProductManagerEntity category : categories) {
                                // Categories without a goods list are skipped. For example,
                                // categories holding [a,b], null and [c] flatten to [a,b,c].
                                if (category.getGoodsList() != null) {
                                    goods.addAll(category.getGoodsList());
                                }
                            }
                            adapter.setNewData(goods);
                            // The empty view is attached only when the flattened list has no
                            // goods.
                            if (goods.isEmpty()) {
                                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, null));
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // Nothing is sent when no goods are ticked; a toast asks for a selection instead.
        if (selGoodsIds.isEmpty()) {
            ToastUtil.showToast(this, "请选择商品");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(isDiscount ? "discountId" : "goodLabelId", id);
            json.put("merchantId", UserHelper.getInstance().getMerchantId(this));
            JSONArray goodIds = new JSONArray();
            for (String goodsId : selGoodsIds) {
                // Each id is wrapped in its own object, so {A,B} becomes
                // [{"goodsId":"A"},{"goodsId":"B"}].
                goodIds.put(new JSONObject().put("goodsId", goodsId));
            }
            json.put("goodIds", goodIds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The endpoint follows the same flag as the id key, so a discount id always goes to the
        // discount endpoint.
        EasyHttp.post(isDiscount ? Url.ADD_GOODS_DISCOUNT_REL : Url.ADD_GOODS_LABELS_REL)
                .upJson(json.toString())
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        // On a rejected response the screen stays open with the selection intact,
                        // so the merchant can confirm again.
                        if (checkResponseFlag(response) != null) {
                            ToastUtil.showToast(DiscountSelectGoodsActivity.this, "添加成功");
                            finish();
                        }
                    }
                });
    }
}
