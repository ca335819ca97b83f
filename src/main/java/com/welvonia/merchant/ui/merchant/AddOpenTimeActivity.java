/*
 * Lets the user pick an opening and a closing time of day and hands both back to the screen that
 * started it. Each row opens a wheel picker limited to hours and minutes. The picked time is
 * formatted as HH:mm, for example 09:30, stored in startTime or endTime and shown in that row. The
 * save action in the toolbar returns RESULT_OK with both times as extras named startTime and
 * endTime, then closes.
 */
package com.welvonia.merchant.ui.merchant;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.PhoneUtils;

import java.util.Date;

/**
 * 添加营业时间：选择开始、结束时间（HH:mm），点"保存"把两个时间返回给营业时间页保存。
 */
public class AddOpenTimeActivity extends BaseActivity {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;

    /**
     * Empty means not yet picked; save refuses to finish while either value is still empty.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_open_time;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("添加营业时间");
        getSubTitle().setText("保存");
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.toolbar_subtitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                showTimePicker(true);
                break;
            case R.id.ll_end_time:
                showTimePicker(false);
                break;
            case R.id.toolbar_subtitle: //保存
                // Only presence is checked here; the two times are returned as picked, without
                // being compared.
                if (TextUtils.isEmpty(startTime)) {
                    PhoneUtils.showToastMessage(this, "请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    PhoneUtils.showToastMessage(this, "请选择结束时间");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 只选时、分
     */
    private void showTimePicker(final boolean isStart) {
        // Of the six column flags, only the fourth and fifth are on, which gives the hours and
        // minutes columns that match the HH:mm format below.
        boolean[] timeBool = new boolean[]{false, false, false, true, true, false};
        // The wheels wrap around, and tapping outside closes the picker without changing the
        // stored time.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtils.date2String(date, "HH:mm");
                // isStart is fixed when the picker is built and decides which field and label
                // receive the choice.
                if (isStart) {
                    startTime = time;
                    tvStartTime.setText(time);
                } else {
                    endTime = time;
                    tvEndTime.setText(time);
                }
            }
        }).setType(timeBool)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText(isStart ? "开始时间" : "结束时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .isDialog(false)
                .build()
                .show();
    }
}
