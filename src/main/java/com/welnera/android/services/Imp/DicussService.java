/*
 * Sends comment writes and comment listings for an article under DISCUSS_MODE. A comment is POSTed
 * as JSON. Listings are GET paths built from the product, article id and count, with an optional
 * page and update time. Replies are parsed by BaseService, which returns null when the status is
 * not 200.
 */
package com.welnera.android.services.Imp;

import com.welnera.android.util.WelneraUtils;
import com.welnera.vo.DiscussVO;
import com.welnera.ws.DiscussWs;
import com.welnera.wsresult.DiscussResult;
import com.welnera.wsresult.Result;

/**
 * 评论
 */
public class DicussService extends BaseService implements DiscussWs{
	private static final String module = DICUSS_MODE;
	
	public DicussService(String userAgent) {
		super(userAgent);
	}
	@Override
	public Result comment(DiscussVO vo) throws Exception{
		String methodName = "/comment";
		Class<Result> cls = Result.class;
		// The DiscussVO is serialised to JSON and POSTed to "/discuss/comment", and the reply is
		// parsed as a plain Result.
		String content = WelneraUtils.getJSONObjFromObject(DiscussVO.class, vo).toString();
		return invokeMethod(module,methodName,cls,content);
	}

	@Override
	public Result vote(String discussId, int options) {
		return null;
	}

	@Override
	public DiscussResult list(String product, String articleId, int number) throws Exception{
		// The product and article id together select the article, e.g. list("p", "9", 20) requests
		// "/discuss/list/p/9/20".
		String methodName = "/list/"+product+"/"+articleId+"/"+number;
		DiscussResult result = (DiscussResult)invokeMethod(module, methodName, DiscussResult.class);
		return result;
	}

	@Override
	public DiscussResult list(String product, String articleId, int number,
			int pages, String updatetime)throws Exception {
		// The paged form appends pages and the update time after the count.
		String methodName = "/list/"+product+"/"+articleId+"/"+number+"/"+pages+"/"+updatetime;
		DiscussResult result = (DiscussResult)invokeMethod(module, methodName, DiscussResult.class);
		return result;
	}
	
}
