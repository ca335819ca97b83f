/*
 * Drives the merchant's product management screen: a tab strip over four paged product lists whose
 * titles carry server counts, plus a search box that swaps those pages for a flat list of name
 * matches. Each edit of the search box stores the text in searchName, toggles which area is
 * visible and runs the name query. Clearing the box empties the result list without a request.
 * Rows in the result list can flip the recommend flag, open discounts, or put goods on or off the
 * shelf. Each successful change posts a REFRESH_COUNT event that this fragment receives itself to
 * reload counts and results, and onResume runs the same refresh.
 */
package com.welvonia.merchant.ui.bottom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseFragment;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.GoodsListSubAdapter;
import com.welvonia.merchant.adapter.OrderFragmentAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.ProductMagCountEntity;
import com.welvonia.merchant.entity.ProductManagerEntity;
import com.welvonia.merchant.eventbus.ProductEvent;
import com.welvonia.merchant.ui.productmanager.NewAddEditProductActivity;
import com.welvonia.merchant.ui.productmanager.ProductAllFragment;
import com.welvonia.merchant.ui.productmanager.ProductDiscountFragment;
import com.welvonia.merchant.ui.productmanager.discount.DiscountListActivity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductMagHomeFragment extends BaseFragment {
    @BindView(R.id.tl_product)
    TabLayout tlOrder;
    @BindView(R.id.vp_product)
    ViewPager vpOrder;
    @BindView(R.id.tv_product_tag)
    TextView tvProductTag;
    @BindView(R.id.tv_product_sort)
    TextView tvProductSort;
    @BindView(R.id.tv_product_add_flash)
    TextView tvProductAddFlash;
    @BindView(R.id.tv_product_add_manual)
    TextView tvProductAddManual;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_content_del)
    ImageView ivContentDel;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.layout_mag_content)
    LinearLayout layoutMagContent;

    @BindView(R.id.rv_search_content)
    RecyclerView rvSearchContent;

    /**
     * Holds four tab titles, each a label plus a count in parentheses. It is also handed to the
     * pager adapter as page titles, so its order must match the fragment order built in
     * initViewPager.
     */
    private List<String> tabList = new ArrayList<>();
    private GoodsListSubAdapter goodsListAdapter;
    /**
     * Holds the current search text, or an empty string when the box is empty. qryGoodsLisByName
     * treats empty as "clear the results", and the search button treats it as "run a search".
     */
    private String searchName;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_product_mag_home;
    }

    @Override
    protected void initInjector() {
        //empty
    }

    @Override
    protected void initViews() {
        // Registers so that onProductMainThread receives ProductEvent posts, including the
        // REFRESH_COUNT events this fragment posts after a successful change.
        EventBus.getDefault().register(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, so each keystroke with non-empty text sends one
                // request. Empty text hides the result list and shows the tab content again.
                boolean isVisible = s != null && s.length() > 0;
                searchName = isVisible ? s.toString() : "";
                ivContentDel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                layoutMagContent.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                rvSearchContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                // The label mirrors the branch in the tvSearch click listener: with text the
                // button clears, and without text it searches.
                tvSearch.setText(isVisible ? "取消" : "搜索");
                qryGoodsLisByName();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(etSearch);
                    qryGoodsLisByName();
                    return true;
                }
                return false;
            }
        });

        ivContentDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which resets searchName, the
                // visibility and the result list.
                etSearch.setText("");
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no text this calls qryGoodsLisByName, which only empties the list. With
                // text it clears the box and goes through afterTextChanged.
                if (TextUtils.isEmpty(searchName)) {
                    qryGoodsLisByName();
                } else {
                    etSearch.setText("");
                }
            }
        });

        // Passing null appends four tabs with "0" counts and fills tabList before initViewPager
        // reads it for page titles and the offscreen limit. Later calls with real counts only
        // rename the existing tabs by index.
        addTabTitle(null);
        initViewPager();
        goodsListAdapter = new GoodsListSubAdapter(null);
        goodsListAdapter.setShowSort(false);
        View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, null);
        // The empty view appears when the search result list has no rows, including after a
        // cleared search.
        goodsListAdapter.setEmptyView(emptyView);
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read at click time. The editor opens only from onPostSuccess of the
                // isAllowEdit request, with that row's goods id.
                ProductManagerEntity.GoodsListBean foodBean = goodsListAdapter.getData().get(position);
                EasyHttp.get("/app/v1/merchant/isAllowEdit").execute(new CustomCallBack<String>(getActivity()) {
                    @Override
                    public void onPostSuccess(String result) {
                        Intent intent = new Intent(getActivity(), NewAddEditProductActivity.class);
                        intent.putExtra("goodsId", foodBean.getGoodsId());
                        startActivity(intent);
                    }
                });

            }
        });
        goodsListAdapter.setOnItemLeftListener(new GoodsListSubAdapter.OnSetItemLeftListener() {
            @Override
            public void setOnLeftListener(ProductManagerEntity.GoodsListBean listBean, int mPosition) {
                // Flips the flag: "N" becomes "Y", while "Y", null or any other value becomes "N".
                String recommendEnum = listBean.getRecommend() != null && listBean.getRecommend().equals("N") ? "Y" : "N";
                goodsRecommendEnumApi(listBean.getGoodsId(), recommendEnum, mPosition);
            }
        });

        goodsListAdapter.setOnItemCenterListener(new GoodsListSubAdapter.OnSetItemCenterListener() {
            @Override
            public void setOnCenterListener(ProductManagerEntity.GoodsListBean listBean, int mPosition) {
                DiscountListActivity.startActivity(getContext(),listBean.getGoodsId(),"");
            }
        });

        goodsListAdapter.setOnItemRightListener(new GoodsListSubAdapter.OnSetItemRightListener() {
            @Override
            public void setOnRightListener(ProductManagerEntity.GoodsListBean listBean, int mPosition) {
                String goodsState = listBean.getState();

                String title;
                String message;
                // For a "PUT_AWAY" row the dialog offers taking it down and will send "SOLD_OUT".
                // Any other state offers putting it up and will send "PUT_AWAY".
                if (goodsState.equals("PUT_AWAY")) {
                    title = "下架";
                    message = "确定下架该商品吗?";
                } else {
                    title = "上架";
                    message = "确定上架该商品吗?";
                }
                new AlertView(title, message, "取消", new String[]{"确定"},
                        null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only position 0 triggers the change. The requested state is always the
                        // opposite of goodsState, matching the title chosen above.
                        if (position == 0) {
                            if (goodsState.equals("PUT_AWAY")) {
                                goodsStateEnumApi(listBean.getGoodsId(), "SOLD_OUT", mPosition);
                            } else {
                                goodsStateEnumApi(listBean.getGoodsId(), "PUT_AWAY", mPosition);
                            }
                        }
                    }
                }).setCancelable(true).show();

            }
        });


        rvSearchContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchContent.setAdapter(goodsListAdapter);
    }

    private void addTabTitle(ProductMagCountEntity dataObj) {
        tabList.clear();
        // Each count falls back to "0" when dataObj is null. %s prints whatever the getter
        // returns, so an all-count of 12 gives a title ending in "(12)".
        tabList.add(String.format("全部(%s)", dataObj != null ? dataObj.getAllNum() : "0"));
        tabList.add(String.format("已下架(%s)", dataObj != null ? dataObj.getSoldOutNum() : "0"));
        tabList.add(String.format("折扣(%s)", dataObj != null ? dataObj.getDiscountNum() : "0"));
        tabList.add(String.format("单点不送(%s)", dataObj != null ? dataObj.getSingleFlagNum() : "0"));

        // With data, tabs 0 to 3 are looked up and renamed in place. Without data, new tabs are
        // appended.
        for (int i = 0; i < tabList.size(); i++) {
            if (dataObj != null) {
                TabLayout.Tab tab = tlOrder.getTabAt(i);
                tab.setText(tabList.get(i));
            } else {
                TabLayout.Tab tab = tlOrder.newTab().setText(tabList.get(i));
                tlOrder.addTab(tab);
            }

        }
        tlOrder.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        // Three pages share ProductAllFragment and differ only in the frgType argument.
        // ProductDiscountFragment sits at index 2, giving the same order as tabList.
        ProductAllFragment allFrg = new ProductAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("frgType", "All");
        allFrg.setArguments(bundle);
        ProductAllFragment offShelfFrg = new ProductAllFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("frgType", "OffSelf");
        offShelfFrg.setArguments(bundle1);

        fragments.add(allFrg);
        fragments.add(offShelfFrg);

        fragments.add(new ProductDiscountFragment());

        ProductAllFragment singleFrg = new ProductAllFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("frgType", "singleFlag");
        singleFrg.setArguments(bundle3);
        fragments.add(singleFrg);

        OrderFragmentAdapter mFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), fragments, tabList.toArray(new String[]{}));
        vpOrder.setAdapter(mFragmentAdapter);
        // The limit equals the tab count (4), so every page stays alive once it has been created.
        vpOrder.setOffscreenPageLimit(tabList.size());
        // setupWithViewPager rebuilds the tabs from the adapter's page titles. After this,
        // addTabTitle renames these tabs by index.
        tlOrder.setupWithViewPager(vpOrder);
        vpOrder.setCurrentItem(0);
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the adapter to reload each page as it becomes the selected one.
                mFragmentAdapter.reloadFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reloads the tab counts and, when searchName is non-empty, the search results. It is called
     * from onResume and whenever a REFRESH_COUNT event arrives.
     */
    private void refresh() {
        merchantGoodsTotal();
        qryGoodsLisByName();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 商品统计
     */
    private void merchantGoodsTotal() {
        EasyHttp.get("/app/v2/merchantGoodsTotal").execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(String result) {
                String json = CustomCallBack.checkResponseFlag(result);
                // A null result from checkResponseFlag skips the update and leaves the previous
                // tab titles in place.
                if (json != null) {
                    ProductMagCountEntity productMagEntity = new GsonBuilder().create().fromJson(json, ProductMagCountEntity.class);
                    addTabTitle(productMagEntity);
                }
            }
        });
    }

    private void qryGoodsLisByName() {
        // Empty search text never reaches the server. The list is cleared instead, which shows the
        // empty view.
        if (TextUtils.isEmpty(searchName)){
            goodsListAdapter.setNewData(null);
            return;
        }
        // Matches are limited to the merchant id held by UserHelper.
        EasyHttp.get("/app/v2/goods/qryGoodsByMerchantIdAndGoodName")
                .params("name", searchName)
                .params("merchantId", UserHelper.getInstance().getMerchantId(getContext()))
                .execute(new CustomCallBack<String>(getActivity()) {
                    @Override
                    public void onPostSuccess(String result) {
                        String json = CustomCallBack.checkResponseFlag(result);
                        if (json != null) {
                            // The body is parsed as a JSON array of goods rows, and setNewData
                            // replaces the whole list.
                            List<ProductManagerEntity.GoodsListBean> listBean = new Gson().fromJson(json, new TypeToken<List<ProductManagerEntity.GoodsListBean>>() {
                            }.getType());
                            goodsListAdapter.setNewData(listBean);
                        }
                    }
                });
    }

    private void goodsRecommendEnumApi(String goodId, String recommendEnum, final int position) {
        // The path is the goods id followed by the new flag value. For example, goods 42 with "Y"
        // becomes app/v1/goods/42/Y.
        EasyHttp.put("app/v1/goods/" + goodId + "/" + recommendEnum).execute(new CustomCallBack<String>(getActivity()) {

            @Override
            public void onPostSuccess(String result) {
                String json = CustomCallBack.checkResponseFlag(result);
                if (json != null) {
                    PhoneUtils.showToastMessage(getActivity(), json);
                    // Patches the row at the position captured at click time. The null check skips
                    // the write when no row is found there, but the redraw and the event still
                    // happen.
                    ProductManagerEntity.GoodsListBean listBean = goodsListAdapter.getItem(position);
                    if (listBean != null) {
                        listBean.setRecommend(recommendEnum);
                    }
                    goodsListAdapter.notifyDataSetChanged();
                    // This event comes back to onProductMainThread, which calls refresh. That
                    // reloads the counts and re-queries the search, replacing the locally patched
                    // row.
                    EventBus.getDefault().post(new ProductEvent("REFRESH_COUNT"));
                }
            }
        });
    }

    private void goodsStateEnumApi(String goodId, String stateEnum, final int position) {
        // Follows the same pattern as goodsRecommendEnumApi, but the path carries the new shelf
        // state, e.g. app/v1/goods/updateState/42/SOLD_OUT.
        EasyHttp.put("app/v1/goods/updateState/" + goodId + "/" + stateEnum).execute(new CustomCallBack<String>(getActivity()) {

            @Override
            public void onPostSuccess(String result) {
                String json = CustomCallBack.checkResponseFlag(result);
                if (json != null) {
                    PhoneUtils.showToastMessage(getActivity(), json);
                    ProductManagerEntity.GoodsListBean listBean = goodsListAdapter.getItem(position);
                    if (listBean != null) {
                        listBean.setState(stateEnum);
                    }
                    goodsListAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new ProductEvent("REFRESH_COUNT"));
                }
            }
        });
    }

    /**
     * MAIN mode delivers on the UI thread, so refresh can touch views whichever thread posted the
     * event. Only "REFRESH_COUNT" is acted on here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductMainThread(ProductEvent productEvent) {
        if (productEvent != null) {
            String mMsg = productEvent.getmMsg();
            if ("REFRESH_COUNT".equals(mMsg)) {
                refresh();
            }
        }
    }

    @OnClick({R.id.tv_product_add_flash, R.id.tv_product_add_manual, R.id.tv_product_tag, R.id.tv_product_sort})
    public void onViewClicked(View view) {
        // These buttons only post a message string. This fragment's own subscriber ignores all
        // four messages, so any action on them happens in other subscribers.
        switch (view.getId()) {
            case R.id.tv_product_add_flash:
                EventBus.getDefault().post(new ProductEvent("ADD_FLASH"));
                break;
            case R.id.tv_product_add_manual:
                EventBus.getDefault().post(new ProductEvent("ADD_MANUAL"));
                break;
            case R.id.tv_product_tag:
                EventBus.getDefault().post(new ProductEvent("PRODUCT_TAG"));
                break;
            case R.id.tv_product_sort:
                EventBus.getDefault().post(new ProductEvent("PRODUCT_SORT"));
                break;
        }
    }

    @Override
    protected void updateViews() {
        //empty
    }

}
