/*
 * Edits one side dish group: a name field plus a list of rows, seeded from the "sideDish" extra or
 * with one blank row. The adapter keeps the group name its rows show and is updated from the name
 * field as the user types. On save, rows missing a name or a price are dropped. The group is then
 * returned directly, or first posted to the server when a goodsId is present.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.EditSideDishAdapter;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.entity.EditSideDishEntity;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for editing one product's side dishes (附加项): a group name plus rows of name and price.
 * Like the spec editor, it saves at once when the product exists, and always hands the group back
 * in the "result" extra.
 */
public class SideDishManagerActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mSideDishes;
    @BindView(R.id.et_side_dish)
    EditText mEtSideDish;

    /**
     * The default group name, replaced by the name of a passed group. It is also the fallback used
     * when the name field is emptied.
     */
    private String mainSideDishName = "辅菜";
    private EditSideDishAdapter mEditSideDishAdapter;
    /**
     * Empty or absent means a new product: the title reads as adding, and saving does not call the
     * server.
     */
    private String goodsId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_side_dish_manager;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getSubTitle().setText("保存");
        EditSideDishEntity sideDishEntity = (EditSideDishEntity) getIntent().getSerializableExtra("sideDish");
        goodsId = getIntent().getStringExtra("goodsId");
        getToolbarTitle().setText(TextUtils.isEmpty(goodsId) ? "添加附加项" : "编辑附加项");

        List<EditSideDishEntity.EditSideDishItemEntity> sideDishList = null;
        if (sideDishEntity != null) {
            mainSideDishName = sideDishEntity.getName();
            sideDishList = sideDishEntity.getList();
        }
        mEtSideDish.setText(mainSideDishName);

        mEditSideDishAdapter = new EditSideDishAdapter(sideDishList);
        mSideDishes.setLayoutManager(new LinearLayoutManager(this));
        mSideDishes.setAdapter(mEditSideDishAdapter);
        mEditSideDishAdapter.setMainSideDishName(mainSideDishName);
        // Covers both a missing group and a group with no rows, so the screen never opens with an
        // empty list.
        if (sideDishList == null || sideDishList.size() == 0) {
            mEditSideDishAdapter.addData(new EditSideDishEntity.EditSideDishItemEntity("", "", ""));
        }
        mEditSideDishAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // Removes the tapped row; deleting the last one leaves the list empty until
                // another row is added.
                adapter.remove(position);
            }
        });

        mEtSideDish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field falls back to the starting group name for the row titles.
                mEditSideDishAdapter.setMainSideDishName(TextUtils.isEmpty(s.toString()) ? mainSideDishName : s.toString());
                // Resetting the adapter to its own list redraws every row, so each row picks up
                // the new group name.
                mEditSideDishAdapter.setNewData(mEditSideDishAdapter.getData());
            }
        });
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.toolbar_subtitle, R.id.tv_add_side_dish, R.id.iv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                // Only rows with both a name and a price are kept.
                List<EditSideDishEntity.EditSideDishItemEntity> list = new ArrayList<>();
                for (EditSideDishEntity.EditSideDishItemEntity temp : mEditSideDishAdapter.getData()) {
                    if (!TextUtils.isEmpty(temp.getName()) && !TextUtils.isEmpty(temp.getPrice())) {
                        list.add(temp);
                    }
                }
                EditSideDishEntity sideDishEntity = new EditSideDishEntity();
                // The adapter's name is the typed text or, when the field is empty, the fallback.
                // Example: clearing the field when no group was passed saves the name as 辅菜.
                sideDishEntity.setName(mEditSideDishAdapter.getMainSideDishName());
                sideDishEntity.setList(list);

                if (TextUtils.isEmpty(goodsId)) {
                    returnResult(sideDishEntity);
                    return;
                }
                try {
                    // The request carries goodsId, the group name, and the kept rows with their
                    // id, name and price.
                    JSONObject object = new JSONObject();
                    object.put("goodsId", goodsId);
                    object.put("name", sideDishEntity.getName());
                    JSONArray array = new JSONArray();
                    for (EditSideDishEntity.EditSideDishItemEntity item : list) {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("id", item.getId());
                        itemObj.put("name", item.getName());
                        itemObj.put("price", item.getPrice());
                        array.put(itemObj);
                    }
                    object.put("list", array);
                    EasyHttp.post(Url.GOODS_UPDATE_SIDE_DISH_V2)
                            .upJson(object.toString())
                            .execute(new CustomCallBackV2<String>(this) {
                                @Override
                                public void onPostSuccess(String result) {
                                    PhoneUtils.showToastMessage(SideDishManagerActivity.this, "保存成功");
                                    // The screen closes only when this success callback runs.
                                    returnResult(sideDishEntity);
                                }
                            });
                } catch (Exception e) {

                }
                break;
            case R.id.tv_add_side_dish:
                // Adds a new blank row; it is kept on save only once both its name and its price
                // are filled.
                mEditSideDishAdapter.addData(new EditSideDishEntity.EditSideDishItemEntity("", "", ""));
                break;
            case R.id.iv_edit:
                // Making the field focusable in touch mode before requestFocus lets it take focus.
                // The cursor then moves to the end of the name and the keyboard opens.
                mEtSideDish.setFocusable(true);
                mEtSideDish.setFocusableInTouchMode(true);
                mEtSideDish.requestFocus();
                mEtSideDish.setSelection(mEtSideDish.getText().length());
                KeyboardUtils.showSoftInput();
                break;
        }
    }

    private void returnResult(EditSideDishEntity sideDishEntity) {
        // Reuses the launching intent, so goodsId and sideDish go back alongside result.
        Intent intent = getIntent();
        intent.putExtra("result", sideDishEntity);
        setResult(RESULT_OK, intent);
        finish();
    }
}
