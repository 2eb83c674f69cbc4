/*
 * Holds the top-up and withdrawal links, plus the payment switch types and purchase links for two
 * payment channels. Each getter swaps a null field for an empty string, so readers never see null
 * even when a value was never supplied.
 */
package com.belledex.data.entity;

import java.io.Serializable;

public class DiamondConfigBean implements Serializable {

	/**
	 * Fixed version identifier; changing it breaks reading of instances serialized earlier.
	 */
	private static final long serialVersionUID = -2746683831849630877L;

	/** 充值URL */
	private String czUrl;

	/** 提现URL */
	private String withDrawUrl;

	/** 微信充值方式 */
	private String wxPaySwitchType;

	/** 支付宝充值方式 */
	private String aliPaySwitchType;

	/** 微信支付购买地址 */
	private String wxPayBuyUrl;

	/** 支付宝支付购买地址 */
	private String aliPayBugUrl;
	
	public String getCzUrl() {
		return czUrl == null ? "" : czUrl;
	}

	public void setCzUrl(String czUrl) {
		this.czUrl = czUrl;
	}

	public String getWithDrawUrl() {
		return withDrawUrl == null ? "" : withDrawUrl;
	}

	public void setWithDrawUrl(String withDrawUrl) {
		this.withDrawUrl = withDrawUrl;
	}

	public String getWxPaySwitchType() {
		return wxPaySwitchType == null ? "" : wxPaySwitchType;
	}

	public void setWxPaySwitchType(String wxPaySwitchType) {
		this.wxPaySwitchType = wxPaySwitchType;
	}

	public String getAliPaySwitchType() {
		return aliPaySwitchType == null ? "" : aliPaySwitchType;
	}

	public void setAliPaySwitchType(String aliPaySwitchType) {
		this.aliPaySwitchType = aliPaySwitchType;
	}

	public String getWxPayBuyUrl() {
		return wxPayBuyUrl == null ? "" : wxPayBuyUrl;
	}

	public void setWxPayBuyUrl(String wxPayBuyUrl) {
		this.wxPayBuyUrl = wxPayBuyUrl;
	}

	/**
	 * Keeps the field's spelling aliPayBugUrl; renaming it changes the serialized field name and
	 * the accessor name together.
	 */
	public String getAliPayBugUrl() {
		return aliPayBugUrl == null ? "" : aliPayBugUrl;
	}

	public void setAliPayBugUrl(String aliPayBugUrl) {
		this.aliPayBugUrl = aliPayBugUrl;
	}

}
