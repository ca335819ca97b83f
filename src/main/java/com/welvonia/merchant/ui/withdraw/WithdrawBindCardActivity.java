/*
 * Collects the holder's name, ID number, card number and a province-city pair, then posts them
 * with the phone from the intent to save the bank card. The region list is requested in
 * initInjector and kept as two parallel lists: provinceList, and at the same index that province's
 * cities in cityList. The picker reads both lists and writes provId and areaId, which addBankCard
 * requires before it sends. On a successful save the screen closes and WithdrawHomeActivity opens.
 */
package com.welvonia.merchant.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.AreaBean;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//添加银行卡
public class WithdrawBindCardActivity extends BaseActivity {

    @BindView(R.id.withdraw_bind_card_et_name)
    EditText etName;
    @BindView(R.id.withdraw_bind_card_et_id_no)
    TextView etIdNo;
    @BindView(R.id.withdraw_bind_card_et_bank_no)
    TextView etBankNo;
    @BindView(R.id.withdraw_bind_card_tv_city)
    TextView tvCity;

    /**
     * Codes of the picked province and city, written together by the picker; both are null until a
     * pick is made.
     */
    private String provId;//省份
    private String areaId;//城市

    /**
     * Mobile number from the intent, sent as mobileNo; it is not checked for empty here.
     */
    private String phone;

    /**
     * Index-aligned: cityList.get(i) holds the cities of provinceList.get(i).
     */
    private List<AreaBean> provinceList;
    private List<List<AreaBean>> cityList;

    public static void startActivity(Context context, String phone){

        Intent intent = new Intent(context,WithdrawBindCardActivity.class);
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_withdraw_bind_card;
    }

    @Override
    protected void initInjector() {

        // The region request starts here, ahead of any tap on the city field.
        phone = getIntent().getStringExtra("phone");
        getProvinceCityList();
    }

    @Override
    protected void initViews() {

        getToolbarTitle().setText("添加银行卡");
    }

    @Override
    protected void updateViews() {

    }


    @OnClick({R.id.withdraw_bind_card_tv_city, R.id.withdraw_bind_card_tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw_bind_card_tv_city://省市
                showProvinceAreaPicker();
                break;
            case R.id.withdraw_bind_card_tv_submit://提交
                addBankCard();
                break;
        }
    }

    private void showProvinceAreaPicker() {
        // If the lists are missing or empty, a reload starts and the tap is dropped; the user has
        // to tap again after it loads.
        if (provinceList == null || cityList == null || provinceList.isEmpty()) {
            getProvinceCityList();
            return;
        }
        OptionsPickerView pv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the province and options2 the city within that province's list.
                // For example, a pick of (2, 0) takes provId from provinceList[2] and areaId from
                // cityList[2][0], and the label joins the two names with no separator.
                AreaBean provAreaBean = provinceList.get(options1);
                AreaBean cityAreaBean = cityList.get(options1).get(options2);
                provId = provAreaBean.getCode();
                areaId = cityAreaBean.getCode();
                tvCity.setText(provAreaBean.getName() + cityAreaBean.getName());
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)
                .setSelectOptions(0, 0)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        pv.setPicker(provinceList, cityList);
        pv.show();
    }

    private void addBankCard() {

        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // Each empty field shows its own hint as the message and stops. Fields are checked in
            // the order name, ID number, card number, province, city.
            PhoneUtils.showToastMessage(this, etName.getHint().toString());
            return;
        }

        String idNo = etIdNo.getText().toString();

        if (TextUtils.isEmpty(idNo)) {
            PhoneUtils.showToastMessage(this, etIdNo.getHint().toString());
            return;
        }

        String bankNo = etBankNo.getText().toString();

        if (TextUtils.isEmpty(bankNo)) {
            PhoneUtils.showToastMessage(this, etBankNo.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(provId)) {
            PhoneUtils.showToastMessage(this, "请选择省份");
            return;
        }

        // Both codes come from the same pick, so this check fails apart from the province check
        // only when a city in the region data has an empty code.
        if (TextUtils.isEmpty(areaId)) {

            PhoneUtils.showToastMessage(this, "请选择城市");
            return;
        }


        JSONObject body = new JSONObject();
        try {

            body.put("name",name);
            body.put("certNo",idNo);
            body.put("cardNo",bankNo);
            body.put("provId",provId);
            body.put("areaId",areaId);
            // Android's JSONObject drops a key whose value is null, so a missing phone leaves
            // mobileNo out of the body rather than sending it as null.
            body.put("mobileNo",this.phone);
        }catch (Exception e){

            e.printStackTrace();
        }

        EasyHttp.post("app/v2/huiFu/huiFuUserSave")
                .upJson(body.toString())
                .execute(new CustomCallBack<String>(this,true) {

                    @Override
                    public void onPostSuccess(String response) {

                        String json = checkResponseFlag(response);

                        if (json != null){

                            PhoneUtils.showToastMessage(WithdrawBindCardActivity.this,"添加银行卡成功");
                            // finish() only schedules the close, so the next line still starts the
                            // home screen from this activity; going back from there does not
                            // return here.
                            finish();
                            WithdrawHomeActivity.startActivity(WithdrawBindCardActivity.this);
                        }
                    }
                });

    }

    /**
     * Clears both lists before the request, so a failed load leaves them empty (not null) and the
     * next tap on the city field reloads them.
     */
    private void getProvinceCityList() {
        // The lists are created once and then reused, so the picker and this loader share the same
        // instances.
        if (provinceList == null) {
            provinceList = new ArrayList<>();
        }
        if (cityList == null) {
            cityList = new ArrayList<>();
        }


        provinceList.clear();
        cityList.clear();
        EasyHttp.post("app/v1/region/getList")
                .execute(new CustomCallBack<String>(this) {

                    @Override
                    public void onPostSuccess(String response) {

                        String dataResult = checkResponseFlag(response);
                        if (dataResult == null) {

                            return;
                        }

                        Gson gson = new GsonBuilder().create();
                        List<AreaBean> areaBeans = gson.fromJson(dataResult,
                                new TypeToken<List<AreaBean>>(){}.getType());

                        if (areaBeans != null){

                            // The lists are cleared again because two loads may overlap; without
                            // this, both responses would be appended and each province would
                            // appear twice.
                            provinceList.clear();
                            cityList.clear();
                            for (AreaBean areaBean :
                                    areaBeans) {
                                provinceList.add(areaBean);
                                // Cities are added in the same loop as their province, and that is
                                // what keeps the two lists index-aligned.
                                cityList.add(areaBean.getCityList());
                            }
                        }
                    }
                });
    }
}
