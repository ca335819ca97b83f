/*
 * Vertical list of editable license rows built from LicenseItemEntity items. setData replaces all
 * rows with one new LicenseItemView per item. verifyData walks the rows in order, copies each
 * row's text into a MerchantLicenseEntity by item id, and stops at the first blank value,
 * returning that row's hint.
 */
package com.welvonia.merchant.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welvonia.merchant.entity.LicenseItemEntity;
import com.welvonia.merchant.entity.MerchantLicenseEntity;

import java.util.List;

public class LicenseGroupView extends LinearLayout {

    public LicenseGroupView(Context context) {
        super(context);
        initView();
    }

    public LicenseGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LicenseGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    public void setData(List<LicenseItemEntity> list) {
        // Old rows are removed first so repeated calls replace rather than append; a null list
        // leaves the view empty.
        this.removeAllViews();
        if (list != null) {
            for (LicenseItemEntity item : list) {
                LicenseItemView licenseItemView = new LicenseItemView(getContext());
                licenseItemView.setData(item);
                this.addView(licenseItemView);
            }
        }
    }

    /**
     * 校验输入项：
     *  - 依次将各字段的值同步到 license（按 itemId 映射到字段）
     *  - 遇到第一个为空的字段即停止，返回其 hint 作为错误信息
     *
     * @param license 待填充数据的对象（可为 null）
     * @return 错误信息，为空表示全部通过
     */
    public String verifyData(MerchantLicenseEntity license) {
        // An empty string means every row passed.
        String tips = "";
        if (license == null) {
            // With null input a fresh object is filled but never returned, so only the error text
            // reaches the caller.
            license = new MerchantLicenseEntity();
        }
        int iCount = getChildCount();
        for (int i = 0; i < iCount; i++) {
            // The cast relies on setData adding only LicenseItemView children; getItem also writes
            // the current EditText text into the item.
            LicenseItemView licenseItemView = (LicenseItemView) getChildAt(i);
            LicenseItemEntity item = licenseItemView.getItem();
            if (item != null) {
                String itemId = item.getItemId();
                String content = item.getContent();
                // Ids not listed here fall to default and set nothing, but they are still checked
                // for blank content.
                switch (itemId) {
                    case "LicenseNo":
                        license.setLicenseNo(content);
                        break;
                    case "BusinessTerm":
                        license.setBusinessTerm(content);
                        break;
                    case "EnterpriseName":
                        license.setEnterpriseName(content);
                        break;
                    case "EnterpriseType":
                        license.setEnterpriseType(content);
                        break;
                    case "LegalRepresentative":
                        license.setLegalRepresentative(content);
                        break;
                    case "Address":
                        license.setAddress(content);
                        break;
                    case "BusinessScope":
                        license.setBusinessScope(content);
                        break;
                    case "IssueDate":
                        license.setIssueDate(content);
                        break;
                    case "LicenseNumber":
                        license.setLicenseNumber(content);
                        break;
                    default:
                        break;
                }
                // The blank value has already been written to license before the stop, and later
                // rows are not copied. Example: LicenseNo "123" followed by an empty
                // EnterpriseName leaves licenseNo set and enterpriseName empty, and returns
                // EnterpriseName's hint.
                if (TextUtils.isEmpty(content)) {
                    // 返回第一个空字段的提示文案
                    tips = item.getHint();
                    break;
                }
            }
        }
        return tips;
    }
}
