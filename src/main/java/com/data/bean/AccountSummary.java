/*
 * Holds one data-history entry as two strings, the amount earned and the app name, set and read
 * through plain accessors.
 */
package com.data.bean;

/**
 * One download of the data history: the data it earned and the app's name.
 */
public class AccountSummary {
	String amount;
	String appName;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
