/*
 * Shows the merchant's current balance and a paged list of today's balance entries, with links to
 * withdrawal and to the full history. initViews wires pull-to-refresh and load-more and then calls
 * refresh, which resets pageNum to 1 and fires both the balance request and the first list page.
 * loadMore increments pageNum and fetches only the list. The shared pageNum field tells the list
 * callback whether to replace or append rows, and it is rolled back when a later page fails. money
 * and mobile are filled by the balance request and passed to the withdrawal screen, and an OK
 * result from that screen triggers another refresh.
 */
package com.welvonia.merchant.ui.balance;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.BalanceListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.BalanceEntity;
import com.welvonia.merchant.utils.JsonUtil;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.view.MyRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商家余额
 */
public class BalanceActivity extends BaseActivity  {

    /**
     * Page the list endpoint is asked for next. The value 1 means the list is being rebuilt from
     * scratch, and the success callback reads it to choose between replacing and appending rows.
     */
    private int pageNum=1;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout      swipeRefresh;
    @BindView(R.id.tv_user_money)
    TextView                tvUserMoney;
    @BindView(R.id.tv_account_to_money)
    TextView                tvAccountToMoney;
    @BindView(R.id.rel_history_detail)
    RelativeLayout relHistoryDetail;
    @BindView(R.id.rv_list)
    MyRecyclerView rvList;
    /**
     * Shown by the adapter when the first page comes back empty. It is inflated against the list's
     * parent so its layout params fit, but it is not attached there.
     */
    private View emptyView;
    private BalanceListAdapter balanceListAdapter;

    /**
     * Filled only by a successful balance response and null until then; money is sent as the
     * withdrawMoney extra and mobile as the mobile extra.
     */
    private String money;
    private String mobile;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initViews() {
        // The toolbar title is the first entry of the assets title array.
        String[] titles = getResources().getStringArray(R.array.type_mine_assets);
        getToolbarTitle().setText(titles[0]);

        emptyView = getLayoutInflater().inflate(R.layout.empty_view_budget,(ViewGroup) rvList.getParent(),false);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // The adapter starts with an empty list, which each page then replaces or extends.
        balanceListAdapter = new BalanceListAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(balanceListAdapter);
        // The adapter calls this when the list is scrolled to its end. It requests only the next
        // list page, not the balance.
        balanceListAdapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, rvList);

        swipeRefresh.setOnRefreshListener(() -> {
            refresh();
        });
        // The first load on creation follows the same path as pull-to-refresh.
        refresh();

    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.rel_history_detail, R.id.tv_get_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_money:
                // Opens the withdrawal screen with the balance and mobile from the last balance
                // response; both extras are null if that response has not arrived yet.
                Intent intent = new Intent(this, GetCashActivity2.class);
                intent.putExtra("type", "Wxpay");
                intent.putExtra("withdrawMoney", money);
                intent.putExtra("mobile", mobile);
                // Request code 273 is matched in onActivityResult, so a completed withdrawal
                // reloads both the balance and the list.
                startActivityForResult(intent, 273);
                break;
            case R.id.rel_history_detail:
                startActivity(new Intent(this, BalanceHistoryActivity.class));
                break;
        }
    }

    private void refresh(){
        // pageNum is reset before either request so the list callback treats the reply as page 1.
        // The two requests run independently and may finish in either order.
        pageNum=1;
        merchantBalanceApi();
        todayListApi();
    }
    private void loadMore(){
        // pageNum is incremented before the request so the callback sees the page it asked for;
        // onPostError undoes the increment if the page fails.
        pageNum++;
        todayListApi();
    }
    private void merchantBalanceApi(){
        EasyHttp.post("app/v1/merchant/center/myBalance")
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String s) {
                        Log.d("yang", "商家余额s==" + s);
                        // When checkResponseFlag yields null, neither the fields nor the label
                        // change.
                        String data = checkResponseFlag(s);
                        if (data!=null){
                            money = JsonUtil.getJsonValuesString(data, "money");
                            mobile = JsonUtil.getJsonValuesString(data, "mobile");
                            tvUserMoney.setText("¥ "+money);
                        }
                    }
                });
    }
    private void todayListApi(){
        JSONObject jsonObject=new JSONObject();
        try {
            // Both values are sent as strings; each page holds at most 10 entries.
            jsonObject.put("pageSize","10");
            jsonObject.put("pageNum",""+pageNum);

        }catch (Exception e){

        }
        PostRequest postRequest = EasyHttp.post("app/v1/merchant/center/todayList");
        postRequest.upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String s) {
                        swipeRefresh.setRefreshing(false);
                        MyLog.d("yang","S==="+s);
                        String data = checkResponseFlag(s);
                        if (data!=null){
                            Gson gson=new GsonBuilder().create();
                            BalanceEntity balanceEntity=gson.fromJson(data,BalanceEntity.class);
                            // Page 1 clears the old rows first so a refresh never keeps stale
                            // entries. A missing or empty list shows emptyView instead of rows.
                            if (pageNum==1){
                                balanceListAdapter.getData().clear();
                                balanceListAdapter.notifyDataSetChanged();
                                if (balanceEntity.getList()!=null&&balanceEntity.getList().size()>0){
                                    balanceListAdapter.setNewData(balanceEntity.getList());
                                }else {
                                    balanceListAdapter.setEmptyView(emptyView);
                                }

                            }else {
                                // Later pages append their rows; a null list adds nothing but
                                // still reaches the end-of-data check below.
                                if (balanceEntity.getList()!=null){
                                    balanceListAdapter.addData(balanceEntity.getList());
                                }
                                balanceListAdapter.notifyDataSetChanged();
                            }

                            // A page with fewer than 10 rows marks the end. For example, 10 rows
                            // keeps load-more active, while 7 rows or a null list stops it. A last
                            // page of exactly 10 rows therefore costs one more request, which
                            // returns fewer rows.
                            if (balanceEntity.getList()==null||balanceEntity.getList().size()<10){
                                balanceListAdapter.loadMoreEnd(false);
                            }else {
                                balanceListAdapter.loadMoreComplete();
                            }
                        }

                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        // Only later pages roll back. If page 3 fails, pageNum returns to 2, so
                        // the next load-more asks for page 3 again while the adapter shows its
                        // failed state. A failed page 1 leaves pageNum at 1.
                        if (pageNum > 1) {
                            pageNum--;
                            balanceListAdapter.loadMoreFail();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh needs both the OK result and request code 273; any other result is ignored.
        if (resultCode== Activity.RESULT_OK){
            if (requestCode==273){
                refresh();
            }
        }

    }

}
