package com.welnera.vo;

/**
 * 投诉建议
 */
public class SuggestVO {
	/**
	 * Unset suggestType is 0, which is the adviser kind.
	 */
	public String id;
	/**
	 * 投诉建议标题
	 */
	public String title;
	/**
	 * 投诉建议内容
	 */
	public String content;
	/**
	 * 投诉建议时间
	 */
	public String suggestTime;
	/**
	 * 0--投顾 1--通知中心
	 */
	public int suggestType;
	/**
	 * 回复人编号
	 */
	public String adviserId;
	/**
	 * 回复人姓名
	 */
	public String adviserName;
}
