/*
 * Lets the user pick product images, up to selMaxCount, from a paged server gallery filtered by a
 * search name, and hands them back to the caller. startIntent starts this screen for a result, and
 * initViews reads the two extras, sets up a three-column staggered grid and triggers the first
 * load. getCloudGoodsImgApi loads page 1 on refresh and the next page on load-more, keeping the
 * last loaded page in curPage. Pressing OK returns the selected images in the "selCloudPic" extra
 * with RESULT_OK.
 */
package com.welvonia.merchant.ui.productmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.CloudProductPicAdapter;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.entity.GoodsImageEntity;
import com.welvonia.merchant.entity.SelGoodsImageDataEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

import java.io.Serializable;
import java.util.List;

public class SelectCloudProductPicActivity extends BaseActivity {

    @BindView(R.id.rv_product_pic)
    RecyclerView mRvImages;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sel_count)
    TextView tvSelCount;
    private CloudProductPicAdapter mAdapter;

    private int selMaxCount; //最多可以选择的数量
    private String searchName;
    /**
     * Last page loaded successfully; a load-more asks for curPage + 1.
     */
    private int curPage;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sel_cloud_product_pic;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        searchName = getIntent().getStringExtra("searchName");
        // selMaxCount is 0 when the extra is missing, and the adapter receives this limit.
        selMaxCount = getIntent().getIntExtra("selMaxCount", 0);
        getToolbarTitle().setText("校虾云图库选图");
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up only after a successful load, so a failed load-more
                // retries the same page.
                getCloudGoodsImgApi(false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCloudGoodsImgApi(true);
            }
        });

        // Starts with no images; they arrive with the first refresh.
        mAdapter = new CloudProductPicAdapter(null, selMaxCount);
        // The counter is rewritten on each selection change from the adapter's current selection
        // size and the limit.
        mAdapter.setOnSelChange(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelCount.setText(String.format("已选择%s张，最多%s张", mAdapter.getSelImage().size(), selMaxCount));
            }
        });
        mRvImages.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mRvImages.setAdapter(mAdapter);

        // Sets the counter once before any change so it shows the starting count.
        tvSelCount.setText(String.format("已选择%s张，最多%s张", mAdapter.getSelImage().size(), selMaxCount));
        // Must come after the adapter is attached; it fires the refresh listener, which loads page
        // 1.
        refreshLayout.autoRefresh();
    }


    private void getCloudGoodsImgApi(boolean isRefresh) {
        // page is fixed before the request so the callback stores the page that was actually
        // loaded. Example: with curPage at 2, a load-more asks for pageNum 3 with pageSize 15.
        final int page;
        if (isRefresh) {
            page = 1;
        } else {
            page = curPage + 1;
        }
        GetRequest getRequest = EasyHttp.get("app/v2/goods/selectGoodsImage").params("searchVal", searchName).params("pageSize", "15").params("pageNum", page + "");
        getRequest.execute(new CustomCallBackV2<String>(SelectCloudProductPicActivity.this) {
            @Override
            public void onPostSuccess(String s) {
                // Stops both spinners, whichever one is running, before the flag check, so a reply
                // with a failed flag also ends them.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                String data = CustomCallBackV2.checkResponseFlag(s);
                if (data != null) {
                    SelGoodsImageDataEntity entity = new GsonBuilder().create().fromJson(data, SelGoodsImageDataEntity.class);
                    if (entity != null) {
                        curPage = page;
                        // A refresh replaces the images, while a load-more appends them and skips
                        // a null list.
                        if (isRefresh) {
                            mAdapter.setNewData(entity.getList());
                        } else {
                            if (entity.getList() != null) {
                                mAdapter.addData(entity.getList());
                            }
                        }

                        // Load-more stays on while fewer images are shown than the server's count.
                        // Example: with a count of 40, pages 1 and 2 give 15 and 30, both below
                        // 40; page 3 brings the total to 40 and turns load-more off.
                        if (mAdapter.getData().size() < entity.getCount()) {
                            refreshLayout.setEnableLoadMore(true);//是否启用上拉加载更多
                        } else {
                            refreshLayout.setEnableLoadMore(false);//是否启用上拉加载更多
                        }
                    }
                }
            }
        });

    }

    @OnClick(R.id.tv_sel_ok)
    void click(View v) {
        if (v.getId() == R.id.tv_sel_ok) {
            List<GoodsImageEntity> selImages = mAdapter.getSelImage();
            // An empty selection shows a toast and keeps the screen open.
            if (selImages.size() == 0) {
                PhoneUtils.showToastMessage(this, "请选择图片");
                return;
            }
            Intent intent = new Intent();
            // The cast needs the adapter's list to be Serializable at runtime, and its elements
            // must be serializable for the intent to carry them.
            intent.putExtra("selCloudPic", (Serializable) selImages);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Starts this screen for a result on the given activity; requestCode lets the caller pick out
     * the reply in its onActivityResult.
     */
    public static void startIntent(Activity context, int requestCode, String searchName, int selMaxCount) {
        Intent intent = new Intent(context, SelectCloudProductPicActivity.class);
        intent.putExtra("searchName", searchName);
        intent.putExtra("selMaxCount", selMaxCount);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void updateViews() {

    }


}
