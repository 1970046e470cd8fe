/*
 * Holds the login data in one shared instance that setLoginData overwrites from the numbered map.
 * clear() swaps in a fresh instance, so callers should fetch getInstance() again afterwards rather
 * than keep a reference.
 */
package com.uc108.mobile.ctdatacenter.data;

import com.ct108.sdk.usercenter.UserArea;

import java.util.Map;

/**
 * The logged-in user's login data, kept in the slots UserData.setUserData fills: 6 UserID,
 * 2 UserName, 3 Sex, 4 Birthday, 5 UserArea, 8 AccessToken, 9 ExpiredTimestamp, 10 game id.
 */
public class UserDataCenter {

	private static UserDataCenter instance = new UserDataCenter();
	private int userID;
	private String userName;
	private int sex;
	private String birthday;
	private UserArea userArea;
	private String accessToken;
	private String expiredTimestamp;
	private int gameID;

	public static UserDataCenter getInstance() {
		return instance;
	}

	public static void clear() {
		// A reference taken before this call still points at the old data.
		instance = new UserDataCenter();
	}

	public void setLoginData(Map<Integer, Object> map) {
		// A missing slot gives 0 for numbers and null for text. A number stored as a String
		// parses, but non-numeric text throws NumberFormatException.
		userID = toInt(map.get(6));
		userName = toText(map.get(2));
		sex = toInt(map.get(3));
		birthday = toText(map.get(4));
		// Cast directly, so slot 5 must hold a UserArea or null.
		userArea = (UserArea) map.get(5);
		accessToken = toText(map.get(8));
		expiredTimestamp = toText(map.get(9));
		gameID = toInt(map.get(10));
	}

	private static int toInt(Object value) {
		return value == null ? 0 : Integer.parseInt(value.toString());
	}

	private static String toText(Object value) {
		return value == null ? null : value.toString();
	}

	/**
	 * The token was issued for one game: another game id gets null.
	 */
	public String getAccessTokenByGameID(int gameID) {
		// Before any setLoginData, gameID is 0 and accessToken is null, so every id gets null.
		return gameID == this.gameID ? accessToken : null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getExpiredTimestamp() {
		return expiredTimestamp;
	}

	public int getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public UserArea getUserArea() {
		return userArea;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
