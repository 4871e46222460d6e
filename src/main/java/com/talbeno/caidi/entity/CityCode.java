package com.talbeno.caidi.entity;

import java.util.ArrayList;
import java.util.List;

// Short field names match the keys of the city data being mapped
public class CityCode {
	
	private String n;
	private String u;
	/**
	 * Each entry holds its own list of nested CityCode entries, forming a tree. A leaf has an
	 * empty list rather than null, unless setS(null) is called.
	 */
	private List<CityCode> s = new ArrayList<CityCode>();

	public String getN() {
		return n;
	}

	public List<CityCode> getS() {
		return s;
	}

	public String getU() {
		return u;
	}

	public void setN(String n) {
		this.n = n;
	}

	public void setS(List<CityCode> s) {
		this.s = s;
	}

	public void setU(String u) {
		this.u = u;
	}
}
