/*
 * Profile of the logged-in user. All fields are read-only after parsing except the phone, head
 * picture URL and emergency contact number, which can be changed in place through their setters.
 */
package com.lanvavel.tianjinaccessibility.bean;

/**
 * The logged-in user as the server returns it; also stored as JSON under KEY_USER.
 */
public class UserInfo {
    private int userId;
    private String userPhone;
    private String name;
    /**
     * 1 男, 2 女.
     */
    private int sex;
    private String birthdayStr;
    private String headUrl;
    /**
     * These are plain integers whose meaning is decided by the server; this class does no
     * checking.
     */
    private int disabilityType;
    private int disabilityLevel;
    private String emergencyContactNumber;

    public int getUserId() {
        return userId;
    }

    /**
     * Shown on the add-facility form and sent as reservedPhone when the reporter is not the space
     * owner.
     */
    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getDisabilityType() {
        return disabilityType;
    }

    public int getDisabilityLevel() {
        return disabilityLevel;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }
}
