/*
 * Wraps a list of AreaBean under data; only a getter exists, so the list is read-only here.
 */
package com.welvonia.merchant.entity;

import java.util.List;

public class AreaDataBean {
	private List<AreaBean> data;

	public List<AreaBean> getData() {
		return data;
	}
}
