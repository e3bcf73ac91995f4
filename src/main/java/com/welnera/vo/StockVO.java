/*
 * Stock entry with code, name and review status, plus a user id and name.
 */
package com.welnera.vo;

/**
 * 股票对象类
 */
public class StockVO {
	
	public String id;
	/**
	 * 编码
	 */
	public String code;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 数据状态:
	 * 0表示待审核,1表示通过审核,2表示退回,3表示取消
	 */
	public int status;
	
	public String userId;
	public String userName;
}
