/*
 * Pairs a userId with an articleId and carries the title, summary and both times as strings.
 */
package com.welnera.vo;

/**
 * 收藏夹中每篇文章的定义
 */
public class FavoritArticleVO {
	
	public String id;
	public String userId;
	public String articleId;
	//文章标题
	public String title;
	//文章摘要
	public String summary;
	public String product;
	//文章最后更新时间
	public String updateTime;
	//添加到收藏夹的时间
	public String favoritTime;

}
