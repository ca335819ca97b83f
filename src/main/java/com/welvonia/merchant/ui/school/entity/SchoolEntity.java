package com.welvonia.merchant.ui.school.entity;

/**
 * A school to pick; collageId is how the server spells the school id.
 */
public class SchoolEntity {

    /**
     * This is the server's spelling of the school id, and it is what gets saved to UserHelper.
     */
    private String collageId;
    private String name;

    public String getCollageId() {
        return collageId;
    }

    public String getName() {
        return name;
    }
}
