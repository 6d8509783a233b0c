/*
 * Holds fixed numeric settings: levels 17 to 21, and 20 MiB (20,971,520 bytes).
 */
package com.lanvavel.tianjinaccessibility.baidu;

public class IndoorConfig {
    public static final int MIN_LEVEL = 17;
    public static final int MAX_LEVEL = 21;
    public static final int TILE_TMP = 20 * 1024 * 1024;// 20M

}
