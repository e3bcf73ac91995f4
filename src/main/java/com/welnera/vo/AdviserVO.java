/*
 * Plain data holder for an adviser's profile, with public fields read and written directly.
 */
package com.welnera.vo;

public class AdviserVO {
	public String id;
	/**
	 * 姓名
	 */
	public String name;
	public String sex;
	public int age;
	/**
	 * 照片
	 */
	public String photo;
	/**
	 * 简介
	 */
	public String intro;
	/**
	 * 证书
	 */
	public String certificate;
	/**
	 * 证书编号
	 */
	public String certificateNo;
}
