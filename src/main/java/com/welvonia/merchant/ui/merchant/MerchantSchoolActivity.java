/*
 * Lists the shop's linked schools, each row with an open/closed switch and a link to that school's
 * opening hours. initViews builds the adapter, its child-click handling and pull-to-refresh, then
 * updateViews starts the first load. Every load goes through linkSchoolListApi, which replaces the
 * adapter's data. initViews must run before updateViews, because the load writes to the adapter
 * and refresh view that initViews creates. Toggling a switch posts the new state and then reloads
 * the whole list whether the post succeeds or fails.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.EditSchoolAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.MerchantSchoolListEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园引流模块（营业管理）：店铺关联的学校，逐校开关营业、修改店铺名称和起送价、设置营业时间。
 */
public class MerchantSchoolActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Inflated once against the list's parent for layout params but not attached there; the
     * adapter shows it only when a load returns no schools.
     */
    private View emptyView;
    private EditSchoolAdapter editSchoolAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.common_activity_base_recyclerview;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("校园引流模块");

        emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) rv.getParent(), false);

        editSchoolAdapter = new EditSchoolAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(editSchoolAdapter);
        editSchoolAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because linkSchoolListApi fills the adapter only with
                // LinkSchoolEntity objects.
                LinkSchoolEntity item = (LinkSchoolEntity) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.switch_open_state: //开关营业
                        // isOpened() is read at click time and sent as "Y" for open, "N"
                        // otherwise.
                        updateSchoolStateApi(item.getId(), ((SwitchView) view).isOpened() ? "Y" : "N");
                        break;
                    case R.id.tv_open_time: //营业时间
                        // Opening hours are keyed by the school's collegeId, not by the row id
                        // that the state change uses.
                        MerchantOpenTimeActivity.startMerchantOpenTimeActivity(MerchantSchoolActivity.this, item.getCollegeId());
                        break;
                }
            }
        });

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // Shows the spinner for the first load started from updateViews; both callbacks of
        // linkSchoolListApi turn it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                linkSchoolListApi();
            }
        });
    }

    @Override
    protected void updateViews() {
        linkSchoolListApi();
    }

    /**
     * 获取关联学校及营业状态
     */
    private void linkSchoolListApi() {
        EasyHttp.get(Url.MERCHANT_LINK_SCHOOL_STATE)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        swipeRefresh.setRefreshing(false);
                        // Only a non-null result is parsed; otherwise the current rows stay as
                        // they are, though the spinner has already stopped.
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            // The TypeToken keeps the element type, so Gson builds
                            // LinkSchoolEntity objects and fills the private collegeId by
                            // reflection.
                            List<LinkSchoolEntity> list = new Gson().fromJson(data,
                                    new TypeToken<List<LinkSchoolEntity>>() {
                                    }.getType());
                            List<MerchantSchoolListEntity> schools = new ArrayList<>();
                            // A null parse result becomes an empty list, so the empty view is
                            // still shown.
                            if (list != null) {
                                schools.addAll(list);
                            }
                            editSchoolAdapter.setNewData(schools);
                            if (schools.isEmpty()) {
                                editSchoolAdapter.setEmptyView(emptyView);
                            }
                        }
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        // Stops the spinner on failure too, so pull-to-refresh can be used again.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 修改店铺在该学校的营业状态；无论成功失败都重新获取列表，开关以服务器为准
     */
    private void updateSchoolStateApi(String merchantCollegeId, String openState) {
        EasyHttp.post(Url.MERCHANT_LINK_SCHOOL_UPDATE_STATE)
                .params("merchantCollegeId", merchantCollegeId)
                .params("openState", openState)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        PhoneUtils.showToastMessage(MerchantSchoolActivity.this, "修改成功");
                        linkSchoolListApi();
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        // Reloading after an error puts the switch back to the state the server
                        // holds.
                        linkSchoolListApi();
                    }
                });
    }

    /**
     * 关联学校，另带学校id（营业时间按学校设置）
     */
    static class LinkSchoolEntity extends MerchantSchoolListEntity {

        /**
         * Only Gson sets this; with no setter, app code can only read it.
         */
        private String collegeId;

        public String getCollegeId() {
            return collegeId;
        }
    }
}
