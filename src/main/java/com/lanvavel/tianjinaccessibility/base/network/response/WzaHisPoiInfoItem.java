/*
 * Holds one record with an int gid, two doubles wd and jd and twenty-one strings, each private
 * with its own getter and setter. It is Serializable, so instances can be written with Java object
 * serialization, and toString prints every field in declaration order.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import java.io.Serializable;

public class WzaHisPoiInfoItem implements Serializable {
    // 基础信息
    private int gid;
    private String wbm;
    private String wbmName;
    private String wmc;
    /**
     * A double like jd; both read 0.0 until set, which cannot be told apart from a stored zero.
     */
    private double wd;
    private double jd;
    private String msxx;

    // 区域信息
    private String xzqh;
    private String xzmc;

    // 状态属性信息
    private String glbh;
    private String wszt;

    // 采集元数据
    private String cjdw;
    private String cjr;
    private String cjsj;
    private String sslc;
    private String tpmc;

    // 管理责任信息
    private String gldw;
    private String zrr;
    private String bz;

    // 关联业务信息
    private String glName;
    private String glAddress;
    /**
     * Kept as a String, not a number, so callers must parse it before any arithmetic or numeric
     * ordering.
     */
    private String distance;
    /**
     * Held as plain text like cjsj; this class does no date parsing or checking.
     */
    private String addTime;
    private String glType;

    /**
     * Returns 0 when gid was never set, because int fields default to zero.
     */
    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getWbm() {
        return wbm;
    }

    /**
     * Like every setter here, assigns directly with no null or range check, so any value is kept
     * as given.
     */
    public void setWbm(String wbm) {
        this.wbm = wbm;
    }

    public String getWbmName() {
        return wbmName;
    }

    public void setWbmName(String wbmName) {
        this.wbmName = wbmName;
    }

    public String getWmc() {
        return wmc;
    }

    public void setWmc(String wmc) {
        this.wmc = wmc;
    }

    /**
     * Returns the stored double exactly as set; no rounding happens here.
     */
    public double getWd() {
        return wd;
    }

    public void setWd(double wd) {
        this.wd = wd;
    }

    public double getJd() {
        return jd;
    }

    public void setJd(double jd) {
        this.jd = jd;
    }

    public String getMsxx() {
        return msxx;
    }

    public void setMsxx(String msxx) {
        this.msxx = msxx;
    }

    /**
     * Returns null until set, whereas RequestWZASearch.xzqh starts as an empty string.
     */
    public String getXzqh() {
        return xzqh;
    }

    public void setXzqh(String xzqh) {
        this.xzqh = xzqh;
    }

    public String getXzmc() {
        return xzmc;
    }

    public void setXzmc(String xzmc) {
        this.xzmc = xzmc;
    }

    public String getGlbh() {
        return glbh;
    }

    public void setGlbh(String glbh) {
        this.glbh = glbh;
    }

    public String getWszt() {
        return wszt;
    }

    public void setWszt(String wszt) {
        this.wszt = wszt;
    }

    public String getCjdw() {
        return cjdw;
    }

    public void setCjdw(String cjdw) {
        this.cjdw = cjdw;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    /**
     * Returns the raw string; RequestWZASearch has a field of the same name that defaults to
     * empty, but here it stays null until set.
     */
    public String getSslc() {
        return sslc;
    }

    public void setSslc(String sslc) {
        this.sslc = sslc;
    }

    public String getTpmc() {
        return tpmc;
    }

    public void setTpmc(String tpmc) {
        this.tpmc = tpmc;
    }

    public String getGldw() {
        return gldw;
    }

    public void setGldw(String gldw) {
        this.gldw = gldw;
    }

    public String getZrr() {
        return zrr;
    }

    public void setZrr(String zrr) {
        this.zrr = zrr;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getGlName() {
        return glName;
    }

    public void setGlName(String glName) {
        this.glName = glName;
    }

    public String getGlAddress() {
        return glAddress;
    }

    public void setGlAddress(String glAddress) {
        this.glAddress = glAddress;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getGlType() {
        return glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

    /**
     * Builds one line from all 24 fields in declaration order; strings are wrapped in single
     * quotes and numbers are not, so an unset item begins WzaHisPoiInfoItem{gid=0, wbm='null'.
     */
    @Override
    public String toString() {
        return "WzaHisPoiInfoItem{" +
                "gid=" + gid +
                ", wbm='" + wbm + '\'' +
                ", wbmName='" + wbmName + '\'' +
                ", wmc='" + wmc + '\'' +
                ", wd=" + wd +
                ", jd=" + jd +
                ", msxx='" + msxx + '\'' +
                ", xzqh='" + xzqh + '\'' +
                ", xzmc='" + xzmc + '\'' +
                ", glbh='" + glbh + '\'' +
                ", wszt='" + wszt + '\'' +
                ", cjdw='" + cjdw + '\'' +
                ", cjr='" + cjr + '\'' +
                ", cjsj='" + cjsj + '\'' +
                ", sslc='" + sslc + '\'' +
                ", tpmc='" + tpmc + '\'' +
                ", gldw='" + gldw + '\'' +
                ", zrr='" + zrr + '\'' +
                ", bz='" + bz + '\'' +
                ", glName='" + glName + '\'' +
                ", glAddress='" + glAddress + '\'' +
                ", distance='" + distance + '\'' +
                ", addTime='" + addTime + '\'' +
                ", glType='" + glType + '\'' +
                '}';
    }
}
