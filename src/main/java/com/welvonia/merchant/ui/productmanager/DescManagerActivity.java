/*
 * Loads the server's description labels into a four-column chip grid. Below it sits the list of
 * groups the product has, seeded from the "desc" extra. Tapping a chip adds or removes the group
 * with the same code. indexOfCode is the only link between the two lists, and chip selection is
 * worked out from it both when the labels load and on every tap. Saving drops blank values, posts
 * the groups when a goodsId was passed, and then returns them through returnResult.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.DescListAdapter;
import com.welvonia.merchant.adapter.DescValueListAdapter;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.entity.DescListEntity;
import com.welvonia.merchant.entity.DescValueListEntity;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for a product's description (商品描述): the server's description labels are offered as
 * chips (DescListAdapter); a picked label becomes an editable group below (DescValueListAdapter).
 * It saves at once when the product exists, and always hands the groups back as the parcelable
 * list "result".
 */
public class DescManagerActivity extends BaseActivity {

    @BindView(R.id.rv_desc)
    RecyclerView mRvDesc;
    @BindView(R.id.rv_desc_value)
    RecyclerView mRvDescValue;

    /**
     * Empty or absent means the product does not exist yet: the title reads as adding, and saving
     * skips the server call.
     */
    private String goodsId;
    private DescListAdapter mDescListAdapter;
    private DescValueListAdapter mDescValueListAdapter;
    /**
     * The labels as the server sends them, index for index with the chips.
     */
    private List<DescValueListEntity> descLabels = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_desc_manager;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getSubTitle().setText("保存");
        goodsId = getIntent().getStringExtra("goodsId");
        getToolbarTitle().setText(TextUtils.isEmpty(goodsId) ? "添加描述" : "编辑描述");

        ArrayList<DescValueListEntity> descList = getIntent().getParcelableArrayListExtra("desc");
        // A missing extra becomes an empty list, so the adapter, indexOfCode and the save loop
        // always have a list to walk.
        mDescValueListAdapter = new DescValueListAdapter(descList == null ? new ArrayList<>() : descList);
        mRvDescValue.setLayoutManager(new LinearLayoutManager(this));
        mRvDescValue.setAdapter(mDescValueListAdapter);
        mDescValueListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_add) {
                // Appends a blank value to the tapped group; redrawing that row shows it as a new
                // input.
                mDescValueListAdapter.getItem(position).getLabels().add("");
                mDescValueListAdapter.notifyItemChanged(position);
            }
        });

        mDescListAdapter = new DescListAdapter(null);
        mRvDesc.setLayoutManager(new GridLayoutManager(this, 4));
        mRvDesc.setAdapter(mDescListAdapter);
        mDescListAdapter.setOnItemClickListener((adapter, view, position) -> {
            DescListEntity chip = mDescListAdapter.getItem(position);
            // Chips and descLabels are parsed from the same JSON array, so the same position names
            // the same label in both.
            DescValueListEntity label = descLabels.get(position);
            int index = indexOfCode(label.getCode());
            // A picked chip is taken off again; an unpicked one adds its group with the label's
            // suggested values.
            if (index >= 0) {
                mDescValueListAdapter.remove(index);
            } else {
                // This is a copy, so values typed into the new group do not change the label kept
                // in descLabels. Example: a label whose labels are null yields one blank entry,
                // which gives the group a single empty input.
                List<String> labels = new ArrayList<>();
                if (label.getLabels() != null) {
                    labels.addAll(label.getLabels());
                }
                if (labels.isEmpty()) {
                    labels.add("");
                }
                mDescValueListAdapter.addData(new DescValueListEntity(label.getCode(), label.getMerchantFlag(),
                        label.getName(), label.getSort(), "",
                        TextUtils.isEmpty(label.getDisplayFlag()) ? "Y" : label.getDisplayFlag(), labels));
            }
            // index was taken before the change. A chip found among the groups (index 0 or more)
            // turns off, and one not found turns on.
            chip.setSelect(index < 0);
            mDescListAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void updateViews() {
        // Runs after initViews, so the groups from the "desc" extra already exist when chip
        // selection is worked out.
        EasyHttp.get(Url.GOODS_DESC_LABELS_V2)
                .execute(new CustomCallBackV2<String>(this) {
                    @Override
                    public void onPostSuccess(String s) {
                        // Only a non-null result from checkResponseFlag is parsed; otherwise the
                        // chips stay as they were.
                        String data = checkResponseFlag(s);
                        if (data != null) {
                            Gson gson = new Gson();
                            // The same data is read twice: once as full labels for building groups
                            // and once as chips for the grid. Both lists keep the server's order.
                            descLabels = gson.fromJson(data, new TypeToken<List<DescValueListEntity>>() {
                            }.getType());
                            List<DescListEntity> chips = gson.fromJson(data, new TypeToken<List<DescListEntity>>() {
                            }.getType());
                            for (int i = 0; i < chips.size(); i++) {
                                // Example: if the groups passed in hold codes A and C and the
                                // server sends A, B, C, then chips 0 and 2 start selected.
                                chips.get(i).setSelect(indexOfCode(descLabels.get(i).getCode()) >= 0);
                            }
                            mDescListAdapter.setNewData(chips);
                        }
                    }
                });
    }

    /**
     * Returns the position of the first group whose code equals the given one, or -1.
     * TextUtils.equals treats two nulls as equal.
     */
    private int indexOfCode(String code) {
        List<DescValueListEntity> data = mDescValueListAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(code, data.get(i).getCode())) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.toolbar_subtitle)
    public void onViewClicked(View view) {
        // Empty values are dropped, and so is a group left without values.
        ArrayList<DescValueListEntity> result = new ArrayList<>();
        for (DescValueListEntity entity : mDescValueListAdapter.getData()) {
            List<String> labels = new ArrayList<>();
            for (String label : entity.getLabels()) {
                if (!TextUtils.isEmpty(label)) {
                    labels.add(label);
                }
            }
            if (!labels.isEmpty()) {
                // Example: values ["", "x"] become ["x"] and replace the group's own list, while a
                // group holding only [""] is left out of result.
                entity.setLabels(labels);
                result.add(entity);
            }
        }

        if (TextUtils.isEmpty(goodsId)) {
            returnResult(result);
            return;
        }
        try {
            // Each kept group is sent with all its fields, its values as a JSON array, under
            // descList next to goodsId.
            JSONObject object = new JSONObject();
            object.put("goodsId", goodsId);
            JSONArray array = new JSONArray();
            for (DescValueListEntity entity : result) {
                JSONObject descObj = new JSONObject();
                descObj.put("id", entity.getId());
                descObj.put("code", entity.getCode());
                descObj.put("displayFlag", entity.getDisplayFlag());
                descObj.put("merchantFlag", entity.getMerchantFlag());
                descObj.put("name", entity.getName());
                descObj.put("sort", entity.getSort());
                descObj.put("labels", new JSONArray(entity.getLabels()));
                array.put(descObj);
            }
            object.put("descList", array);
            EasyHttp.post(Url.GOODS_UPDATE_DESC_V2)
                    .upJson(object.toString())
                    .execute(new CustomCallBackV2<String>(this) {
                        // returnResult is called only from this success callback, so the screen
                        // closes only when it runs.
                        @Override
                        public void onPostSuccess(String s) {
                            PhoneUtils.showToastMessage(DescManagerActivity.this, "保存成功");
                            returnResult(result);
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void returnResult(ArrayList<DescValueListEntity> result) {
        // Reuses the launching intent, so its goodsId and desc extras go back along with result.
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
