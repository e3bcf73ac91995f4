package com.welnera.vo;

/**
 * Base of the article chain; ArticleResult links carry only these basic fields.
 */
public class ArticleBasicVO {
	/**
	 * 编号
	 */
	public String id;
		/**
	 * 文章标题
	 */
	public String title;
			/**
	 * 栏目名称
	 */
	public String className;
			/**
	 * 所属产品
	 */
	public String product;
	/**
	 * 更新时间
	 */
	public String updateTime;
}
