package com.welnera.ws;

import com.welnera.vo.QuestionVO;
import com.welnera.wsresult.QuestionListResult;
import com.welnera.wsresult.QuestionResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.SuggestListResult;
import com.welnera.wsresult.SuggestResult;
import com.welnera.wsresult.UserListResult;
import com.welnera.wsresult.UserResult;

/**
 * The paged overloads pass a timestamp to keep pages consistent across calls, while the num
 * overloads return only the newest entries. In the paged questionList, type 0 is awaiting reply
 * and 1 is answered, matching QuestionVO.status. remove needs non-empty ids.
 */
public interface AdviserWs {
	/**
	 * 随机获取投顾信息
	 * 
	 * @return
	 * @throws Exception 
	 */
	public UserResult adviser(String userId) throws Exception;
	/**
	 * 直接提交提问
	 * @return
	 * @throws Exception 
	 */
	public Result add(QuestionVO questionVO) throws Exception;
	/**
	 * 已提问样本和回复
	 * 
	 * @return 最新2、3条问题
	 * @throws Exception 
	 */
	public QuestionListResult questionList(String userId,int num) throws Exception;
	/**
	 * 分页获取问题
	 * @param userId 
	 * 
	 * @param type 0--待回复，1--已回复,不传则返回全部
	 * @return
	 * @throws Exception 
	 */
	public QuestionListResult questionList(String userId,int type,int pageSize,String timestamp) throws Exception;
	/**
	 * 删除用户问题
	 * 
	 * @param ids 问题编号，不能为空
	 * @return 错误码
	 * @throws Exception 
	 */
	public Result remove(String ids) throws Exception;
	/**
	 * 查询所有在线投顾
	 * 
	 * @param userId 用户编号
	 * @return
	 * @throws Exception 
	 */
	public UserListResult more(String userId,int pageSize,int page) throws Exception;
	
	/**
	 * 获取历史投资提醒信息记录
	 * @param userId 用户编号
	 * @param num 提醒信息条数
	 */
	public SuggestListResult suggestList(String userId,int num) throws Exception;
	/**
	 * 查看更多历史投资提醒
	 * @param userId 客户编号
	 * @param pageSize 每页记录数
	 * @param pageNum 当前页码
	 * @param timestamp 分页校验码
	 * @return
	 * @throws Exception
	 */
	public SuggestListResult suggestList(String userId,int pageSize,int pageNum,String timestamp) throws Exception;
	/**
	 * 查看投资提醒页面
	 * @param id 回复编号
	 */
	public SuggestResult suggest(String id) throws Exception;
	/**
	 * 查看询问页面
	 * @param id 问题编号
	 */
	public QuestionResult question(String id)throws Exception;
}
