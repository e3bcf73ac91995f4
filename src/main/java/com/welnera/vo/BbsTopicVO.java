/*
 * Serializable topic record with vote, click and reply counts as ints and its times kept as
 * strings.
 */
package com.welnera.vo;

import java.io.Serializable;

/**
 * 帖子主题
 */
public class BbsTopicVO implements Serializable{
	
	/**
	 * Fixed id keeps the serialized form stable.
	 */
	private static final long serialVersionUID = 183381954413943509L;

	public String id;
	
	public String userId;
	public String userName;
	public String title;
	public int agree;
	public int against;//反对
	public int neutral;//中立
	
	public int click;
	public int reply;
	
	public String createTime;
	public String replyTime;
}
