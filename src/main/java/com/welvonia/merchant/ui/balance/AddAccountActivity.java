/*
 * Hosts the account-binding forms as pages of a view pager: the Alipay form first, then the bank
 * form. The pager opens on the page given by the "currentId" extra. Tab titles come from the
 * bind_type_title array and the tab strip is linked to the pager, but the strip itself is hidden.
 * Selecting a page records its index and asks the adapter to reload that page. AlipayFragment sets
 * RESULT_OK on this activity and finishes it once a save succeeds.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.BaseFragment;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.OrderFragmentAdapter;
import com.welvonia.merchant.utils.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：添加账户（支付宝、银行）
 */
public class AddAccountActivity extends BaseActivity {
    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    MyViewPager vpOrder;

    //tab标题
    private String[] stringTabs;

    /**
     * List order fixes the page index: 0 is Alipay and 1 is the bank form. "currentId" refers to
     * these indexes.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private OrderFragmentAdapter mFragmentAdapter;

    //预定义一个ID，用来动态刷新界面
    private int currentId = 0;



    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.common_activity_tablayout2;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.bind_get_cash);
        // With no extra, the default of 0 opens the Alipay page.
        currentId = getIntent().getIntExtra("currentId", 0);

        // Must run before initViewPager, which reads stringTabs for the adapter and the offscreen
        // limit. Otherwise stringTabs is still null there.
        addTabTitle();

        initViewPager();

        //隐藏Tab
        tlOrder.setVisibility(View.GONE);
    }


    /**
     * 动态添加标题
     */
    private void addTabTitle() {
        stringTabs = getResources().getStringArray(R.array.bind_type_title);
        for (int i = 0; i < stringTabs.length; i++) {
            //绑定标题
            tlOrder.addTab(tlOrder.newTab().setText(stringTabs[i]));
        }
        //设置固定模式
        tlOrder.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * 设置ViewPager
     */
    private void initViewPager() {
        //Fragment的添加
        mFragments.add(new AlipayFragment());//支付宝
        mFragments.add(new BankFragment());//银行

        //创建Adapter适配器，把Fragment集合传进去
        mFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), mFragments, stringTabs);
        vpOrder.setAdapter(mFragmentAdapter);
        // Sets the limit to the number of titles so pages are kept when they scroll off screen
        // instead of being destroyed.
        vpOrder.setOffscreenPageLimit(stringTabs.length);
        tlOrder.setupWithViewPager(vpOrder);
        //设置默认选择
        vpOrder.setCurrentItem(currentId);

        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible page and asks the adapter to reload the fragment at that
                // index.
                currentId = position;
                mFragmentAdapter.reloadFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }



    @Override
    protected void updateViews() {
    }


}
