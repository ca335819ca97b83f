package com.welvonia.merchant.entity;

/**
 * One row of the licence form: itemId names the licence field it fills (e.g. "LicenseNo"), title
 * and hint are shown, content is what the row holds.
 */
public class LicenseItemEntity {

    /**
     * Matched against licence field names, so a changed value changes which field the row fills.
     */
    private String itemId;
    private String title;
    private String hint;
    private String content;
    private boolean editable;

    /**
     * Leaves editable false and every text null.
     */
    public LicenseItemEntity() {
    }

    public LicenseItemEntity(String itemId, String title, String hint, String content, boolean editable) {
        this.itemId = itemId;
        this.title = title;
        this.hint = hint;
        this.content = content;
        this.editable = editable;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEditable() {
        return editable;
    }
}
