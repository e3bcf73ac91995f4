package com.welnera.vo;

/**
 * 栏目包，定义出现在哪个子系统
 */
public class CatalogVO {
	/**
	 * 编号
	 */
	public String id;
	/**
	 * 栏目包名称,如七彩财经，个股评论，股票问股等
	 */
	public String name;
	/*
	 * 栏目包类型 1-简单栏目包 2-复杂栏目包
	 * 简单：只有目录无二级目录
	 * 复杂：有二级目录
	 */
	public int catalogType;
	/**
	 * 属于哪一个客户端 
	 * 如：7caijing\homer
	 */
	public String clientType;
	/**
	 * 是否最新栏目 如果是要加N
	 */
	public boolean havaNew;
	//是否可以试用
	public boolean canTry;
}
