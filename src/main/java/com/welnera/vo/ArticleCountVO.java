/*
 * Holds three int counters for an article, each zero until set.
 */
package com.welnera.vo;

/**
 * 文章被阅读数，收藏数，评论数
 */
public class ArticleCountVO {
	public int click;
	public int favorit;
	public int discuss;
}
