/*
 * Carries one row of the notifications table (id, message, time) between DbHandler and its
 * callers, as plain fields with getters and setters.
 */
package com.data.bean;

public class NotificationBean {
	
	int _id;
	String _message;
	String _time;
	
	public NotificationBean(){
		
	}
	
	public NotificationBean(int id,String message,String time)
	{
		this._id=id;
		this._message=message;
		this._time=time;
	}
	
	/**
	 * Leaves _id at 0, which addNotification ignores.
	 */
	public NotificationBean(String message,String time)
	{
		this._message=message;
		this._time=time;
	}
	
	public int getID()
	{
		return this._id;
	}
	
	public String getMessage()
	{
		return this._message;
	}
	
	public String getTime()
	{
		return this._time;
	}
	
	public void setID(int id)
	{
		this._id=id;
	}
	
	public void setMessage(String message)
	{
		this._message=message;
	}
	
	public void setTime(String time)
	{
		this._time=time;
	}
}
