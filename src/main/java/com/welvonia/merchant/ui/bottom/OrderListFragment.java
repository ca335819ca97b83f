/*
 * Runs the order tab page: a fixed tab strip built from the order_title string array, with one
 * BaseOrderFragment per tab that receives its index as an argument. A page swipe and an incoming
 * broadcast with action orderAction both set currentId and ask the adapter to reload that page.
 * Tapping the toolbar title opens a school picker; the school list is fetched from the server the
 * first time and cached after that. Picking a school changes the title and posts a sticky
 * SwitchSchoolEvent. The receiver is registered in initViews and unregistered in onDestroy.
 */
package com.welvonia.merchant.ui.bottom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.welvonia.merchant.BaseFragment;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.OrderFragmentAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.SchoolListEntity;
import com.welvonia.merchant.eventbus.SwitchSchoolEvent;
import com.welvonia.merchant.ui.order.BaseOrderFragment;
import com.welvonia.merchant.ui.order.OrderMagSearchActivity;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.view.SelectSchoolPopup;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends BaseFragment {
    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    @BindView(R.id.ll_school_arrow)
    LinearLayout mLLSelectSchool;


    /**
     * Public and static so senders can build a matching Intent; the receiver reads the target tab
     * from its int extra "currentId".
     */
    public static String orderAction = "need.action.reload.fragment";
    /**
     * One page per tab, in the same order as stringTabs, so list index and tab index match.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private OrderFragmentAdapter mFragmentAdapter;
    private String[] stringTabs;
    /**
     * Index of the selected tab; it starts at 0 and changes on page selection and on each
     * broadcast.
     */
    private int currentId = 0;
    /**
     * Null until the first successful fetch; after that, title taps reuse it without another
     * request.
     */
    private List<SchoolListEntity> schoolList;

    @Override
    protected void initInjector() {

    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.common_activity_tablayout;
    }

    @Override
    protected void initViews() {
        // The starting title is the all-schools label, and it is replaced by the chosen school's
        // name.
        getToolbarTitle().setText("全部学校");
        getSubTitle().setVisibility(View.VISIBLE);
        // setCompoundDrawables draws the drawable within its own bounds, so without setBounds the
        // search icon would have zero size and not show.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_order_mag_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getSubTitle().setCompoundDrawables(null, null, drawable, null);
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderMagSearchActivity.startActivity(getContext());
            }
        });

        // Must run before initViewPager, which reads stringTabs to size the pages; in the reverse
        // order stringTabs would still be null.
        addTabTitle();
        initViewPager();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(orderAction);
        getContext().registerReceiver(reloadReceiver, intentFilter);
        getToolbarTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a cached list the picker opens at once; otherwise schoolListApi fetches the
                // list and opens the picker when the fetch succeeds.
                if (schoolList != null) {
                    showSelectSchoolPop(schoolList);
                } else {
                    schoolListApi();
                }
            }
        });
    }

    private void addTabTitle() {
        // For example, a four-title array gives four tabs here and four pages in initViewPager
        // with currentId arguments 0 to 3.
        stringTabs = getResources().getStringArray(R.array.order_title);
        for (int i = 0; i < stringTabs.length; i++) {
            tlOrder.addTab(tlOrder.newTab().setText(stringTabs[i]));
        }
        // In fixed mode all tabs share the width equally and the strip does not scroll.
        tlOrder.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initViewPager() {
        for (int i = 0; i < stringTabs.length; i++) {
            // Each page gets its own index under "currentId" so it can tell which tab it serves.
            BaseOrderFragment baseOrderFragment = new BaseOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("currentId", i);
            baseOrderFragment.setArguments(bundle);
            mFragments.add(baseOrderFragment);
        }
        mFragmentAdapter = new OrderFragmentAdapter(getActivity().getSupportFragmentManager(), mFragments, stringTabs);
        vpOrder.setAdapter(mFragmentAdapter);
        // A limit equal to the tab count keeps every page alive once created, so data is refreshed
        // by explicit reloadFragment calls rather than by pages being recreated.
        vpOrder.setOffscreenPageLimit(stringTabs.length);
        // From here the tab strip follows the adapter: TabLayout fills its tabs from the adapter's
        // page titles, which are given stringTabs.
        tlOrder.setupWithViewPager(vpOrder);
        vpOrder.setCurrentItem(currentId);

        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Called for any change of page, including one caused by setCurrentItem in the
                // broadcast receiver.
                currentId = i;
                mFragmentAdapter.reloadFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void showSelectSchoolPop(List<SchoolListEntity> schoolListEntities) {
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .atView(mLLSelectSchool)
                .popupPosition(PopupPosition.Bottom)
                .dismissOnTouchOutside(true)
                .asCustom(new SelectSchoolPopup(getContext(), schoolListEntities,
                        new SelectSchoolPopup.OnSelectSchoolListener() {
                    @Override
                    public void onSelectSchool(String id, String schoolName) {
                        // Posting the event as sticky means subscribers that register later still
                        // get the most recent school choice.
                        getToolbarTitle().setText(schoolName);
                        EventBus.getDefault().postSticky(new SwitchSchoolEvent(id));
                    }
                })).show();
    }

    private void schoolListApi() {
        // Requests the schools linked to the signed-in merchant, sending the stored merchantId as
        // a query parameter.
        EasyHttp.get("app/v1/orders/getLinkCollegeList")
                .params("merchantId", UserHelper.getInstance().getMerchantId(getContext()))
                .execute(new CustomCallBack<String>(getContext(), true) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        // When no usable data comes back, the picker is not shown and schoolList
                        // stays null, so the next title tap tries the request again.
                        if (data != null) {
                            Gson gson = new GsonBuilder().create();
                            // Gson returns null for an empty or "null" body; the empty-list
                            // fallback still opens the picker and marks the list as loaded.
                            schoolList = gson.fromJson(data, new TypeToken<List<SchoolListEntity>>() {}.getType());
                            if (schoolList == null) {
                                schoolList = new ArrayList<>();
                            }
                            showSelectSchoolPop(schoolList);
                        }

                    }
                });
    }



    @Override
    protected void updateViews() {

    }

    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(orderAction)) {
                // A broadcast without the extra selects the first tab.
                currentId = intent.getIntExtra("currentId", 0);
                MyLog.e("dev", "广播currentId====" + currentId);
                // If the pager is already on that page, setCurrentItem fires no onPageSelected, so
                // the explicit reload on the next line is what refreshes it.
                vpOrder.setCurrentItem(currentId);
                mFragmentAdapter.reloadFragment(currentId);
            }

        }
    };

    @Override
    public void onDestroy() {
        // Paired with the registerReceiver call in initViews; leaving it out would keep the
        // receiver registered after the fragment is destroyed.
        getContext().unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }




}
