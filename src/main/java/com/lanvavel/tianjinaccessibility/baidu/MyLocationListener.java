/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvavel.tianjinaccessibility.baidu;

public class MyLocationListener {
}
