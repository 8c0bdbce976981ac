/*
 * Serializable holder for one payment option: display name, pay-way key, an int mark, an icon
 * string and a rank. PayWayPanel reads the pay-way key of each entry to decide which payment view
 * to build.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import java.io.Serializable;

public class PayWayInfo implements Serializable {
	
	private String name;
	private String payway;
	private int mark;
	private String icon;
	private int rank;
	
	public PayWayInfo() {
	}
	
	/**
	 * Rank is not set here and stays at its default of 0 until setRank is called.
	 */
	public PayWayInfo(String name, String payway, int mark, String icon) {
		this.name = name;
		this.payway = payway;
		this.mark = mark;
		this.icon = icon;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPayway() {
		return payway;
	}
	
	public void setPayway(String payway) {
		this.payway = payway;
	}

	public int getMark() {
		return mark;
	}
	
	public void setMark(int mark) {
		this.mark = mark;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
	
}
