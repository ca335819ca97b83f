/*
 * Shows a two-column school picker: a left list of regions and a right list holding every school
 * from all regions, flattened into one scrolling list with sticky region headers. setStatusBar
 * builds the adapters over the shared categerylist and schoolList and then calls getCityListApi.
 * The response is appended into those same lists, and it fills titlePois with the flat position
 * where each region's schools begin. Scrolling the school list uses titlePois to move the
 * highlighted region on the left. Tapping a school stores its id and name through UserHelper, sets
 * RESULT_OK and closes the screen.
 */
package com.welvonia.merchant.ui.school;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.stickyheaders.OnHeaderClickListener;
import com.welvonia.merchant.stickyheaders.StickyHeadersBuilder;
import com.welvonia.merchant.stickyheaders.StickyHeadersItemDecoration;
import com.welvonia.merchant.ui.school.adapter.SchoolBigramHeaderAdapter;
import com.welvonia.merchant.ui.school.adapter.SchoolCategoryListAdapter;
import com.welvonia.merchant.ui.school.adapter.SchoolListSubAdapter;
import com.welvonia.merchant.ui.school.entity.SchoolRegionEntity;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明 :手动选择学校
 *
 */
public class ManualSelectionActivity extends BaseActivity implements OnHeaderClickListener {

    @BindView(R.id.rv_category_list)
    RecyclerView rvCategoryList;
    @BindView(R.id.rv_school_list)
    RecyclerView rvSchoolList;

    private SchoolCategoryListAdapter schoolCategoryListAdapter;
    private SchoolListSubAdapter schoolListSubAdapter;

    /**
     * Shared by reference with schoolCategoryListAdapter and headerAdapter; getCityListApi appends
     * to it and never clears it, so each response adds to the regions already held.
     */
    private List<SchoolRegionEntity> categerylist = new ArrayList<>();
    /**
     * Flat list of all schools in region order, shared with schoolListSubAdapter and
     * headerAdapter; each school's id is overwritten with its region's index, so rows from the
     * same region carry the same id.
     */
    private List<SchoolRegionEntity.SchoolListBean> schoolList = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;
    private SchoolBigramHeaderAdapter headerAdapter;
    private StickyHeadersItemDecoration top;
    /**
     * Ascending flat positions of the first school of each region that has schools; regions of 3
     * and 2 schools give [0, 3].
     */
    private List<Integer> titlePois = new ArrayList<>();//上边悬浮的列表


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_manual_selection;
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.manual_selection);
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
    }


    @Override
    protected void setStatusBar() {
        // Besides styling the status bar, this method wires up both lists and starts the load, so
        // it relies on the bound RecyclerViews already being set.
        super.setStatusBar();
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        schoolCategoryListAdapter = new SchoolCategoryListAdapter(categerylist);
        rvCategoryList.setLayoutManager(new LinearLayoutManager(this));
        rvCategoryList.setAdapter(schoolCategoryListAdapter);

        schoolCategoryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only moves the highlight; the school list is not scrolled to that region.
                schoolCategoryListAdapter.setCheckPosition(position);
            }
        });


        schoolListSubAdapter = new SchoolListSubAdapter(schoolList);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSchoolList.setLayoutManager(mLinearLayoutManager);

        // Receives the same list instances as the adapters, so later appends in getCityListApi
        // reach it without passing the lists again.
        headerAdapter = new SchoolBigramHeaderAdapter(this, categerylist, schoolList);
        top = new StickyHeadersBuilder()
                .setAdapter(schoolListSubAdapter)
                .setRecyclerView(rvSchoolList)
                .setStickyHeadersAdapter(headerAdapter)
                .setOnHeaderClickListener(this)
                .build();

        rvSchoolList.addItemDecoration(top);
        rvSchoolList.setAdapter(schoolListSubAdapter);
        rvSchoolList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Walks the region start positions in ascending order, and the last one at or
                // above the first visible row wins. With titlePois [0, 3] and first visible row 4,
                // both tests pass and index 1 is checked last.
                for (int i = 0; i < titlePois.size(); i++) {
                    int titlePoi = titlePois.get(i);
                    if (mLinearLayoutManager.findFirstVisibleItemPosition() >= titlePoi) {
                        //滑动到指定的位置  更改指示器的移动
                        schoolCategoryListAdapter.setCheckPosition(i);

                    }
                }
            }
        });

        schoolListSubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is schoolList, so position indexes the flat list across all
                // regions.
                SchoolRegionEntity.SchoolListBean schoolListBean = (SchoolRegionEntity.SchoolListBean) adapter.getData().get(position);

                // The chosen school is persisted through UserHelper rather than put in a result
                // Intent; the result carries only RESULT_OK.
                UserHelper.getInstance().saveCollageId(ManualSelectionActivity.this, schoolListBean.getCollageId());
                UserHelper.getInstance().saveSchoolName(ManualSelectionActivity.this, schoolListBean.getName());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        getCityListApi();
    }

    @Override
    public void onHeaderClick(View headerView, long headerId) {

    }

    private void getCityListApi() {
        EasyHttp.get("app/v1/region/getCityList")
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        // When checkResponseFlag yields null, the lists are left as they are.
                        String result = CustomCallBack.checkResponseFlag(response);
                        if (result != null) {
                            List<SchoolRegionEntity> lists = new Gson().fromJson(result, new TypeToken<List<SchoolRegionEntity>>() {
                            }.getType());

                            // postion counts schools added so far across all regions and headerId
                            // counts regions; a region with no schools still advances headerId but
                            // adds nothing to titlePois.
                            int postion = 0;
                            int headerId = 0;
                            // A null parse result is replaced by an empty list, so the loop is
                            // skipped rather than failing.
                            for (SchoolRegionEntity schoolRegionEntity : lists != null ? lists : new ArrayList<SchoolRegionEntity>()) {

                                categerylist.add(schoolRegionEntity);
                                boolean isfrist = true;
                                for (SchoolRegionEntity.SchoolListBean schoolListBean : schoolRegionEntity.getSchoolList()) {
                                    if (isfrist) {
                                        titlePois.add(postion);
                                        isfrist = false;
                                    }
                                    postion++;
                                    schoolListBean.setId(headerId);
                                    schoolList.add(schoolListBean);
                                }

                                headerId++;
                            }

                            // The adapters already hold these lists, so setNewData hands the same
                            // instances back to refresh the display.
                            schoolCategoryListAdapter.setNewData(categerylist);
                            schoolListSubAdapter.setNewData(schoolList);

                        }
                    }
                });
    }

    @Override
    protected void initInjector() {

    }

    /**
     * Tapping the toolbar title closes the screen without setting a result.
     */
    @OnClick(R.id.toolbar_title)
    public void onViewClicked() {
        finish();
    }
}
