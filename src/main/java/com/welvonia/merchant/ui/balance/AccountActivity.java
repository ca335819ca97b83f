/*
 * Shows the merchant's saved payout accounts in a list loaded from the server, with
 * pull-to-refresh and an empty view when nothing comes back. Every reload goes through refresh(),
 * which is called on first display, on a pull, and when AddAccountActivity returns RESULT_OK.
 * Deleting an account asks for confirmation, calls the delete endpoint, and then removes the row
 * locally. When the screen is opened with the "isSelect" extra, tapping a row returns that
 * AccountEntity to the caller and closes the screen. Otherwise taps do nothing.
 */
package com.welvonia.merchant.ui.balance;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.AccountListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.AccountEntity;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：账户管理界面
 */
public class AccountActivity extends BaseActivity {

    /**
     * Set by AccountActivity_ViewBinding before initViews runs. Both bound views must exist in the
     * layout.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Inflated against the list's parent but not attached. The adapter shows it when a load
     * returns no accounts or the last row is deleted.
     */
    private View emptyView;

    /**
     * Starts empty so the adapter has data before the first answer. Each successful load replaces
     * the field with the parsed list.
     */
    private List<AccountEntity> accountEntityList=new ArrayList<>();
    private AccountListAdapter accountListAdapter;

    /**
     * Request code for AddAccountActivity. onActivityResult reloads only when both this code and
     * RESULT_OK match.
     */
    private final static int REFRESH=0x1235;

    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.common_activity_base_recyclerview;
    }

    @Override
    protected void initViews() {
        // The title comes from index 3 of the type_mine_assets array, so that array needs at least
        // four entries.
        String[] stringArray = getResources().getStringArray(R.array.type_mine_assets);
        getToolbarTitle().setText(stringArray[3]);
        getSubTitle().setText("新增");

        // With attachToRoot set to false, the view gets the parent's layout params but is not
        // added to it. The adapter decides where it appears.
        emptyView = getLayoutInflater().inflate(R.layout.include_empty_view,
                (ViewGroup) rv.getParent(), false);

        accountListAdapter = new AccountListAdapter(accountEntityList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(accountListAdapter);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // The spinner is shown for the first load; the list callback clears it when the answer
        // comes, with data or with an error.
        swipeRefresh.setRefreshing(true);
        // A pull starts a reload and clears the spinner at once. The rows change later, when the
        // list callback arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();//下拉刷新
                swipeRefresh.setRefreshing(false);
            }
        });

        //item点击事件
        accountListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read from the launching intent on each tap. When the extra is missing it
                // defaults to false, and the tap has no effect.
                boolean isSelect = getIntent().getBooleanExtra("isSelect", false);
                //是选择之后返回的
                if (isSelect){
                    // The position indexes the adapter's current data. The chosen entity goes back
                    // under the key "accountEntity" with RESULT_OK.
                    AccountEntity entity = (AccountEntity) adapter.getData().get(position);
                    Intent intent=new Intent();
                    intent.putExtra("accountEntity",entity);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

        //item删除点击事件
        accountListAdapter.setOnItemDeleteListener(new AccountListAdapter.OnSetItemDeleteListener() {
            @Override
            public void setOnDeleteListener(AccountEntity listBean, int mPosition) {
                // Only position 0 in the dialog's callback leads to the delete call. Any other
                // position leaves the list as it is.
                new AlertView("温馨提示", "确定删除此账号吗？", "取消", new String[]{"确定"}, null, AccountActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position==0){
                            // Passes the account id and the row position captured when the delete
                            // button was tapped.
                            deleteAccountApi(listBean.getAccountId(),mPosition);
                        }
                    }
                }).setCancelable(true).show();
            }
        });

        // First load. The spinner set above is already showing for it.
        refresh();
    }

    /**
     * 下拉刷新，添加账户刷新
     */
    private void refresh() {
        // The single entry point for reloading, so the first load, pulls and returns from the add
        // screen all behave the same.
        merchantAccountApi();
    }

    @Override
    protected void updateViews() {
    }


    /**
     * 获取账户列表
     */
    private void merchantAccountApi() {
        EasyHttp.get("app/v1/merchantAccount/getList")
                .execute(new CustomCallBack<String>(AccountActivity.this) {
                    @Override
                    public void onPostSuccess(String response) {
                        // Only a non-null value from checkResponseFlag is acted on. Otherwise the
                        // list is left untouched.
                        String data = checkResponseFlag(response);
                        if (data!=null){
                            swipeRefresh.setRefreshing(false);
                            // Gson returns null for a JSON null body, which is why the next check
                            // tests for null as well as size. For example, "[]" parses to an empty
                            // list and leads to the empty view.
                            accountEntityList = new Gson().fromJson(data,
                                    new TypeToken<List<AccountEntity>>() {
                                    }.getType());
                            if (accountEntityList!=null&&accountEntityList.size()>0){
                                accountListAdapter.setNewData(accountEntityList);
                            }else {
                                accountListAdapter.setEmptyView(emptyView);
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

    /**
     * 删除
     */
    private void deleteAccountApi(String id, int mPosition) {
        // The account id is placed in the URL path, for example
        // "app/v1/merchantAccount/42/delete".
        EasyHttp.delete("app/v1/merchantAccount/"+id+"/delete")
                .execute(new CustomCallBack<String>(AccountActivity.this) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        if (data!=null){
                            // Removes the row by its position rather than by id, then redraws the
                            // whole list.
                            accountListAdapter.getData().remove(mPosition);
                            accountListAdapter.notifyDataSetChanged();

                            // Once the last account is removed, the empty view takes the list's
                            // place.
                            if (accountListAdapter.getData().size()==0){
                                accountListAdapter.setEmptyView(emptyView);
                            }
                        }
                    }
                });
    }


    /**
     * The toolbar subtitle, set to "新增" in initViews, opens the add-account screen.
     */
    @OnClick(R.id.toolbar_subtitle)
    public void onViewClicked() {
        Intent intent=new Intent(this,AddAccountActivity.class);
        startActivityForResult(intent,REFRESH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, or a result for any other request code, leaves the list as it is.
        if (resultCode==RESULT_OK&&requestCode==REFRESH){
            //刷新列表
            refresh();
        }
    }
}
