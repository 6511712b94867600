/*
 * Holds a user's profile as ten strings. Only device ID, email, phone and location have setters.
 * Name, date of birth, occupation, income, marital status and education can only be read here, so
 * they stay null unless code in the same package assigns the fields directly.
 */
package com.data.bean;

/**
 * One user_info row.
 */
public class User_Info {
	String name;
	String device_ID;
	String email;
	String phone;
	String dob;
	String occupation;
	String income;
	String maritalstatus;
	String location;
	String education;

	public String getName() {
		return name;
	}

	public String getDevice_ID() {
		return device_ID;
	}

	public void setDevice_ID(String device_ID) {
		this.device_ID = device_ID;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDob() {
		return dob;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getIncome() {
		return income;
	}

	public String getMaritalstatus() {
		return maritalstatus;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEducation() {
		return education;
	}
}
