package com.welnera.ws;

import com.welnera.wsresult.Result;

/**
 * check must be given the same mobile that send was called with.
 */
public interface SmsWs {
	/**
	 * 获取一条短信验证码
	 * @param mobile 手机号码
	 */
	public Result send(String mobile) throws Exception;
	
	/**
	 * 验证短信码
	 * @param mobile 手机
	 * @param checkCode 验证码
	 * @throws Exception 
	 */
	public Result check(String mobile, String checkCode) throws Exception;
}
