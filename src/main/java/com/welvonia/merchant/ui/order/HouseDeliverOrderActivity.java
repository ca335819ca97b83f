/*
 * Shows one building's orders for a merchant as a paged, pull-to-refresh list. From it the user
 * can call customers or riders, mark a single order delivered, or deliver the whole building at
 * once. The ids arrive as intent extras read in initInjector, and every page request sends them
 * with the shared pageNum. refresh resets or advances pageNum, and the error path rolls it back. A
 * single delivery reloads from page one and posts RefreshListEvent, while the batch delivery posts
 * the same event and closes the screen.
 */
package com.welvonia.merchant.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.OrderListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.OrdersListEntity;
import com.welvonia.merchant.eventbus.RefreshListEvent;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * desc   : 楼栋订单. The orders of one building, in the order list's rows, and "一键配送" to deliver
 * them all together.
 */
public class HouseDeliverOrderActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created with no data; rows arrive only through setNewData or addData in refresh.
     */
    private OrderListAdapter orderListAdapter = new OrderListAdapter(null);
    /**
     * Read from intent extras in initInjector; an empty schoolId is left out of requests.
     */
    private String merchantId, schoolId, houseId;
    /**
     * 1-based number of the page last requested; pageSize is also the full-page threshold that
     * decides whether paging continues.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * houseName and orderNum are used only for the toolbar title and subtitle, never in requests.
     */
    public static void startActivity(Context context, String merchantId, String schoolId, String houseId, String houseName, String orderNum) {
        Intent intent = new Intent(context, HouseDeliverOrderActivity.class);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("orderNum", orderNum);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_house_deliver_order;
    }

    @Override
    protected void initInjector() {
        merchantId = getIntent().getStringExtra("merchantId");
        schoolId = getIntent().getStringExtra("schoolId");
        houseId = getIntent().getStringExtra("houseId");
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(getIntent().getStringExtra("houseName"));
        // The count is shown as given with 单 appended, e.g. "12" becomes "12单"; a missing extra
        // gives "null单".
        getSubTitle().setText(String.format("%s单", getIntent().getStringExtra("orderNum")));

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(orderListAdapter);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        swipeRefresh.setOnRefreshListener(() -> refresh(true));
        // Load-more asks for the next page; passing rv lets the adapter follow the list's
        // scrolling.
        orderListAdapter.setOnLoadMoreListener(() -> refresh(false), rv);

        orderListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("orderId", orderListAdapter.getItem(position).getOrderId());
            startActivity(intent);
        });
        orderListAdapter.setOnItemStudentPhoneListener((bean, position) -> {
            // Self-pickup orders call the taker, the others the receiver.
            String phone = "SELF_GET".equals(bean.getShippingType()) ? bean.getTakerPhone() : bean.getReceiverUserPhone();
            if (!TextUtils.isEmpty(phone)) {
                PhoneUtils.callPhone(this, "确定拨打客户电话吗?", phone);
            } else {
                PhoneUtils.showToastMessage(this, "未获取到客户电话");
            }
        });
        orderListAdapter.setOnItemRiderPhoneListener((bean, position) -> {
            if (!TextUtils.isEmpty(bean.getRiderPhone())) {
                PhoneUtils.callPhone(this, "确定拨打配送员电话吗?", bean.getRiderPhone());
            } else {
                PhoneUtils.showToastMessage(this, "未获取到配送员电话");
            }
        });
        // Asks for confirmation before the single order is sent to orderDeliveryApi.
        orderListAdapter.setOnItemSureGoodListener((bean, position) ->
                new XPopup.Builder(this).asConfirm("温馨提示", "确认送达吗?", () -> orderDeliveryApi(bean.getOrderId())).show());
    }

    @Override
    protected void updateViews() {
        // A swipe shows the spinner on its own, but the first load needs it switched on here.
        swipeRefresh.setRefreshing(true);
        refresh(true);
    }

    private void refresh(boolean isRefresh) {
        // A refresh restarts at page 1, while load-more increments first, so pageNum already names
        // the page being asked for: after pages 1 and 2, load-more requests 3.
        pageNum = isRefresh ? 1 : pageNum + 1;
        HttpParams params = new HttpParams();
        params.put("merchantId", merchantId);
        params.put("houseId", houseId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(schoolId)) {
            params.put("schoolId", schoolId);
        }
        EasyHttp.get(Url.ORDERS_MERCHANT).params(params).execute(new CustomCallBack<String>(this) {
            @Override
            public void onPostSuccess(String s) {
                swipeRefresh.setRefreshing(false);
                String data = checkResponseFlag(s);
                if (data != null) {
                    List<OrdersListEntity.ListBean> list = new Gson().fromJson(data, OrdersListEntity.class).getList();
                    // Page 1 replaces the rows and shows the empty view when nothing came back;
                    // later pages append only non-null lists.
                    if (pageNum == 1) {
                        orderListAdapter.setNewData(list);
                        if (list == null || list.isEmpty()) {
                            orderListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, null));
                        }
                    } else if (list != null) {
                        orderListAdapter.addData(list);
                    }
                    // A full page (10 rows at this size) may have more behind it, so load-more
                    // stays on; a short or missing page ends paging, e.g. 7 rows.
                    if (list != null && list.size() >= pageSize) {
                        orderListAdapter.loadMoreComplete();
                    } else {
                        orderListAdapter.loadMoreEnd(false);
                    }
                }
            }

            @Override
            protected void onPostError(String data) {
                super.onPostError(data);
                swipeRefresh.setRefreshing(false);
                // A failed load-more steps pageNum back so the retry asks for the same page; a
                // failed first page needs no rollback because the next refresh sets 1 again.
                if (pageNum > 1) {
                    pageNum--;
                    orderListAdapter.loadMoreFail();
                }
            }
        });
    }

    private void orderDeliveryApi(String orderId) {
        // The order id goes into the path between ORDERS_DELIVERY and "/delivery".
        EasyHttp.post(Url.ORDERS_DELIVERY + orderId + "/delivery").execute(new CustomCallBack<String>(this) {
            @Override
            public void onPostSuccess(String s) {
                String data = checkResponseFlag(s);
                if (data != null) {
                    // The response's data string itself is shown as the success message.
                    PhoneUtils.showToastMessage(HouseDeliverOrderActivity.this, data);
                    // Lists that listen for RefreshListEvent reload, and this list restarts at
                    // page 1 so the delivered order's new state shows.
                    EventBus.getDefault().post(new RefreshListEvent());
                    refresh(true);
                }
            }
        });
    }

    /**
     * 一键配送: delivers every order of this building, then the order lists reload.
     */
    @OnClick(R.id.tv_batch_delivery)
    public void onViewClicked(View view) {
        new XPopup.Builder(this).asConfirm("温馨提示", "确认配送该楼栋的全部订单吗?", () -> {
            // The body carries houseId under the key houseIdList, plus merchantId and, when set,
            // schoolId.
            JSONObject object = new JSONObject();
            try {
                object.put("houseIdList", houseId);
                object.put("merchantId", merchantId);
                if (!TextUtils.isEmpty(schoolId)) {
                    object.put("schoolId", schoolId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            EasyHttp.post(Url.BATCH_DELIVERY_BY_HOUSE)
                    .upJson(object.toString())
                    .execute(new CustomCallBack<String>(this, true) {
                        @Override
                        public void onPostSuccess(String s) {
                            // On success the screen closes instead of reloading, and
                            // RefreshListEvent lets listening lists update.
                            if (checkResponseFlag(s) != null) {
                                PhoneUtils.showToastMessage(HouseDeliverOrderActivity.this, "配送成功");
                                EventBus.getDefault().post(new RefreshListEvent());
                                finish();
                            }
                        }
                    });
        }).show();
    }
}
