package com.welvonia.merchant.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province or a city of the area list; a province holds its cities in cityList, a city has none.
 * AreaDataBean wraps a list of these.
 */
public class AreaBean implements IPickerViewData {

    private String code;
    private String name;
    private List<AreaBean> cityList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Holds the cities of a province; a city has none, so check before iterating.
     */
    public List<AreaBean> getCityList() {
        return cityList;
    }

    /**
     * The options picker shows the name.
     */
    @Override
    public String getPickerViewText() {
        // A null name shows as no text in the picker.
        return name;
    }
}
