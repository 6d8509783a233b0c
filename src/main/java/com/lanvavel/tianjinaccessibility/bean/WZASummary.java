/*
 * Serializable summary row pairing a wbm code with its display name wbmName and an int count cnt,
 * through plain getters and setters.
 */
package com.lanvavel.tianjinaccessibility.bean;

import java.io.Serializable;

public class WZASummary implements Serializable {

	private String wbm;
	private int cnt;
	private String wbmName;
	
	public String getWbm() {
		return wbm;
	}
	public void setWbm(String wbm) {
		this.wbm = wbm;
	}
	public int getCnt() {
		return cnt;
	}
	public void setCnt(int cnt) {
		this.cnt = cnt;
	}
	public String getWbmName() {
		return wbmName;
	}
	public void setWbmName(String wbmName) {
		this.wbmName = wbmName;
	}
}
