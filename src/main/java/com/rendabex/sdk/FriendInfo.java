/*
 * Holds one player's fields as parsed from the server: mostly strings, with bean and gold counts
 * as ints and a followed flag.
 */
package com.rendabex.sdk;

/**
 * A player as the server describes him.
 */
public class FriendInfo {
	public String uid;
	public String name;
	public String rank;
	public String levelScore;
	public String gender;
	public String age;
	public String score;
	public String phone;
	public String qq;
	public String address;
	public int beans;
	public int goldCount;
	public boolean followed;

	public String getGender() {
		return gender;
	}
}
