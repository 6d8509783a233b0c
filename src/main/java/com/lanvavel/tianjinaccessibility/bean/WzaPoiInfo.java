/*
 * Serializable holder for one point record, read and written only through plain getters and
 * setters. It keeps two coordinate pairs (lon/lat and wd/jd) as separate, unlinked fields, along
 * with an integer count and pk, a distance and many text fields. The one derived value is
 * getWsztStr, which turns the wszt code into a display label; toString dumps every field.
 * Primitive fields default to 0 or 0.0 and String fields to null until a setter or a deserializer
 * fills them.
 */
package com.lanvavel.tianjinaccessibility.bean;

import java.io.Serializable;

/**
 * 无障碍设施合计count，gis的点数据
 */
public class WzaPoiInfo implements Serializable{
    /**
     * lon and lat are independent of wd and jd; no method here copies or compares one pair with
     * the other.
     */
    private double lon;
    private double lat;
    /**
     * Defaults to 0; the setter accepts any int, including negative values.
     */
    private int count;
    /**
     * gid is a String, yet toString prints it without the quotes used for every other String
     * field.
     */
    private String gid;
    private int pk;
    private String wbm;
    private String wbmName;
    private String wmc;
    private double wd;
    private double jd;
    private String msxx;
    /**
     * Holds a status code that getWsztStr decodes; only the exact strings "0" to "4" get a label.
     */
    private String xzqh;
    private String xzmc;
    private String glbh;
    private String wszt;
    private String cjdw;
    private String cjr;
    private String cjsj;
    private String sslc;
    private String tpmc;
    private String gldw;
    private String zrr;
    private String bz;
    private String glName;
    private String glAddress;
    /**
     * Stays 0.0 unless setDistance is called; nothing in this class computes it from the
     * coordinates.
     */
    private double distance;
    private String glType;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getWbm() {
        return wbm;
    }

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

    /**
     * Changing wszt changes what getWsztStr returns, since the label is computed on each call and
     * not stored.
     */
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getGlType() {
        return glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

    /**
     * Each literal is the receiver of equals, so a null wszt reaches the final branch instead of
     * throwing. Matching is exact: "2" yields "完好不可使用", while "5", " 1" or "01" all yield the
     * empty string.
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
        }else{
            return "";
        }
    }
    /**
     * Lists all fields in declaration order. String fields other than gid are wrapped in single
     * quotes, and a null String prints as 'null'. Only the raw wszt code appears, not the label
     * from getWsztStr.
     */
    @Override
    public String toString() {
        return "WzaPoiInfo{" +
                "lon=" + lon +
                ", lat=" + lat +
                ", count=" + count +
                ", gid=" + gid +
                ", pk=" + pk +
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
                ", distance=" + distance +
                ", glType='" + glType + '\'' +
                '}';
    }
}
