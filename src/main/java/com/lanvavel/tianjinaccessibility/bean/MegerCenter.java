/*
 * Holds a latitude, a longitude and an integer count as public fields.
 */
package com.lanvavel.tianjinaccessibility.bean;

import java.io.Serializable;

public class MegerCenter implements Serializable{
    public double lat;
    public double lon;
    public int count;
}
