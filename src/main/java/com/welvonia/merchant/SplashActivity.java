/*
 * Decides the startup path. A duplicate launcher instance closes at once. On first run the user
 * must accept the privacy popup: agreeing initializes the SDKs and records consent, and refusing
 * exits the process. After that, OSS upload credentials are fetched and, after 1000 ms, the guide,
 * login or main screen opens. When no device pid is stored yet, one is generated and attached to
 * every EasyHttp request.
 */
package com.welvonia.merchant;

import android.content.Intent;
import android.os.Handler;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.application.WelvoNiaApplication;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.login.AppGuideActivity;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.utils.GetDeviceId;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseActivity implements CancelAdapt {
    private Handler mHandler;
    private Runnable mRunnable;
    private BasePopupView policyPop;
    /**
     * Consent flag read from preferences in initViews; it defaults to true, meaning consent was
     * not given yet.
     */
    private boolean isFirst = true;

    @Override
    protected void initInjector() {
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // A launcher intent arriving when this is not the task root means an existing task is
        // being brought forward, so this extra splash closes.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
                return;
            }
        }
        //设置沉浸式
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        isFirst = (boolean) SharedPreferencesUtils.getParam(SplashActivity.this,
                "merchant_sp_file_app_agreement", true);
        if (isFirst) {
            //弹出隐私服务代理弹框
            policyPop = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .autoDismiss(true)
                    .asCustom(new ConfirmPopupView(this)
                            .bindLayout(R.layout.policy_popup)
                            .setTitleContentWithBtn("温馨提示", "", "不同意", "同意并使用")
                            .setListener(() -> {
                                // The popup is dismissed first, and the SDK setup and navigation
                                // run 100 ms later.
                                policyPop.dismiss();
                                policyPop.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //初始化第三方SDK
                                        WelvoNiaApplication.initSdk();
                                        // Storing false makes later launches skip the consent
                                        // popup.
                                        SharedPreferencesUtils.setParam(SplashActivity.this, "merchant_sp_file_app_agreement", false);
                                        uploadOssImgApi();
                                        intoMainActivity();
                                    }
                                },100);
                            }, () -> {
                                // Refusing ends the process entirely, not just this screen.
                                finish();
                                System.exit(0);
                            }))
                    .show();
        } else {
            uploadOssImgApi();
            intoMainActivity();
        }
    }

    private void intoMainActivity() {
        // The guide flag is used only in the branch where no pid is stored.
        boolean first = (boolean) SharedPreferencesUtils.getParam(SplashActivity.this,
                "merchant_sp_file_app_guide", true);
        // An empty stored pid leads to generating a combined device id. It is added as a common
        // parameter, with the saved access token as a header when one exists, then stored. This
        // branch only opens the guide or login screen.
        if (UserHelper.getInstance().getDevicePid().equals("")) {
            HttpParams params = new HttpParams();
            String pid = new GetDeviceId(this).getCombinedId();
            params.put("pid", pid);
            HttpHeaders headers = new HttpHeaders();
            if (UserHelper.getInstance().getLoginEntity(SplashActivity.this) != null
                    && PhoneUtils.checkIsNotNull(
                    UserHelper.getInstance().getLoginEntity(SplashActivity.this).getAccess_token())) {
                headers.put("token", UserHelper.getInstance().getLoginEntity(SplashActivity.this).getAccess_token());
            }
            //添加公共请求参数
            EasyHttp.getInstance().addCommonParams(params).addCommonHeaders(headers);
            MyLog.d("yang", "SplashActivity : pid= " + pid);
            UserHelper.getInstance().setDevicePid(pid);
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (first) {
                        startActivity(new Intent(SplashActivity.this, AppGuideActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    }
                    overridePendingTransition(R.anim.hold, R.anim.zoom_in_exit);
                    finish();
                }
            };
            mHandler.postDelayed(mRunnable, 1000);
        } else {
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // isFirst keeps the value read in initViews, so right after a first-run
                    // consent this branch still opens the guide. Otherwise a stored merchant id
                    // opens MainActivity, and its absence opens login.
                    if (isFirst) {
                        startActivity(new Intent(SplashActivity.this, AppGuideActivity.class));
                    } else {
                        if (PhoneUtils.checkIsNotNull(UserHelper.getInstance().getMerchantId(SplashActivity.this))) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        }

                    }
                    overridePendingTransition(R.anim.hold, R.anim.zoom_in_exit);
                    finish();
                }
            };
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * 上传图片验签
     */
    private void uploadOssImgApi() {
        // Stores the credential data only when checkResponseFlag returns non-null; errors are
        // ignored and navigation goes ahead anyway.
        EasyHttp.post("app/v1/common/ossClient").execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                MyLog.d("yang", "uploadOssImgApi==" + response);
                String data = CustomCallBack.checkResponseFlag(response);
                if (data != null) {
                    UserHelper.getInstance().saveOssInfo(SplashActivity.this, data);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    @Override
    protected void updateViews() {
    }
}
