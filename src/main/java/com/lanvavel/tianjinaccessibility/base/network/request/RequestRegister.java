/*
 * Carries registration details in public string fields, all but userPhone starting as empty
 * strings, so Gson writes them as empty values instead of leaving them out as it does for null by
 * default; the class is Serializable for Java object serialization.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestRegister implements Serializable {
    public String userPhone;
    public String pwd = "";
    public String birthday = "";
    public String sex = "";
    public String userName = "";
    public String disabilityType = "";
    public String disabilityLevel = "";

    /**
     * Gson reads and writes this field under the JSON key V-Token, which is not a legal Java
     * identifier.
     */
    @SerializedName("V-Token")
    public String vToken = "";
    public String headUrl = "";

    /**
     * Lists all nine fields in declaration order, each value in single quotes.
     */
    @Override
    public String toString() {
        return "RequestRegister{" +
                "userPhone='" + userPhone + '\'' +
                ", pwd='" + pwd + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", userName='" + userName + '\'' +
                ", disabilityType='" + disabilityType + '\'' +
                ", disabilityLevel='" + disabilityLevel + '\'' +
                ", vToken='" + vToken + '\'' +
                ", headUrl='" + headUrl + '\'' +
                '}';
    }
}
