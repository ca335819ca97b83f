/*
 * Collects a bank withdrawal account (holder name, bank, branch and card number) and saves it to
 * the server. The bank is picked on BackListActivity and comes back through onActivityResult into
 * tvBackName. Tapping commit reads all four fields, checks them in order and passes them to
 * accountSaveApi with the merchant id. A successful save sets RESULT_OK on the hosting activity
 * and finishes it.
 */
package com.welvonia.merchant.ui.balance;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.BaseFragment;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONObject;

public class BankFragment extends BaseFragment {
    /**
     * Request code for the bank picker, matched in onActivityResult.
     */
    private static final int SELECT_SUCCESS =0x126 ;
    /**
     * Set from the picker result and overwritten from tvBackName on commit, so the displayed text
     * is what gets sent.
     */
    private String bankName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_back_name)
    TextView tvBackName;
    @BindView(R.id.et_sub_back_name)
    EditText etSubBackName;
    @BindView(R.id.et_back_number)
    EditText etBackNumber;
    @BindView(R.id.tv_commit)
    SuperTextView tvCommit;

    @OnClick({ R.id.tv_back_name,  R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_name:
                startActivityForResult(new Intent(getActivity(),BackListActivity.class),SELECT_SUCCESS);
                break;
            case R.id.tv_commit:
                // Every input is trimmed, so a field holding only spaces counts as empty.
                String accountName = etName.getText().toString().trim();
                bankName = tvBackName.getText().toString().trim();
                String subBankName = etSubBackName.getText().toString().trim();
                String bankAccountNumber = etBackNumber.getText().toString().trim();

                // Checks stop at the first failure, which shows a toast and focuses that field
                // without sending anything.
                if (TextUtils.isEmpty(accountName)){
                    PhoneUtils.showToastMessage(getActivity(),"请输入姓名");
                    etName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(bankName)){
                    PhoneUtils.showToastMessage(getActivity(),"请选择银行");
                    tvBackName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(subBankName)){
                    PhoneUtils.showToastMessage(getActivity(),"请输入支行名称");
                    etSubBackName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(bankAccountNumber)){
                    PhoneUtils.showToastMessage(getActivity(),"请输入卡号");
                    etBackNumber.requestFocus();
                    return;
                }
                // The trimmed card number must be exactly 19 characters long. For example, a 16-
                // or 20-character entry is rejected.
                if (bankAccountNumber.length()!=19){
                    PhoneUtils.showToastMessage(getActivity(),"请输入正确的19位卡号");
                    etBackNumber.requestFocus();
                    return;
                }

                accountSaveApi(accountName,bankName,subBankName,bankAccountNumber);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== Activity.RESULT_OK){
            if (requestCode==SELECT_SUCCESS){
                // A null result intent leaves the earlier bank choice in place.
                if (data!=null){
                    bankName=data.getStringExtra("bankName");
                    tvBackName.setText(bankName);
                }
            }
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_bank;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews() {

    }

    //保存银行卡提现账户
    private void accountSaveApi(String accountName, String accountName1, String accountName2, String accountNumber) {
        // accountName1 is sent as bankName and accountName2 as bankBranchName; accountType is
        // always Bank.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("accountType","Bank");
            jsonObject.put("bankAccountName",accountName);
            jsonObject.put("bankName",accountName1);
            jsonObject.put("bankBranchName",accountName2);
            jsonObject.put("bankAccountNumber",accountNumber);
            jsonObject.put("merchantId", UserHelper.getInstance().getMerchantId(getActivity()));

        }catch (Exception e){

        }
        PostRequest postRequest = EasyHttp.post("app/v1/merchantAccount/save");
        postRequest.upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(getActivity()) {
                    @Override
                    public void onPostSuccess(String s) {
                        String data = checkResponseFlag(s);
                        // getActivity returns null if the fragment was detached before the reply
                        // arrived, and in that case the result is dropped.
                        Activity activity = getActivity();
                        if (data!=null && activity!=null){
                            // The caller of the hosting activity receives RESULT_OK only after a
                            // save succeeds.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                });
    }
}
