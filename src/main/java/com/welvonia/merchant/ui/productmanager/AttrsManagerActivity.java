/*
 * Builds one inflated block per attribute inside mLlAttrs, each with a name field and a
 * RecyclerView of value rows. The attrs and valueAdapters lists are kept in step, so block i's
 * entity and values sit at index i in both. Name edits go straight into the entity, while values
 * live in the adapter's data and are copied into the entity only when save is tapped. Saving
 * filters the blocks, then returns them at once when there is no goodsId; with a goodsId it posts
 * them as JSON and returns them only from the success callback.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.EditAttrsValueAdapter;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.entity.EditAttrsEntity;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for editing a product's attributes (商品属性): each block is a name with a list of values
 * edited through EditAttrsValueAdapter. It saves at once when the product exists, and always hands
 * the attributes back as the parcelable list "result".
 */
public class AttrsManagerActivity extends BaseActivity {

    @BindView(R.id.ll_attrs)
    LinearLayout mLlAttrs;

    /**
     * Null or empty means the product is new, so nothing is sent to the server and the title reads
     * 添加属性.
     */
    private String goodsId;
    /**
     * The attributes on screen and the value adapter of each block, index for index.
     */
    private final List<EditAttrsEntity> attrs = new ArrayList<>();
    /**
     * Kept parallel to attrs: every add appends to both lists, and every delete removes the same
     * index from both.
     */
    private final List<EditAttrsValueAdapter> valueAdapters = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_attrs_manager;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getSubTitle().setText("保存");
        goodsId = getIntent().getStringExtra("goodsId");
        getToolbarTitle().setText(TextUtils.isEmpty(goodsId) ? "添加属性" : "编辑属性");

        // The caller passes an ArrayList as a Serializable under "attrs"; the value is null when
        // it sends none.
        ArrayList<EditAttrsEntity> list = (ArrayList<EditAttrsEntity>) getIntent().getSerializableExtra("attrs");
        if (list != null) {
            for (EditAttrsEntity entity : list) {
                addAttrView(entity);
            }
        }
        // The editor always starts with at least one block to fill in.
        if (attrs.isEmpty()) {
            addAttrView(new EditAttrsEntity());
        }
    }

    @Override
    protected void updateViews() {

    }

    private void addAttrView(EditAttrsEntity entity) {
        // The labels are copied, so editing rows leaves the entity's own list alone until save
        // replaces it.
        List<String> labels = new ArrayList<>();
        if (entity.getLabels() != null) {
            labels.addAll(entity.getLabels());
        }
        // Row 0 carries the add button, so each block keeps at least one value row.
        if (labels.isEmpty()) {
            labels.add("");
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_item_edit_attrs, mLlAttrs, false);
        EditText etName = view.findViewById(R.id.et_attr_name);
        etName.setText(entity.getName());
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The captured entity's name follows every keystroke, with no separate commit
                // step.
                entity.setName(s.toString());
            }
        });

        RecyclerView rvValues = view.findViewById(R.id.rv_attr_values);
        rvValues.setLayoutManager(new LinearLayoutManager(this));
        EditAttrsValueAdapter valueAdapter = new EditAttrsValueAdapter(labels);
        valueAdapter.setOnTextChangeListener((text, position) -> {
            // An update for a position outside the current data is ignored instead of throwing.
            if (position >= 0 && position < valueAdapter.getData().size()) {
                valueAdapter.getData().set(position, text);
            }
        });
        valueAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            if (v.getId() == R.id.iv_add) {
                // Appends an empty row; rows left empty are dropped at save.
                valueAdapter.addData("");
            }
        });
        rvValues.setAdapter(valueAdapter);

        view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            // The index is looked up at click time because earlier deletions shift positions, and
            // the same index is removed from both lists to keep them aligned.
            int index = attrs.indexOf(entity);
            attrs.remove(index);
            valueAdapters.remove(index);
            mLlAttrs.removeView(view);
        });
        attrs.add(entity);
        valueAdapters.add(valueAdapter);
        mLlAttrs.addView(view);
    }

    @OnClick({R.id.toolbar_subtitle, R.id.tv_add_attrs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                // Empty values are dropped, and so is a block left without a name or values.
                ArrayList<EditAttrsEntity> result = new ArrayList<>();
                // Example: blocks ("Color": "Red", "", "Blue") and ("": "Large") give one result,
                // Color with labels [Red, Blue]; the second block has no name and is dropped.
                for (int i = 0; i < attrs.size(); i++) {
                    EditAttrsEntity entity = attrs.get(i);
                    List<String> labels = new ArrayList<>();
                    for (String label : valueAdapters.get(i).getData()) {
                        if (!TextUtils.isEmpty(label)) {
                            labels.add(label);
                        }
                    }
                    if (!TextUtils.isEmpty(entity.getName()) && !labels.isEmpty()) {
                        // Kept entities are reused, so their labels are overwritten with the
                        // filtered list; dropped blocks keep their old labels but are not
                        // returned.
                        entity.setLabels(labels);
                        result.add(entity);
                    }
                }

                if (TextUtils.isEmpty(goodsId)) {
                    returnResult(result);
                    return;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("goodsId", goodsId);
                    JSONArray array = new JSONArray();
                    for (EditAttrsEntity entity : result) {
                        JSONObject attrsObj = new JSONObject();
                        attrsObj.put("id", entity.getId());
                        attrsObj.put("name", entity.getName());
                        // new JSONArray(Collection) turns the filtered label strings into a JSON
                        // array.
                        attrsObj.put("labels", new JSONArray(entity.getLabels()));
                        array.put(attrsObj);
                    }
                    object.put("attributes", array);
                    EasyHttp.post(Url.GOODS_UPDATE_ATTRS_V2)
                            .upJson(object.toString())
                            .execute(new CustomCallBackV2<String>(this) {
                                @Override
                                public void onPostSuccess(String s) {
                                    PhoneUtils.showToastMessage(AttrsManagerActivity.this, "保存成功");
                                    // result reaches the caller only after the server accepts the
                                    // save.
                                    returnResult(result);
                                }
                            });
                } catch (Exception e) {

                }
                break;
            case R.id.tv_add_attrs:
                // A new block starts with one empty value row, which addAttrView adds.
                addAttrView(new EditAttrsEntity());
                break;
        }
    }

    private void returnResult(ArrayList<EditAttrsEntity> result) {
        // The launching intent is reused, so its original extras such as goodsId and attrs travel
        // back along with "result".
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
