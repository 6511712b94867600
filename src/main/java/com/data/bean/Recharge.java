/*
 * Holds one recharge-history entry as three strings (status, time and amount), each with a plain
 * getter and setter; no value is parsed or checked.
 */
package com.data.bean;

/**
 * One recharge of the recharge history.
 */
public class Recharge {
	String status;
	String time;
	String amount;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
