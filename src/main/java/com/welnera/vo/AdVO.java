package com.welnera.vo;

/**
 * Plain ad holder used in AdResult lists; any field left unset stays null.
 */
public class AdVO {
	/**
	 * 编号
	 */
	public String id;
			/**
	 * 图片地址
	 */
	public String pic;
			/**
	 * 图片文字
	 */
	public String title;
	/**
	 * 链接地址
	 */
	public String url;
}
