/*
 * Wraps a single text setting for the dynamic upload page; the getter returns null if it was never
 * set.
 */
package com.belledex.data.entity;

import java.io.Serializable;

public class DynamicConfig implements Serializable {

	private static final long serialVersionUID = 2591355668244073907L;

	/** 动态上传页提示 */
	private String submitDynamicViewText;

	public String getSubmitDynamicViewText() {
		return submitDynamicViewText;
	}

	public void setSubmitDynamicViewText(String submitDynamicViewText) {
		this.submitDynamicViewText = submitDynamicViewText;
	}

}
