/*
 * Plain holder with one public array field and no behaviour; callers fill and read result
 * directly.
 */
package com.lanvavel.tianjinaccessibility.asr;

/**
 * 离线识别后的返回结果封装
 */
public class AsrResult {

	public String[] result;
}
