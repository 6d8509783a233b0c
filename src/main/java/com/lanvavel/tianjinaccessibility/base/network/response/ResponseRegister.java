/*
 * Same shape as ResponseLogin: Gson fills xToken from the JSON key X-Token, alongside a UserInfo.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.google.gson.annotations.SerializedName;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;

public class ResponseRegister{

    @SerializedName("X-Token")
    public String xToken;
    public UserInfo userInfo;
}
