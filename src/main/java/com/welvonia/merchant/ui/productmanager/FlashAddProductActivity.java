/*
 * Lets a merchant search existing products by name, then either copy one into the current category
 * or open the product editor. Each change to the search field, each pull-to-refresh and each
 * scroll to the list's end goes through refresh(), which sets pageNum and calls
 * getFlashProductList(). Its reply fills or extends the adapter, and setViewState() then picks
 * between the list, the empty panel and the create row from searchName and the item count.
 * requestSeq is shared by all list requests, so only the latest reply is applied. The two
 * addManual overloads and flashSave are reached from adapter callbacks or the create row, and each
 * waits for a server reply before acting.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.welvonia.merchant.adapter.ProductFlashAddAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.FlashProductEntity;
import com.welvonia.merchant.entity.FlashSearchProductDataEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlashAddProductActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.toolbar_title_input)
    EditText etSearch;

    @BindView(R.id.layout_empty)
    View layoutEmpty;
    @BindView(R.id.layout_example)
    View layoutExample;
    @BindView(R.id.product_flash_create_layout)
    View flashCreateLayout;
    @BindView(R.id.product_flash_create_btn)
    TextView tvCreateBtn;
    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;

    @BindView(R.id.iv_input_del)
    ImageView ivInputDel;

    /**
     * Category id and name are read from the launch intent in initInjector() and passed on to the
     * editor; typeId is also sent with each copy request.
     */
    private String typeId;
    private String typeName;

    /**
     * Uses the same extra keys that initInjector() reads back, so the two must stay in step.
     */
    public static void startActivity(Context context, String typeId, String typeName) {
        Intent intent = new Intent(context, FlashAddProductActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        context.startActivity(intent);
    }

    /**
     * Created with no data; getFlashProductList() replaces its contents on page 1 and appends to
     * them on later pages.
     */
    private ProductFlashAddAdapter adapter = new ProductFlashAddAdapter(null);
    /**
     * The 1-based page that the next or in-flight request asks for; refresh() sets it, and
     * onPostError steps it back after a failed load-more.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Current search text. Empty means no query, which setViewState() shows as the starting panel;
     * it starts empty, so the first setViewState() call shows that panel without sending a
     * request.
     */
    private String searchName = "";
    /**
     * Incremented for every list request, and a reply is applied only while its captured number
     * still equals this value. Example: typing "a" then "ab" starts requests 1 and 2; if reply 1
     * arrives last, requestSeq is 2 and reply 1 leaves the adapter untouched.
     */
    private int requestSeq = 0;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_flash_add_product;
    }

    @Override
    protected void initInjector() {
        // Either extra is null when the activity is started without them, and the null is then
        // forwarded to the editor.
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
    }

    @Override
    protected void initViews() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });

        // Fires when rv is scrolled to its end; refresh(false) asks for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh(false);
            }
        }, rv);

        // Edit button on a row opens the editor with that row's goodsId, after the server call in
        // addManual(String).
        adapter.setOnEditListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlashProductEntity entity = (FlashProductEntity) adapter.getItem(position);
                addManual(entity.getGoodsId());

            }
        });

        // Save button on a row copies that product into the current category through flashSave()
        // without leaving this screen.
        adapter.setOnSaveListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlashProductEntity entity = (FlashProductEntity) adapter.getItem(position);
                flashSave(entity.getGoodsId());
            }
        });


        // Every text change resets to page 1 and sends a request; there is no delay or cancel, so
        // replies to earlier keystrokes may arrive after later ones and are then ignored.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchName = s.toString();
                // The clear icon shows only while there is text. Clearing the field through it
                // also reaches this watcher, so an empty query still sends a request.
                ivInputDel.setVisibility(TextUtils.isEmpty(searchName) ? View.GONE : View.VISIBLE);
                refresh(true);
            }
        });

        // Runs before any reply arrives, so the starting panel shows while searchName is empty.
        setViewState();

        ivInputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which hides this icon and reruns
                // the query.
                etSearch.setText("");
            }
        });

        flashCreateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create row opens the editor for a new product in this category, not tied to
                // any search result.
                addManual();
            }
        });
    }

    /**
     * Opens the editor only from onPostSuccess of the isAllowEdit request, so nothing opens when
     * that request fails.
     */
    private void addManual() {
        EasyHttp.get("/app/v1/merchant/isAllowEdit")
                .execute(new CustomCallBack<String>(FlashAddProductActivity.this) {
                    @Override
                    public void onPostSuccess(String body) {
                        Intent intent = new Intent(FlashAddProductActivity.this, NewAddEditProductActivity.class);
                        intent.putExtra("typeId", typeId);
                        intent.putExtra("typeTitle", typeName);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Three states. An empty query shows the empty panel with the example and hides the create
     * row. A query with items shows the list, and a query with no items shows the empty panel with
     * the second tip text. Any non-empty query also shows the create row, whose label embeds the
     * query.
     */
    private void setViewState() {
        if (TextUtils.isEmpty(searchName)) {

            rv.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            layoutExample.setVisibility(View.VISIBLE);
            flashCreateLayout.setVisibility(View.GONE);
            tvEmptyTip.setText("搜索商品");
        } else {
            if (adapter.getItemCount() > 0) {
                rv.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                tvEmptyTip.setText("搜索商品");
            } else {
                rv.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                tvEmptyTip.setText("未发现相同名称的商品啊~");
            }
            layoutExample.setVisibility(View.GONE);
            flashCreateLayout.setVisibility(View.VISIBLE);
            tvCreateBtn.setText(String.format("直接创建【商品】\"%s\"", searchName));
        }
    }

    /**
     * true restarts at page 1 and false asks for the next page. For example, after pages 1 and 2
     * have loaded, a load-more sets pageNum to 3.
     */
    private void refresh(boolean refresh) {
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum += 1;
        }
        getFlashProductList();
    }

    private void getFlashProductList() {
        // seq and page are captured now because the fields may change before the reply arrives.
        final int seq = ++requestSeq;
        final int page = pageNum;
        EasyHttp.get("/app/v2/goods/queryForAdd")
                .params("searchVal", searchName)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageNum", String.valueOf(pageNum))
                .execute(new CustomCallBack<String>(FlashAddProductActivity.this, false) {
                    @Override
                    public void onPostSuccess(String data) {
                        // Runs for every reply, stale or not, so the refresh spinner stops in
                        // every case.
                        swipeRefresh.setRefreshing(false);
                        // A null result skips the adapter update but still refreshes the view
                        // state below.
                        String dataStr = CustomCallBack.checkResponseFlag(data);
                        if (dataStr != null && seq == requestSeq) {
                            Gson gs = new GsonBuilder().create();
                            FlashSearchProductDataEntity entity = gs.fromJson(dataStr, FlashSearchProductDataEntity.class);
                            List<FlashProductEntity> list = entity.getList();
                            // A missing list is treated as empty, so page 1 still clears old
                            // results.
                            if (list == null) list = new ArrayList<>();
                            if (page == 1)
                                adapter.setNewData(list);
                            else
                                adapter.addData(list);
                            // A page shorter than pageSize ends paging. With pageSize 15, a page
                            // of 15 items keeps load-more on and 7 items stop it; a last page of
                            // exactly 15 leads to one more request, which returns fewer items and
                            // then ends.
                            if (list.size() < pageSize)
                                adapter.loadMoreEnd(false);
                            else
                                adapter.loadMoreComplete();

                        }
                        // Outside the seq check, so a stale reply still recomputes the panels from
                        // the current query and adapter.
                        setViewState();
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        swipeRefresh.setRefreshing(false);
                        // A failed page 1 leaves the adapter as it was. A failed later page steps
                        // pageNum back so the retry asks for the same page: page 3 fails, pageNum
                        // becomes 2, and the next load-more sets it to 3 again.
                        if (page > 1 && seq == requestSeq) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Sends the chosen product id and this screen's typeId as JSON. On success only a toast is
     * shown; the list is not reloaded.
     */
    private void flashSave(String productId) {
        JSONObject json = new JSONObject();
        try {
            json.put("copyGoodsId", productId);
            json.put("typeId", typeId);

        } catch (Exception e) {
        }
        EasyHttp.post("/app/v2/goods/copyAdd")
                .upJson(json.toString())
                .execute(new CustomCallBack<String>(FlashAddProductActivity.this, true) {
                    @Override
                    public void onPostSuccess(String data) {
                        PhoneUtils.showToastMessage(FlashAddProductActivity.this, "商品已添加");
                    }
                });
    }

    @Override
    protected void updateViews() {

    }

    /**
     * Same server call as addManual(), but the editor also receives the product id and the
     * flashAddProduct flag.
     */
    private void addManual(String productId) {
        EasyHttp.get("/app/v1/merchant/isAllowEdit")
                .execute(new CustomCallBack<String>(FlashAddProductActivity.this, true) {
                    @Override
                    public void onPostSuccess(String body) {
                        Intent intent = new Intent(FlashAddProductActivity.this, NewAddEditProductActivity.class);
                        intent.putExtra("goodsId", productId);
                        intent.putExtra("flashAddProduct", true);
                        intent.putExtra("typeId", typeId);
                        intent.putExtra("typeTitle", typeName);
                        FlashAddProductActivity.this.startActivity(intent);
                    }
                });
    }
}
