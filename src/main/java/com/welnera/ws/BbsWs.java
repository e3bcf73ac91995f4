package com.welnera.ws;

import com.welnera.vo.BbsReplyVO;
import com.welnera.wsresult.BbsResult;
import com.welnera.wsresult.ReplyListResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.TopicListResult;

/***
 * 机构讨论相关接口
 */
public interface BbsWs {
	/**
	 * 获取机构讨论,目录信息
	 * 
	 * @return
	 * @throws Exception 
	 */
	public BbsResult list() throws Exception;
	
	/**
	 * 查询指定机构的话题
	 * 
	 * @param id 话题编号
	 * @param pageNum 每页显示字数限制10-50
	 * @return
	 * @throws Exception 
	 */
	public TopicListResult listTopic(String id,int pageNum) throws Exception;
	/**
	 * 分页获取话题
	 * @param id 话题分类的id
	 * @param onePage 每页显示话题数
	 * @param pageNum 当前页数
	 * @param timestamp 校验码
	 * @return
	 */
	public TopicListResult listTopic(String id,int onePage,int pageNum,String timestamp) throws Exception;
	
	/**
	 * 查询回复
	 * 
	 * @param replyId 回复编号
	 * @param onePage 每页显示字数限制10-50
	 * @return 回复，及其引用记录
	 * @throws Exception 
	 */
	public ReplyListResult listReply(String replyId,int onePage) throws Exception;
	/**
	 * 分页获取某个评论计数
	 * @param id 评论编号
	 * @param onePage 每页显示评论数
	 * @param pageNum 当前页数
	 * @param timestamp 校验码
	 * @throws Exception 
	 */
	public ReplyListResult listReply(String id,int onePage,int pageNum,String timestamp) throws Exception;
	
	/**
	 * 添加话题
	 * 
	 * @param topicVo
	 * @return 错误码
	 * @throws Exception 
	 */
	public Result add(BbsReplyVO topicVo) throws Exception;
}
