/*
 * Adds the body text and a boolean favorit flag to the outline fields.
 */
package com.welnera.vo;

public class ArticleVO extends ArticleOutlineVO{
	/**
	 * 文章内容
	 */
	public String content;	
	
	public boolean favorit;
}
