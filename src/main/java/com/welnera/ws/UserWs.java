package com.welnera.ws;

import com.welnera.vo.UserVO;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.StringResult;
import com.welnera.wsresult.UserListResult;
import com.welnera.wsresult.UserResult;

/**
 * name is also the login name. register returns the new user key in its StringResult. at hands an
 * account from fromId to toId, mainly for trial accounts, and removeAt takes it back to trial.
 * list pages the users under one manager.
 */
public interface UserWs {
	
	/**
	 * 登陆
	 * 
	 * @param name 登录名称
	 * @param pwd 密码
	 * @return 
	 * @throws Exception 
	 */
	public UserResult login(String name, String pwd) throws Exception;
	
	/**
	 * 用户注册
	 * @param user
	 * @return 注册成功返回用户主健ID 
	 * @throws Exception 
	 */
	public StringResult register(UserVO user) throws Exception;
	
	/**
	 * 查询用户信息
	 * 
	 * @param userId 用户编号
	 * @return
	 * @throws Exception 
	 */
	public UserResult info(String userId) throws Exception;
	
	/**
	 * 修改个人资料
	 * 
	 * @param user 用户实体
	 * @return 错误码
	 * @throws Exception 
	 */
	public Result update(UserVO user) throws Exception;
	
	/**
	 * 设定账号至别人，目前主要用在让体验账号，可以将账号转给客户经理的测试账号上
	 * 
	 * @param fromId 转给人编号
	 * @param toId 接收人编号
	 * @return 错误码
	 */
	public Result at(String fromId,String toId);
	
	/**
	 * 回收账号至体验账号
	 * 
	 * @param fromId 转给人编号
	 * @return 错误码
	 */
	public Result removeAt(String fromId);
	
	/**
	 * 查询指定客户经理名下的用户列表
	 * 
	 * @param adviserId 客户经理编号
	 * @param pageSize 每页条数
	 * @param pageNum 页码
	 * @return 
	 */
	public UserListResult list(String adviserId, int pageSize, int pageNum);
	/**
	 * 手机号码验证
	 * @param mobile
	 * @return 注册成功返回用户主健ID 
	 * @throws Exception 
	 */
	public StringResult test(String mobile) throws Exception;
	
}
