/*
 * Shows the agent authorization text and records the merchant's consent through one endpoint.
 * updateViews fetches the text with a GET. Tapping the agree button sends a POST to the same URL,
 * then shows a success message and closes the screen.
 */
package com.welvonia.merchant.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

/**
 * 代理人授权书：认证资料审核通过后，商家阅读授权书并确认授权，完成店铺认证。
 */
public class MerchantAuthorizationActivity extends BaseActivity {

    @BindView(R.id.tv_authorization_content)
    TextView tvAuthorizationContent;
    @BindView(R.id.tv_agree_authorization)
    TextView tvAgreeAuthorization;

    /**
     * Launches the screen with no extras, so callers pass nothing but a context.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MerchantAuthorizationActivity.class));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_merchant_authorization;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("代理人授权书");
    }

    @Override
    protected void updateViews() {
        authorizationApi();
    }

    /**
     * 获取授权书内容
     */
    private void authorizationApi() {
        EasyHttp.get(Url.MERCHANT_AUTHENTICATION_AUTHORIZATION)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        // Only a non-null result from checkResponseFlag replaces the text. A null
                        // result leaves the content view as the layout defines it.
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            tvAuthorizationContent.setText(data);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_agree_authorization)
    public void onViewClicked() {
        // The POST carries no parameters or body, so the request itself is the consent. The toast
        // and finish run as soon as the success callback fires, without reading the response.
        EasyHttp.post(Url.MERCHANT_AUTHENTICATION_AUTHORIZATION)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        PhoneUtils.showToastMessage(MerchantAuthorizationActivity.this, "授权成功");
                        finish();
                    }
                });
    }
}
