/*
 * Adds paging totals and a timestamp string to the base Result.
 */
package com.welnera.wsresult;

public class PageResult extends Result {
	/**
	 * 总页数
	 */
	public int pages;
	public int pageCount;
	public String timestamp;
}
