/*
 * Sends and checks SMS codes for a mobile number under SMS_MODE, as GET requests parsed into a
 * plain Result.
 */
package com.welnera.android.services.Imp;

import com.welnera.ws.SmsWs;
import com.welnera.wsresult.Result;

/**
 * 短信
 */
public class SmsService extends BaseService implements SmsWs {
	private String module = SMS_MODE;
	public SmsService(String userAgent) {
		super(userAgent);
	}

	@Override
	public Result send(String mobile)throws Exception {
		// The mobile number is put into the path as given.
		String methodName = "/send/"+mobile;
		return invokeMethod(module, methodName, Result.class);
	}
	
	@Override
	public Result check(String mobile, String code)throws Exception {
		// For example, check("123", "456") requests "/sms/check/123/456".
		String methodName = "/check/"+mobile+"/"+code;
		return invokeMethod(module, methodName, Result.class);
	}
}
