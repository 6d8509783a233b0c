/*
 * Serializable bean for one news record, which also carries paging fields and a release-time range
 * so the same object can describe a query. All state is private and goes through plain getters and
 * setters that do no checking or conversion. No field is derived from another: the long times and
 * their string forms are set independently, and toString concatenates every field.
 */
package com.lanvavel.tianjinaccessibility.bean;

import java.io.Serializable;

public class NewsInfo implements Serializable {
	/**
	 * page, pagesize and startIndex are each set on their own; nothing here computes startIndex
	 * from page and pagesize, so callers must keep the three consistent.
	 */
	private int page;
	private int pagesize;
	private int startIndex;
	
	private int newsId;
	private String newsTitle;
	private String newsPicBig;
	private String newsPicSmall;
	private String detailUrl;
	private String releaseUser;
	/**
	 * Both statuses are plain ints, and the setters accept any value without a range check.
	 */
	private int newsStatus;
	private int topStatus;
	
	/**
	 * Release time and its start/end bounds are longs with no unit fixed in this class, and
	 * nothing checks that start is not after end.
	 */
	private long releaseTime;
	private long releaseTimeStart;
	private long releaseTimeEnd;
	
	/**
	 * String forms of the three release times, stored apart from the longs. Setting releaseTime
	 * does not update releaseTimeStr, so the two can disagree.
	 */
	private String releaseTimeStr;
	private String releaseTimeStartStr;
	private String releaseTimeEndtStr;
	
	
	/**
	 * Further long timestamps; like the release times, they stay 0 when never set.
	 */
	private long offineTime;
	private long addTime;
	private long updateTime;
	
	
	/**
	 * Body text, kept apart from the title and subTitle; toString prints it in full.
	 */
	private String newsContent;
	
	private String subTitle;
	
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPagesize() {
		return pagesize;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public int getNewsId() {
		return newsId;
	}
	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}
	public String getNewsTitle() {
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	public String getNewsPicBig() {
		return newsPicBig;
	}
	public void setNewsPicBig(String newsPicBig) {
		this.newsPicBig = newsPicBig;
	}
	public String getNewsPicSmall() {
		return newsPicSmall;
	}
	public void setNewsPicSmall(String newsPicSmall) {
		this.newsPicSmall = newsPicSmall;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getReleaseUser() {
		return releaseUser;
	}
	public void setReleaseUser(String releaseUser) {
		this.releaseUser = releaseUser;
	}
	public int getNewsStatus() {
		return newsStatus;
	}
	public void setNewsStatus(int newsStatus) {
		this.newsStatus = newsStatus;
	}
	public int getTopStatus() {
		return topStatus;
	}
	public void setTopStatus(int topStatus) {
		this.topStatus = topStatus;
	}
	public long getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(long releaseTime) {
		this.releaseTime = releaseTime;
	}
	
	public long getReleaseTimeStart() {
		return releaseTimeStart;
	}
	public void setReleaseTimeStart(long releaseTimeStart) {
		this.releaseTimeStart = releaseTimeStart;
	}
	public long getReleaseTimeEnd() {
		return releaseTimeEnd;
	}
	public void setReleaseTimeEnd(long releaseTimeEnd) {
		this.releaseTimeEnd = releaseTimeEnd;
	}
	public String getReleaseTimeStr() {
		return releaseTimeStr;
	}
	public void setReleaseTimeStr(String releaseTimeStr) {
		this.releaseTimeStr = releaseTimeStr;
	}
	public String getReleaseTimeStartStr() {
		return releaseTimeStartStr;
	}
	public void setReleaseTimeStartStr(String releaseTimeStartStr) {
		this.releaseTimeStartStr = releaseTimeStartStr;
	}
	public String getReleaseTimeEndtStr() {
		return releaseTimeEndtStr;
	}
	public void setReleaseTimeEndtStr(String releaseTimeEndtStr) {
		this.releaseTimeEndtStr = releaseTimeEndtStr;
	}
	public long getOffineTime() {
		return offineTime;
	}
	public void setOffineTime(long offineTime) {
		this.offineTime = offineTime;
	}
	public long getAddTime() {
		return addTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public String getNewsContent() {
		return newsContent;
	}
	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	/**
	 * Concatenates every field in declaration order, wrapping String fields in single quotes but
	 * not numbers, so a null String appears as 'null'.
	 */
	@Override
	public String toString() {
		return "NewsInfo{" +
				"page=" + page +
				", pagesize=" + pagesize +
				", startIndex=" + startIndex +
				", newsId=" + newsId +
				", newsTitle='" + newsTitle + '\'' +
				", newsPicBig='" + newsPicBig + '\'' +
				", newsPicSmall='" + newsPicSmall + '\'' +
				", detailUrl='" + detailUrl + '\'' +
				", releaseUser='" + releaseUser + '\'' +
				", newsStatus=" + newsStatus +
				", topStatus=" + topStatus +
				", releaseTime=" + releaseTime +
				", releaseTimeStart=" + releaseTimeStart +
				", releaseTimeEnd=" + releaseTimeEnd +
				", releaseTimeStr='" + releaseTimeStr + '\'' +
				", releaseTimeStartStr='" + releaseTimeStartStr + '\'' +
				", releaseTimeEndtStr='" + releaseTimeEndtStr + '\'' +
				", offineTime=" + offineTime +
				", addTime=" + addTime +
				", updateTime=" + updateTime +
				", newsContent='" + newsContent + '\'' +
				", subTitle='" + subTitle + '\'' +
				'}';
	}
}
