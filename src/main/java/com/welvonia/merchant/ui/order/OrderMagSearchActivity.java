/*
 * Order search screen with two tabs, each backed by a BaseOrderFragment in a ViewPager, and a
 * search button that sends the entered number and phone text to every fragment. initViews first
 * installs the button's listener and then builds the pager, so the @BindView fields must already
 * be bound when it runs. mFragments is shared by the button handler and the adapter, and its order
 * follows the title array.
 */
package com.welvonia.merchant.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.BaseFragment;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.OrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderMagSearchActivity extends BaseActivity {

    @BindView(R.id.et_today_num)
    EditText etTodayNum;
    @BindView(R.id.et_today_phone)
    EditText etTodayPhone;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    private List<BaseFragment> mFragments = new ArrayList<>();
    private OrderFragmentAdapter mFragmentAdapter;

    /**
     * Launches the screen with a plain intent. No extras are added.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OrderMagSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_mag_search;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are read as typed, which may be empty, and passed unchanged to each
                // fragment. The cast on the next lines holds because initViewPager adds only
                // BaseOrderFragment instances.
                String num = etTodayNum.getText().toString();
                String phone = etTodayPhone.getText().toString();
                for (int i = 0; i < mFragments.size(); i++) {
                    BaseOrderFragment fragment = (BaseOrderFragment) mFragments.get(i);
                    fragment.reloadData(num, phone);
                }
            }
        });
        initViewPager();
    }

    private void initViewPager() {
        // One array indexes the tabs, the adapter pages and mFragments alike, so the fragments
        // below must be added in this order.
        String[] titles = new String[]{"待完成", "已完成"};
        for (int i = 0; i < titles.length; i++) {
            tlOrder.addTab(tlOrder.newTab().setText(titles[i]));
        }
        tlOrder.setTabMode(TabLayout.MODE_FIXED);
        //待完成
        BaseOrderFragment waitFragment = new BaseOrderFragment();
        Bundle waitBundle = new Bundle();
        // The first fragment gets currentId 1 and the second gets 2. showDateSearch is false for
        // both of them.
        waitBundle.putInt("currentId", 1);
        waitBundle.putBoolean("showDateSearch", false);
        waitFragment.setArguments(waitBundle);
        mFragments.add(waitFragment);
        //已完成
        BaseOrderFragment overFragment = new BaseOrderFragment();
        Bundle overBundle = new Bundle();
        overBundle.putInt("currentId", 2);
        overBundle.putBoolean("showDateSearch", false);
        overFragment.setArguments(overBundle);
        mFragments.add(overFragment);
        mFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        vpOrder.setAdapter(mFragmentAdapter);
        // The limit equals the fragment count, which is 2, so neither page is destroyed while the
        // other one is shown.
        vpOrder.setOffscreenPageLimit(mFragments.size());
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles and links tab
        // taps to page changes.
        tlOrder.setupWithViewPager(vpOrder);
        vpOrder.setCurrentItem(0);
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change asks the adapter to reload the fragment at that position. The
                // initial page 0 does not go through this, because the listener is added after
                // setCurrentItem.
                mFragmentAdapter.reloadFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void updateViews() {

    }
}
