/*
 * Lets a merchant pick weekdays and one or more time ranges for a discount, then hands the result
 * back to the calling screen. startActivity passes an optional existing rule, and initInjector
 * reads it to choose edit or create mode. initViews builds the weekday grid with a select-all
 * footer and the editable time-range list, and shows the saved rule's values in edit mode. On
 * confirm, saveTimes validates both lists and folds them into discountTimesConfig. Create mode
 * returns it at once, while edit mode first posts it through editDiscountRoundTimes and returns it
 * only after the server accepts it.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.DiscountAddSelWeekAdapter;
import com.welvonia.merchant.adapter.DiscountAddSetTimesAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.DiscountEntity;
import com.welvonia.merchant.entity.DiscountRuleEntity;
import com.welvonia.merchant.print.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscountTimeAddActivity extends BaseActivity {

    @BindView(R.id.rv_sel_week_school_open_time_add)
    RecyclerView rvSelWeek;
    @BindView(R.id.rv_set_time_school_open_time_add)
    RecyclerView rvSetTime;
    @BindView(R.id.iv_set_time_school_open_time_add)
    ImageView ivAddTime;
    @BindView(R.id.tv_school_open_time_add_ok)
    TextView tvAddOk;

    private DiscountAddSelWeekAdapter selWeekAdapter;
    private DiscountAddSetTimesAdapter setTimeAdapter;

    /**
     * Seven fixed weekday entries built in initViews; the weekday adapter is constructed on this
     * list.
     */
    private List<DiscountRuleEntity> selWeekList = new ArrayList<>();
    /**
     * When the rule already has a timeDetails list, initViews replaces this with that list, and
     * saveTimes validates and saves whatever it holds.
     */
    private List<DiscountRuleEntity> setTimeList = new ArrayList<>();

    /**
     * The rule being created or edited; saveTimes fills it, and it goes back to the caller in the
     * result intent.
     */
    private DiscountRuleEntity discountTimesConfig;
    /**
     * True when a rule was passed in; it selects the title, the echo of saved values, and whether
     * saving goes to the server first.
     */
    private boolean isEditModel;

    /**
     * Pass null as discountTimesConfig to create a rule, or an existing rule to edit it; the
     * caller receives the rule under the same extra key with RESULT_OK.
     */
    public static void startActivity(Activity context, DiscountRuleEntity discountTimesConfig, int reqCode) {
        Intent intent = new Intent(context, DiscountTimeAddActivity.class);
        intent.putExtra("discountTimesConfig", discountTimesConfig);
        intent.putExtra("reqCode", reqCode);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void initInjector() {
        // A missing extra means create mode, with a fresh empty rule to fill.
        Serializable timesConfig = getIntent().getSerializableExtra("discountTimesConfig");

        isEditModel = false;

        if (timesConfig != null) {
            isEditModel = true;
            discountTimesConfig = (DiscountRuleEntity) timesConfig;
        } else {
            discountTimesConfig = new DiscountRuleEntity();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_discount_time_add;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(isEditModel ? "编辑折扣时间" : "创建折扣时间");

        // The echo below and saveTimes treat getStartTime of these entries as the day number, 1
        // for Monday through 7 for Sunday.
        selWeekList.add(new DiscountRuleEntity("1", "周一"));
        selWeekList.add(new DiscountRuleEntity("2", "周二"));
        selWeekList.add(new DiscountRuleEntity("3", "周三"));
        selWeekList.add(new DiscountRuleEntity("4", "周四"));
        selWeekList.add(new DiscountRuleEntity("5", "周五"));
        selWeekList.add(new DiscountRuleEntity("6", "周六"));
        selWeekList.add(new DiscountRuleEntity("7", "周日"));

        //修改回显
        if (isEditModel) {
            // Only the weekday whose number equals the rule's week is preselected, and it takes
            // the rule's id, so an edited rule starts from one day; for example week "3" selects
            // the Wednesday entry.
            for (DiscountRuleEntity weekEntity : selWeekList) {
                if (weekEntity.getStartTime().equals(discountTimesConfig.getWeek())) {
                    weekEntity.setSelect(true);
                    weekEntity.setId(discountTimesConfig.getId());
                }
            }
        }
        selWeekAdapter = new DiscountAddSelWeekAdapter(selWeekList);
        // The select-all checkbox reuses the weekday item layout as the grid's footer, so it looks
        // like the weekday cells.
        View footView = LayoutInflater.from(this).inflate(R.layout.item_discount_add_sel_week, null);
        CheckBox cbxSelAll = footView.findViewById(R.id.discount_add_cbx_sel_week);
        cbxSelAll.setText("全选");
        cbxSelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles the checkbox to match its new checked state, then checks or unchecks
                // every weekday through the adapter.
                cbxSelAll.setTextColor(getResources().getColor(cbxSelAll.isChecked() ? R.color.white : R.color.color_333333));
                cbxSelAll.setBackgroundResource(cbxSelAll.isChecked() ? R.drawable.shape_bg_25corner_4caef5 : R.drawable.shape_bg_20corner_eeeeee);
                selWeekAdapter.setAllCheck(cbxSelAll.isChecked());
            }
        });
        selWeekAdapter.addFooterView(footView);
        rvSelWeek.setLayoutManager(new GridLayoutManager(this, 3));
        rvSelWeek.setAdapter(selWeekAdapter);

        setTimeList = discountTimesConfig.getTimeDetails();
        if (setTimeList == null)
            setTimeList = new ArrayList<>();
        // Guarantees at least one empty row, so a new rule opens with one range to fill in.
        if (setTimeList.isEmpty()) {
            setTimeList.add(new DiscountRuleEntity());
        }
        rvSetTime.setLayoutManager(new LinearLayoutManager(this));
        setTimeAdapter = new DiscountAddSetTimesAdapter(setTimeList);
        rvSetTime.setAdapter(setTimeAdapter);
        ivAddTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeAdapter.addData(new DiscountRuleEntity());
            }
        });

        tvAddOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTimes(isEditModel);
            }
        });

        // A saved type "1" means all weekdays; a programmatic click checks the still-unchecked
        // select-all box and runs the same restyle and setAllCheck as a tap.
        if (isEditModel) {
            if ("1".equals(discountTimesConfig.getType())) {
                cbxSelAll.performClick();
            }
        }
    }

    /**
     * Validates and builds the config. The time ranges are checked before the weekdays are
     * written into the entities.
     */
    private void saveTimes(boolean isEdit) {
        // An empty weekday selection, an empty range list, or a range missing its start or end
        // stops the save with a toast before anything is changed.
        List<DiscountRuleEntity> selWeekEntity = selWeekAdapter.getSelWeekList();
        if (selWeekEntity.isEmpty()) {
            ToastUtil.showToast(this, "请选择星期");
            return;
        }
        if (setTimeList.isEmpty()) {
            ToastUtil.showToast(this, "请设置时间");
            return;
        }
        for (DiscountRuleEntity discountTimes : setTimeList) {
            if (TextUtils.isEmpty(discountTimes.getStartTime())) {
                ToastUtil.showToast(this, "请设置开始时间");
                return;
            }
            if (TextUtils.isEmpty(discountTimes.getEndTime())) {
                ToastUtil.showToast(this, "请设置结束时间");
                return;
            }
        }
        // 是否选择了全部星期
        boolean isAllDay = false;
        // All seven days selected gives type "1", otherwise "2"; for example Monday and Friday
        // give "2".
        if (selWeekEntity.size() == 7) {
            isAllDay = true;
        }

        String sendType = isAllDay ? "1" : "2";
        for (DiscountRuleEntity entity : selWeekEntity) {
            entity.setType(sendType);

            // Moves the day number out of startTime (a repeated save keeps the week already moved)
            // and blanks both times, so weekday entries are not confused with time ranges.
            if (!TextUtils.isEmpty(entity.getStartTime())) {
                entity.setWeek(entity.getStartTime());
            }
            entity.setEndTime("");
            entity.setStartTime("");
        }
        // With every day selected only the first weekday entry goes into times, carrying type "1";
        // otherwise each chosen day goes in, so Monday and Friday give two entries.
        if (isAllDay) {
            List<DiscountRuleEntity> times = new ArrayList<>();
            times.add(selWeekEntity.get(0));
            discountTimesConfig.setTimes(times);
        } else {
            discountTimesConfig.setTimes(selWeekEntity);
        }

        discountTimesConfig.setType(sendType);
        discountTimesConfig.setTimeDetailsFrom(setTimeList);
        if (isEdit) {
            editDiscountRoundTimes();
        } else {
            Intent intent = new Intent();
            intent.putExtra("discountTimesConfig", discountTimesConfig);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void updateViews() {

    }

    /**
     * 提交修改后的折扣时间
     */
    private void editDiscountRoundTimes() {
        // Clearing timeDetails keeps that list out of the posted JSON, because a default Gson
        // skips null fields; the rule returned to the caller has it cleared too.
        discountTimesConfig.setTimeDetails(null);
        List<DiscountRuleEntity> addList = new ArrayList<>();
        addList.add(discountTimesConfig);
        DiscountEntity model = new DiscountEntity();
        model.setDiscountId(discountTimesConfig.getDiscountId());
        model.setDiscountTimes(addList);
        String json = new Gson().toJson(model);
        PostRequest request = EasyHttp.post("/app/v1/goods/discount/updGoodsDiscountTimeByTimeId");
        request.upJson(json).execute(new CustomCallBack<String>(this, true) {
            @Override
            public void onPostSuccess(String response) {
                // The screen closes with the updated rule only when checkResponseFlag returns
                // data; otherwise it stays open with the edits in place.
                Object data = checkResponseFlag(response);
                if (data != null) {
                    ToastUtil.showToast(DiscountTimeAddActivity.this, "修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("discountTimesConfig", discountTimesConfig);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

}
