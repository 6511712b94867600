/*
 * Holds one row of the data table that DbHandler keeps per package and data tag: the app's uid and
 * package plus three text values named initial, current and actual data. DbHandler fills it from
 * cursors and reads its fields back when inserting, but the tag itself has no field here.
 */
package com.data.bean;

public class Data_Info {
	
	/**
	 * Row id in the data table. addDATA computes its own id and never reads this field, so it
	 * matters only for beans read back from the database.
	 */
	int id;
	String app_uid;
	String app_package;
	String initial_data;
	String current_data;
	String actual_data;
	
	public Data_Info(){
	}
	
	public Data_Info(int id,String app_uid,String app_package,String initial_data,String current_data,String actual_data)
	{
		this.id=id;
		this.app_uid=app_uid;
		this.app_package=app_package;
		this.initial_data=initial_data;
		this.current_data=current_data;
		this.actual_data=actual_data;
	}
	
	/**
	 * Leaves id at 0, which does not matter to addDATA because it sets the id itself.
	 */
	public Data_Info(String app_uid,String app_package,String initial_data,String current_data,String actual_data)
	{
		this.app_uid=app_uid;
		this.app_package=app_package;
		this.initial_data=initial_data;
		this.current_data=current_data;
		this.actual_data=actual_data;
	}
	
		
		/**
		 * @return id
		 */
		public int getID() {
			return id;
		}
		/**
		 * @param id
		 */
		public void setID(int id) {
			this.id = id;
		}
		/**
		 * @return app_uid
		 */
		public String getAppUID() {
			return app_uid;
		}
		/**
		 * @param app_uid
		 */
		public void setAppUID(String app_uid) {
			this.app_uid = app_uid;
		}
		
		/**
		 * @return app_package
		 */
		public String getAppPackage() {
			return app_package;
		}
		/**
		 * @param app_package
		 */
		public void setAppPackage(String app_package) {
			this.app_package = app_package;
		}
		
		/**
		 * @return initial_data
		 */
		public String getInitial_data() {
			return initial_data;
		}
		/**
		 * @param initial_data
		 */
		public void setInitial_data(String initial_data) {
			this.initial_data = initial_data;
		}
		
		/**
		 * @return current_data
		 */
		public String getCurrent_data() {
			return current_data;
		}
		/**
		 * @param current_data
		 */
		public void setCurrent_data(String current_data) {
			this.current_data = current_data;
		}
		
		/**
		 * @return actual_data
		 */
		public String getActual_data() {
			return actual_data;
		}
		/**
		 * @param actual_data
		 */
		public void setActual_data(String actual_data) {
			this.actual_data= actual_data;
		}
}
