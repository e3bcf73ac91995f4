/*
 * Exposes the adviser endpoints as typed calls. Each method joins its arguments with slashes into
 * a path under ADVISTER_MODE, passes it to the inherited invokeMethod, and casts the parsed reply
 * to the matching result type. Reads go out as GET requests. add instead turns a QuestionVO into
 * JSON and sends it as a POST body. A reply with any status other than 200 reaches the caller as
 * null rather than as an exception, so every result must be checked for null.
 */
package com.welnera.android.services.Imp;

import com.welnera.android.util.WelneraUtils;
import com.welnera.vo.QuestionVO;
import com.welnera.ws.AdviserWs;
import com.welnera.wsresult.QuestionListResult;
import com.welnera.wsresult.QuestionResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.SuggestListResult;
import com.welnera.wsresult.SuggestResult;
import com.welnera.wsresult.UserListResult;
import com.welnera.wsresult.UserResult;

/**
 * 投顾接口
 */
public class AdviserService extends BaseService implements AdviserWs{
	/**
	 * Every path below is appended to BASE_URL plus this prefix, so adviser("abc") requests
	 * BASE_URL + "/adviser/abc".
	 */
	private static final String module = ADVISTER_MODE;

	public AdviserService(String userAgent) {
		super(userAgent);
	}
	@Override
	public UserResult adviser(String userName) throws Exception{
		// The user name is put into the path as given, with no URL encoding.
		String methodName = "/"+userName;
		UserResult result = (UserResult)invokeMethod(module, methodName, UserResult.class);
		return result;
	}
	
	@Override
	public UserListResult more(String userName,int pages, int number)throws Exception {
		// This path puts pages before number, the reverse of the list calls below; more("u", 2,
		// 10) requests "/more/u/2/10".
		String methodName = "/more/"+userName+"/"+pages+"/"+number;
		UserListResult result = (UserListResult)invokeMethod(module, methodName, UserListResult.class);
		return result;
	}
	
	@Override
	public QuestionListResult questionList(String userId, int number)throws Exception {
		String methodName = "/question/list/"+userId+"/"+number;
		QuestionListResult result = (QuestionListResult)invokeMethod(module, methodName, QuestionListResult.class);
		return result;
	}
	
	@Override
	public QuestionListResult questionList(String userId,
			int number, int pages, String timestamp) throws Exception{
		// The paged form appends pages and the timestamp after the count, so questionList("7", 20,
		// 2, "t") gives "/question/list/7/20/2/t". The two-argument form leaves both out.
		String methodName = "/question/list/"+userId+"/"+number+"/"+pages+"/"+timestamp;
		QuestionListResult result = (QuestionListResult)invokeMethod(module, methodName, QuestionListResult.class);
		return result;
	}
	@Override
	public Result add(QuestionVO vo) throws Exception {
		String methodName = "/question/add/";
		Class<Result> cls = Result.class;
		// The VO is converted to JSON by WelneraUtils and sent as the POST body, and the reply is
		// parsed as a plain Result.
		String content = WelneraUtils.getJSONObjFromObject(QuestionVO.class, vo).toString();
		return invokeMethod(module,methodName,cls,content);
	}
	@Override
	public QuestionResult question(String questionId) throws Exception{
		String methodName = "/question/"+questionId;
		QuestionResult result = (QuestionResult)invokeMethod(module, methodName, QuestionResult.class);
		return result;
	}
	@Override
	public Result remove(String questionId) throws Exception {
		// Here the action comes after the id, giving "/question/{id}/remove".
		String methodName = "/question/"+questionId+"/remove";
		return invokeMethod(module,methodName,Result.class);
	}
	@Override
	public SuggestListResult suggestList(String userId, int number) throws Exception {
		String methodName = "/suggest/list/"+userId+"/"+number;
		SuggestListResult result = (SuggestListResult)invokeMethod(module, methodName, SuggestListResult.class);
		return result;
	}
	@Override
	public SuggestListResult suggestList(String userId, int number,
			int pages, String updateTime) throws Exception {
		// This follows the same layout as the paged question list: suggestList("7", 20, 2, "t")
		// gives "/suggest/list/7/20/2/t".
		String methodName = "/suggest/list/"+userId+"/"+number+"/"+pages+"/"+updateTime;
		SuggestListResult result = (SuggestListResult)invokeMethod(module, methodName, SuggestListResult.class);
		return result;
	}
	@Override
	public SuggestResult suggest(String messageId) throws Exception {
		String methodName = "/suggest/"+messageId;
		SuggestResult result = (SuggestResult)invokeMethod(module, methodName, SuggestResult.class);
		return result;
	}
}
