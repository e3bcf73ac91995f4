package com.welnera.ws;

import com.welnera.wsresult.Result;

/**
 * type is a string code: 11, 12 and 13 are fixed kinds, others custom.
 */
public interface AdWs {
	
	/**
	 * 获取广告信息
	 * 
	 * @param type 类型：11-焦点图，12-公告，13-会员专享，还有其它自定义
	 * @param num 数量
	 */
	public Result ad(String type, int num);
	
	
}
