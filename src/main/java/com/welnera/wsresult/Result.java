/*
 * Base for the result types; code starts at CODE_SUCCESS and msg at a success text.
 */
package com.welnera.wsresult;

/**
 * 基本返回类型
 */
public class Result {
	/**
	 * 操作结果：若code=1，为正常，否则为异常
	 */
	public int code = CODE_SUCCESS;
	/**
	 * 0：error
	 * 1：success
	 */
	public static final int CODE_ERROR = 0;
	public static final int CODE_SUCCESS = 1;
	public String msg = "操作成功";
}
