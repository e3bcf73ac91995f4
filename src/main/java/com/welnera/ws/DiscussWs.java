package com.welnera.ws;

import com.welnera.vo.DiscussVO;
import com.welnera.wsresult.DiscussResult;
import com.welnera.wsresult.Result;

/**
 * 文章评论
 */
public interface DiscussWs {
	/**
	 * 评论列表
	 * 
	 * @param userId 用户编号
	 * @param articleId 文章编号
	 * @param onePage 每页条数
	 * @param pageNum 页码
	 * @param timestamp 时间戳
	 * @return
	 * @throws Exception 
	 */
	public DiscussResult list(String userId,String articleId,int onePage,int pageNum,String timestamp) throws Exception;

	/**
	 * 获取最新的n条评论
	 * 
	 * @param userId 用户编号 
	 * @param articleId 文章编号
	 * @param num
	 * @return
	 * @throws Exception 
	 */
	public DiscussResult list(String userId,String articleId,int num) throws Exception;
	
	/**
	 * 评论
	 * 1、在发表新评论时，提交到服务器，服务器需要判断文章是否被删了，同时要修改状态为有效。
	 * 2、如果文章为空，直接服务器不接受
	 * 3、如果当前评论为空，则相当于你要评论一个，以及客户端控制到只要有一个评论在编辑，就不能点评论操作
	 * 
	 * @param vo DiscussVO vo
	 * @return 错误码
	 * @throws Exception 
	 */
	public Result comment(DiscussVO vo) throws Exception;

		/**
	 * 评论投票
	 * @param commentId 评论编号
	 * @param state 意见
	 * @return
	 */
	public Result vote(String commentId, int state);
}
