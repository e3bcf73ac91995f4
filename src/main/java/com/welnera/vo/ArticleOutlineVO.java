/*
 * Extends the basic article fields with a summary, picture and counters.
 */
package com.welnera.vo;

public class ArticleOutlineVO extends ArticleBasicVO{
	/**
	 * 文章摘要
	 */
	public String summary;
	/**
	 * 文章插图
	 */
	public String pic;
	public ArticleCountVO articleCountVO;
}
