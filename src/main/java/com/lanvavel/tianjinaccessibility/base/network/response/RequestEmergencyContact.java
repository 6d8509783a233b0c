/*
 * Carries an emergency contact name and number as two string fields.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

public class RequestEmergencyContact {
    public String emergencyContactName;
    public String emergencyContactNumber;

}
