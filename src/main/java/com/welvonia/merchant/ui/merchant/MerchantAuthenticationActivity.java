/*
 * Loads the shop's verification record and lets the user fill in and send the required items. When
 * the screen opens, the tip helper loads its policy and authenticationApi fetches the record. The
 * record's checkState decides whether the reviewer's opinion is shown, whether the submit button
 * is shown and which endpoint submit uses. Items come from the record's itemList and are drawn by
 * LicenseGroupView, and submit reads them back from its child views. The status returned by a
 * submission goes to the tip helper, which is also dismissed when the screen is destroyed.
 */
package com.welvonia.merchant.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.LicenseItemEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.view.LicenseGroupView;
import com.welvonia.merchant.view.LicenseItemView;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import org.json.JSONObject;

import java.util.List;

/**
 * 店铺认证：按服务器给出的资料项（itemId、标题、提示、内容、是否可改）逐行填写后提交；
 * 提交后由 MerchantAuthenticationTipHelper 倒计时轮询认证结果。审核不通过时显示审核意见。
 */
public class MerchantAuthenticationActivity extends BaseActivity {

    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.layout_check_opinion)
    LinearLayout layoutCheckOpinion;
    @BindView(R.id.tv_check_opinion)
    TextView tvCheckOpinion;

    private final MerchantAuthenticationTipHelper authenticationTipHelper = new MerchantAuthenticationTipHelper();
    private final Gson gson = new Gson();
    private LicenseGroupView licenseGroupView;
    /**
     * The last state read from the server. It stays null until a record arrives, and submit treats
     * null the same as any state other than UNAPPROVED.
     */
    private String checkState;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MerchantAuthenticationActivity.class));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_merchant_authentication;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("店铺认证");
        licenseGroupView = new LicenseGroupView(this);
        layoutContent.addView(licenseGroupView);
        layoutCheckOpinion.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(v -> submit());
    }

    @Override
    protected void updateViews() {
        authenticationTipHelper.loadAuthenticationPolicy(this);
        authenticationApi();
    }

    /**
     * 查询商家认证信息
     */
    private void authenticationApi() {
        EasyHttp.get(Url.MERCHANT_AUTHENTICATION)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        // An empty reply or the literal text null leaves the form empty and
                        // checkState unchanged.
                        if (TextUtils.isEmpty(data) || "null".equals(data)) {
                            return;
                        }
                        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                        // getString turns a missing or JSON null value into an empty string, so
                        // the state comparisons below never get null from here.
                        checkState = getString(jsonObject, "checkState");

                        List<LicenseItemEntity> items = null;
                        JsonElement itemList = jsonObject.get("itemList");
                        // itemList is read only when it is an array; anything else sends null to
                        // setData.
                        if (itemList != null && itemList.isJsonArray()) {
                            items = gson.fromJson(itemList, new TypeToken<List<LicenseItemEntity>>() {
                            }.getType());
                        }
                        licenseGroupView.setData(items);

                        String checkOpinion = getString(jsonObject, "checkOpinion");
                        // The opinion box shows only for an UNAPPROVED record with non-empty
                        // opinion text, and the state comparison ignores case.
                        if ("UNAPPROVED".equalsIgnoreCase(checkState) && !TextUtils.isEmpty(checkOpinion)) {
                            layoutCheckOpinion.setVisibility(View.VISIBLE);
                            tvCheckOpinion.setText(checkOpinion);
                        } else {
                            layoutCheckOpinion.setVisibility(View.GONE);
                        }
                        // 已认证的资料不再提交
                        btnSubmit.setVisibility("AUTHENTICATED".equalsIgnoreCase(checkState) ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /**
     * 校验并提交：首次认证走提交接口，审核不通过后修改走保存接口；返回的处理状态交给提示助手轮询
     */
    private void submit() {
        // A non-empty result from verifyData is the message to show, and nothing is sent.
        String tips = licenseGroupView.verifyData(null);
        if (!TextUtils.isEmpty(tips)) {
            PhoneUtils.showToastMessage(this, tips);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", UserHelper.getInstance().getMerchantId(this));
            // Every child of the group is cast to LicenseItemView, and each item's content is put
            // under its itemId alongside merchantId. A repeated itemId overwrites the earlier
            // value in the JSONObject.
            for (int i = 0; i < licenseGroupView.getChildCount(); i++) {
                LicenseItemEntity item = ((LicenseItemView) licenseGroupView.getChildAt(i)).getItem();
                jsonObject.put(item.getItemId(), item.getContent());
            }
        } catch (Exception e) {
        }
        // For example, checkState "unapproved" matches regardless of case and picks the save
        // endpoint, while null, an empty string or any other state picks the submit endpoint.
        String url = "UNAPPROVED".equalsIgnoreCase(checkState)
                ? Url.MERCHANT_AUTHENTICATION_SAVE : Url.MERCHANT_AUTHENTICATION_SUBMIT;
        EasyHttp.post(url)
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        // An empty reply or the literal null becomes an empty JsonObject, so the
                        // helper always receives an object.
                        JsonObject statusJson = TextUtils.isEmpty(data) || "null".equals(data)
                                ? new JsonObject() : gson.fromJson(data, JsonObject.class);
                        authenticationTipHelper.handleSubmitProcessResult(MerchantAuthenticationActivity.this, statusJson);
                    }
                });
    }

    private String getString(JsonObject jsonObject, String key) {
        // Returns an empty string for a null object, a missing key or a JSON null; for example,
        // {"checkOpinion": null} gives "".
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.get(key).isJsonNull()) {
            return "";
        }
        return jsonObject.get(key).getAsString();
    }

    @Override
    protected void onDestroy() {
        // The helper is dismissed before the base class tears down the activity.
        authenticationTipHelper.dismiss();
        super.onDestroy();
    }
}
