/*
 * Changes the merchant's login password. The submit button checks that all three fields are filled
 * and the two new entries match, then sends MD5 hashes of the current and new passwords with the
 * merchant id in a PUT request. On a response that checkResponseFlag accepts, every activity is
 * closed, the stored login is cleared and the login screen opens.
 */
package com.welvonia.merchant.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.utils.ActivityHelper;
import com.welvonia.merchant.utils.MD5;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.zhouyou.http.EasyHttp;

import org.json.JSONObject;

public class UpdateLoginPasswordActivity extends BaseActivity {
    @BindView(R.id.et_current_password)
    EditText etCurrentPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_sure_new_password)
    EditText etSureNewPassword;
    @BindView(R.id.tv_sure)
    SuperTextView tvSure;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_update_login_pass_word;
    }

    @Override
    protected void initInjector() {
        // The toolbar title is set here because initViews is empty in this class.
        getToolbarTitle().setText(R.string.setting_update_login_password);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews() {

    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {

        // All three values are trimmed, so leading or trailing spaces are not part of a password;
        // " abc " and "abc" are treated as equal.
        String currentPassword = etCurrentPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String sureNewPassword = etSureNewPassword.getText().toString().trim();

        if (TextUtils.isEmpty(currentPassword)) {
            PhoneUtils.showToastMessage(this, "请输入当前的登录密码");
            etCurrentPassword.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            PhoneUtils.showToastMessage(this, "请输入新密码");
            etNewPassword.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(sureNewPassword)) {
            PhoneUtils.showToastMessage(this, "请再次输入新密码");
            etSureNewPassword.requestFocus();
            return;
        }

        // The confirmation entry is only compared here and never sent.
        if (!newPassword.equals(sureNewPassword)) {
            PhoneUtils.showToastMessage(this, "两次密码输入的不一致");
            etSureNewPassword.requestFocus();
            return;
        }
        updatePassApi(currentPassword, newPassword);
    }

    private void updatePassApi(String currentPassword, String newPassword) {

        JSONObject jsonObject = new JSONObject();
        try {
            // Only digests leave the device; the server must compare against the same MD5 form.
            jsonObject.put("oldPassword", MD5.stringToMD5(currentPassword));
            jsonObject.put("newPassword", MD5.stringToMD5(newPassword));
            jsonObject.put("merchantId", UserHelper.getInstance().getMerchantId(this));
        } catch (Exception e) {
        }

        EasyHttp.put("app/v1/updatePass")
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this) {

                    @Override
                    public void onPostSuccess(String entity) {
                        // The reset of the session matches the bind-phone flow: finish all
                        // activities, remove the saved login, null the login entity, then start
                        // LoginActivity.
                        if (checkResponseFlag(entity) != null) {
                            ActivityHelper.getInstance().finishAllActivity();
                            PhoneUtils.showToastMessage(UpdateLoginPasswordActivity.this, "修改密码成功,请重新登录");
                            SharedPreferencesUtils.remove("merchant_sp_file_LOGIN_ENTITY_1");
                            UserHelper.getInstance().saveLoginEntity(UpdateLoginPasswordActivity.this, null);
                            startActivity(new Intent(UpdateLoginPasswordActivity.this, LoginActivity.class));
                        }
                    }
                });

    }
}
