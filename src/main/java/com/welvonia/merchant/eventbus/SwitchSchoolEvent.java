/*
 * An event carrying one collegeIds string, set at construction and only read afterwards.
 */
package com.welvonia.merchant.eventbus;

public class SwitchSchoolEvent {

	private String collegeIds;
	
    public SwitchSchoolEvent(String collegeIds) {
		super();
		this.collegeIds = collegeIds;
	}

	public String getCollegeIds() {
		return collegeIds;
	}
}
