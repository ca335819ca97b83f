package com.welvonia.merchant.ui.school.entity;

/**
 * A school found by name search.
 */
public class SearchSchoolEntity {

    /**
     * This is the same server spelling of the school id as in SchoolEntity.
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
