/*
 * Serializable post record whose quote field holds another BbsReplyVO, so quoted posts nest and
 * serialize together.
 */
package com.welnera.vo;

import java.io.Serializable;

/**
 * 贴子
 */
public class BbsReplyVO implements Serializable{
	
	/**
	 * Fixed id keeps the serialized form stable.
	 */
	private static final long serialVersionUID = -5756190351113734612L;

	public String id;
	
	public String userId;
	public String userName;
	public String content;
	public int replyType;

	public String replyDate;
	public String topicId;
	
	public int agree;
	public int against;//反对
	public int neutral;//中立

	public BbsReplyVO quote;//回复

}
