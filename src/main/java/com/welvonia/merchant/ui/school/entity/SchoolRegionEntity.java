package com.welvonia.merchant.ui.school.entity;

import java.util.List;

/**
 * A region (district) with its schools.
 */
public class SchoolRegionEntity {

    private String name;
    /**
     * Gson leaves this null when the reply omits it.
     */
    private List<SchoolListBean> schoolList;

    public String getName() {
        return name;
    }

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public static class SchoolListBean {
        /**
         * Set on the screen to the index of the school's region, so the sticky-header list groups
         * the schools of one region under one header.
         */
        private int id;
        /**
         * This is the same server spelling of the school id as in SchoolEntity.
         */
        private String collageId;
        private String name;
        private String districtName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCollageId() {
            return collageId;
        }

        public String getName() {
            return name;
        }

        public String getDistrictName() {
            return districtName;
        }
    }
}
