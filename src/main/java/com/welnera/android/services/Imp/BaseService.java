/*
 * Carries out the HTTP transport shared by every service. A subclass supplies a module prefix and
 * a method path. The request URL is BASE_URL + module + path, sent with a fresh Apache HttpClient
 * that carries the configured user agent. The raw body comes back only on status 200, and null
 * comes back otherwise. The body is then parsed into a JSONObject and converted by WelneraUtils
 * into the requested Result subtype.
 */
package com.welnera.android.services.Imp;

import com.welnera.android.util.WelneraUtils;
import com.welnera.wsresult.Result;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 接口调用基类
 */
public class BaseService {
	/**
	 * This default is always replaced, because the only constructor passes its argument to
	 * setUserAgent.
	 */
	private String userAgent = "YOUR_APP_KEY;iPhone4S;ios;5.0;vendor iphone;JRQ;1.0;12345678;vendor;";

	/**
	 * The store is static, so one store is shared by every service instance. invokeMethodGET
	 * attaches it only while useCookies is true, and invokeMethodPOST never attaches it.
	 */
	private static CookieStore cookieStore ;
	private   boolean useCookies = false;
	// The system property huijin.baseUrl points the services at another server, such as the stand-in in stubs/.
	public  final static String BASE_URL = System.getProperty("huijin.baseUrl", "http://mobile.example/app/api");

	/**
	 * Each module prefix starts with a slash and has no trailing slash, because every method path
	 * supplied by a subclass also starts with a slash.
	 */
	public  final static String AD_MODE = "/ad";

	public  final static String BBS_MODE = "/bbs";

	public  final static String DICUSS_MODE = "/discuss";

	public  final static String ADVISTER_MODE = "/adviser";

	public  final static String STOCK_SEARCH_MODE = "/stock";

	public  final static String INFORMATION_MODE = "/information";

	public  final static String FAVORITE_MODE = "/favorit";
	
	public  final static String SMS_MODE = "/sms";

	public  final static String USR_MODE = "/user";

	public  final static String ERROR_MODE = "/error";

	public BaseService(String userAgent){
		setUserAgent(userAgent);
	}

	/**
	 * GET 请求，将返回的 JSON 转换为 resultType 对象
	 */
	public Result invokeMethod(String module,String methodName,Class<?> resultType)throws Exception{
		// A null body, meaning the status was not 200, skips parsing and yields null.
		String json = invokeMethodGET(module,methodName);
		Result result = null;
		if(json!=null){
			// A 200 body that is not a JSON object makes this constructor throw a JSONException,
			// which passes out through the throws clause.
			JSONObject jobject = new JSONObject(json);
			// resultType must be a Result subtype; otherwise this cast throws a
			// ClassCastException.
			result = (Result)WelneraUtils.getObjectFromJSONObject(resultType, jobject);
		}
		return result;
	} 

	/**
	 * POST 请求，将返回的 JSON 转换为 resultType 对象
	 */
	public Result invokeMethod(String module,String methodName,Class<?> resultType,String content)throws Exception{
		// This works like the GET overload, but content is sent as a JSON request body.
		String json = invokeMethodPOST(module,methodName,content);
		Result result = null;
		if(json!=null){
			JSONObject jobject = new JSONObject(json);
			result = (Result)WelneraUtils.getObjectFromJSONObject(resultType, jobject);
		}
		return result;
	} 

	public String invokeMethodGET(String module,String methodURL)throws Exception{
		String resultData = null;
		// For example, module "/sms" and path "/send/123" give BASE_URL + "/sms/send/123".
		String urlstr = BASE_URL+module+methodURL;
		HttpGet httpRequest =new HttpGet(urlstr);
		
		// A new client is made for each call and shut down below, so no connection is reused
		// between calls.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
		if(useCookies){
			httpclient.setCookieStore(cookieStore);
		}
		HttpResponse httpResponse=httpclient.execute(httpRequest);
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		// Only status 200 counts as success. Any other status, including other 2xx codes, discards
		// the body and returns null.
		if(statusCode==HttpStatus.SC_OK)
		{ 
			// The body is decoded as UTF-8 unless the response declares its own charset.
			String strResult=EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			resultData = strResult;
		}
		else{
			resultData = null;
		}
		// The body has already been read into a string here, which is why the manager can be shut
		// down before returning. An exception thrown earlier skips this line.
		httpclient.getConnectionManager().shutdown();
		return resultData;
	}

	public String invokeMethodPOST(String module,String methodURL,String content)throws Exception{
		String resultData = null;
		String httpUrl = BASE_URL+module+methodURL;
		HttpPost httpRequest =new HttpPost(httpUrl);
		// The body is encoded as UTF-8, and content must not be null.
		HttpEntity httpentity = new StringEntity(content,"UTF-8");

		httpRequest.setEntity(httpentity);
		HttpClient httpclient = new DefaultHttpClient();		
		httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
		// This header marks the body as JSON. Because it is set on the request itself, it takes
		// precedence over the entity's default text type.
		httpRequest.addHeader("Content-Type", "application/json");
		HttpResponse httpResponse=httpclient.execute(httpRequest);
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		if(statusCode==HttpStatus.SC_OK)
		{
			String strResult=EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			resultData = strResult;
		}
		else{
			resultData = null;
		}
		httpclient.getConnectionManager().shutdown();
		return resultData;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
}
