/*
 * Pairs an integer id with a name string; the no-argument constructor leaves the id 0 and the name
 * null.
 */
package com.data.db;

/**
 * One row of the message table.
 */
public class Message {
	int _id;
	public String _name;

	public Message() {
	}

	public Message(int id, String name) {
		this._id = id;
		this._name = name;
	}

	public int getID() {
		return this._id;
	}

	public void setID(int id) {
		this._id = id;
	}

	public void setName(String name) {
		this._name = name;
	}
}
