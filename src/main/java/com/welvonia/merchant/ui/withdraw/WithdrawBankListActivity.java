/*
 * Shows the merchant's single withdrawal bank card in a pull-to-refresh list and drives binding
 * and unbinding from it. queryBankCardApi loads the card into bankCard, which the item click, the
 * footer click and the footer's visibility all read. A bound card (isCheck "1") gets an unbind
 * footer that opens WithdrawUnBindCardVerifyActivity. When that screen returns OK for request code
 * 1000, UnBindPopup is shown, and its confirm calls unBindBankCardApi. Tapping the item when no
 * card is bound opens WithdrawBindCardVerifyActivity, which needs phone and displayPhone from
 * myBalance first.
 */
package com.welvonia.merchant.ui.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.ui.withdraw.adapter.WithdrawBankListAdapter;
import com.welvonia.merchant.ui.withdraw.bean.BankCardBean;
import com.welvonia.merchant.ui.withdraw.bean.MyBalanceBean;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WithdrawBankListActivity extends BaseActivity{

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * One adapter instance for the screen's lifetime; each load replaces its data with a one-item
     * list.
     */
    private WithdrawBankListAdapter adapter = new WithdrawBankListAdapter();
    /**
     * Set by the first successful query and read later by both click handlers; it is null before
     * that.
     */
    private BankCardBean bankCard;
    /**
     * Inflated once and kept, so the same footer can be removed before it is re-added, which stops
     * repeated refreshes from stacking footers.
     */
    private View footView;

    /**
     * Raw and masked mobile numbers filled by myBalance and handed to the bind verification
     * screen; both must be non-empty before an item tap navigates.
     */
    private String phone;
    private String displayPhone;

    public static void startActivity(Context context){

        Intent intent = new Intent(context,WithdrawBankListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_withdraw_bank_list;
    }

    @Override
    protected void initInjector() {

    }


    @Override
    protected void initViews() {

        getToolbarTitle().setText("银行卡");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Only an unbound card (isCheck other than "1", including the placeholder "0")
                // leads to binding; taps before the first query returns, while bankCard is null,
                // do nothing.
                if (bankCard != null && !"1".equals(bankCard.getIsCheck())){

                    // If either number is missing, the tap only starts myBalance and does not
                    // navigate; a later tap, once it has returned, opens the verify screen.
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(displayPhone)){
                        myBalance();
                    }else{
                        WithdrawBindCardVerifyActivity.startActivity(WithdrawBankListActivity.this,
                                phone,displayPhone);
                    }
                }
            }
        });

        // The first load runs 100 ms after setup with the spinner shown; setRefreshing does not
        // fire the refresh listener, so refresh is called directly.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refresh(true);
            }
        },100);
    }

    @Override
    protected void updateViews() {

    }

    /**
     * isRefresh is ignored; every refresh just re-queries the card.
     */
    private void refresh(boolean isRefresh){

        queryBankCardApi();
    }

    private void showUnbindPop(){
        UnBindPopup pop = new UnBindPopup(this, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                unBindBankCardApi();
            }
        },null);

        // The popup ignores outside touches, cannot be dragged, and does not move for the
        // keyboard.
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .asCustom(pop).show();
    }

    private void queryBankCardApi() {

        EasyHttp.post("app/v2/huiFu/cardInfoQuery")
                .execute(new CustomCallBack<String>(this,false) {

                    @Override
                    public void onPostSuccess(String response) {

                        // The spinner is stopped before parsing, so it ends for empty payloads as
                        // well as real cards.
                        swipeRefresh.setRefreshing(false);

                        String json = checkResponseFlag(response);

                        // A null payload keeps the existing bean, or a blank one on the first
                        // load, marked isCheck "0", so the row shows as unbound and no footer is
                        // added.
                        if (bankCard == null) {
                            bankCard = new BankCardBean();
                        }

                        bankCard.setIsCheck("0");
                        if (json != null){

                            Gson gson = new GsonBuilder().create();
                            // Replaces the instance, so a null parse result would leave bankCard
                            // null and fail at the isCheck check below.
                            bankCard = gson.fromJson(json,BankCardBean.class);
                        }

                        List<BankCardBean> list = new ArrayList<>();
                        list.add(bankCard);
                        adapter.setNewData(list);
                        if (footView == null){
                            footView = getLayoutInflater().inflate(R.layout.withdraw_bank_list_unbind,null);
                        }

                        // The listener reads bankCard when clicked, not when set, so it sees the
                        // latest card. The label is the bank name followed by the card number in
                        // parentheses, e.g. "ABC" and "6222" give "ABC(6222)". The 1000 must match
                        // the value onActivityResult checks.
                        footView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                WithdrawUnBindCardVerifyActivity.startActivity(WithdrawBankListActivity.this,
                                        bankCard.getPhone(),
                                        String.format("%s(%s)",bankCard.getBankName(),bankCard.getCardNo()),
                                        1000
                                        );
                            }
                        });

                        // Removing first makes adding safe to repeat: refreshing a bound card
                        // leaves one footer, and a card that has become unbound loses it.
                        adapter.removeFooterView(footView);
                        if ("1".equals(bankCard.getIsCheck())){
                            adapter.addFooterView(footView);
                        }
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        // Without this, the spinner from a pull or from the initial load would
                        // keep turning after a failed request.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result carrying request code 1000, the one the footer passes, opens the
        // confirmation popup.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000){
            showUnbindPop();
        }
    }

    private void unBindBankCardApi() {

        // Unbinding is sent as a card-info update that sets isCheck to "0".
        JSONObject body = new JSONObject();
        try {

            body.put("isCheck","0");
        }catch (Exception e){

            e.printStackTrace();
        }

        EasyHttp.post("app/v2/huiFu/updateCardInfo")
                .upJson(body.toString())
                .execute(new CustomCallBack<String>(this,true) {

                    @Override
                    public void onPostSuccess(String response) {

                        String json = checkResponseFlag(response);

                        if (json != null){

                            PhoneUtils.showToastMessage(WithdrawBankListActivity.this,"解绑银行卡成功");
                            // After a successful unbind, this loads the phone numbers so that a
                            // following item tap can go straight to bind verification.
                            myBalance();
                        }
                    }
                });
    }

    /**
     * Used only for its mobile fields. A failed request or a null parse leaves phone and
     * displayPhone as they were.
     */
    private void myBalance(){

        EasyHttp.post("app/v1/merchant/center/myBalance")
                .execute(new CustomCallBack<String>(this,false) {

                    @Override
                    public void onPostSuccess(String response) {

                        String result = checkResponseFlag(response);
                        if (result != null){

                            Gson gson = new GsonBuilder().create();
                            MyBalanceBean bean = gson.fromJson(result,MyBalanceBean.class);
                            if (bean != null){

                                phone = bean.getMobile();
                                displayPhone = bean.getMobileDisplay();
                            }
                        }
                    }
                });
    }
}
