package com.welnera.vo;

import java.util.List;

/**
 * 每日焦点头条
 */
public class DailyClassVO {
	/**
	 * 所属分类
	 */
	public String className;
	/**
	 * 文章列表
	 */
	public List<ArticleOutlineVO> list;
}
