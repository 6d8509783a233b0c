/*
 * Holds one private token string reached only through its getter and setter.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.google.gson.annotations.SerializedName;

public class ResponseGetVToken {

    /**
     * Gson maps the JSON key V-Token onto this private field, which has no legal Java name of that
     * form.
     */
    @SerializedName("V-Token")
    private String VToken;

    public String getVToken() {
        return VToken;
    }

    public void setVToken(String VToken) {
        this.VToken = VToken;
    }
}
