/*
 * Holds a token string and a UserInfo; Gson fills xToken from the JSON key X-Token.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.google.gson.annotations.SerializedName;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;

public class ResponseLogin{

    @SerializedName("X-Token")
    public String xToken;
    public UserInfo userInfo;
}
