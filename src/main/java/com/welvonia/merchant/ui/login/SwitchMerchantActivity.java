/*
 * Shows the merchant accounts stored by UserHelper as a list to switch between, with the logged-in
 * merchant taken out of the list and shown in a header card. The list is rebuilt from UserHelper
 * in updateViews. Both the toolbar subtitle and the empty view open LoginActivity to add another
 * account. Tapping the header button closes every tracked activity and logs in again with the
 * current merchant's stored mobile and password.
 */
package com.welvonia.merchant.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.SwitchMerchantAdapter;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.LoginRegisterEntity;
import com.welvonia.merchant.utils.ActivityHelper;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.ArrayList;
import java.util.List;

public class SwitchMerchantActivity extends BaseActivity {

    @BindView(R.id.rv_merchant)
    RecyclerView rvMerchant;
    private SwitchMerchantAdapter adapter;

    /**
     * Starts this screen with no extras; everything it shows comes from UserHelper.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SwitchMerchantActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_switch_merchant;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("切换店铺");
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setText("添加店铺");

        Drawable drawable = getDrawable(R.mipmap.ic_switch_merchant_add);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its minimum size first; the icon sits above the subtitle text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getSubTitle().setCompoundDrawables(null, drawable, null, null);

        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMerchant();
            }
        });
    }

    private void addMerchant() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void updateViews() {
        initData();
    }

    private void initData() {
        // Inflated without a parent and set as the adapter's empty view, with its add button
        // leading to LoginActivity.
        View view = LayoutInflater.from(this).inflate(R.layout.switch_merchant_empty_view, null);
        TextView tvAdd = view.findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMerchant();
            }
        });


        // The adapter and layout manager are created anew each time updateViews runs.
        adapter = new SwitchMerchantAdapter();
        rvMerchant.setLayoutManager(new LinearLayoutManager(this));
        rvMerchant.setAdapter(adapter);

        adapter.setEmptyView(view);
        // Copied into a new list so removing the current merchant leaves UserHelper's list
        // untouched.
        List<LoginRegisterEntity> list = new ArrayList<>();
        list.addAll(UserHelper.getInstance().getMerchantList());

        /**
         * 从列表中移除当前登录商家
         */
        String curMerchantId = UserHelper.getInstance().getMerchantId(this);
        LoginRegisterEntity curMerchant = null;
        // Stops at the first id match; if nothing matches, the header views stay as the layout
        // defines them.
        for (LoginRegisterEntity entity : list) {
            if (entity.getMerchantId().equals(curMerchantId)) {
                curMerchant = entity;
                break;
            }
        }
        if (curMerchant != null) {
            list.remove(curMerchant);

            ImageView iv = findViewById(R.id.iv_logo);
            ImageLoaderV4.getInstance().displayImageByNet(this, curMerchant.getMerchantLogo(), iv,
                    R.mipmap.ic_switch_merchant_logo, new CenterCrop());
            TextView tvName = findViewById(R.id.tv_name);
            TextView tvPhone = findViewById(R.id.tv_mobile);
            TextView tvSchool = findViewById(R.id.tv_school);

            tvName.setText(curMerchant.getMerchantName());
            tvPhone.setText(curMerchant.getMobile());
            tvSchool.setText(curMerchant.getSchoolName());
            RelativeLayout layout = findViewById(R.id.layout_merchant);
            layout.setBackgroundResource(R.drawable.shape_f5db7e_16dp_corner);
            TextView tvBtn = findViewById(R.id.tv_btn);
            tvBtn.setText("当前店铺");
            tvBtn.setTextColor(Color.parseColor("#666666"));
            tvBtn.setBackground(null);
            // curMerchant is reassigned above, so the anonymous listener needs this effectively
            // final copy.
            LoginRegisterEntity finalCurMerchant = curMerchant;
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes every activity tracked by ActivityHelper, then opens LoginActivity
                    // with this merchant's stored mobile, password and a true flag.
                    ActivityHelper.getInstance().finishAllActivity();
                    LoginActivity.startActivity(SwitchMerchantActivity.this, finalCurMerchant.getMobile(),
                            finalCurMerchant.getPassword(), true);
                }
            });
        }


        // The adapter gets only the merchants other than the current one.
        adapter.setNewData(list);
    }
}
