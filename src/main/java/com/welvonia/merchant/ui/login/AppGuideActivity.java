/*
 * Shows a short swipeable introduction of three text pages and leads on to login from the last
 * page. The pages are plain TextViews built in code, one for each GUIDE_PAGES entry, and a
 * page-change listener shows the start button only on the final page. Pressing the button stores
 * false under the guide preference key, opens LoginActivity and finishes this screen, so going
 * back does not return to the guide.
 */
package com.welvonia.merchant.ui.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.SharedPreferencesUtils;

/**
 * 首次启动引导页：翻到最后一页点击"立即体验"后记下引导已看过，进入登录页。
 */
public class AppGuideActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.tv_start_use)
    TextView tvStartUse;

    /**
     * Each entry becomes one page, and the array length gives both the page count and the position
     * of the last page.
     */
    private static final String[] GUIDE_PAGES = new String[]{
            "新订单实时提醒\n\n顾客下单后即时推送提醒，蓝牙打印机自动打印小票",
            "商品轻松管理\n\n分类、规格、折扣、标签一站式管理，闪电上架商品",
            "经营数据一目了然\n\n收入、订单统计与资产提现随时查看"
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_app_guide;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("欢迎使用");
        vpGuide.setAdapter(new GuidePagerAdapter());
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStartButton(position);
            }
        });
        // The listener reports only later page changes, so the button state for the page shown
        // first is set here.
        showStartButton(vpGuide.getCurrentItem());
    }

    @Override
    protected void updateViews() {

    }

    /**
     * 只在最后一页显示"立即体验"
     */
    private void showStartButton(int position) {
        // With three pages, only position 2 shows the button.
        tvStartUse.setVisibility(position == GUIDE_PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_start_use)
    public void onViewClicked() {
        SharedPreferencesUtils.setParam(this, Url.SHARED_PREFERENCES_KEY_APP_GUIDE, false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GUIDE_PAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a comparison by identity
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is created fresh when the pager asks for it, filling the container, and
            // destroyItem removes it again.
            TextView page = new TextView(container.getContext());
            page.setGravity(Gravity.CENTER);
            page.setTextSize(18);
            page.setTextColor(getResources().getColor(R.color.color_333333));
            page.setText(GUIDE_PAGES[position]);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
