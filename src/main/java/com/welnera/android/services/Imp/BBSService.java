/*
 * Maps the forum endpoints under BBS_MODE onto typed calls. Board, topic and reply listings are
 * GET requests whose paths are built from the arguments. A reply is posted as a JSON body. All
 * parsing and transport go through BaseService.invokeMethod, which returns null when the status is
 * not 200.
 */
package com.welnera.android.services.Imp;

import com.welnera.android.util.WelneraUtils;
import com.welnera.vo.BbsReplyVO;
import com.welnera.ws.BbsWs;
import com.welnera.wsresult.BbsResult;
import com.welnera.wsresult.ReplyListResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.TopicListResult;

/**
 * BBS
 */
public class BBSService extends BaseService implements BbsWs{
	private static final String module = BBS_MODE;
	
	public BBSService(String userAgent) {
		super(userAgent);
	}
	
	@Override
	public BbsResult list() throws Exception{
		// This call takes no arguments and fetches the whole board list from "/bbs/list".
		String methodName = "/list";
		BbsResult result = (BbsResult)invokeMethod(module, methodName, BbsResult.class);
		return result;
	}

	@Override
	public TopicListResult listTopic(String bbsId, int number)throws Exception {
		// This call returns the first page of topics for a board, e.g. listTopic("3", 20) requests
		// "/bbs/listtopic/3/20".
		String methodName = "/listtopic/"+bbsId+"/"+number;
		TopicListResult result = (TopicListResult)invokeMethod(module, methodName, TopicListResult.class);
		return result;
	}
	
	@Override
	public TopicListResult listTopic(String bbsId, int number,
			int pages, String timestamp) throws Exception {
		// The paged form appends pages and the timestamp, giving "/bbs/listtopic/3/20/2/t" for
		// pages 2 and timestamp "t".
		String methodName = "/listtopic/"+bbsId+"/"+number+"/"+pages+"/"+timestamp;
		TopicListResult result = (TopicListResult)invokeMethod(module, methodName, TopicListResult.class);
		return result;
	}

	@Override
	public ReplyListResult listReply(String topicId, int number)throws Exception {
		String methodName = "/listreply/"+topicId+"/"+number;
		ReplyListResult result = (ReplyListResult)invokeMethod(module, methodName, ReplyListResult.class);
		return result;
	}
	
	@Override
	public ReplyListResult listReply(String topicId, int number, int pages, String timestamp)throws Exception {
		// Replies follow the same layout keyed by topic id:
		// "/bbs/listreply/{topic}/{number}/{pages}/{timestamp}".
		String methodName = "/listreply/"+topicId+"/"+number+"/"+pages+"/"+timestamp;
		ReplyListResult result = (ReplyListResult)invokeMethod(module, methodName, ReplyListResult.class);
		return result;
	}

	@Override
	public Result add(BbsReplyVO vo) throws Exception {
		String methodName = "/reply";
		Class<Result> cls = Result.class;
		// The reply VO is serialised to JSON and POSTed to "/bbs/reply", and the reply is parsed
		// as a plain Result.
		String content = WelneraUtils.getJSONObjFromObject(BbsReplyVO.class, vo).toString();
		return invokeMethod(module,methodName,cls,content);
	}
	
}
