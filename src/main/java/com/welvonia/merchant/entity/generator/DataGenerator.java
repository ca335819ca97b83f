/*
 * Holds the fixed data of a three-tab bottom bar: normal and pressed icons, titles, the page
 * fragments and a builder for each tab's view. The same index picks the same tab in every array
 * and in getFragments, so all of them must stay in step when a tab is added or moved.
 */
package com.welvonia.merchant.entity.generator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvonia.merchant.R;
import com.welvonia.merchant.ui.bottom.MineFragment;
import com.welvonia.merchant.ui.bottom.OrderListFragment;
import com.welvonia.merchant.ui.bottom.ProductMagHomeFragment;

public class DataGenerator {

    /**
     * Unselected icon per tab, indexed 0 to 2 in the same order as mTabTitle.
     */
    public static final int[] mTabRes = new int[]{
            R.mipmap.bottom_order_normal_bg,  //订单列表
            R.mipmap.bottom_product_normal_bg,//商品
            R.mipmap.bottom_mine_normal_bg};//个人中心


    public static final int[] mTabResPressed = new int[]{
            R.mipmap.bottom_order_select_bg,  //订单列表
            R.mipmap.bottom_product_select_bg,//商品
            R.mipmap.bottom_mine_select_bg};//个人中心

    public static final String[] mTabTitle = new String[]{
            "订单列表",
            "商品管理",
            "个人中心"};

    /**
     * Creates new fragment instances on each call, in tab order.
     */
    public static Fragment[] getFragments() {
        Fragment[] fragments = new Fragment[3];
        fragments[0] = new OrderListFragment();
        fragments[1] = new ProductMagHomeFragment();
        fragments[2] = new MineFragment();
        return fragments;
    }

    /**
     * postion must be 0 to 2 or the array reads throw; the title also serves as the view's content
     * description.
     */
    public static View getTabView(Context context, int postion) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_tablayout, null);
        view.setContentDescription(mTabTitle[postion]);
        ImageView imageView = view.findViewById(R.id.tab_image);
        imageView.setImageResource(mTabRes[postion]);

        TextView tv = view.findViewById(R.id.tab_title);
        tv.setText(mTabTitle[postion]);
        return view;
    }
}
