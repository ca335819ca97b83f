/*
 * Screen for creating or editing a discount plan: a list of tiered discount values, a total count
 * and a per-person limit, a start and end date, and a list of recurring discount times. Whether
 * the "discountConfig" extra is present decides edit mode. In edit mode the times are fetched from
 * the server; otherwise a blank entity gets one empty rule row. All screens and callbacks read and
 * write the one discountConfig entity. Saving validates the form, copies its values into the
 * entity, serializes it with Gson and posts it to the add or update endpoint.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.DiscountAddAdapter;
import com.welvonia.merchant.adapter.DiscountCycleTimesAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.DiscountEntity;
import com.welvonia.merchant.entity.DiscountRoundTimesListEntity;
import com.welvonia.merchant.entity.DiscountRuleEntity;
import com.welvonia.merchant.print.util.ToastUtil;
import com.welvonia.merchant.utils.ChineseNumberUtil;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddDiscountActivity extends BaseActivity {

    /**
     * Request code for every DiscountTimeAddActivity launch; onActivityResult only handles results
     * carrying this code.
     */
    private final int REQ_SEL_TIME = 100;
    @BindView(R.id.add_discount_rv_input)
    RecyclerView rvRuleInput;

    @BindView(R.id.add_discount_et_total_count)
    EditText etTotalCount;

    @BindView(R.id.add_discount_et_limit_per_count)
    EditText etLimitPerCount;

    @BindView(R.id.add_discount_tv_start_date)
    TextView tvStartDate;

    @BindView(R.id.add_discount_tv_end_date)
    TextView tvEndDate;

    @BindView(R.id.rv_times)
    RecyclerView rvTimes;

    @BindView(R.id.layout_empty_times)
    View layoutEmptyTimes;

    @BindView(R.id.add_discount_iv_add_times)
    TextView tvAddTimes;

    @BindView(R.id.add_discount_save)
    TextView tvSave;

    /**
     * The entity being built or edited. It is never null after initInjector, and saveDiscount
     * serializes it whole.
     */
    private DiscountEntity discountConfig;
    /**
     * Placeholder texts shown when the entity has no dates. saveDiscount compares the trimmed view
     * text to these exact strings: "今天" becomes today's date and "长期" becomes an empty end date.
     * Changing one string without the other breaks that mapping.
     */
    private final String DEF_START_DATE_STR = "今天";
    private final String DEF_END_DATE_STR = "长期";

    private DiscountAddAdapter adapterDiscountInput = new DiscountAddAdapter(null);
    private DiscountCycleTimesAdapter adapterTimes = new DiscountCycleTimesAdapter(null);
    private boolean isEditModel;

    /**
     * A non-null config opens the screen in edit mode with that entity; null opens create mode
     * with a fresh entity.
     */
    public static void startActivity(Context context, DiscountEntity config) {
        Intent intent = new Intent(context, AddDiscountActivity.class);
        intent.putExtra("discountConfig", config);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_discount;
    }

    @Override
    protected void initInjector() {
        // Edit mode depends only on whether the extra exists, not on any field of the entity.
        Serializable temp = getIntent().getSerializableExtra("discountConfig");
        isEditModel = false;
        if (temp != null) {
            discountConfig = (DiscountEntity) temp;
            isEditModel = true;
        } else {
            discountConfig = new DiscountEntity();
        }
        // 编辑模式加载轮次次数
        if (isEditModel)
            getDiscountRoundTimesList();
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(isEditModel ? "编辑折扣" : "新建折扣");
        getSubTitle().setText("");

        // Both date views share one picker, and the type string decides which view receives the
        // picked date.
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("start");
            }
        });

        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("end");
            }
        });
    }

    @Override
    protected void updateViews() {

        tvAddTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the child screen gets a rule already carrying this discount's id.
                // onActivityResult uses that id to choose between appending locally and reloading
                // from the server.
                if (isEditModel) {
                    DiscountRuleEntity rule = new DiscountRuleEntity();
                    rule.setDiscountId(discountConfig.getId());
                    DiscountTimeAddActivity.startActivity(AddDiscountActivity.this, rule, REQ_SEL_TIME);
                } else {
                    DiscountTimeAddActivity.startActivity(AddDiscountActivity.this, null, REQ_SEL_TIME);
                }
            }
        });

        // region 折扣规则设置
        rvRuleInput.setLayoutManager(new LinearLayoutManager(this));
        rvRuleInput.setAdapter(adapterDiscountInput);
        adapterDiscountInput.setOnAddListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addRuleLayoutItem();
            }
        });
        adapterDiscountInput.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is skipped, so the first tier can never be deleted. Returning false
                // does not consume the long click.
                if (position > 0) {
                    DiscountRuleEntity rule = (DiscountRuleEntity) adapter.getItem(position);
                    showDelDia(rule, position, true);
                }
                return false;
            }
        });
        //  编辑状态设置 规则 View
        adapterDiscountInput.setNewData(discountConfig.getDiscountRules());
        etTotalCount.setText(discountConfig.getDiscountNum());
        etLimitPerCount.setText(discountConfig.getPerDiscountNum());
        // Empty dates fall back to the placeholders, so a new discount shows "今天" and "长期".
        tvStartDate.setText(TextUtils.isEmpty(discountConfig.getStartDate()) ?
                DEF_START_DATE_STR : discountConfig.getStartDate());
        tvEndDate.setText(TextUtils.isEmpty(discountConfig.getEndDate()) ?
                DEF_END_DATE_STR : discountConfig.getEndDate());
        // endregion

        // region 折扣轮回规则 设置
        adapterTimes.setOnDelListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiscountRuleEntity rule = (DiscountRuleEntity) adapter.getItem(position);
                showDelDia(rule, position, false);
            }
        });

        adapterTimes.setOnEditListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiscountRuleEntity rule = (DiscountRuleEntity) adapter.getItem(position);
                DiscountTimeAddActivity.startActivity(AddDiscountActivity.this, rule, REQ_SEL_TIME);
            }
        });

        rvTimes.setNestedScrollingEnabled(false);
        rvTimes.setLayoutManager(new LinearLayoutManager(this));
        rvTimes.setAdapter(adapterTimes);
        // Starts with no times, which shows the empty layout until a list arrives from
        // onActivityResult or the server.
        setTimesDetailRv(null);
        // endregion

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDiscount(isEditModel);
            }
        });

        // Only create mode needs a starter row; edit mode already has its rules.
        if (!isEditModel) addRuleLayoutItem();
    }

    /**
     * Appends a blank tier while the adapter holds fewer than 8 rows, so the cap is 8. The order
     * number is count + 2: with 0 rows the new tier gets "2", with 3 rows it gets "5". The same
     * list object is stored on the entity and handed to the adapter, so saveDiscount validates the
     * rows the adapter shows.
     */
    private void addRuleLayoutItem() {
        int count = adapterDiscountInput.getItemCount();
        if (count < 8) {
            List<DiscountRuleEntity> roundRuleList = discountConfig.getDiscountRules();
            if (roundRuleList == null) roundRuleList = new ArrayList<>();
            DiscountRuleEntity entity = new DiscountRuleEntity();
            entity.setOrderNum(String.format("%s", (count + 2)));
            entity.setDiscountValue("");
            roundRuleList.add(entity);
            discountConfig.setDiscountRules(roundRuleList);
            adapterDiscountInput.setNewData(roundRuleList);
        }
    }

    /**
     * Passing null or an empty list hides the list and shows the empty layout; any item reverses
     * that.
     */
    private void setTimesDetailRv(List<DiscountRuleEntity> list) {
        adapterTimes.setNewData(list);
        int count = adapterTimes.getItemCount();
        rvTimes.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        layoutEmptyTimes.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    private void showTimePicker(final String type) {
        TimePickerView timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pattern starts with a space, so picked dates carry a leading space.
                // saveDiscount trims the text before use and before comparing it to the
                // placeholders.
                String dateTime = TimeUtils.date2String(date, " yyyy-MM-dd");
                switch (type) {
                    case "start":
                        tvStartDate.setText(dateTime);
                        break;
                    case "end":
                        tvEndDate.setText(dateTime);
                        break;
                }
            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("选择时间")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(21)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        timePicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and missing data are ignored.
        if (requestCode == REQ_SEL_TIME && resultCode == Activity.RESULT_OK && data != null) {
            DiscountRuleEntity rule = (DiscountRuleEntity) data.getSerializableExtra("discountTimesConfig");
            // A rule without a discount id belongs to a discount not yet saved. It is kept on the
            // entity's times list and goes to the server with the save request. A rule with an id
            // triggers a reload of the list from the server instead.
            if (TextUtils.isEmpty(rule.getDiscountId())) {
                List<DiscountRuleEntity> timeList = discountConfig.getDiscountTimes();
                if (timeList == null) timeList = new ArrayList<>();
                discountConfig.setDiscountTimes(timeList);
                timeList.add(rule);
                setTimesDetailRv(timeList);
            } else {
                // 该情况是，当修改的时候这里的处理
                getDiscountRoundTimesList();
            }
        }
    }

    /**
     * Stops at the first failing check with a toast, leaving the entity unchanged except for
     * values already copied in.
     */
    private void saveDiscount(boolean isEditModel) {
        if (discountConfig == null)
            return;
        if (discountConfig.getDiscountRules() == null || discountConfig.getDiscountRules().isEmpty()) {
            ToastUtil.showToast(this, "请设置折扣规则");
            return;
        }
        // Every tier needs a value. The toast names the first empty tier by its order number in
        // Chinese numerals.
        for (DiscountRuleEntity rule : discountConfig.getDiscountRules()) {
            if (TextUtils.isEmpty(rule.getDiscountValue())) {
                ToastUtil.showToast(this, String.format("请设置第%s份折扣值",
                        ChineseNumberUtil.getChineseNumber(rule.getIntOrderNum())));
                return;
            }
        }
        // The counts are copied as typed, including empty strings.
        discountConfig.setDiscountNum(etTotalCount.getText().toString());
        discountConfig.setPerDiscountNum(etLimitPerCount.getText().toString());
        String startDate = tvStartDate.getText().toString().trim();
        String endDate = tvEndDate.getText().toString().trim();
        if (TextUtils.isEmpty(startDate)) {
            ToastUtil.showToast(this, "请设置折扣开始日期");
            return;
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtil.showToast(this, "请设置折扣结束日期");
            return;
        }
        // 如果显示文本是默认文本，则设置今天的时间
        if (DEF_START_DATE_STR.equals(startDate))
            startDate = TimeUtils.date2String(new Date(), " yyyy-MM-dd").trim();
        // 如果是长期的，日期就传空
        if (DEF_END_DATE_STR.equals(endDate))
            endDate = "";
        discountConfig.setStartDate(startDate);
        discountConfig.setEndDate(endDate);
        // 新增时添加商家id，编辑时置空本地的折扣时间
        if (!isEditModel)
            discountConfig.setMerchantId(UserHelper.getInstance().getMerchantId(this));
        else
            discountConfig.setDiscountTimes(null);

        // In edit mode the times were set to null just above. Gson omits null fields by default,
        // so the update body carries no times and they are managed only through the separate times
        // calls.
        String json = new Gson().toJson(discountConfig);
        PostRequest saveRequest = EasyHttp.post(isEditModel ?
                "/app/v1/goods/discount/updGoodsDiscountById" :
                "/app/v1/goods/discount/saveGoodsDiscount").upJson(json);

        saveRequest.execute(new CustomCallBack<String>(this, true) {
            @Override
            public void onPostSuccess(String s) {
                // Only a non-null result from checkResponseFlag counts as success and closes the
                // screen; on any other result the form stays open.
                String validResponse = checkResponseFlag(s);
                if (validResponse != null) {
                    ToastUtil.showToast(AddDiscountActivity.this, isEditModel ? "修改成功" : "保存成功");
                    AddDiscountActivity.this.finish();
                }
            }
        });
    }

    /**
     * Rows without an id exist only locally and are removed from the adapter straight away. Rows
     * with an id are deleted on the server first. isRule picks the tier list or the times list,
     * and position 0 of the dialog is taken as the confirm button.
     */
    private void showDelDia(final DiscountRuleEntity rule, final int pos, final boolean isRule) {
        if (rule == null) return;
        String msg;
        if (isRule) {
            String numStr = ChineseNumberUtil.getChineseNumber(rule.getIntOrderNum());
            msg = String.format("确认删除第%s份折扣?", numStr);
        } else {
            msg = "确认删除折扣时间?";
        }
        new AlertView("提示", msg, "取消", new String[]{"确定"},
                null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    if (TextUtils.isEmpty(rule.getId())) {
                        if (isRule)
                            adapterDiscountInput.remove(pos);
                        else
                            adapterTimes.remove(pos);
                    } else {
                        delDiscount(rule.getId(), pos, isRule);
                    }
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * delType "R" deletes a tier and "T" a time. The row's own id is sent under the discountId
     * key. The position captured when the dialog opened is reused once the request returns.
     */
    private void delDiscount(String id, final int pos, final boolean isRule) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("delType", isRule ? "R" : "T");
            jsonObject.put("discountId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest request = EasyHttp.post("/app/v1/goods/discount/delGoodsDiscountById")
                .upJson(jsonObject.toString());
        request.execute(new CustomCallBack<String>(this, true) {
            @Override
            public void onPostSuccess(String s) {
                // Any non-null response is treated as success here, without checkResponseFlag. A
                // deleted tier is removed by position, while the times list is reloaded from the
                // server.
                if (s != null) {
                    if (isRule) {
                        adapterDiscountInput.remove(pos);
                    } else {
                        getDiscountRoundTimesList();
                    }
                }
            }
        });
    }

    /**
     * 获取当前方案对应的轮回次数[编辑使用]
     */
    private void getDiscountRoundTimesList() {
        // Sends a fixed pageCount of 30 with the discount id of the entity being edited.
        JSONObject json = new JSONObject();
        try {
            json.put("pageCount", String.valueOf(30));
            json.put("discountId", discountConfig.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        PostRequest request = EasyHttp.post("/app/v1/goods/discount/getGoodDiscountTimesByDiscountId")
                .upJson(json.toString());

        request.execute(new CustomCallBack<String>(this, false) {
            @Override
            public void onPostSuccess(String s) {
                String validResponse = checkResponseFlag(s);
                if (validResponse != null) {
                    // 解析数据
                    DiscountRoundTimesListEntity timesListEntity = new GsonBuilder().create()
                            .fromJson(validResponse, DiscountRoundTimesListEntity.class);
                    // A missing list is replaced by an empty one, so the empty layout is shown
                    // rather than an error.
                    List<DiscountRuleEntity> list = timesListEntity.getList();
                    if (list == null) list = new ArrayList<>();
                    setTimesDetailRv(list);
                }
            }
        });
    }
}
