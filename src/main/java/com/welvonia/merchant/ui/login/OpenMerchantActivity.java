/*
 * Drives a merchant sign-up form: the user picks a school in another screen, picks a canteen from
 * a list fetched for that school, requests an SMS code and then submits the form. Every click goes
 * through onViewClicked, which validates input and calls one of three EasyHttp requests; each
 * callback acts only when CustomCallBack.checkResponseFlag returns non-null. Fields carry state
 * between steps: hallId is set by the canteen picker and cleared when a new school comes back, and
 * the timer locks the SMS button for a minute after a code is sent. The school id is read from
 * UserHelper each time it is needed, not kept here.
 */
package com.welvonia.merchant.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.WebViewActivity;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.ShiTangEntity;
import com.welvonia.merchant.ui.school.SelectSchoolActivity;
import com.welvonia.merchant.utils.MD5;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SignUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OpenMerchantActivity extends BaseActivity {

    @BindView(R.id.et_merchant_name)
    EditText etMerchantName;
    @BindView(R.id.tv_select_school)
    TextView tvSelectSchool;
    @BindView(R.id.tv_select_shitang)
    TextView tvSelectShiTang;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_sms_code)
    SuperTextView tvGetSmsCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_commit)
    SuperTextView tvCommit;

    /**
     * Id of the chosen canteen, sent as hallId on register; null until the picker is confirmed,
     * and emptied when a school result comes back.
     */
    private String hallId;
    /**
     * Canteens for the current school, replaced on each successful fetch; the picker listener
     * indexes into this list, so it must be the same list given to setPicker.
     */
    private List<ShiTangEntity> shiTangEntityList = new ArrayList<>();
    /**
     * Kept as a field so the Finish and Cancel handlers in the custom layout can reach the picker
     * built in selectSort.
     */
    private OptionsPickerView pvCustomOptions;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_open_merchant;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.merchant_register);

        // Prefills the school label from the stored name, leaving the layout's default text when
        // no name is stored.
        if (!TextUtils.isEmpty(UserHelper.getInstance().getSchoolName(this))) {
            tvSelectSchool.setText(UserHelper.getInstance().getSchoolName(this));
        }
    }

    @Override
    protected void updateViews() {

    }


    /**
     * Single handler for six views; each case opens a screen, fetches data, or validates before
     * sending a request, returning early with a toast at the first failed check.
     */
    @OnClick({R.id.rel_select_school, R.id.rel_select_shitang, R.id.tv_commit, R.id.tv_xie_yi, R.id.tv_get_sms_code, R.id.tv_private_cause})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rel_select_school:
                intent = new Intent(this, SelectSchoolActivity.class);
                startActivityForResult(intent, SELECT_SCHOOL);
                break;
            case R.id.rel_select_shitang:
                // The canteen list is fetched per school, so the request is refused until
                // UserHelper holds a non-empty school id.
                String schoolId = UserHelper.getInstance().getCollageId(this);
                if (TextUtils.isEmpty(schoolId)) {
                    PhoneUtils.showToastMessage(this, "请先选择学校");
                    return;
                }
                selectShiTangApi(schoolId);
                break;
            case R.id.tv_commit:
                // All inputs, passwords included, are trimmed, so surrounding spaces never reach
                // the server or the password match check.
                String merchantName = etMerchantName.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String mobile = etPhone.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();
                String pwd = etPassword.getText().toString().trim();
                String pwdAgain = etPasswordAgain.getText().toString().trim();

                if (TextUtils.isEmpty(merchantName)) {
                    PhoneUtils.showToastMessage(this, "请输入店铺名称");
                    etMerchantName.requestFocus();
                    return;
                }

                // The school is validated by the stored id, not by the text shown in the label.
                String schoolId2 = UserHelper.getInstance().getCollageId(this);
                if (TextUtils.isEmpty(schoolId2)) {
                    PhoneUtils.showToastMessage(this, "请选择学校");
                    return;
                }

                if (TextUtils.isEmpty(address)) {
                    PhoneUtils.showToastMessage(this, "请输入详细地址");
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    PhoneUtils.showToastMessage(this, "请输入姓名");
                    etName.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(mobile)) {
                    PhoneUtils.showToastMessage(this, "请输入电话号码");
                    etPhone.requestFocus();
                    return;
                }
                if (!PhoneUtils.isMobileNO(mobile)) {
                    PhoneUtils.showToastMessage(this, "请输入正确的电话号码");
                    etPhone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    PhoneUtils.showToastMessage(this, "请输入验证码");
                    etSmsCode.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    PhoneUtils.showToastMessage(this, "请输入密码");
                    etPassword.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(pwdAgain)) {
                    PhoneUtils.showToastMessage(this, "请再次输入密码");
                    etPasswordAgain.requestFocus();
                    return;
                }

                // Compared after trimming, so "abc " and "abc" count as the same password.
                if (!pwd.equals(pwdAgain)) {
                    PhoneUtils.showToastMessage(this, "两次输入密码不一致");
                    etPasswordAgain.requestFocus();
                    return;
                }
                // The agreement checkbox is checked last, so the user sees field errors before
                // this one.
                if (!cb.isChecked()) {
                    PhoneUtils.showToastMessage(this, "请阅读并接受商家开店协议和隐私政策");
                    return;
                }
                // hallId is not passed here; registerMerchantApi reads it from the field.
                registerMerchantApi(merchantName, name, mobile, smsCode, pwd, schoolId2, address);
                break;
            case R.id.tv_xie_yi:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("title", "商家开店协议")
                        .putExtra("htmlUrl", "app/v1/html/merchantAgreement"));
                break;
            case R.id.tv_private_cause:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("htmlUrl", "http://www.shop-portal.example/merchant.html"));
                break;
            case R.id.tv_get_sms_code:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    etPhone.requestFocus();
                    PhoneUtils.showToastMessage(this, "请输入电话号码");
                    return;
                }
                if (!PhoneUtils.isMobileNO(phone)) {
                    etPhone.requestFocus();
                    PhoneUtils.showToastMessage(this, "请输入正确的电话号码");
                    return;
                }
                sendSmsCodeApi(phone);
                break;
        }
    }

    /**
     * 注册为商家
     *
     * @param merchantName 店铺名称
     * @param name         姓名
     * @param mobile       手机号
     * @param smsCode      验证码
     * @param pwd          密码
     * @param schoolId     学校id
     * @param address      商家详细地址
     */
    private void registerMerchantApi(String merchantName, String name, String mobile, String smsCode, String pwd,
                                     String schoolId, String address) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", merchantName);
            jsonObject.put("legalPerson", name);
            jsonObject.put("mobile", mobile);
            jsonObject.put("smsCode", smsCode);
            // The server receives the output of MD5.stringToMD5 for the password, not the typed
            // text.
            jsonObject.put("password", MD5.stringToMD5(pwd));
            // If no canteen was picked, hallId is null and org.json's put with a null value
            // removes the key, so the body then has no hallId entry.
            jsonObject.put("hallId", hallId);
            jsonObject.put("schoolId", schoolId);
            jsonObject.put("address", address);
        } catch (Exception e) {
        }
        String url = "app/v1/merchant/register";
        PostRequest postRequest = EasyHttp.post(url);
        postRequest.upJson(jsonObject.toString());
        // The callback is tied to this activity; on a flagged-successful response it shows a
        // pending-review toast and closes the screen.
        postRequest.execute(new CustomCallBack<String>(this) {
            @Override
            public void onPostSuccess(String response) {
                String msg = CustomCallBack.checkResponseFlag(response);
                if (msg != null) {
                    PhoneUtils.showToastMessage(OpenMerchantActivity.this, "注册成功,等待系统审核");
                    OpenMerchantActivity.this.finish();
                }
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void sendSmsCodeApi(String mobile) {
        // The mobile number goes in as a path segment followed by a fixed segment, so for
        // 13800000000 the path ends in /13800000000/5.
        String url = "app/v1/jiguang/sendSMSCode/" + mobile + "/5";
        PostRequest sendSmsPostRequest = EasyHttp.post(url);
        // The signature headers are computed over the same two values joined by a comma, so the
        // path and the signed string must change together.
        sendSmsPostRequest.headers(SignUtil.getInstance()
                .getSignHeaders(mobile + "," + "5"));
        sendSmsPostRequest.execute(new CustomCallBack<String>(this) {

            @Override
            public void onPostSuccess(String response) {
                String s = CustomCallBack.checkResponseFlag(response);
                if (s != null) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button clickable.
                    timer.start();
                }
            }
        });
    }

    /**
     * Request code that ties the school screen's result back to onActivityResult.
     */
    private static final int SELECT_SCHOOL = 17;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the school screen is handled; cancelling leaves the current school
        // and canteen as they were.
        if (resultCode == RESULT_OK && requestCode == SELECT_SCHOOL) {
            // Canteens are listed per school, so an earlier canteen choice is dropped and must be
            // picked again from the new school's list.
            hallId = "";
            tvSelectShiTang.setText("");
            tvSelectSchool.setText(UserHelper.getInstance().getSchoolName(this));
        }
    }

    private void selectShiTangApi(String collageId) {
        String url = "app/v1/cityAgency/getList/" + collageId;
        GetRequest getRequest = EasyHttp.get(url);
        getRequest.execute(new CustomCallBack<String>(this) {
            @Override
            public void onPostSuccess(String response) {
                String msg = CustomCallBack.checkResponseFlag(response);
                if (msg != null) {
                    // Parses the payload returned by checkResponseFlag as a JSON array of
                    // canteens, replacing the previous list.
                    shiTangEntityList = new Gson().fromJson(msg, new TypeToken<List<ShiTangEntity>>() {
                    }.getType());
                    // Gson returns null for empty input; both a null and an empty list end in a
                    // toast naming the stored school instead of an empty picker.
                    if (shiTangEntityList != null && shiTangEntityList.size() > 0) {
                        selectSort();
                    } else {
                        PhoneUtils.showToastMessage(OpenMerchantActivity.this, UserHelper.getInstance().getSchoolName(OpenMerchantActivity.this) + "暂未添加食堂");
                    }
                }
            }
        });
    }

    private void selectSort() {
        // Preselects the canteen matching hallId, or the first row when none matches; with ids [a,
        // b, c] and hallId b, selIndex becomes 1. The loop has no break, so a repeated id selects
        // its last occurrence.
        int selIndex = 0;
        if (!TextUtils.isEmpty(hallId)) {
            for (int j = 0; j < shiTangEntityList.size(); j++) {
                if (hallId.equals(shiTangEntityList.get(j).getHallId())) {
                    selIndex = j;
                }
            }
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row index in shiTangEntityList; the other two indices go unused
                // in this single-column picker.
                hallId = shiTangEntityList.get(options1).getHallId();
                tvSelectShiTang.setText(shiTangEntityList.get(options1).getName());
            }
        }).setLayoutRes(R.layout.pickerview_custom_single, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData delivers the current row to onOptionsSelect above before the
                        // picker closes; Cancel only dismisses and leaves hallId unchanged.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2.0f);
        // Assigned before any tap can happen, so the Finish and Cancel handlers find the built
        // picker in pvCustomOptions.
        pvCustomOptions = builder.build();

        pvCustomOptions.setPicker(shiTangEntityList);

        pvCustomOptions.setSelectOptions(selIndex);
        pvCustomOptions.show();
    }

    /**
     * Created along with the activity, so one timer serves every send; it runs for 60 seconds and
     * ticks once per second.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling clicks on each tick keeps a second code from being requested during the
            // countdown.
            tvGetSmsCode.setClickable(false);
            // Integer division turns the remaining milliseconds into whole seconds, so 45300 ms
            // shows 45.
            tvGetSmsCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
            tvGetSmsCode.setSolid(getResources().getColor(R.color.gray2));
        }

        @Override
        public void onFinish() {
            // Restores the resend label, click handling and theme color once the minute has
            // passed.
            tvGetSmsCode.setText(getResources().getString(R.string.resume_send));
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setSolid(getResources().getColor(R.color.appThemeColor));
        }
    };
}
