/*
 * Pairs a date string with the list of time strings for that date; times has no default and is
 * null until set.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.util.List;

public class DateTimes implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String date;
	private List<String> times;

	public String getDate() {
		return date;
	}

	public List<String> getTimes() {
		return times;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTimes(List<String> times) {
		this.times = times;
	}
}
