/*
 * Holds an account's id, name and password. The id is set only by the constructor, while the name
 * and password can be replaced through their setters.
 */
package com.uc108.mobile.tcy.userlibrary;

/**
 * An account that logged in on this device.
 */
public class UserInfo {

	private int userID;
	private String name;
	private String password;

	public UserInfo(int userID, String name, String password) {
		this.userID = userID;
		this.name = name;
		this.password = password;
	}

	public int getUserID() {
		return userID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
