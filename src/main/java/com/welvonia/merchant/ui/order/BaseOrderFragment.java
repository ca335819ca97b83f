/*
 * Shows one paginated list of the merchant's orders in a pull-to-refresh RecyclerView. The integer
 * "currentId" argument picks the endpoint and which filters are visible. refresh() is the single
 * entry point for loading: it resets or advances the shared pageNum, leaves batch mode and sends
 * either ordersListApi or houseListApi according to reqType. Their callbacks attach the matching
 * adapter to rv on page 1 and append on later pages. Filter state (selDate, selStartTime,
 * selEndTime, schoolId, todayNum, phone) lives in fields that the requests read, so it must be set
 * before refresh runs. Accept, reject and deliver drop the row locally, while batch and refund
 * actions reload from page 1.
 */
package com.welvonia.merchant.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.welvonia.merchant.BaseFragment;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.OrderHouseAdapter;
import com.welvonia.merchant.adapter.OrderListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.OrderHouseEntity;
import com.welvonia.merchant.entity.OrderHouseListEntity;
import com.welvonia.merchant.entity.OrdersListEntity;
import com.welvonia.merchant.eventbus.RefreshListEvent;
import com.welvonia.merchant.eventbus.SwitchSchoolEvent;
import com.welvonia.merchant.print.util.ToastUtil;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Overrides the BaseFragment hooks attachLayoutRes, initViews, updateViews and reloadData, and
 * subscribes to two EventBus events that both end in refresh(true).
 */
public class BaseOrderFragment extends BaseFragment {

    /**
     * Bound from the layout given by attachLayoutRes. The spinner is switched on by hand before
     * programmatic reloads and off in the success and error callbacks of both list requests.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;

    // Filter
    @BindView(R.id.layout_filter_date)
    LinearLayout layoutFilterDate;
    /**
     * Its visibility decides how times are stored and sent. When it is shown, start and end are
     * plain HH:mm values joined to selDate; when it is hidden, the picker stores a full date and
     * time.
     */
    @BindView(R.id.tv_sel_date)
    TextView tvSelDate;
    @BindView(R.id.tv_clean_date)
    TextView tvCleanDate;
    @BindView(R.id.tv_sel_start_time)
    TextView tvSelStartTime;
    @BindView(R.id.tv_sel_end_time)
    TextView tvSelEndTime;
    @BindView(R.id.tv_search_date)
    TextView tvSearchDate;

    @BindView(R.id.rb_all)
    RadioButton rbAll;
    /**
     * Its label is rewritten by reqPartCount with the per-house count after every refresh(true).
     */
    @BindView(R.id.rb_house)
    RadioButton rbHouse;

    /**
     * Sets reqType, and initData makes it visible only for currentId 0.
     */
    @BindView(R.id.rg_filter)
    RadioGroup rgFilter;

    // Edit Batch
    @BindView(R.id.tv_switch_batch)
    TextView tvSwitchBatch;

    /**
     * Visible only while isEditModel is true; it holds select-all and the batch action.
     */
    @BindView(R.id.layout_batch_confirm)
    RelativeLayout layoutBatchConfirm;

    /**
     * Select-all for whichever adapter matches reqType.
     */
    @BindView(R.id.cbx_batch_all)
    CheckBox cbxBatchAll;
    @BindView(R.id.tv_batch_all)
    TextView tvBatchAll;


    /**
     * The 1-based page sent with list requests, shared by both adapters. refresh(true) resets it
     * to 1, loadMore raises it by one, and a failed later page moves it back one.
     */
    private int pageNum = 1;
    /**
     * Also the threshold for further pages: a page holding fewer than 10 items ends load-more.
     */
    private int pageSize = 10;
    /**
     * Read from the arguments. It picks url and the filter layout in initData; in ordersListApi,
     * only 0, 1 and 2 also receive the time, todayNum and phone filters.
     */
    private int currentId;

    /**
     * Both adapters live as long as the fragment. The list callbacks attach one or the other to rv
     * when page 1 arrives.
     */
    private OrderListAdapter orderListAdapter = new OrderListAdapter(null);
    private OrderHouseAdapter orderHouseAdapter = new OrderHouseAdapter();
    /**
     * Empty means no school filter. It is replaced by each SwitchSchoolEvent.
     */
    private String schoolId = "";

    /**
     * Endpoint for ordersListApi. It stays null until initData runs, and also for currentId
     * outside 0 to 4; in that state no order-list request is sent.
     */
    private String url;
    /**
     * Null or empty means unset. tvCleanDate resets all three to empty together.
     */
    private String selDate, selStartTime, selEndTime;

    /**
     * reqType chooses both the request (per order or per house) and the adapter that the batch
     * controls act on.
     */
    private static final int REQ_TYPE_ALL = 0, REQ_TYPE_HOUSE = 1;
    private int reqType = REQ_TYPE_ALL;

    @Override
    protected int attachLayoutRes() {
        return R.layout.common_fragment_base_recyclerview;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // All three fields open the same picker; the type string picks the columns and which field
        // the choice is stored in.
        tvSelDate.setOnClickListener(v -> showTimePicker("date"));
        tvSelStartTime.setOnClickListener(v -> showTimePicker("startTime"));
        tvSelEndTime.setOnClickListener(v -> showTimePicker("endTime"));

        // Validates before searching. With the date field shown, a date is required and missing
        // times default to the whole day, 00:00 to 23:59. Without the date field, both start and
        // end must have been picked.
        tvSearchDate.setOnClickListener(v -> {
            if (tvSelDate.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(selDate)) {
                    ToastUtil.showToast(getContext(), "请选择" + tvSelDate.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(selStartTime)) {
                    selStartTime = "00:00";
                }

                if (TextUtils.isEmpty(selEndTime)) {
                    selEndTime = "23:59";
                }
            } else {
                if (TextUtils.isEmpty(selStartTime)) {
                    ToastUtil.showToast(getContext(), "请选择" + tvSelStartTime.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(selEndTime)) {
                    ToastUtil.showToast(getContext(), "请选择" + tvSelEndTime.getHint().toString());
                    return;
                }
            }
            // setRefreshing(true) does not fire the OnRefreshListener, so the spinner is shown
            // here and refresh is called directly.
            swipeRefresh.setRefreshing(true);
            refresh(true);
        });

        tvCleanDate.setOnClickListener(v -> {
            // Clears all three time filters, blanks their labels and reloads page 1 without time
            // limits.
            selDate = selStartTime = selEndTime = "";
            tvSelDate.setText(selDate);
            tvSelStartTime.setText(selStartTime);
            tvSelEndTime.setText(selEndTime);
            swipeRefresh.setRefreshing(true);
            refresh(true);
        });

        tvSwitchBatch.setOnClickListener(v -> {
            // Toggles batch mode by hand; any refresh also turns it off again.
            isEditModel = !isEditModel;
            setSwitchBatchLayout();
        });

        // If select-all was checked, the uncheck in setSwitchBatchLayout fires this listener too,
        // which passes false to the active adapter's setCbxChecked.
        cbxBatchAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (reqType == REQ_TYPE_ALL) {
                orderListAdapter.setCbxChecked(isChecked);
            } else {
                orderHouseAdapter.setCbxChecked(isChecked);
            }
        });

        // Sends the checked order ids or house ids, matching reqType. When none are checked it
        // shows a toast instead, so the two batch methods are never called with an empty list.
        tvBatchAll.setOnClickListener(v -> {
            if (reqType == REQ_TYPE_ALL) {
                List<String> orderIdList = orderListAdapter.getCheckedOrderIdList();
                if (orderIdList.isEmpty()) {
                    ToastUtil.showToast(getContext(), "请选择订单");
                } else {
                    batchDeliveryByOrder(orderIdList);
                }
            } else {
                List<String> houseIdList = orderHouseAdapter.getCheckedHouseIdList();
                if (houseIdList.isEmpty()) {
                    ToastUtil.showToast(getContext(), "请选择楼栋");
                } else {
                    batchDeliveryByHouse(houseIdList);
                }
            }
        });
    }

    /**
     * Batch-selection mode. Every refresh and every tab switch resets it to false.
     */
    private boolean isEditModel = false;

    /**
     * Applies isEditModel to the button text and background, the confirm bar and the checkbox
     * column of the adapter matching reqType. It always unchecks select-all, so a new batch starts
     * with nothing selected.
     */
    private void setSwitchBatchLayout() {
        tvSwitchBatch.setText(isEditModel ? "取消" : "批量");
        tvSwitchBatch.setBackgroundResource(isEditModel ? R.drawable.shape_b7b7b7_8dp_corner : R.drawable.shape_ff7216_8dp_corner);
        layoutBatchConfirm.setVisibility(isEditModel ? View.VISIBLE : View.GONE);
        cbxBatchAll.setChecked(false);

        if (reqType == REQ_TYPE_ALL) {
            orderListAdapter.setShowCbx(isEditModel);
        } else {
            orderHouseAdapter.setShowCbx(isEditModel);
        }
    }

    @Override
    protected void updateViews() {
        initData();
    }

    /**
     * Needs the fragment arguments; currentId defaults to 0 and showDateSearch to true. Every
     * filter view is hidden first, then each case shows only its own. Case 0 shows the filter row,
     * date field and all/house switch. Case 1 shows the row (subject to showDateSearch) with the
     * date field. Case 2 shows the row without the date field. Cases 3 and 4 show none.
     */
    private void initData() {
        Bundle arguments = getArguments();
        currentId = arguments.getInt("currentId", 0);
        boolean showDateSearch = arguments.getBoolean("showDateSearch", true);
        tvSelDate.setVisibility(View.GONE);
        layoutFilterDate.setVisibility(View.GONE);
        rgFilter.setVisibility(View.GONE);

        switch (currentId) {
            case 0://自配送订单
                url = "app/v1/orders/selfDeliveryOrders";
                layoutFilterDate.setVisibility(View.VISIBLE);
                tvSelDate.setVisibility(View.VISIBLE);

                rgFilter.setVisibility(View.VISIBLE);
                break;
            case 1://即将回单
                url = "app/v1/orders/willFinishOrders";
                layoutFilterDate.setVisibility(showDateSearch ? View.VISIBLE : View.GONE);
                tvSelDate.setVisibility(View.VISIBLE);
                break;
            case 2://已完成订单
                url = "app/v1/orders/merchantFinishedOrders";
                layoutFilterDate.setVisibility(showDateSearch ? View.VISIBLE : View.GONE);
                break;
            case 3://退款订单
                url = "app/v1/orders/refundOrders/merchant";
                break;
            case 4://商家可接单
                url = "app/v1/orders/willGetOrders";
                break;
            default:

                break;
        }


        // rv starts on orderListAdapter; houseListApi swaps in orderHouseAdapter when its first
        // page arrives.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(orderListAdapter);


        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // Shows the spinner for the first load, which the tab listener or a school event starts.
        swipeRefresh.setRefreshing(true);

        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped order, passing only its orderId.
                OrdersListEntity.ListBean bean = (OrdersListEntity.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", bean.getOrderId());
                startActivity(intent);
            }
        });

        orderListAdapter.setOnItemStudentPhoneListener(new OrderListAdapter.OnSetItemStudentPhoneListener() {
            @Override
            public void setOnStudentPhoneListener(OrdersListEntity.ListBean bean, int position) {
                // Self-pickup orders dial takerPhone and all others dial receiverUserPhone. An
                // empty number shows a toast instead of dialing.
                if (bean.getShippingType().equals("SELF_GET")) {

                    if (!TextUtils.isEmpty(bean.getTakerPhone())) {
                        PhoneUtils.callPhone(getActivity(), "确定拨打客户电话吗?", bean.getTakerPhone());
                    } else {
                        PhoneUtils.showToastMessage(getActivity(), "未获取到客户电话");
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getReceiverUserPhone())) {
                        PhoneUtils.callPhone(getActivity(), "确定拨打客户电话吗?", bean.getReceiverUserPhone());
                    } else {
                        PhoneUtils.showToastMessage(getActivity(), "未获取到客户电话");
                    }
                }
            }
        });

        orderListAdapter.setOnItemRiderPhoneListener(new OrderListAdapter.OnSetItemRiderPhoneListener() {
            @Override
            public void setOnRiderPhoneListener(OrdersListEntity.ListBean bean, int position) {
                // An empty rider number shows a toast instead of the call prompt.
                if (!TextUtils.isEmpty(bean.getRiderPhone())) {
                    PhoneUtils.callPhone(getActivity(), "确定拨打配送员电话吗?", bean.getRiderPhone());
                } else {
                    PhoneUtils.showToastMessage(getActivity(), "未获取到配送员电话");
                }
            }
        });

        orderListAdapter.setOnItemMerchantGetListener(new OrderListAdapter.OnSetItemMerchantGetListener() {
            @Override
            public void setOnMerchantGetListener(OrdersListEntity.ListBean bean, int position) {
                // Accepting is sent at once, unlike rejecting, which asks for confirmation first.
                merchantGetOrderApi(bean.getOrderId());
            }
        });

        orderListAdapter.setOnItemMerchantRejectListener(new OrderListAdapter.OnSetItemMerchantRejectListener() {
            @Override
            public void setOnMerchantRejectListener(OrdersListEntity.ListBean listBean, int position) {
                new AlertView("温馨提示", "确定拒单吗？",
                        "取消",
                        new String[]{"确定"}, null, getActivity(),
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int which) {
                        // Only which == 0 sends the rejection; any other result leaves the order
                        // untouched.
                        if (which == 0) {
                            merchantRejectOrderApi(listBean.getOrderId());
                        }
                    }
                }).setCancelable(true).show();
            }
        });

        orderListAdapter.setOnItemSureGoodListener(new OrderListAdapter.OnSetItemSureGoodListener() {
            @Override
            public void setOnSureGoodListener(OrdersListEntity.ListBean listBean, int mPosition) {
                // Delivery is confirmed in a popup before orderDeliveryApi runs; dismissing it
                // sends nothing.
                new XPopup.Builder(getContext()).enableDrag(true).dismissOnTouchOutside(true).asConfirm("温馨提示", "确认送达吗?",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                orderDeliveryApi(listBean.getOrderId());
                            }
                        }).show();
            }
        });

        orderListAdapter.setOnRefundListener(new OrderListAdapter.OnRefundListener() {
            @Override
            public void onRefund(String refundId, String approveStatus, String remark, int positon) {
                // The adapter supplies the refund id, decision and remark; refund posts them and
                // reloads page 1 on success.
                refund(refundId, approveStatus, remark);
            }
        });

        //下拉刷新
        swipeRefresh.setOnRefreshListener(() -> refresh(true));
        //上拉加载
        orderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rv);

        // Both adapters share loadMore and therefore pageNum; whichever adapter is attached to rv
        // triggers it.
        orderHouseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rv);

        // Switching tabs sets reqType, ends batch mode at once and reloads page 1 of the chosen
        // list 50 ms later.
        rgFilter.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.rb_all:
                    reqType = REQ_TYPE_ALL;
                    break;
                case R.id.rb_house:
                    reqType = REQ_TYPE_HOUSE;
                    break;
            }

            // The delayed reload runs after isEditModel and setSwitchBatchLayout below have
            // already taken effect.
            swipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                    refresh(true);
                }
            }, 50);
            isEditModel = false;
            setSwitchBatchLayout();
        });
        // Makes "all" the starting tab. When this changes the checked button, the listener above
        // also starts the first load.
        rgFilter.check(R.id.rb_all);
    }

    /**
     * Posts the refund decision as a JSON body with refundId, approveStatus and remark.
     */
    private void refund(String refundId, String approveStatus, String remark) {
        JSONObject object = new JSONObject();
        try {
            object.put("refundId", refundId);
            object.put("approveStatus", approveStatus);
            object.put("remark", remark);

        } catch (Exception e) {
        }

        EasyHttp.post("app/v1/orders/merchantAuit")
                .upJson(object.toString())
                .execute(new CustomCallBack<String>(getActivity()) {
                    @Override
                    public void onPostSuccess(final String s) {
                        // A null from checkResponseFlag means the call did not succeed, and the
                        // list is then left as it is.
                        String data = CustomCallBack.checkResponseFlag(s);
                        if (data != null) {
                            refresh(true);
                        }
                    }
                });
    }

    /**
     * true restarts at page 1 and also refreshes the per-house count; false advances one page.
     * Either way batch mode ends, then reqType picks the request. Example: after page 2,
     * refresh(false) asks for page 3, while refresh(true) asks for page 1 again.
     */
    private void refresh(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            reqPartCount();
        } else {
            pageNum += 1;
        }

        isEditModel = false;
        setSwitchBatchLayout();

        switch (reqType) {
            case REQ_TYPE_ALL:
                ordersListApi();
                break;
            case REQ_TYPE_HOUSE:
                houseListApi();
                break;
        }
    }

    private void loadMore() {
        refresh(false);
    }

    /** Removes the row of this order id, wherever it stands now. */
    private void removeOrderRow(String orderId) {
        // Only the first match is removed. The data list is changed in place, so callers must
        // follow with notifyDataSetChanged.
        for (int i = 0; i < orderListAdapter.getData().size(); i++) {
            if (orderId.equals(orderListAdapter.getData().get(i).getOrderId())) {
                orderListAdapter.getData().remove(i);
                break;
            }
        }
    }

    /**
     * Posts delivery for the order id given in the path. On success the response data string is
     * shown as the toast message.
     */
    private void orderDeliveryApi(String orderId) {
        HttpParams httpParams = new HttpParams();
        EasyHttp.post("app/v1/orders/" + orderId + "/delivery").execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(final String s) {
                final String data = CustomCallBack.checkResponseFlag(s);
                if (data != null) {
                    PhoneUtils.showToastMessage(getActivity(), data);
                    // The row holding this order id is removed, with no reload. The empty view is
                    // then shown if this was the last row.
                    removeOrderRow(orderId);
                    orderListAdapter.notifyDataSetChanged();
                    if (orderListAdapter.getData().size() == 0) {
                        View empty = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                        orderListAdapter.setEmptyView(empty);
                    }
                }
            }
        });
    }

    /**
     * Always sends merchantId and paging, plus schoolId when one is set. Time, todayNum and phone
     * filters are added only for currentId 0, 1 and 2, and each is added only when non-empty.
     */
    private void ordersListApi() {
        HttpParams params = new HttpParams();
        String storeId = UserHelper.getInstance().getMerchantId(getContext());
        params.put("merchantId", storeId);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));

        if (!TextUtils.isEmpty(schoolId)) {
            params.put("schoolId", schoolId);
        }

        if (currentId == 0 || currentId == 1 || currentId == 2) {

            if (!TextUtils.isEmpty(selStartTime)) {
                // With a date chosen, the time is joined to it, so selDate yyyy-MM-dd and 08:30
                // give "yyyy-MM-dd 08:30". Without a date, selStartTime already holds the full
                // value the picker stored.
                params.put("startEstimatedTime", TextUtils.isEmpty(selDate) ? selStartTime : String.format("%s %s", selDate, selStartTime));
            }

            if (!TextUtils.isEmpty(selEndTime)) {
                params.put("endEstimatedTime", TextUtils.isEmpty(selDate) ? selEndTime : String.format("%s %s", selDate, selEndTime));
            }

            if (!TextUtils.isEmpty(todayNum)) {
                params.put("todayNum", todayNum);
            }

            if (!TextUtils.isEmpty(phone)) {
                params.put("phone", phone);
            }
        }

        // Guards the null url case described at the field; the paging and filter values above are
        // then not sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        EasyHttp.get(url).params(params).execute(new CustomCallBack<String>(getActivity(), false) {
            @Override
            public void onPostSuccess(final String s) {
                swipeRefresh.setRefreshing(false);
                final String data = CustomCallBack.checkResponseFlag(s);
                if (data != null) {
                    Gson gson = new GsonBuilder().create();
                    final OrdersListEntity ordersListEntity = gson.fromJson(data, OrdersListEntity.class);
                    List<OrdersListEntity.ListBean> listBean = ordersListEntity.getList();

                    // Page 1 replaces the data and reattaches orderListAdapter, undoing any
                    // earlier switch to the house adapter; later pages only append.
                    if (pageNum == 1) {
                        rv.setAdapter(orderListAdapter);
                        orderListAdapter.setNewData(listBean);

                        if (listBean == null || listBean.isEmpty()) {
                            View empty = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                            orderListAdapter.setEmptyView(empty);
                        }
                    } else {
                        if (listBean != null && !listBean.isEmpty()) {
                            orderListAdapter.addData(listBean);
                        }
                    }

                    // A full page (10 of 10) means more may follow. Fewer items, for example 7, or
                    // a null list ends load-more.
                    if (listBean != null && listBean.size() >= pageSize) {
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
                // A failed later page steps pageNum back so the next load-more asks for the same
                // page again. Example: page 3 fails, pageNum returns to 2, and the retry sends 3.
                if (pageNum > 1) {
                    pageNum--;
                    orderListAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Same paging and page-1/append rules as ordersListApi, but sent to a fixed endpoint through
     * CustomCallBackV2. The time, todayNum and phone filters are sent whatever currentId is.
     */
    private void houseListApi() {
        HttpParams params = new HttpParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("merchantId", UserHelper.getInstance().getMerchantId(getContext()));

        if (!TextUtils.isEmpty(schoolId)) {
            params.put("schoolId", schoolId);
        }

        if (!TextUtils.isEmpty(selStartTime)) {
            params.put("startEstimatedTime", TextUtils.isEmpty(selDate) ? selStartTime : String.format("%s %s", selDate, selStartTime));
        }

        if (!TextUtils.isEmpty(selEndTime)) {
            params.put("endEstimatedTime", TextUtils.isEmpty(selDate) ? selEndTime : String.format("%s %s", selDate, selEndTime));
        }

        if (!TextUtils.isEmpty(todayNum)) {
            params.put("todayNum", todayNum);
        }

        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }

        EasyHttp.get("app/v1/orders/houseOrderList").params(params).execute(new CustomCallBackV2<String>(getActivity(), false) {
            @Override
            public void onPostSuccess(String s) {
                swipeRefresh.setRefreshing(false);
                String data = CustomCallBackV2.checkResponseFlag(s);
                if (data != null) {
                    Gson gson = new GsonBuilder().create();
                    final OrderHouseListEntity orderHouseListEntity = gson.fromJson(data, OrderHouseListEntity.class);
                    List<OrderHouseEntity> listBean = orderHouseListEntity.getList();

                    if (pageNum == 1) {
                        // Page 1 puts orderHouseAdapter on rv, replacing the order adapter until
                        // an order list reloads.
                        rv.setAdapter(orderHouseAdapter);
                        orderHouseAdapter.setNewData(listBean);

                        if (listBean == null || listBean.isEmpty()) {
                            View empty = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                            orderHouseAdapter.setEmptyView(empty);
                        }
                    } else {
                        if (listBean != null && !listBean.isEmpty()) {
                            orderHouseAdapter.addData(listBean);
                        }
                    }

                    if (listBean != null && listBean.size() >= pageSize) {
                        orderHouseAdapter.loadMoreComplete();
                    } else {
                        orderHouseAdapter.loadMoreEnd(false);
                    }
                }
            }

            @Override
            protected void onPostError(String msg) {
                super.onPostError(msg);
                swipeRefresh.setRefreshing(false);
                if (pageNum > 1) {
                    pageNum--;
                    orderHouseAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Posts acceptance with the id in the path. On success it removes the row locally and shows
     * the empty view once the list is empty.
     */
    private void merchantGetOrderApi(String orderId) {
        EasyHttp.post("app/v1/orders/" + orderId + "/merchantGet").execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(final String s) {
                final String data = CustomCallBack.checkResponseFlag(s);
                if (data != null) {

                    // After the order is accepted, its row leaves this list locally without
                    // refetching.
                    removeOrderRow(orderId);
                    orderListAdapter.notifyDataSetChanged();
                    if (orderListAdapter.getData().size() == 0) {
                        View empty = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                        orderListAdapter.setEmptyView(empty);
                    }
                }
            }
        });
    }

    /**
     * Same flow as merchantGetOrderApi, but posted to the reject path.
     */
    private void merchantRejectOrderApi(String orderId) {
        EasyHttp.post("app/v1/orders/" + orderId + "/merchantReject").execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(final String s) {
                final String data = CustomCallBack.checkResponseFlag(s);
                if (data != null) {

                    // A rejected order's row is likewise removed locally.
                    removeOrderRow(orderId);
                    orderListAdapter.notifyDataSetChanged();
                    if (orderListAdapter.getData().size() == 0) {
                        View empty = getLayoutInflater().inflate(R.layout.include_empty_view, null);
                        orderListAdapter.setEmptyView(empty);
                    }
                }
            }
        });
    }

    /**
     * 按订单批量
     *
     * @param orderIdList
     */
    private void batchDeliveryByOrder(List<String> orderIdList) {
        // Joins the ids with commas and drops the trailing one, so ["a","b"] becomes "a,b", which
        // is sent as one string under orderIdList. Success reloads page 1 rather than removing
        // rows.
        JSONObject object = new JSONObject();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (String orderId : orderIdList) {
                stringBuilder.append(orderId).append(",");
            }

            String oIdStr = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
            object.put("orderIdList", oIdStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyHttp.post("app/v1/orders/batchDelivery")
                .upJson(object.toString())
                .execute(new CustomCallBack<String>(getActivity(), true) {
                    @Override
                    public void onPostSuccess(final String s) {
                        String data = CustomCallBack.checkResponseFlag(s);
                        if (data != null) {
                            refresh(true);
                        }
                    }
                });
    }

    /**
     * 按楼栋批量
     *
     * @param houseIdList
     */
    private void batchDeliveryByHouse(List<String> houseIdList) {
        // Same comma join as batchDeliveryByOrder, sent as houseIdList together with merchantId
        // and, when set, schoolId.
        JSONObject object = new JSONObject();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (String houseId : houseIdList) {
                stringBuilder.append(houseId).append(",");
            }

            String hIdStr = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
            object.put("houseIdList", hIdStr);
            object.put("merchantId", UserHelper.getInstance().getMerchantId(getContext()));
            if (!TextUtils.isEmpty(schoolId)) {
                object.put("schoolId", schoolId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyHttp.post("app/v1/orders/batchDeliveryByHouseId")
                .upJson(object.toString())
                .execute(new CustomCallBack<String>(getActivity(), true) {
                    @Override
                    public void onPostSuccess(final String s) {
                        String data = CustomCallBack.checkResponseFlag(s);
                        if (data != null) {
                            refresh(true);
                        }
                    }
                });
    }

    /**
     * 楼栋订单统计数量
     */
    private void reqPartCount() {
        JSONObject object = new JSONObject();
        try {
            object.put("merchantId", UserHelper.getInstance().getMerchantId(getContext()));
            if (!TextUtils.isEmpty(schoolId)) {
                object.put("schoolId", schoolId);
                if (!TextUtils.isEmpty(selStartTime)) {
                    object.put("startEstimatedTime", TextUtils.isEmpty(selDate) ? selStartTime : String.format("%s %s", selDate, selStartTime));
                }

                if (!TextUtils.isEmpty(selEndTime)) {
                    object.put("endEstimatedTime", TextUtils.isEmpty(selDate) ? selEndTime : String.format("%s %s", selDate, selEndTime));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The count request sends only merchantId and, when set, schoolId. The returned data
        // string is placed into the house tab label unchanged.
        HttpParams params = new HttpParams();
        params.put("merchantId", UserHelper.getInstance().getMerchantId(getContext()));
        if (!TextUtils.isEmpty(schoolId)) {
            params.put("schoolId", schoolId);
        }
        EasyHttp.get("app/v1/orders/countHouseNum").params(params).execute(new CustomCallBackV2<String>(getContext(), false) {
            @Override
            public void onPostSuccess(final String s) {
                final String data = CustomCallBackV2.checkResponseFlag(s);
                if (data != null) {
                    rbHouse.setText(String.format("分楼栋(%s)", data));
                }
            }
        });
    }

    /**
     * 显示时间选择器
     *
     * @param type
     */
    private void showTimePicker(final String type) {
        // Column flags in year, month, day, hour, minute, second order: times show hour and
        // minute, and dates show year, month and day.
        boolean[] timeBool = new boolean[]{false, false, false, true, true, false};
        boolean[] dateBool = new boolean[]{true, true, true, false, false, false};

        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Start and end are stored as HH:mm while the date field is shown, because the
                // requests join them to selDate, and as yyyy-MM-dd HH:mm otherwise. Their labels
                // show HH:mm in both cases.
                switch (type) {
                    case "date":
                        selDate = TimeUtils.date2String(date, "yyyy-MM-dd");
                        tvSelDate.setText(selDate);
                        break;
                    case "startTime":
                        if (tvSelDate.getVisibility() == View.VISIBLE) {
                            selStartTime = TimeUtils.date2String(date, "HH:mm");
                        } else {
                            selStartTime = TimeUtils.date2String(date, "yyyy-MM-dd HH:mm");
                        }
                        tvSelStartTime.setText(TimeUtils.date2String(date, "HH:mm"));
                        break;
                    case "endTime":
                        if (tvSelDate.getVisibility() == View.VISIBLE) {
                            selEndTime = TimeUtils.date2String(date, "HH:mm");
                        } else {
                            selEndTime = TimeUtils.date2String(date, "yyyy-MM-dd HH:mm");
                        }
                        tvSelEndTime.setText(TimeUtils.date2String(date, "HH:mm"));
                        break;

                }
            }
        }).setType("date".equals(type) ? dateBool : timeBool)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("选择时间")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(21)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2)
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        if (mIsMulti) {
            refresh(true);
        }
    }

    /**
     * Extra filters set by reloadData(String, String); null or empty leaves them out of both list
     * requests.
     */
    private String todayNum, phone;

    /**
     * Stores both filters, which then apply to every later refresh until replaced, and reloads
     * page 1 with the spinner shown.
     */
    public void reloadData(String todayNum, String phone) {
        this.todayNum = todayNum;
        this.phone = phone;

        swipeRefresh.setRefreshing(true);
        refresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void switchSchoolEvent(SwitchSchoolEvent event) {
        schoolId = event.getCollegeIds();
        refresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshListEvent event) {
        refresh(true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().removeStickyEvent(SwitchSchoolEvent.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
