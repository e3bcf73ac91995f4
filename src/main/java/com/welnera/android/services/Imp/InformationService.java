/*
 * Reads the news catalogue and its articles under INFORMATION_MODE, all as GET requests. The calls
 * step down from top-level catalogs to sub-catalogs, then to article outlines per catalog, then to
 * a single article, plus a daily list by subject. Each reply is parsed by BaseService into its
 * result type and is null when the status is not 200.
 */
package com.welnera.android.services.Imp;

import com.welnera.ws.InformationWs;
import com.welnera.wsresult.ArticleOutlineResult;
import com.welnera.wsresult.ArticleResult;
import com.welnera.wsresult.CatalogResult;
import com.welnera.wsresult.DailyArticleResult;
import com.welnera.wsresult.SubCatalogResult;

/**
 * 资讯
 *
 */
public class InformationService extends BaseService implements InformationWs{
	private final String module;

	public InformationService(String userAgent) {
		super(userAgent);
		module = INFORMATION_MODE;
	}
	@Override
	public CatalogResult catalog() throws Exception {
		// With no id, this path returns the top-level catalogs.
		String methodName = "/catalog";
		CatalogResult result = (CatalogResult)invokeMethod(module,methodName,CatalogResult.class);
		return result;
	}
	
	@Override
	public SubCatalogResult subCatalog(String catalogId) throws Exception {
		// The same prefix followed by an id returns that catalog's sub-catalogs, e.g.
		// "/information/catalog/5".
		String methodName = "/catalog/"+catalogId;
		SubCatalogResult result = (SubCatalogResult)invokeMethod(module,methodName,SubCatalogResult.class);
		return result;
	}
	
	@Override
	public ArticleOutlineResult articlelist(String catalogId, int number)
			throws Exception {
		// This call returns the first page of outlines, e.g. articlelist("5", 20) requests
		// "/information/articlelist/5/20".
		String methodName = "/articlelist/"+catalogId+"/"+number;
		ArticleOutlineResult result = (ArticleOutlineResult)invokeMethod(module,methodName,ArticleOutlineResult.class);
		return result;
	}
	@Override
	public ArticleOutlineResult articlelist(String catalogId, int number,
			int pages, String updatetime) throws Exception {
		// The paged form appends pages and the update time after the count.
		String methodName = "/articlelist/"+catalogId+"/"+number+"/"+pages+"/"+updatetime;
		ArticleOutlineResult result = (ArticleOutlineResult)invokeMethod(module,methodName,ArticleOutlineResult.class);
		return result;
	}
	
	@Override
	public ArticleResult article(String product, String articleId)throws Exception {
		// A single article is addressed by product plus article id, the same pair used by the
		// favourite and discussion paths.
		String methodName = "/article/"+product+"/"+articleId;
		ArticleResult result = (ArticleResult)invokeMethod(module,methodName,ArticleResult.class);
		return result;
	}
	
	@Override
	public DailyArticleResult dailyarticlelist(String subjectId)
			throws Exception {
		// The daily list takes only a subject id and has no paging.
		String methodName = "/dailyarticlelist/"+subjectId;
		DailyArticleResult result = (DailyArticleResult)invokeMethod(module,methodName,DailyArticleResult.class);
		return result;
	}
}
