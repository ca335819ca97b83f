/*
 * Shows a merchant's goods split by category: the left list holds the categories and the right
 * list holds the goods of the checked category. Both lists are filled from one merchantGoodsList
 * download, which pull-to-refresh, resume, sort by price, returning results and most events
 * repeat. checkPosition and the sort, typeId and typeTitle fields carry the checked category
 * across reloads, taps and the screens opened from here. Goods can be dragged up or down, and each
 * drop posts the new position to the server. ProductEvent messages arrive on the main thread; the
 * command messages act only while userVisible is true, and any other message reloads.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import com.welvonia.merchant.adapter.ProductDiscountListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.entity.ProductManagerEntity;
import com.welvonia.merchant.eventbus.ProductEvent;
import com.welvonia.merchant.stickyheaders.OnHeaderClickListener;
import com.welvonia.merchant.ui.productmanager.discount.AddDiscountActivity;
import com.welvonia.merchant.ui.productmanager.discount.SetProductsTagActivity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ProductDiscountFragment extends BaseFragment implements OnHeaderClickListener {
    private final String TAG = ProductDiscountFragment.class.getName();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.rv_category_list)
    RecyclerView rvCategory;

    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoods;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.iv_product_discount)
    ImageView ivProductDiscount;

    private GoodsCategoryListAdapter goodsCategoryListAdapter;
    private ProductDiscountListAdapter goodsListSubAdapter;
    /**
     * Categories parsed from the last successful reload, each with its own goods. Its indexes
     * match categoryList and the category adapter, so a tapped position picks the goods at the
     * same index here.
     */
    private List<ProductManagerEntity> dataList = new ArrayList<>();
    private List<ProductManagerEntity> categoryList = new ArrayList<>();
    /**
     * Every category's goods flattened into one list on each reload. The goods adapter is built
     * with this list, but setNewData later gives it a single category's goods instead.
     */
    private List<ProductManagerEntity.GoodsListBean> goodsList = new ArrayList<>();

    /**
     * sort, typeId and typeTitle describe the checked category and are passed on to the add and
     * flash-add screens; sort holds the category's getSort value turned into a string.
     */
    private String sort;
    private String typeId;
    private String typeTitle;
    /**
     * Index of the checked category; it is kept across reloads and reset to 0 when the new list is
     * shorter.
     */
    private int checkPosition = 0;
    /**
     * Request codes for startActivityForResult; onActivityResult reloads the list for either one
     * when the result is RESULT_OK.
     */
    private static final int ADD_PRODUCT = 4096;
    private static final int EDIT_PRODUCT = 4097;
    private AlertView mAlertView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_product_discount;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        // Must be matched by the unregister in onDestroy, otherwise the bus keeps delivering
        // events to a destroyed fragment.
        EventBus.getDefault().register(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // The spinner shows at once because updateViews or onResume starts a reload;
        // merchantGoodsLisApi hides it on both success and error.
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
                // Reads the category from the adapter's data and then looks up its goods in
                // dataList at the same index; the goods list only changes when dataList has
                // entries.
                ProductManagerEntity productManagerEntity = goodsCategoryListAdapter.getData().get(position);
                sort = productManagerEntity.getSort() + "";
                typeId = productManagerEntity.getGoodsTypeId();
                typeTitle = productManagerEntity.getTitle();


                checkPosition = position;
                goodsCategoryListAdapter.setCheckPosition(checkPosition);
                if (dataList != null && dataList.size() > 0) {
                    // A category without goods gets an empty list and the no-data text, so the
                    // previous category's goods don't stay on screen.
                    if (dataList.get(position).getGoodsList() != null && dataList.get(position).getGoodsList().size() > 0) {
                        goodsListSubAdapter.setNewData(dataList.get(position).getGoodsList());
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        goodsListSubAdapter.setNewData(new ArrayList<ProductManagerEntity.GoodsListBean>());
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                    goodsListSubAdapter.notifyDataSetChanged();
                }

            }
        });


        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            // 开始拖拽的时候触发
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

                // Pull-to-refresh is off while dragging so that moving a row vertically doesn't
                // start a reload; it is turned back on at the drop.
                swipeRefresh.setEnabled(false);

            }

            // 拖拽松开的时候触发
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                swipeRefresh.setEnabled(true);
                // pos is the row's index after the drop, and postGoodsSort sends it as the new
                // position.
                postGoodsSort(pos);
            }

            // 拖拽中，上下移动的时候会调用
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }
        };

        goodsListSubAdapter = new ProductDiscountListAdapter(goodsList);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(goodsListSubAdapter);
        // Rows can only move up or down.
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        // The adapter and the RecyclerView must both be tied to the same ItemTouchHelper for
        // dragging to move rows.
        goodsListSubAdapter.enableDragItem(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(rvGoods);
        rvGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvGoods.setAdapter(goodsListSubAdapter);
        goodsListSubAdapter.setOnItemDragListener(onItemDragListener);
        ivProductDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddDiscountActivity.startActivity(getContext(),null);
            }
        });
    }

    //记录排序
    private void postGoodsSort(int pos) {
        // pos comes from the drag-end callback, so the item read here is the one now sitting at
        // the drop index. Example: a row dragged from index 4 to 1 posts its own goodsId, position
        // "1" and its typeId.
        ProductManagerEntity.GoodsListBean goodListModel = goodsListSubAdapter.getItem(pos);
        try {
            JSONObject object = new JSONObject();
            object.put("goodsId", goodListModel.getGoodsId());
            // The position is sent as a string, while goodsId and typeId go as the bean returns
            // them.
            object.put("position", String.valueOf(pos));
            object.put("typeId", goodListModel.getTypeId());
            PostRequest postRequest = EasyHttp.post("app/v2/goods/sort").upJson(object.toString());
            postRequest.execute(new CustomCallBackV2<String>(getActivity()) {
                @Override
                public void onPostSuccess(String s) {
                    // Only the response flag is checked; the local order stays as dragged and no
                    // reload follows.
                    CustomCallBackV2.checkResponseFlag(s);
                }
            });

        } catch (Exception e) {

        }

    }

    //按现价排序
    private void goodsSortByPrice() {
        // Asks the server to reorder the goods by current price, then reloads so the list shows
        // the server's new order; the flag check's result is not used to skip the reload.
        EasyHttp.get("app/v1/goodsSortByPrice").execute(new CustomCallBackV2<String>(getActivity(), true) {
            @Override
            public void onPostSuccess(String response) {
                CustomCallBackV2.checkResponseFlag(response);
                refresh();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back, which is how changes made in the discount and
        // tag screens, opened without a result, reach this list.
        refresh();
    }

    @Override
    protected void updateViews() {
        refresh();
    }

    /**
     * Every trigger reloads through here, so all of them run the same request.
     */
    private void refresh() {
        merchantGoodsLisApi();
    }

    //商户门店分类商品列表
    private void merchantGoodsLisApi() {
        // Fetches all categories together with their goods in one request; the reply is parsed
        // below as a JSON list of categories.
        GetRequest getRequest = EasyHttp.get("app/v2/merchantGoodsList").params("queryType", "3");
        getRequest.execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(String response) {
                // The spinner stops before the flag check, so a reply with a failed flag also ends
                // the refresh.
                swipeRefresh.setRefreshing(false);
                String data = CustomCallBack.checkResponseFlag(response);
                // When data is null, the lists and adapters keep their earlier content.
                if (data != null) {
                    // categoryList is the category adapter's own list, so without this clear a
                    // reload would add every category a second time.
                    categoryList.clear();
                    goodsList.clear();
                    // Gson may return null for an empty body, so it is replaced with an empty list
                    // before the size call just below.
                    dataList = new Gson().fromJson(data, new TypeToken<List<ProductManagerEntity>>() {
                    }.getType());
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }


                    // Keeps the checked category when it still exists. Example: index 5 was
                    // checked but 3 categories come back, 5 >= 3, so the check moves to 0. With an
                    // empty list, 0 >= 0 also gives 0, and the size checks below skip the
                    // selection.
                    if (checkPosition >= dataList.size()) {
                        checkPosition = 0;
                    }
                    // categoryList receives the same entities in the same order as dataList, so
                    // indexes agree between the two.
                    for (ProductManagerEntity productManagerEntity : dataList) {
                        categoryList.add(productManagerEntity);
                        if (productManagerEntity.getGoodsList() != null) {
                            for (ProductManagerEntity.GoodsListBean goodsListBean : productManagerEntity.getGoodsList()) {
                                goodsList.add(goodsListBean);
                            }
                        }
                    }


                    goodsCategoryListAdapter.setNewData(categoryList);
                    if (categoryList != null && categoryList.size() > 0) {
                        goodsCategoryListAdapter.setCheckPosition(checkPosition);
                        // Restores the checked category's fields so that a later add or flash add
                        // targets the category still shown.
                        sort = categoryList.get(checkPosition).getSort() + "";
                        typeId = categoryList.get(checkPosition).getGoodsTypeId();
                        typeTitle = categoryList.get(checkPosition).getTitle();
                    }
                    if (dataList != null && dataList.size() > 0) {
                        // Same rule as a tap: the checked category's own goods, or an empty list
                        // with the no-data text.
                        if (dataList.get(checkPosition).getGoodsList() != null && dataList.get(checkPosition).getGoodsList().size() > 0) {
                            goodsListSubAdapter.setNewData(dataList.get(checkPosition).getGoodsList());
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            goodsListSubAdapter.setNewData(new ArrayList<ProductManagerEntity.GoodsListBean>());
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        goodsListSubAdapter.setNewData(new ArrayList<ProductManagerEntity.GoodsListBean>());
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }


            }

            @Override
            protected void onPostError(String data) {
                super.onPostError(data);
                // On failure only the spinner stops; both lists keep their last content.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    //更新商品状态
    private void goodsStateEnumApi(String goodsId, final String stateEnum, final int pos) {
        // Sends the new state as the path segments goodsId/stateEnum. When the flag passes, it
        // shows the returned text as a toast, sets the state on the row at pos and redraws,
        // without a reload.
        PutRequest putRequest = EasyHttp.put("app/v1/goods/updateState/" + goodsId + "/" + stateEnum);
        putRequest.execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(String response) {

                String data = CustomCallBack.checkResponseFlag(response);
                if (data != null) {
                    PhoneUtils.showToastMessage(getActivity(), data);
                    ProductManagerEntity.GoodsListBean goodsListBean = goodsListSubAdapter.getItem(pos);
                    // The null check covers a pos that no longer points at a row, such as after a
                    // reload shrank the list; the redraw still runs.
                    if (goodsListBean != null) {
                        goodsListBean.setState(stateEnum);
                    }
                    goodsListSubAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    //商品推荐
    private void goodsRecommendEnumApi(String goodsId, final String state, final int position) {
        // Same flow as goodsStateEnumApi, but the path is goodsId/state directly under
        // app/v1/goods and the row's recommend field is the one changed.
        PutRequest putRequest = EasyHttp.put("app/v1/goods/" + goodsId + "/" + state);
        putRequest.execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(String response) {

                String data = CustomCallBack.checkResponseFlag(response);
                if (data != null) {
                    PhoneUtils.showToastMessage(getActivity(), data);
                    ProductManagerEntity.GoodsListBean goodsListBean = goodsListSubAdapter.getItem(position);
                    if (goodsListBean != null) {
                        goodsListBean.setRecommend(state);
                    }
                    goodsListSubAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // Either request code reloads only on RESULT_OK; a cancelled screen changes nothing.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_PRODUCT:
                    refresh();
                    break;
                case EDIT_PRODUCT:
                    refresh();
                    break;
            }
        }
    }

    private void addManual() {
        // Opens the add-product screen only once the isAllowEdit request reaches onPostSuccess;
        // the reply body itself is not read.
        EasyHttp.get("/app/v1/merchant/isAllowEdit").execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(String response) {
                Intent activityIntent = new Intent(getActivity(), NewAddEditProductActivity.class);
                // Passes the checked category so the new product is created in it; the ADD_PRODUCT
                // result later triggers a reload.
                activityIntent.putExtra("sort", sort);
                activityIntent.putExtra("typeId", typeId);
                activityIntent.putExtra("typeTitle", typeTitle);
                startActivityForResult(activityIntent, ADD_PRODUCT);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductMainThread(ProductEvent event) {
        // Events without a message are ignored.
        if (event == null || event.getmMsg() == null) {
            return;
        }
        // The four command messages act only while this fragment is the visible page, so a hidden
        // instance does nothing for them; any other non-null message reloads even while hidden.
        if ("ADD_MANUAL".equals(event.getmMsg())) {
            if (userVisible) {
                addManual();
            }
        } else if ("ADD_FLASH".equals(event.getmMsg())) {
            if (userVisible) {
                // Flash add gets the checked category's typeId and typeTitle, but not its sort.
                FlashAddProductActivity.startActivity(getContext(), typeId, typeTitle);
            }
        } else if ("PRODUCT_SORT".equals(event.getmMsg())) {
            if (userVisible) {
                goodsSortByPrice();
            }
        } else if ("PRODUCT_TAG".equals(event.getmMsg())) {
            if (userVisible) {
                SetProductsTagActivity.startActivity(getContext());
            }
        } else {
            refresh();
        }

    }

    /**
     * Set only in setUserVisibleHint, so it stays false until the host calls that method.
     */
    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        Log.d(TAG, "userVisible:" + userVisible);
    }

    @Override
    public void onHeaderClick(View v, long headerId) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
