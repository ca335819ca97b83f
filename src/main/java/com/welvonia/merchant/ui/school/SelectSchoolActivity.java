/*
 * Runs the school picker used when registering a shop. It shows the saved school and a list that
 * is either every school, flattened from region groups, or the name-search matches. The search
 * term lives in schoolName, which the search, clear and refresh actions and the text watcher all
 * set before calling loadSchoolList; loadSchoolList then parses the response in whichever shape
 * that term implies. Picking a school, continuing with the saved one, or returning RESULT_OK from
 * the manual picker all end in RESULT_OK. The chosen school itself travels through UserHelper, not
 * through the result intent.
 */
package com.welvonia.merchant.ui.school;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.school.adapter.SelectSchoolListAdapter;
import com.welvonia.merchant.ui.school.entity.SchoolEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.view.SearchEditText;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择学校（注册开店时）：显示当前学校，列出学校并可按名称搜索；
 * 选中后把学校id和名称存到 UserHelper 并返回 RESULT_OK。
 * 标题栏右侧"手动选择"打开按地区选择学校的页面，结果原样返回。
 */
public class SelectSchoolActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the manual picker's answer.
     */
    private static final int MANUAL_SELECTION = 0x21;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.et_search)
    SearchEditText etSearch;
    @BindView(R.id.tv_current_school)
    TextView tvCurrentSchool;
    @BindView(R.id.tv_review_location)
    TextView tvReviewLocation;
    @BindView(R.id.ll_near_school)
    LinearLayout llNearSchool;
    @BindView(R.id.rv_school_list)
    RecyclerView rvSchoolList;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private SelectSchoolListAdapter selectSchoolListAdapter;
    /**
     * Handed to the adapter at construction; later loads replace the adapter's data through
     * setNewData.
     */
    private List<SchoolEntity> schoolList = new ArrayList<>();

    /**
     * Empty means the full list; any other value is a name search. Only loadSchoolList reads it.
     */
    private String schoolName = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_select_school;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("选择学校");
        toolbarSubtitle.setText("手动选择");
        toolbarSubtitle.setVisibility(View.VISIBLE);

        String currentSchool = UserHelper.getInstance().getSchoolName(this);
        tvCurrentSchool.setText(TextUtils.isEmpty(currentSchool) ? "未选择" : currentSchool);

        // The adapter receives the saved school id alongside the list.
        selectSchoolListAdapter = new SelectSchoolListAdapter(schoolList, UserHelper.getInstance().getCollageId(this));
        rvSchoolList.setLayoutManager(new LinearLayoutManager(this));
        rvSchoolList.setAdapter(selectSchoolListAdapter);
        selectSchoolListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the position matches the list that was
                // last shown.
                SchoolEntity schoolEntity = (SchoolEntity) adapter.getData().get(position);
                // Both id and name are saved before finishing, because the caller receives only
                // RESULT_OK and must read the choice from UserHelper.
                UserHelper.getInstance().saveCollageId(SelectSchoolActivity.this, schoolEntity.getCollageId());
                UserHelper.getInstance().saveSchoolName(SelectSchoolActivity.this, schoolEntity.getName());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the current request, so during a search it reloads the
                // search results.
                loadSchoolList();
            }
        });

        etSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                schoolName = etSearch.getText() + "";
                // An empty box doesn't send a request; focus returns to the field with a prompt
                // instead.
                if (TextUtils.isEmpty(schoolName)) {
                    etSearch.requestFocus();
                    PhoneUtils.showToastMessage(SelectSchoolActivity.this, "请输入学校名称");
                    return;
                }
                loadSchoolList();
            }
        });
        etSearch.setOnClearClickListener(new SearchEditText.OnClearClickListener() {
            @Override
            public void onClearClick(View view) {
                // Clearing drops the term and reloads the full list.
                schoolName = "";
                loadSchoolList();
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
                // 清空搜索框后回到全部学校
                if (TextUtils.isEmpty(s) && !TextUtils.isEmpty(schoolName)) {
                    // Typing does not search. A reload happens only when the box becomes empty
                    // while a search term is still set, so an already-empty list mode is not
                    // reloaded.
                    schoolName = "";
                    loadSchoolList();
                }
            }
        });
    }

    @Override
    protected void updateViews() {
        // The spinner is shown for the first load; loadSchoolList's callbacks turn it off.
        swipeRefresh.setRefreshing(true);
        loadSchoolList();
    }

    @OnClick({R.id.toolbar, R.id.toolbar_subtitle, R.id.tv_review_location, R.id.rel_current_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar:
                finish();
                break;
            case R.id.toolbar_subtitle: //手动选择
                // The manual picker's answer comes back through onActivityResult.
                startActivityForResult(new Intent(this, ManualSelectionActivity2.class), MANUAL_SELECTION);
                break;
            case R.id.tv_review_location: //重新加载学校列表
                // Clears the box and the term, then reloads the full list with the spinner
                // showing.
                etSearch.setText("");
                schoolName = "";
                swipeRefresh.setRefreshing(true);
                loadSchoolList();
                break;
            case R.id.rel_current_school: //继续使用当前学校
                // Continuing needs a saved school id; without one the user is asked to choose.
                if (TextUtils.isEmpty(UserHelper.getInstance().getCollageId(this))) {
                    PhoneUtils.showToastMessage(this, "请选择学校");
                    return;
                }
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 学校列表：不带名称时接口按地区返回全部学校，带名称时返回匹配的学校。
     */
    private void loadSchoolList() {
        // Captured so the callback parses the response by the term the request was sent with, even
        // if schoolName changes before the response arrives.
        final String name = schoolName;
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("schoolName", name);
        } catch (Exception mE) {
        }

        EasyHttp.post(Url.REGION_GET_CITY_LIST)
                .upJson(requestObject.toString())
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        // The spinner stops before the flag check, so it stops on rejected
                        // responses too.
                        swipeRefresh.setRefreshing(false);
                        String result = CustomCallBack.checkResponseFlag(response);
                        if (result != null) {
                            Gson gson = new Gson();
                            List<SchoolEntity> list = new ArrayList<>();
                            // An empty term yields region groups. For example,
                            // [{schoolList:[a,b]},{schoolList:[c]}] becomes [a,b,c], and a region
                            // whose schoolList is missing or not an array adds nothing.
                            if (TextUtils.isEmpty(name)) {
                                // 按地区分组返回：取出每个地区下的学校
                                JsonArray regions = gson.fromJson(result, JsonArray.class);
                                if (regions != null) {
                                    for (JsonElement region : regions) {
                                        JsonElement schools = region.getAsJsonObject().get("schoolList");
                                        if (schools != null && schools.isJsonArray()) {
                                            List<SchoolEntity> regionSchools = gson.fromJson(schools,
                                                    new TypeToken<List<SchoolEntity>>() {
                                                    }.getType());
                                            list.addAll(regionSchools);
                                        }
                                    }
                                }
                            } else {
                                // With a term the response is a flat array of schools; a null
                                // parse leaves the list empty.
                                List<SchoolEntity> found = gson.fromJson(result,
                                        new TypeToken<List<SchoolEntity>>() {
                                        }.getType());
                                if (found != null) {
                                    list.addAll(found);
                                }
                            }
                            // Replaces the shown list, and the no-data text appears exactly when
                            // the result is empty.
                            selectSchoolListAdapter.setNewData(list);
                            tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        // Network or server failure also stops the spinner; the old list stays.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 手动选择页已把学校存入 UserHelper
        if (requestCode == MANUAL_SELECTION && resultCode == Activity.RESULT_OK) {
            // Passes the manual pick up as the same RESULT_OK that a list pick gives.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
