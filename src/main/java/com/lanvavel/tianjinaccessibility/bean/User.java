/*
 * Holds a user's names, token, expire value and numeric id.
 */
package com.lanvavel.tianjinaccessibility.bean;

public class User {
    public String username;
    public String nickname;
    public String token;
    public int expire;
    public int userid;
}
