/*
 * Form for binding an Alipay account. On submit it checks the name and account number, then posts
 * them with the merchant id to the save endpoint. On success it sets RESULT_OK on the host
 * activity and finishes it. Because AccountActivity opened that activity with its REFRESH request
 * code, the account list then reloads.
 */
package com.welvonia.merchant.ui.balance;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.BaseFragment;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import org.json.JSONObject;

/**
 * 功能：支付宝账户绑定
 */

public class AlipayFragment extends BaseFragment {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_alipay_account)
    EditText etAlipayAccount;
    @BindView(R.id.tv_commit)
    SuperTextView tvCommit;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_alipay;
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


    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String namme = etName.getText().toString().trim();
        String number = etAlipayAccount.getText().toString().trim();

        // The checks run in order and stop at the first failure, focusing the field that needs
        // fixing.
        if (TextUtils.isEmpty(namme)){
            PhoneUtils.showToastMessage(getActivity(), "请输入姓名");
            etName.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(number)){
            PhoneUtils.showToastMessage(getActivity(), "请输入支付宝账号");
            etAlipayAccount.requestFocus();
            return;
        }

        // Tested on the trimmed text. For example, "12345678" (8 characters) is rejected and
        // "1234567890" passes.
        if (number.length()<10){
            PhoneUtils.showToastMessage(getActivity(), "请输入正确的支付宝账号");
            etAlipayAccount.requestFocus();
            return;
        }

        accountSaveApi(namme,number);
    }

    /**
     * 绑定支付宝用户
     */
    private void accountSaveApi(String namme, String number) {
        // The body marks the account type as "Alipay", fills the bankName field with a fixed
        // label, and takes merchantId from UserHelper.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountType","Alipay");
            jsonObject.put("bankAccountName",namme);
            jsonObject.put("bankAccountNumber",number);
            jsonObject.put("bankName","支付宝");
            jsonObject.put("merchantId",UserHelper.getInstance().getMerchantId(getActivity()));
        }catch (Exception e){

        }

        // Sends the fields as a JSON request body.
        EasyHttp.post("app/v1/merchantAccount/save")
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(getActivity()) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        // getActivity can return null if the fragment has been detached by the
                        // time the response arrives, so both conditions must hold before the host
                        // is finished.
                        FragmentActivity activity = getActivity();
                        if (data!=null && activity!=null){
                            activity.setResult(FragmentActivity.RESULT_OK);
                            activity.finish();
                        }
                    }
                });
    }


}
