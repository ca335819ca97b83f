/*
 * Edits one product spec (a main name plus rows that each carry a name and a price) and hands the
 * result back to the caller as RESULT_OK with a "result" extra. The spec arrives in the "standard"
 * extra and is shown through EditStandardsAdapter; a text watcher copies the typed main name into
 * the adapter. On save, only complete rows are kept. When a goodsId extra is present, the spec is
 * first posted to the server and returned only after success; without one it is returned at once.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.EditStandardsAdapter;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.entity.EditStandardEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandardsManagerActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mStandards;
    @BindView(R.id.et_standard)
    EditText mEtStandard;
    /**
     * Default main name when no spec is passed in; once initViews runs it holds the incoming name,
     * which is also what the adapter falls back to when the field is cleared.
     */
    private String mainStandardName = "规格";
    private List<EditStandardEntity.EditStandardItemEntity> list;
    private List<EditStandardEntity.EditStandardItemEntity> standardList;
    private EditStandardsAdapter mEditStandardsAdapter;

    /**
     * A non-empty value switches both the title and the save path to the server update.
     */
    private String goodsId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_standards_manager;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {

        getSubTitle().setText("保存");
        EditStandardEntity standardEntity = (EditStandardEntity) getIntent().
                getSerializableExtra("standard");

        goodsId = getIntent().getStringExtra("goodsId");

        if (!TextUtils.isEmpty(goodsId)) {
            getToolbarTitle().setText("编辑规格");
        } else {
            getToolbarTitle().setText("添加规格");
        }

        if (standardEntity != null) {
            // Overwrites the default, so the fallback in afterTextChanged becomes the name the
            // caller passed in.
            mainStandardName = standardEntity.getName();
            standardList = standardEntity.getList();
        }

        mEtStandard.setText(mainStandardName);

        mEditStandardsAdapter = new EditStandardsAdapter(list);
        // Spacer footer after the last row; it is not part of the adapter data that is saved.
        mEditStandardsAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.footer_safe_view_92dp, null, false));
        mStandards.setAdapter(mEditStandardsAdapter);
        mEditStandardsAdapter.setMainStandardName(mainStandardName);
        // The rows shown come from here; standardList stays null when no spec was passed.
        mEditStandardsAdapter.setNewData(standardList);
        // Guarantees one blank row to fill in; left blank, it is dropped by the save filter
        // because its name and price are empty.
        if (standardList == null || standardList.size() == 0) {
            EditStandardEntity.EditStandardItemEntity defaultItemEntity = new EditStandardEntity.EditStandardItemEntity("", "", "");
            mEditStandardsAdapter.addData(defaultItemEntity);
        }
        
        mEditStandardsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deleting can empty the list; no blank row is added back, but the add button
                // still appends one.
                if (view.getId() == R.id.iv_delete) {
                    adapter.remove(position);
                }
            }
        });

        mEtStandard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty input falls back to the initial main standard name
                if (TextUtils.isEmpty(s.toString())) {
                    mEditStandardsAdapter.setMainStandardName(mainStandardName);
                } else {
                    mEditStandardsAdapter.setMainStandardName(s.toString());
                }
                // Rebinding the same data refreshes every row so each displays the new main name.
                mEditStandardsAdapter.setNewData(mEditStandardsAdapter.getData());
            }
        });
    }

    @Override
    protected void updateViews() {

    }

    /**
     * Single handler for three views, wired through the binding class; the branch is chosen by
     * view id.
     */
    @OnClick({R.id.toolbar_subtitle,R.id.tv_add_standards,R.id.iv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                List<EditStandardEntity.EditStandardItemEntity> data = mEditStandardsAdapter.getData();
                List<EditStandardEntity.EditStandardItemEntity> list = new ArrayList<>();
                // Only rows with both a name and a price are saved
                for (EditStandardEntity.EditStandardItemEntity temp : data) {
                    // Example: a row with name "Large" and an empty price is skipped, while
                    // "Large" with price "12" is kept.
                    if (!TextUtils.isEmpty(temp.getName())
                            && !TextUtils.isEmpty(temp.getPrice())) {
                        list.add(temp);
                    }
                }
                EditStandardEntity editStandardEntity = new EditStandardEntity();
                // Taken from the adapter, so it is either the typed text or the fallback name,
                // never an empty field.
                editStandardEntity.setName(mEditStandardsAdapter.getMainStandardName());
                editStandardEntity.setList(list);

                if (!TextUtils.isEmpty(goodsId)) {
                    try {
                        // Body shape is {goodsId, name, list:[{id, name, price}]}, built from the
                        // filtered rows only.
                        JSONObject object = new JSONObject();
                        object.put("goodsId", goodsId);
                        object.put("name",editStandardEntity.getName());

                        JSONArray array = new JSONArray();
                        List<EditStandardEntity.EditStandardItemEntity> lists = editStandardEntity.getList();
                        for (EditStandardEntity.EditStandardItemEntity editStandardItemEntity : lists) {
                            JSONObject object1 = new JSONObject();
                            object1.put("id", editStandardItemEntity.getId());
                            object1.put("name",editStandardItemEntity.getName());
                            object1.put("price",editStandardItemEntity.getPrice());
                            array.put(object1);
                        }

                        object.put("list", array);

                        // The result is set and the screen closed only inside onPostSuccess; the
                        // shown code sets no result when the request does not succeed, so the
                        // screen stays open.
                        EasyHttp.post("app/v2/goods/update/spec")
                                .upJson(object.toString())
                                .execute(new CustomCallBackV2<String>(this) {
                                    @Override
                                    public void onPostSuccess(String result) {
                                        PhoneUtils.showToastMessage(StandardsManagerActivity.this, "保存成功");
                                        // Reuses the launching intent as the result, so its
                                        // incoming extras such as "standard" and "goodsId" travel
                                        // back alongside "result".
                                        Intent newIntent = getIntent();
                                        newIntent.putExtra("result", editStandardEntity);
                                        setResult(RESULT_OK, newIntent);
                                        finish();
                                    }
                                });
                    } catch (Exception e) {

                    }

                } else {
                    // No goodsId means nothing is sent to the server; the caller receives the
                    // edited spec and handles it.
                    Intent intent = getIntent();
                    intent.putExtra("result", editStandardEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_add_standards:
                EditStandardEntity.EditStandardItemEntity defaultItemEntity = new EditStandardEntity.EditStandardItemEntity("", "", "");
                mEditStandardsAdapter.addData(defaultItemEntity);
                break;
            case R.id.iv_edit:
                // Makes the field focusable and focused before placing the cursor, then opens the
                // soft keyboard.
                mEtStandard.setFocusable(true);
                mEtStandard.setFocusableInTouchMode(true);
                mEtStandard.requestFocus();
                // Puts the cursor after the last character, e.g. position 2 for a two-character
                // name.
                mEtStandard.setSelection(mEtStandard.getText().length());
                KeyboardUtils.showSoftInput();
                break;
        }
    }
}
