/*
 * Holds one time slot as five strings: date, begin time, end time, group ID and number. None of
 * them is parsed or checked. The class does not override toString, so printing an instance shows
 * the default class name and hash rather than these values.
 */
package com.tl.model;

public class Period {
	private String Date;
	private String BeginTime;
	private String EndTime;
	private String GroupId;
	private String Number;

	public Period(){

	}

	public String getBeginTime() {
		return BeginTime;
	}

	public String getDate() {
		return Date;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getGroupId() {
		return GroupId;
	}

	public String getNumber() {
		return Number;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public void setNumber(String number) {
		Number = number;
	}

	/**
	 * Arguments follow field order, and all five are strings, so a misplaced argument still
	 * compiles.
	 */
	public Period(String date, String beginTime, String endTime, String groupId, String number) {
		Date = date;
		BeginTime = beginTime;
		EndTime = endTime;
		GroupId = groupId;
		Number = number;
	}
}
