/*
 * Holds paging numbers, an id, disabilityName and two time strings in public fields, with a
 * toString that prints every field.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

public class ResponseDisabilityBean {
    public int page;
    public int pagesize;
    public int startIndex;
    public int id;
    public String disabilityName;
    public String addTime;
    public String upateTime;

    /**
     * String fields appear in single quotes and ints bare, so an entry reads like id=3,
     * disabilityName='x' on one line.
     */
    @Override
    public String toString() {
        return "ResponseDisabilityBean{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", startIndex=" + startIndex +
                ", id=" + id +
                ", disabilityName='" + disabilityName + '\'' +
                ", addTime='" + addTime + '\'' +
                ", upateTime='" + upateTime + '\'' +
                '}';
    }
}
