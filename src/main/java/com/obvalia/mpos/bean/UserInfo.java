/*
 * Equality and hashing use userName only, so List.contains and remove find a saved login by name
 * whatever its password.
 */
package com.obvalia.mpos.bean;

/**
 * A saved login (user name and password) for the login screen's drop-down. Two entries are the
 * same user when their user names are equal.
 */
public class UserInfo {
	private String userName;
	private String userPwd;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	/**
	 * The comparison is case-sensitive, so "ab" and "AB" are different users. A null name equals
	 * only another null name.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof UserInfo)) {
			return false;
		}
		String other = ((UserInfo) o).userName;
		return userName == null ? other == null : userName.equals(other);
	}

	@Override
	public int hashCode() {
		return userName == null ? 0 : userName.hashCode();
	}
}
