/*
 * Handles user login, registration, lookup and profile updates under USR_MODE. Lookups and login
 * are GET requests with their arguments in the path. Registration and update serialise a UserVO to
 * JSON and POST it. All parsing goes through BaseService, which returns null when the status is
 * not 200.
 */
package com.welnera.android.services.Imp;

import com.welnera.android.util.WelneraUtils;
import com.welnera.vo.UserVO;
import com.welnera.ws.UserWs;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.StringResult;
import com.welnera.wsresult.UserListResult;
import com.welnera.wsresult.UserResult;

import java.net.URLEncoder;

/**
 * 用户服务
 */
public class UserService extends BaseService implements UserWs{
	private String module = USR_MODE;
	public UserService(String userAgent) {
		super(userAgent);
	}

	@Override
	public UserResult login(String userName, String password)throws Exception {
		// The user name is URL-encoded and the password is lowercased without encoding, so
		// login("a b", "ABC") requests "/user/login/a+b/abc". A null password throws a
		// NullPointerException here, before any request is sent.
		String methodName = "/login/"+URLEncoder.encode(userName)+"/"+password.toLowerCase();
		UserResult result = (UserResult)invokeMethod(module, methodName, UserResult.class);
		return result;
	}
	
	@Override
	public StringResult test(String clientId)throws Exception {
		// The client id is placed into the path as given, and the reply is parsed as a
		// StringResult.
		String methodName = "/test/"+clientId;
		StringResult result = (StringResult)invokeMethod(module,methodName, StringResult.class);
		return result;
	}
	
	@Override
	public StringResult register(UserVO userVO)throws Exception {
		String methodName = "/register";
		// The VO is POSTed as JSON, and the reply is a StringResult rather than a UserResult.
		String content = WelneraUtils.getJSONObjFromObject(UserVO.class, userVO).toString();
		StringResult result = (StringResult)invokeMethod(module,methodName, StringResult.class,content);
		return result;
	}

	@Override
	public UserResult info(String userId) throws Exception{
		// This call fetches a single user by id through a GET request on "/user/info/{id}".
		String methodName = "/info/"+userId;
		UserResult result = (UserResult)invokeMethod(module,methodName, UserResult.class);
		return result;
	}
	
	@Override
	public Result at(String userId, String atUserId) {
		return null;
	}
	@Override
	public Result update(UserVO userVO)throws Exception {
		String methodName = "/update";
		// This call uses the same JSON body as register but parses the reply as a plain Result.
		String content = WelneraUtils.getJSONObjFromObject(UserVO.class, userVO).toString();
		return invokeMethod(module,methodName, Result.class,content);
	}
	
	@Override
	public UserListResult list(String userId, int number, int pages) {
		return null;
	}

	@Override
	public Result removeAt(String atId) {
		return null;
	}

}
