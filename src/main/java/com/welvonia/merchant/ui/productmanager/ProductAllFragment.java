/*
 * Shows the merchant's goods as a category list beside the goods of one selected category, and
 * lets the user edit, reorder, recommend and shelve goods. Each load fetches the merchant goods
 * list filtered by the frgType argument, replaces dataList, rebuilds categoryList and fills the
 * goods list from the category at checkPosition. A category click changes that selection. Row
 * actions call update endpoints, patch the adapter item in place and post a REFRESH_COUNT event.
 * EventBus messages open the add, quick-add, price-sort or tag actions only while this fragment is
 * the visible page; any other message reloads.
 */
package com.welvonia.merchant.ui.productmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseFragment;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.GoodsCategoryListAdapter;
import com.welvonia.merchant.adapter.GoodsListSubAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.entity.ProductManagerEntity;
import com.welvonia.merchant.eventbus.ProductEvent;
import com.welvonia.merchant.stickyheaders.OnHeaderClickListener;
import com.welvonia.merchant.ui.productmanager.discount.DiscountListActivity;
import com.welvonia.merchant.ui.productmanager.discount.SetProductsTagActivity;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ProductAllFragment extends BaseFragment implements OnHeaderClickListener {

    //列表布局
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_category_list)
    RecyclerView rvCategory;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoods;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Mirrors the last setUserVisibleHint value and starts false. It gates the EventBus actions so
     * that, among fragments receiving the same event, only the one the user sees acts.
     */
    private boolean userVisible;
    /**
     * Request codes for startActivityForResult; EDIT_PRODUCT is 4097. Both lead to a reload when
     * the result is RESULT_OK.
     */
    private static final int ADD_PRODUCT = 4096;
    private static final int EDIT_PRODUCT = ADD_PRODUCT + 1;

    /**
     * Parsed server response with one entity per category and that category's goods nested inside.
     * It is replaced on each load, and categoryList is built from it in the same order, so one
     * index addresses both.
     */
    private List<ProductManagerEntity> dataList = new ArrayList<>();
    private List<ProductManagerEntity> categoryList = new ArrayList<>();
    /**
     * Flat list of every category's goods, rebuilt on each load. The goods adapter starts on it,
     * but each load and each category click then hand the adapter the selected category's own
     * list.
     */
    private List<ProductManagerEntity.GoodsListBean> goodsList = new ArrayList<>();
    private GoodsCategoryListAdapter goodsCategoryListAdapter;
    private GoodsListSubAdapter goodsListSubAdapter;

    /**
     * Index of the selected category, kept across reloads. If a reload returns fewer categories,
     * it resets to 0; for example, with 5 selected and 3 returned, it becomes 0.
     */
    private int checkPosition = 0;
    //传过来的类型
    private String frgType = "All";
    /**
     * sort, typeId and typeTitle describe the selected category. They are passed to the add
     * screens so a new product is placed in that category.
     */
    private String sort;
    //记录类型id
    private String typeId;
    //记录类型名称
    private String typeTitle;

    private AlertView mAlertView;     //提示框

    @Override
    protected int attachLayoutRes() {

        return R.layout.fragment_product;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroy. EventBus rejects registering the same subscriber
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null){
            // A missing argument keeps "All", which merchantGoodsLisApi maps to the default query.
            frgType = bundle.getString("frgType", "All");
        }


        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // The spinner shows at once and is cleared by the load callback on both success and error.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        goodsCategoryListAdapter = new GoodsCategoryListAdapter(categoryList);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategory.setAdapter(goodsCategoryListAdapter);
        goodsCategoryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the clicked category's fields so later add actions target it; getSort()
                // is turned into a String by concatenation.
                ProductManagerEntity productManagerEntity = goodsCategoryListAdapter.getData().get(position);
                sort = productManagerEntity.getSort() + "";
                typeId = productManagerEntity.getGoodsTypeId();
                typeTitle = productManagerEntity.getTitle();

                checkPosition = position;
                goodsCategoryListAdapter.setCheckPosition(checkPosition);
                // Swaps in the clicked category's goods, read from dataList by the same position
                // because both lists share order. A null or empty goods list shows the no-data
                // text instead.
                if (dataList != null && dataList.size() > 0) {
                    if (dataList.get(position).getGoodsList() != null && dataList.get(position).getGoodsList().size() > 0) {
                        goodsListSubAdapter.setNewData(dataList.get(position).getGoodsList());
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        goodsListSubAdapter.setNewData(new ArrayList<>());
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                    goodsListSubAdapter.notifyDataSetChanged();

                }

            }
        });

        goodsListSubAdapter = new GoodsListSubAdapter(goodsList);

        //拖拽处理类
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(goodsListSubAdapter);
        // Only vertical drag is allowed, and no swipe flags are set here.
        callback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        //创建ItemTouchHelper并绑定callback
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        //将mItemTouchHelper绑定Adapter
        goodsListSubAdapter.enableDragItem(mItemTouchHelper);
        //将mItemTouchHelper绑定RecyclerView
        mItemTouchHelper.attachToRecyclerView(rvGoods);

        rvGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvGoods.setAdapter(goodsListSubAdapter);



        goodsListSubAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Pull-to-refresh is turned off while dragging so the vertical drag gesture is not
                // read as a refresh pull.
                swipeRefresh.setEnabled(false);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                swipeRefresh.setEnabled(true);
                // pos is the item's final index after the drop.
                postGoodsSort(pos);
            }
        });


        goodsListSubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The edit screen opens only after the isAllowEdit request reaches onPostSuccess.
                // Its EDIT_PRODUCT result then triggers a reload.
                final ProductManagerEntity.GoodsListBean foodBean = goodsListSubAdapter.getData().get(position);
                // 进入编辑商品信息
                EasyHttp.get("/app/v1/merchant/isAllowEdit")
                        .execute(new CustomCallBack<String>(getActivity()) {
                            @Override
                            public void onPostSuccess(String response) {
                                Intent intent = new Intent(getActivity(), NewAddEditProductActivity.class);
                                intent.putExtra("goodsId", foodBean.getGoodsId());

                                startActivityForResult(intent, EDIT_PRODUCT);
                            }
                        });
            }
        });
        /**
         * 左侧滑动按钮代码
         */
        goodsListSubAdapter.setOnItemLeftListener(new GoodsListSubAdapter.OnSetItemLeftListener() {
            @Override
            public void setOnLeftListener(ProductManagerEntity.GoodsListBean listBean, int mPosition) {
                MyLog.d("yang", "2222goodsId==" + listBean.getGoodsId());
                String isRecommend = "";
                // Toggles the recommend flag: "N" becomes "Y", and null or any other value becomes
                // "N".
                if (listBean.getRecommend() != null && listBean.getRecommend().equals("N")) {
                    isRecommend = "Y"; //如果是非推荐改成推荐
                } else {
                    isRecommend = "N"; //如果是推荐改成非推荐
                }
                goodsRecommendEnumApi(listBean.getGoodsId(), isRecommend, mPosition);
            }
        });

        goodsListSubAdapter.setOnItemCenterListener(new GoodsListSubAdapter.OnSetItemCenterListener() {
            @Override
            public void setOnCenterListener(ProductManagerEntity.GoodsListBean listBean, int mPosition) {
                // Opens the discount list for this goods item, with an empty second argument.
                DiscountListActivity.startActivity(getContext(), listBean.getGoodsId(), "");
            }
        });

        /**
         * 滑动右侧按钮代码
         */

        goodsListSubAdapter.setOnItemRightListener(new GoodsListSubAdapter.OnSetItemRightListener() {
            @Override
            public void setOnRightListener(ProductManagerEntity.GoodsListBean listBean, int mPosition) {

                String goodsState = listBean.getState();

                String content = "";
                String title = "";
                // A PUT_AWAY item gets the take-down prompt; every other state gets the put-up
                // prompt.
                if (goodsState.equals("PUT_AWAY")) {
                    title = "下架";
                    content = "确定下架该商品吗?";
                } else {
                    title = "上架";
                    content = "确定上架该商品吗?";
                }
                mAlertView = new AlertView(title, content, "取消", new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int i) {

                        // Index 0 is the only entry of the button array, the confirm button, so
                        // only a confirm sends a request.
                        if (i == 0) {
                            if (goodsState.equals("PUT_AWAY")) {
                                // Flips the state: PUT_AWAY becomes SOLD_OUT, and any other state
                                // becomes PUT_AWAY.
                                goodsStateEnumApi(listBean.getGoodsId(), "SOLD_OUT", mPosition);
                            } else {
                                goodsStateEnumApi(listBean.getGoodsId(), "PUT_AWAY", mPosition);
                            }
                        }
                    }
                }).setCancelable(true);
                mAlertView.show();

            }
        });


    }

    //拖拽之后提交列表
    private void postGoodsSort(int pos) {
        // After the drop, getItem(pos) is the dragged item at its new index. If the third item is
        // dragged to the top, pos is 0 and "0" is sent as its position within its typeId. Any
        // exception while building the JSON is swallowed and no request is sent.
        ProductManagerEntity.GoodsListBean goodsListBean = goodsListSubAdapter.getItem(pos);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", goodsListBean.getGoodsId());
            jsonObject.put("position", String.valueOf(pos));
            jsonObject.put("typeId", goodsListBean.getTypeId());
            EasyHttp.post("app/v2/goods/sort").upJson(jsonObject.toString())
                    .execute(new CustomCallBackV2<String>(getActivity()) {
                        @Override
                        public void onPostSuccess(String response) {
                            // Only the response flag is checked. The adapter already shows the
                            // moved order, so no reload follows.
                            CustomCallBackV2.checkResponseFlag(response);
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    //关联的排序接口
    private void goodsSortByPrice() {
        // Asks the server to reorder goods by price, then reloads so the list shows the server's
        // new order.
        EasyHttp.get("app/v1/goodsSortByPrice")
                .execute(new CustomCallBackV2<String>(getActivity(), true) {
                    @Override
                    public void onPostSuccess(String response) {
                        CustomCallBackV2.checkResponseFlag(response);
                        refresh();
                    }
                });
    }


    /**
     * 每次进来就刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens show when returning.
        refresh();
    }


    @Override
    protected void updateViews() {
        refresh();
    }


    private void refresh() {
        merchantGoodsLisApi();
    }


    /**
     * 商户标量联合查询接口
     */
    private void merchantGoodsLisApi() {
        // Maps frgType to queryType: "OffSelf" gives "2", "singleFlag" gives "5", and anything
        // else, including "All", gives "1".
        String queryType = "";

        if ("OffSelf".equals(frgType)) {
            queryType = "2";
        } else if ("singleFlag".equals(frgType)) {
            queryType = "5";
        } else {
            queryType = "1";//默认查询全部
        }

        EasyHttp.get("app/v2/merchantGoodsList")
                .params("queryType", queryType)
                .execute(new CustomCallBack<String>(getActivity()) {
                    @Override
                    public void onPostSuccess(String response) {
                        // The spinner stops before the response check, so it also stops when the
                        // check yields null.
                        swipeRefresh.setRefreshing(false);
                        // checkResponseFlag gives the payload, or null when the response is not
                        // accepted. Null leaves every list and the selection untouched.
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            categoryList.clear();
                            goodsList.clear();

                            // Parses the payload into one ProductManagerEntity per category, with
                            // nested goods.
                            dataList = new Gson().fromJson(data, new TypeToken<List<ProductManagerEntity>>() {
                            }.getType());

                            if (checkPosition >= dataList.size()) {
                                checkPosition = 0;
                            }

                            // Rebuilds categoryList and the flat goodsList in server order,
                            // skipping categories whose goods list is null.
                            for (ProductManagerEntity productManagerEntity : dataList) {
                                categoryList.add(productManagerEntity);
                                if (productManagerEntity.getGoodsList() != null) {
                                    for (ProductManagerEntity.GoodsListBean goodsListBean : productManagerEntity.getGoodsList()) {
                                        goodsList.add(goodsListBean);
                                    }
                                }

                            }


                            goodsCategoryListAdapter.setNewData(categoryList);

                            // Refreshes the selection fields from the new data so the add actions
                            // match the highlighted category.
                            if (categoryList != null && categoryList.size() > 0) {
                                goodsCategoryListAdapter.setCheckPosition(checkPosition);
                                sort = categoryList.get(checkPosition).getSort() + "";
                                typeId = categoryList.get(checkPosition).getGoodsTypeId();
                                typeTitle = categoryList.get(checkPosition).getTitle();
                            }

                            // Shows the selected category's goods. An empty response or an empty
                            // category shows the no-data text.
                            if (dataList != null && dataList.size() > 0) {
                                if (dataList.get(checkPosition).getGoodsList() != null && dataList.get(checkPosition).getGoodsList().size() > 0) {
                                    goodsListSubAdapter.setNewData(dataList.get(checkPosition).getGoodsList());
                                    tvNoData.setVisibility(View.GONE);
                                } else {
                                    goodsListSubAdapter.setNewData(new ArrayList<>());
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                goodsListSubAdapter.setNewData(new ArrayList<>());
                                tvNoData.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        // Stops the spinner on failure too; otherwise it would keep spinning until
                        // the next successful load.
                        swipeRefresh.setRefreshing(false);
                    }
                });

    }


    /**
     * 商户标量联合查询接口上下架
     * state 状态 PUT_AWAY 上架, SOLD_OUT 下架
     */
    private void goodsStateEnumApi(String goodsId, final String state, final int mPosition) {
        // The goodsId and the target state are both path segments. On success, the toast shows the
        // returned data and the item at mPosition takes the new state locally. The posted
        // REFRESH_COUNT also reaches this fragment's own subscriber, whose else branch reloads the
        // whole list.
        EasyHttp.put("app/v1/goods/updateState/" + goodsId + "/" + state)
                .execute(new CustomCallBack<String>(getActivity()) {
                    @Override
                    public void onPostSuccess(String s) {
                        String data = checkResponseFlag(s);
                        if (data != null) {
                            PhoneUtils.showToastMessage(getActivity(), data);
                            goodsListSubAdapter.getItem(mPosition).setState(state);
                            goodsListSubAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new ProductEvent("REFRESH_COUNT"));
                        }

                    }

                });
    }

    /**
     * 商户标量联合查询接口推荐置顶
     * yesNoEnum 状态 推荐Y 取消N
     */
    private void goodsRecommendEnumApi(String goodsId, final String yesNoEnum, final int mPosition) {
        // Same flow as goodsStateEnumApi, with the Y/N recommend flag as the last path segment and
        // the local item's recommend field updated.
        EasyHttp.put("app/v1/goods/" + goodsId + "/" + yesNoEnum)
                .execute(new CustomCallBack<String>(getActivity()) {
                    @Override
                    public void onPostSuccess(String s) {
                        String data = checkResponseFlag(s);
                        if (data != null) {
                            PhoneUtils.showToastMessage(getActivity(), data);
                            goodsListSubAdapter.getItem(mPosition).setRecommend(yesNoEnum);
                            goodsListSubAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new ProductEvent("REFRESH_COUNT"));
                        }
                    }

                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only RESULT_OK reloads; a cancelled add or edit screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_PRODUCT:
                    refresh();
                    break;
                case EDIT_PRODUCT:
                    refresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks isAllowEdit first, then opens the add screen preset to the selected category's sort,
     * typeId and typeTitle.
     */
    private void addManual() {
        EasyHttp.get("/app/v1/merchant/isAllowEdit")
                .execute(new CustomCallBack<String>(getActivity()) {
                    @Override
                    public void onPostSuccess(String response) {
                        // 进入新增商品信息
                        Intent intent = new Intent(getActivity(), NewAddEditProductActivity.class);
                        intent.putExtra("sort", sort);
                        intent.putExtra("typeId", typeId);
                        intent.putExtra("typeTitle", typeTitle);
                        startActivityForResult(intent, ADD_PRODUCT);
                    }
                });
    }

    /**
     * Delivered on the main thread, so the handlers can start activities and touch views. Events
     * with a null message are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductMainThread(ProductEvent productEvent) {
        if (productEvent != null && productEvent.getmMsg() != null) {
            if ("ADD_MANUAL".equals(productEvent.getmMsg())) {
                if (userVisible) {
                    addManual();
                }
            } else if ("ADD_FLASH".equals(productEvent.getmMsg())) {
                if (userVisible) {
                    FlashAddProductActivity.startActivity(getContext(), typeId, typeTitle);
                }
            } else if ("PRODUCT_SORT".equals(productEvent.getmMsg())) {
                if (userVisible) {
                    goodsSortByPrice();
                }
            } else if ("PRODUCT_TAG".equals(productEvent.getmMsg())) {
                if (userVisible) {
                    SetProductsTagActivity.startActivity(getContext());
                }
            } else {
                // Every other message, including REFRESH_COUNT, reloads whether or not this page
                // is visible.
                refresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        Log.d(TAG, "userVisible:" + userVisible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call in initViews so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHeaderClick(View view, long headerId) {

    }
}
