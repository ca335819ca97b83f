package com.welvonia.merchant.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A canteen (食堂) of a school.
 */
public class ShiTangEntity implements IPickerViewData {

    private String hallId;
    private String name;

    /**
     * Identify the picked canteen by this id, not by the name shown.
     */
    public String getHallId() {
        return hallId;
    }

    public String getName() {
        return name;
    }

    /**
     * The options picker shows the name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
