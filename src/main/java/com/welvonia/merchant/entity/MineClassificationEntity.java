package com.welvonia.merchant.entity;

/**
 * An entry of the "mine" page grids: icon resource, name, and an optional tag shown beside it.
 * tagType styles the tag: 0 not authenticated or rejected, 1 authenticated, 2 in progress.
 */
public class MineClassificationEntity {

    /**
     * A drawable resource id, not an address; 0 if never set.
     */
    private int icon;
    private String name;
    private String tag;
    /**
     * Defaults to 0, the not-authenticated style, so set it whenever a tag is shown.
     */
    private int tagType;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
