/*
 * Lists the shop's categories from the server and shares one form for adding a category or
 * renaming and re-numbering an existing one. editEntity decides which: a row's edit icon fills the
 * form and sets it. A successful save clears it, empties the form and reloads the list. Deleting
 * asks for confirmation first and then reloads the list too. In picker mode, tapping a row ends
 * the screen with that category.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.SortListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.SortListEntity;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.List;

import org.json.JSONObject;

/**
 * 分类管理: the shop's product categories. With "isMine" true it only manages them (add, rename,
 * re-number, delete); otherwise a tapped row is returned to the caller as "sortListEntity".
 */
public class SortManagerActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.et_sort_name)
    EditText mEtSortName;
    @BindView(R.id.et_sort_number)
    EditText mEtSortNumber;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    private SortListAdapter mSortListAdapter;
    /**
     * Read from the "isMine" extra. False, the default, turns the list into a picker.
     */
    private boolean isMine;
    /**
     * The row being renamed; null while the form adds a new category.
     */
    private SortListEntity editEntity;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sort_manager;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        isMine = getIntent().getBooleanExtra("isMine", false);
        getToolbarTitle().setText(isMine ? "分类管理" : "选择分类");

        // The caller's current category, if any, is handed to the adapter along with an empty
        // list; the rows come from getSortList.
        mSortListAdapter = new SortListAdapter(null, (SortListEntity) getIntent().getSerializableExtra("sortListEntity"));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mSortListAdapter);

        if (!isMine) {
            mSortListAdapter.setOnItemClickListener((adapter, view, position) -> {
                // A fresh intent, so only the picked category goes back, under the same key it
                // arrived with.
                Intent intent = new Intent();
                intent.putExtra("sortListEntity", (SortListEntity) adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            });
        }
        // Edit and delete stay active in both modes; only the row tap differs.
        mSortListAdapter.setOnItemEditListener((item, postion) -> {
            editEntity = item;
            mEtSortName.setText(item.getTitle());
            mEtSortNumber.setText(item.getSort());
            mTvSave.setText("保存");
        });
        // Nothing is deleted until the dialog's confirm button is pressed.
        mSortListAdapter.setOnItemDeleteListener((item, postion) ->
                new XPopup.Builder(this).asConfirm("温馨提示", "确定删除分类“" + item.getTitle() + "”吗?",
                        () -> deleteSort(item.getGoodsTypeId())).show());
    }

    @Override
    protected void updateViews() {
        getSortList();
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        // Both inputs are trimmed, so a name of only spaces counts as empty and is refused.
        String title = mEtSortName.getText().toString().trim();
        String sort = mEtSortNumber.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            PhoneUtils.showToastMessage(this, "请输入分类名称");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("merchantId", UserHelper.getInstance().getMerchantId(this));
            object.put("title", title);
            // Example: a name with an empty number field is sent with sort "0".
            object.put("sort", TextUtils.isEmpty(sort) ? "0" : sort);
            CustomCallBack<String> callBack = new CustomCallBack<String>(this, true) {
                @Override
                public void onPostSuccess(String result) {
                    if (checkResponseFlag(result) != null) {
                        PhoneUtils.showToastMessage(SortManagerActivity.this, "保存成功");
                        // Back to add mode: the next save posts a new category unless another row
                        // is picked for editing.
                        editEntity = null;
                        mEtSortName.setText("");
                        mEtSortNumber.setText("");
                        mTvSave.setText("添加");
                        getSortList();
                    }
                }
            };
            // A row picked with its edit icon is updated in place; otherwise a new one is saved.
            if (editEntity != null) {
                object.put("goodsTypeId", editEntity.getGoodsTypeId());
                // The update goes by PUT with goodsTypeId added to the same body that a new
                // category posts without it.
                EasyHttp.put(Url.GOODS_TYPE_UPDATE).upJson(object.toString()).execute(callBack);
            } else {
                EasyHttp.post(Url.GOODS_TYPE_SAVE).upJson(object.toString()).execute(callBack);
            }
        } catch (Exception e) {

        }
    }

    private void getSortList() {
        EasyHttp.get(Url.GOODS_TYPE_GET_LIST)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String result) {
                        String data = checkResponseFlag(result);
                        if (data != null) {
                            List<SortListEntity> list = new Gson().fromJson(data, new TypeToken<List<SortListEntity>>() {
                            }.getType());
                            // Replaces the whole list, so reloading after a save or a delete shows
                            // the server's current state.
                            mSortListAdapter.setNewData(list);
                        }
                    }
                });
    }

    private void deleteSort(String goodsTypeId) {
        // The category id is appended to the delete URL rather than sent in a body.
        EasyHttp.delete(Url.GOODS_TYPE_DELETE + goodsTypeId)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String result) {
                        if (checkResponseFlag(result) != null) {
                            PhoneUtils.showToastMessage(SortManagerActivity.this, "删除成功");
                            getSortList();
                        }
                    }
                });
    }
}
