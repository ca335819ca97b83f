/*
 * Loads the list of banks from the server and shows it with pull-to-refresh, a row divider and an
 * empty view. Tapping a bank puts its name in the result under "bankName" with RESULT_OK and
 * closes the screen. refresh() is the only path to a load, used on first display and on each pull.
 */
package com.welvonia.merchant.ui.balance;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.BackListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.BackEntity;
import com.welvonia.merchant.view.RecycleViewDivider;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：银行列表
 */
public class BackListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private View emptyView;

    /**
     * Starts empty so the adapter has data before the first answer. It is replaced by the parsed
     * list on each load.
     */
    private List<BackEntity> backEntityList=new ArrayList<>();
    private BackListAdapter backListAdapter;

    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.common_activity_base_recyclerview;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.select_back);

        emptyView = getLayoutInflater().inflate(R.layout.include_empty_view,
                (ViewGroup) rv.getParent(), false);

        backListAdapter = new BackListAdapter(backEntityList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider between rows, using a drawable shape for the line.
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                R.drawable.shape_recyclerview_line_divider_decoration_commen_0_6));
        rv.setAdapter(backListAdapter);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // Shows the spinner for the first load.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts a reload and clears the spinner at once, before the answer
                // arrives.
                refresh();//下拉刷新
                swipeRefresh.setRefreshing(false);
            }
        });

        //item点击事件
        backListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the bank's name is returned, not the whole entity.
                BackEntity entity = (BackEntity) adapter.getData().get(position);

                Intent intent = new Intent();
                intent.putExtra("bankName", entity.getName());
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        // First load.
        refresh();
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        backListApi();
    }

    @Override
    protected void updateViews() {
    }

    /**
     * 获取银行列表
     */
    private void backListApi() {
        EasyHttp.get("app/v1/common/bankList")
                .execute(new CustomCallBack<String>(BackListActivity.this) {
                    @Override
                    public void onPostSuccess(String response) {
                        // Any successful response clears the spinner, even when the payload check
                        // fails.
                        swipeRefresh.setRefreshing(false);
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            // Empties the list currently held in the field before the field is
                            // pointed at the newly parsed list.
                            backEntityList.clear();
                            backEntityList = new Gson().fromJson(data,
                                    new TypeToken<List<BackEntity>>() {}.getType());
                            // A null or empty parse, such as "[]", shows the empty view instead of
                            // rows.
                            if (backEntityList!=null&&backEntityList.size()>0){
                                backListAdapter.setNewData(backEntityList);
                            }else {
                                backListAdapter.setEmptyView(emptyView);
                            }
                        }
                    }

                    @Override
                    protected void onPostError(String data) {
                        // Keeps the base class's error handling before clearing the spinner.
                        super.onPostError(data);
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }


}
