/*
 * Lets the user pick a school either by region or by name search. setStatusBar wires together a
 * region list on the left, the selected region's schools on the right under a floating header
 * TextView, a separate search result list and the search box. getCityListApi loads the regions
 * into dataList and categerylist and shows the first region's schools; tapping a region swaps the
 * right list to that region's schools. Submitting a search hides the region panel and posts the
 * name to the same endpoint, reading the reply as SearchSchoolEntity items. Picking a school from
 * either list saves its id and name through UserHelper, sets RESULT_OK and finishes.
 */
package com.welvonia.merchant.ui.school;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.welvonia.merchant.ui.school.adapter.SchoolCategoryListAdapter2;
import com.welvonia.merchant.ui.school.adapter.SchoolListSubAdapter2;
import com.welvonia.merchant.ui.school.adapter.SchoolSearchAdapter;
import com.welvonia.merchant.ui.school.entity.SchoolRegionEntity;
import com.welvonia.merchant.ui.school.entity.SearchSchoolEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.view.SearchEditText;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明 :手动选择学校
 *
 */
public class ManualSelectionActivity2 extends BaseActivity {


    @BindView(R.id.et_search)
    SearchEditText etSearch;
    @BindView(R.id.rv_category_list)
    RecyclerView rvCategoryList;
    @BindView(R.id.rv_school_list)
    RecyclerView rvSchoolList;
    @BindView(R.id.rv_search_school_list)
    RecyclerView rvSearchSchoolList;
    @BindView(R.id.tv_sticky_header_view)
    TextView tvStickyHeaderView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_no_data2)
    TextView tvNoData2;
    @BindView(R.id.ll_manual_school)
    LinearLayout llNearSchool;

    private SchoolCategoryListAdapter2 schoolCategoryListAdapter;
    private SchoolListSubAdapter2 schoolListSubAdapter;
    private SchoolSearchAdapter schoolSearchAdapter;

    /**
     * Parsed region list from getCityListApi; it stays null until the response arrives, which the
     * region click handler checks before indexing it.
     */
    private List<SchoolRegionEntity> dataList;
    /**
     * Holds the same regions as dataList in the same order, so a row position in the region list
     * is also a valid index into dataList.
     */
    private List<SchoolRegionEntity> categerylist = new ArrayList<>();
    private List<SchoolRegionEntity.SchoolListBean> schoolList = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Last text read from the search box; set by the search and clear handlers and on every text
     * change.
     */
    private String schoolName = "";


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
        super.setStatusBar();
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        schoolCategoryListAdapter = new SchoolCategoryListAdapter2(categerylist);
        rvCategoryList.setLayoutManager(new LinearLayoutManager(this));
        rvCategoryList.setAdapter(schoolCategoryListAdapter);

        schoolCategoryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                schoolCategoryListAdapter.setCheckPosition(position);
                // Clicks before the regions have loaded leave the school list alone, though the
                // highlight still moves.
                if (dataList != null && dataList.size() > 0) {
                    if (dataList.get(position).getSchoolList() != null && dataList.get(position).getSchoolList().size() > 0) {
                        schoolListSubAdapter.setNewData(dataList.get(position).getSchoolList());
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        tvStickyHeaderView.setText("");
                        schoolListSubAdapter.setNewData(new ArrayList<>());
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                    schoolListSubAdapter.notifyDataSetChanged();
                }
            }
        });


        schoolListSubAdapter = new SchoolListSubAdapter2(schoolList);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSchoolList.setLayoutManager(mLinearLayoutManager);
        rvSchoolList.setAdapter(schoolListSubAdapter);

        schoolListSubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes whichever region's school list was last handed to setNewData.
                SchoolRegionEntity.SchoolListBean schoolListBean = (SchoolRegionEntity.SchoolListBean) adapter.getData().get(position);

                UserHelper.getInstance().saveCollageId(ManualSelectionActivity2.this, schoolListBean.getCollageId());
                UserHelper.getInstance().saveSchoolName(ManualSelectionActivity2.this, schoolListBean.getName());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        rvSchoolList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Reads the header text from the row 5 px below the list top at the header's
                // horizontal centre; a row without a content description leaves the text
                // unchanged.
                View stickyInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, 5);

                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // Probes the row just below the floating header's bottom edge to see whether the
                // next section's first row is pushing into it.
                View transInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight()+1 );

                if (transInfoView != null && transInfoView.getTag() != null) {
                    int stickyTag = (int) transInfoView.getTag();
                    // Negative while that row's top lies inside the header area: with a 40 px
                    // header and the row top at 30, dealtY is -10 and the header slides up 10 px,
                    // so it looks pushed out by the next section.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    if (stickyTag == SchoolListSubAdapter2.HAS_STICKY_VIEW) {
                        // Once the row's top reaches or passes the list top, the header returns to
                        // its resting place.
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (stickyTag == SchoolListSubAdapter2.NONE_STICKY_VIEW) {
                        // A row tagged NONE_STICKY_VIEW marks no section boundary under the
                        // header, so any earlier shift is undone.
                        tvStickyHeaderView.setTranslationY(0);
                    }

                }
            }
        });


        // Search results use their own adapter and entity type, separate from the region lists.
        schoolSearchAdapter = new SchoolSearchAdapter(new ArrayList<>());
        rvSearchSchoolList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchSchoolList.setAdapter(schoolSearchAdapter);

        schoolSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Search rows are SearchSchoolEntity, but the same two fields are saved as on the
                // region path.
                SearchSchoolEntity searchSchoolEntity = (SearchSchoolEntity) adapter.getData().get(position);

                UserHelper.getInstance().saveCollageId(ManualSelectionActivity2.this, searchSchoolEntity.getCollageId());
                UserHelper.getInstance().saveSchoolName(ManualSelectionActivity2.this, searchSchoolEntity.getName());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        etSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                schoolName = etSearch.getText() + "";

                // A blank query only refocuses the box and shows a toast; no request is sent and
                // the panels stay as they are.
                if (TextUtils.isEmpty(schoolName)) {
                    etSearch.requestFocus();
                    PhoneUtils.showToastMessage(ManualSelectionActivity2.this, "请输入学校名称");
                    return;
                }

                // The region panel is hidden before the request, so the search list shows right
                // away; earlier results stay until the reply replaces them.
                llNearSchool.setVisibility(View.GONE);
                rvSearchSchoolList.setVisibility(View.VISIBLE);

                getSearchSchoolApi(schoolName);


            }
        });

        etSearch.setOnClearClickListener(new SearchEditText.OnClearClickListener() {
            @Override
            public void onClearClick(View view) {
                // Clearing returns to the region panel and hides both the search list and its
                // no-data text.
                schoolName = "";

                llNearSchool.setVisibility(View.VISIBLE);
                rvSearchSchoolList.setVisibility(View.GONE);
                tvNoData2.setVisibility(View.GONE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so schoolName tracks the box even without a submitted
                // search.
                schoolName = s + "";

                // Only an emptied box changes the screen: the region panel is shown, the search
                // list hidden and tvNoData2 made visible. Non-empty edits wait for a search click.
                if (TextUtils.isEmpty(schoolName)) {
                    llNearSchool.setVisibility(View.VISIBLE);
                    rvSearchSchoolList.setVisibility(View.GONE);
                    tvNoData2.setVisibility(View.VISIBLE);
                }
            }
        });


        getCityListApi();

    }

    private void getCityListApi() {

        // An empty schoolName requests the full region list; getSearchSchoolApi posts to the same
        // path with a real name.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("schoolName","");
        } catch (Exception mE) {
        }

        EasyHttp.post("app/v1/region/getCityList")
                .upJson(requestObject.toString())
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        String result = CustomCallBack.checkResponseFlag(response);
                        if (result != null) {
                            // dataList is used before the null check further down, so a JSON
                            // "null" result makes this loop walk an empty list instead.
                            dataList = new Gson().fromJson(result, new TypeToken<List<SchoolRegionEntity>>() {
                            }.getType());

                            // Regions are appended rather than replaced, so each successful call
                            // adds to categerylist.
                            for (SchoolRegionEntity schoolRegionEntity : dataList != null ? dataList : new ArrayList<SchoolRegionEntity>()) {
                                categerylist.add(schoolRegionEntity);

                            }

                            schoolCategoryListAdapter.setNewData(categerylist);

                            // The right list starts on the first region's schools; if that region
                            // has none, tvNoData is shown instead.
                            if (dataList != null && dataList.size() > 0){
                                if (dataList.get(0).getSchoolList() != null && dataList.get(0).getSchoolList().size() > 0) {
                                    schoolListSubAdapter.setNewData(dataList.get(0).getSchoolList());
                                    tvNoData.setVisibility(View.GONE);
                                } else {
                                    tvStickyHeaderView.setText("");
                                    schoolListSubAdapter.setNewData(new ArrayList<>());
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    private void getSearchSchoolApi(String name) {

        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("schoolName",name);
        } catch (Exception mE) {
        }

        EasyHttp.post("app/v1/region/getCityList")
                .upJson(requestObject.toString())
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        String result = CustomCallBack.checkResponseFlag(response);
                        if (result != null) {
                            // The same endpoint's reply is read here as a flat list of
                            // SearchSchoolEntity, not as regions.
                            List<SearchSchoolEntity> lists = new Gson().fromJson(result, new TypeToken<List<SearchSchoolEntity>>() {
                            }.getType());

                            // A null or empty result clears the search list and shows tvNoData2.
                            // When checkResponseFlag returns null, neither branch runs and the
                            // previous results remain.
                            if (lists != null && lists.size() > 0){

                                schoolSearchAdapter.setNewData(lists);
                                tvNoData2.setVisibility(View.GONE);
                            } else {
                                schoolSearchAdapter.getData().clear();
                                schoolSearchAdapter.setNewData(new ArrayList<>());
                                tvNoData2.setVisibility(View.VISIBLE);
                            }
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
