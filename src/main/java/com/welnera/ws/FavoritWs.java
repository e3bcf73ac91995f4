package com.welnera.ws;

import com.welnera.wsresult.FavoritArticleResult;
import com.welnera.wsresult.Result;

/**
 * 收藏夹相关接口
 */
public interface FavoritWs {
	
	/**
	 * 获取收藏夹中最新的n篇文章
	 * 
	 * @param userId 用户编号
	 * @param num 要获取的条数
	 * @return
	 * @throws Exception 
	 */
	public FavoritArticleResult list(String userId,int num) throws Exception;
		
	/**
	 * 查询文章收藏夹
	 * 
	 * @param pageSize 每页条数
	 * @param pageNum 页码
	 * @param timestamp 时间戳
	 * @return
	 * @throws Exception 
	 */
	public FavoritArticleResult list(String userId,int pageSize,int pageNum,String timestamp) throws Exception;
	
	/**
	 * 删除文章(清空)
	 * @param userId
	 * @param ids 用户本地提交的删除文章编号，文章编号以逗号分割，如果为空，则为清空文章收藏夹
	 * @return
	 * @throws Exception 
	 */
	public Result remove(String userId, String ids) throws Exception;
	/**
	 * 删除文章
	 * @param favoritArticleId 用户在本地选择的删除文章主键编号favoritArticleId
	 * @return
	 * @throws Exception 
	 */		
	public Result remove(String favoritArticleId) throws Exception;

	/**
	 * 收藏文章
	 * 
	 * @param articleId 文章编号
	 * @param userId 用户编号
	 * @return 错误码
	 * @throws Exception 
	 */
	public Result add(String articleId,String userId,String articlePic)  throws Exception;

	
}
