/*
 * Holds the text fields of one offer: app name and package, action and image URLs, texts, amount,
 * prices and URL settings, each with a getter and setter and no other logic. Every value,
 * including amount, the two prices and url_count, is a String, so no parsing or checking happens
 * here.
 */
package com.data.bean;

public class OfferMaster {

	/**
	 * DbHandler's offer_master table has columns for appname, actionurl, amount, description and
	 * imageurl, plus app_text and date, but none for packageName, the two prices, middleDesc or
	 * the three URL fields.
	 */
	private String appname;
	private String actionurl;
	private String text;
	private String alertText;
	private String amount;
	private String description;
	private String imageurl;
	private String offerid;
	private String packageName;
	private String priceAfterTime;
	private String totalPromotionPrice;
	private String middleDesc;
	private String url_flag;
	private String secondary_url;
	private String url_count;
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String package_name) {
		this.packageName = package_name;
	}

	/**
	 * Several accessor names differ from their fields: the Price_After_Time pair uses
	 * priceAfterTime, Total_Promo_price uses totalPromotionPrice and Middle_desc uses middleDesc,
	 * so trace these values by the accessor names.
	 */
	public String getPrice_After_Time() {
		return priceAfterTime;
	}

	public void setPrice_After_Time(String after_price) {
		this.priceAfterTime = after_price;
	}

	public String getTotal_Promo_price() {
		return totalPromotionPrice;
	}

	public void setTotal_Promo_price(String promo_price) {
		this.totalPromotionPrice = promo_price;
	}
	
	public String getMiddle_desc() {
		return middleDesc;
	}

	public void setMiddle_desc(String mid_desc) {
		this.middleDesc= mid_desc;
	}
	
	public String getUrl_flag() {
		return url_flag;
	}

	public void setUrl_flag(String flag) {
		this.url_flag = flag;
	}

	public String getSecondary_url() {
		return secondary_url;
	}

	public void setSecondary_url(String secondary_url) {
		this.secondary_url = secondary_url;
	}

	public String getUrl_count() {
		return url_count;
	}

	public void setUrl_count(String url_count) {
		this.url_count = url_count;
	}

	
	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getActionurl() {
		return actionurl;
	}

	public void setActionurl(String actionurl) {
		this.actionurl = actionurl;
	}

	public String getAlertText() {
		return alertText;
	}

	public void setAlertText(String alertText) {
		this.alertText = alertText;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getOfferid() {
		return offerid;
	}

	public void setOfferid(String offerid) {
		this.offerid = offerid;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	
}
