package com.welnera.ws;

import com.welnera.vo.StockVO;
import com.welnera.wsresult.ArticleOutlineResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.StockListResult;

/**
 * 股票相关接口
 */
public interface StockWs {
	/**
	 * 获取股票信息，包括推荐股票和收藏的股票
	 * 
	 * @param userId 用户编号
	 * @return
	 */
	public StockListResult list(String userId);
	
	/**
	 * 收藏股票
	 * 
	 * @param vo 股票信息
	 * @return 错误码
	 */
	public Result favorit(StockVO vo);
	
	/**
	 * 删除股票
	 * 
	 * @param stockIds 股票编号id1,id2...
	 * @return
	 */
	public Result remove(String stockIds);
	
	/**
	 * 查找与股票相关的信息
	 * @param type 
	 * 0表示股票代码或股票名称，1表示新闻及公告标题，2表示公司相关信息
	 * @param keyword 关键字
	 * @param pageSize 每页条数
	 * @param pageNum 页码
	 * @param timestamp 时间戳
	 * @return
	 * @throws Exception 
	 */
	public ArticleOutlineResult search(String type, String keyword,int pageSize,int pageNum,String timestamp) throws Exception;

	/**
	 * 查找最新的n条股票信息
	 * @param type 查找类型
	 * 0表示股票代码或股票名称，1表示新闻及公告标题，2表示公司相关信息
	 * @param keyword 关键字
	 * @param num  
	 * @return
	 * @throws Exception 
	 */
	public ArticleOutlineResult search(String type, String keyword,int num) throws Exception; 
}
