package com.welnera.ws;

import com.welnera.wsresult.ArticleOutlineResult;
import com.welnera.wsresult.ArticleResult;
import com.welnera.wsresult.CatalogResult;
import com.welnera.wsresult.DailyArticleResult;
import com.welnera.wsresult.SubCatalogResult;

/**
 * catalog returns packages whose id is the catalogId that subCatalog takes. The paged articlelist
 * sends a timestamp to check consistency between pages, while the num overload returns only the
 * newest entries. dailyarticlelist returns one lead article plus lists grouped by class.
 */
public interface InformationWs {
	
	/**
	 * 获取可用的栏目包信息及栏目信息，包括资讯类、听诊类、个股类
	 * 
	 * @return
	 * @throws Exception 
	 */
	public CatalogResult catalog( ) throws Exception;
	
	/**
	 * 获取资讯栏目列表
	 * 
	 * @param catalogId 栏目包编号
	 * @return
	 * @throws Exception 
	 */
	public SubCatalogResult subCatalog(String catalogId) throws Exception ;
	
	/**
	 * 每日头条
	 * 获取每日焦点头条，内容为：系统要求为：正文为最新的一天的五个焦点头条文章摘要，标题有：每日头条，时事焦点，新闻聚焦，理财技巧，炒股心经；需要返回每天发布的五个文章标题，如果有图片需要返回图片url。
	 * 再加上摘要和标题
	 */
	public DailyArticleResult dailyarticlelist(String userId)throws Exception;
	
	/**
	 * 获取文章信息。
	 * @param userId 客户编号
	 * @param articleID 文章标识
	 * @return <br/><br/>
	 * <b>方法：</b>article<br/>
	 * <b>描述：</b><br/><b>访问类型：</b>公有访问<br/>
	 * @throws Exception 数据库操作异常
	 */
	public ArticleResult article(String userId, String articleID)
			throws Exception;
	
	/**
	 * 通过栏目编号获取文章列表
	 * @param subCatalogId 栏目编号
	 * @param pageSize 每页条数
	 * @param pageNum 页码
	 * @param timestamp 时间戳，用于校验分页一致性
	 * @return.
	 * @throws Exception
	 */
	public ArticleOutlineResult articlelist(String subCatalogId,int pageSize,int pageNum,String timestamp) throws Exception;
	
	/**
	 * 通过栏目编号获取最新n条文章列表
	 * @param subCatalogId 栏目编号
	 * @param num 要获取的条数
	 * @return.
	 * @throws Exception
	 */
	public ArticleOutlineResult articlelist(String subCatalogId,int num) throws Exception ;
}
