/*
 * Forum catalog entry with topic and reply counts.
 */
package com.welnera.vo;

public class BbsVO {
	public String id;
	public String catalogName;
	public String intro;
	public int topic;
	public int reply;
	
	public String userId;
	public String userName;
	
	/**
	 * Shows catalogName, and yields null when it is unset.
	 */
	public String toString() {
		return catalogName;
	}
}
