/*
 * Shows the merchant's full balance history as a pull-to-refresh list loaded 10 entries at a time.
 * refresh resets pageNum to 1 and loadMore increments it, and both then call historyListApi. Its
 * callback reads pageNum to replace or append rows, to show the empty view, and to decide whether
 * more pages remain. A failed later page decrements pageNum so the same page is requested again.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.BalanceListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.BalanceEntity;
import com.welvonia.merchant.utils.MyLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class BalanceHistoryActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout  swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView        rvList;
    private BalanceListAdapter balanceListAdapter;
    private View emptyView;
    /**
     * Page to request next. The value 1 makes the callback clear the list before showing results.
     */
    private int pageNum=1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.common_activity_base_recyclerview;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.history_detail);
        swipeRefresh.setRefreshing(false);
        // Inflated without attaching so the adapter can show it when page 1 is empty.
        emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) rvList.getParent(),false);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        balanceListAdapter = new BalanceListAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(balanceListAdapter);
        swipeRefresh.setOnRefreshListener(() -> {
            refresh();
        });
        // Fires when the list reaches its end; each call asks for the page after pageNum.
        balanceListAdapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, rvList);
        refresh();
    }
    private void refresh(){
        // Resetting to 1 before the request makes the reply replace every existing row.
        pageNum=1;
        historyListApi();
    }
    private void loadMore(){
        // The increment happens before the call, so the callback sees the page it requested.
        pageNum++;
        historyListApi();

    }
    private void historyListApi(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageSize","10");
            // The page size of 10 here must match the threshold in the end-of-data check below.
            jsonObject.put("pageNum",""+pageNum);
        }catch (Exception e){

        }
        PostRequest postRequest = EasyHttp.post("app/v1/merchant/center/historyList");
        postRequest.upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String s) {
                        // The spinner stops on every successful reply, including one whose flag
                        // check fails.
                        swipeRefresh.setRefreshing(false);
                        MyLog.d("yang","历史明细==="+s);
                        String data = checkResponseFlag(s);
                        if (data!=null){
                            Gson gson=new GsonBuilder().create();
                            BalanceEntity balanceEntity=gson.fromJson(data,BalanceEntity.class);
                            // A first page with no rows shows emptyView; otherwise its rows
                            // replace the old ones.
                            if (pageNum==1){
                                balanceListAdapter.getData().clear();
                                balanceListAdapter.notifyDataSetChanged();
                                if (balanceEntity.getList()!=null&&balanceEntity.getList().size()>0){
                                    balanceListAdapter.setNewData(balanceEntity.getList());
                                }else {
                                    balanceListAdapter.setEmptyView(emptyView);
                                }

                            }else {
                                if (balanceEntity.getList()!=null){
                                    balanceListAdapter.addData(balanceEntity.getList());
                                }
                                balanceListAdapter.notifyDataSetChanged();
                            }
                            // Fewer than 10 rows, or none, stops further load-more calls. For
                            // example, 4 rows end the list, while 10 rows let it ask for the next
                            // page.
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
                        // Only pages after the first roll back, so a retry asks for the same page;
                        // for example, a failed page 2 sets pageNum back to 1.
                        if (pageNum > 1) {
                            pageNum--;
                            balanceListAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void updateViews() {

    }



}
