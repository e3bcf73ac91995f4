/*
 * Comment on an article; quoteVO can hold another DiscussVO, forming a chain of quoted comments,
 * plus three vote counts.
 */
package com.welnera.vo;

/**
 * 对文章的评论项
 * 属于回复格式(引用它评论的另一篇文章(可引用本篇或其他篇))
 */
public class DiscussVO {
	
	public String id;
	
	public String userId;
	public String userNick;
	
	public String content;

	//引用的回复记录，可能是评论本文的，也可能是其他文章
	public DiscussVO quoteVO;
	//评论时间
	public String commentDate;
	//评论哪个文章
	public String articleId;
	public String product;
	/**
	 * 同意，反对
	 */
	public int agree;
	public int against;
	public int neutral;
}
