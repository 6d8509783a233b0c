/*
 * Serializable bean for one indoor point of interest, with text fields and an int id behind plain
 * getters and setters, plus one derived status label. Nothing in this class assigns wszt:
 * getWsztStr turns it into a readable label and toString prints it raw.
 */
package com.lanvavel.tianjinaccessibility.bean;

import java.io.Serializable;

/**
 * 室内poi信息
 */

public class IndoorPoiInfo implements Serializable {

	private String gid;
	private int id;
	private String bm;
	private String mc;
	private String sslc;
	private String dwmc;
	private String dwbh;
	private String sclc;
	private String wszt;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getSslc() {
		return sslc;
	}

	public void setSslc(String sslc) {
		this.sslc = sslc;
	}

	public String getDwmc() {
		return dwmc;
	}

	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}

	public String getDwbh() {
		return dwbh;
	}

	public void setDwbh(String dwbh) {
		this.dwbh = dwbh;
	}

	public String getSclc() {
		return sclc;
	}

	public void setSclc(String sclc) {
		this.sclc = sclc;
	}

	/**
	 * Calls equals on the literal, so a null wszt falls through without an exception. Codes "0" to
	 * "4" map to fixed labels, so "2" returns "完好不可使用", and any other value, including null,
	 * returns the empty string.
	 */
	public String getWsztStr() {
		
		if("0".equals(wszt)){
			return "损坏";
		}else if("1".equals(wszt)){
			return "完好可使用";
		}else if("2".equals(wszt)){
			return "完好不可使用";
		}else if("3".equals(wszt)){
			return "其他";
		}else if("4".equals(wszt)){
			return "临时设施";
		}
		
		return "";
	}


	/**
	 * gid and id are printed unquoted, and every other field is printed in single quotes.
	 */
	@Override
	public String toString() {
		return "IndoorPoiInfo{" +
				"gid=" + gid +
				", id=" + id +
				", bm='" + bm + '\'' +
				", mc='" + mc + '\'' +
				", sslc='" + sslc + '\'' +
				", dwmc='" + dwmc + '\'' +
				", dwbh='" + dwbh + '\'' +
				", sclc='" + sclc + '\'' +
				", wszt='" + wszt + '\'' +
				'}';
	}
}
