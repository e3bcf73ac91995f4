package com.welnera.vo;

/**
 * 子目录项 
 * 
 * 如：名称为：一周经济大事，点解后为简单目录
 *    名称为：外汇货币，双击后为复杂目录，有二级目录
 */
public class SubCatalogVO {
	/**
	 * 编号
	 */
	public String id;
	/**
	 * 目录名称,如一周经济大事
	 */
	public String name;
	
	/**
	 * The string form is the directory name alone, or null if unset.
	 */
	@Override
	public String toString() {
		return name;
	}
}
