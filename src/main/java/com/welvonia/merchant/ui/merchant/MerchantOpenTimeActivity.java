/*
 * Manages a store's opening hours for one school. The list is loaded by appending schoolId to the
 * list URL and shown in a RecyclerView with swipe-to-refresh. Each row has a delete button guarded
 * by a confirmation dialog. The toolbar subtitle opens AddOpenTimeActivity for a result, and the
 * returned start and end times are saved with the merchant and school ids. After a save or delete
 * succeeds, openTimeChanged reloads the list and posts an OpenTimeEvent on the default EventBus.
 */
package com.welvonia.merchant.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.eventbus.OpenTimeEvent;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业时间：列出店铺在某学校的营业时间段，可添加和删除；每次改动后发 OpenTimeEvent 刷新门店信息。
 */
public class MerchantOpenTimeActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches before accepting the new times.
     */
    private static final int ADD_OPEN_TIME = 0x131;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private View emptyView;
    private OpenTimeAdapter openTimeAdapter;
    private String schoolId;

    public static void startMerchantOpenTimeActivity(Context context, String schoolId) {
        Intent intent = new Intent(context, MerchantOpenTimeActivity.class);
        intent.putExtra("schoolId", schoolId);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.common_activity_base_recyclerview;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("营业时间");
        getSubTitle().setText("添加");
        schoolId = getIntent().getStringExtra("schoolId");

        // Inflated once against the RecyclerView's parent but not attached. It is handed to the
        // adapter when an empty list comes back.
        emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) rv.getParent(), false);

        openTimeAdapter = new OpenTimeAdapter(new ArrayList<>());
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(openTimeAdapter);
        openTimeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_delete) {
                    // The bean is read now, so the dialog callback deletes the row that was
                    // tapped, by its timeId, even if the list refreshes while the dialog is open.
                    MerchantDetailEntity.MerchantsOpenTimeListBean bean =
                            (MerchantDetailEntity.MerchantsOpenTimeListBean) adapter.getData().get(position);
                    new AlertView("温馨提示", "确定删除该营业时间吗？", "取消", new String[]{"确定"}, null,
                            MerchantOpenTimeActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int index) {
                            // Only index 0 sends the delete request; any other index does nothing
                            // here.
                            if (index == 0) {
                                deleteOpenTimeApi(bean.getTimeId());
                            }
                        }
                    }).setCancelable(true).show();
                }
            }
        });

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // Starts the spinner before the first request, which updateViews sends; both the success
        // and the error callback turn it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                openTimeListApi();
            }
        });
    }

    @Override
    protected void updateViews() {
        openTimeListApi();
    }

    /**
     * 获取营业时间
     */
    private void openTimeListApi() {
        // schoolId is appended to the URL path rather than sent as a parameter.
        EasyHttp.get(Url.MERCHANT_OPEN_TIME + schoolId)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        // The spinner stops before parsing, so it also stops when
                        // checkResponseFlag returns null.
                        swipeRefresh.setRefreshing(false);
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            List<MerchantDetailEntity.MerchantsOpenTimeListBean> list = new Gson().fromJson(data,
                                    new TypeToken<List<MerchantDetailEntity.MerchantsOpenTimeListBean>>() {
                                    }.getType());
                            // A JSON null body parses to a null list. Replacing it with an empty
                            // one lets setNewData clear the rows and the empty view be set.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            openTimeAdapter.setNewData(list);
                            if (list.isEmpty()) {
                                openTimeAdapter.setEmptyView(emptyView);
                            }
                        }
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        // super runs first so CustomCallBack's own error handling still happens,
                        // then the spinner is stopped.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 保存营业时间
     */
    private void saveOpenTimeApi(String startTime, String endTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The merchant id comes from the stored user, while schoolId is this screen's extra.
            jsonObject.put("merchantId", UserHelper.getInstance().getMerchantId(this));
            jsonObject.put("schoolId", schoolId);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (Exception e) {
        }
        EasyHttp.post(Url.MERCHANT_OPEN_TIME_SAVE)
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        // The list is reloaded from the server rather than updated locally, so it
                        // shows the saved row as the server stores it.
                        openTimeChanged();
                    }
                });
    }

    /**
     * 删除营业时间
     */
    private void deleteOpenTimeApi(String timeId) {
        EasyHttp.delete(Url.MERCHANT_OPEN_TIME_DELETE + timeId)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        openTimeChanged();
                    }
                });
    }

    /**
     * Shared by save and delete. Posting the event lets screens subscribed to OpenTimeEvent
     * refresh their copy of the hours.
     */
    private void openTimeChanged() {
        openTimeListApi();
        EventBus.getDefault().post(new OpenTimeEvent("刷新营业时间"));
    }

    @OnClick(R.id.toolbar_subtitle)
    public void onViewClicked() {
        startActivityForResult(new Intent(this, AddOpenTimeActivity.class), ADD_OPEN_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data triggers a save, so a cancelled add sends nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_OPEN_TIME && resultCode == RESULT_OK && data != null) {
            saveOpenTimeApi(data.getStringExtra("startTime"), data.getStringExtra("endTime"));
        }
    }

    /**
     * 营业时间列表
     */
    private static class OpenTimeAdapter extends BaseQuickAdapter<MerchantDetailEntity.MerchantsOpenTimeListBean, BaseViewHolder> {

        OpenTimeAdapter(List<MerchantDetailEntity.MerchantsOpenTimeListBean> data) {
            super(R.layout.item_merchant_open_time, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MerchantDetailEntity.MerchantsOpenTimeListBean item) {
            // Each row reads start-end; for example, 08:00 and 20:00 give "08:00-20:00". The
            // delete button is registered so its taps reach the item child listener set in
            // initViews.
            helper.setText(R.id.tv_open_time, item.getStartTime() + "-" + item.getEndTime())
                    .addOnClickListener(R.id.tv_delete);
        }
    }
}
