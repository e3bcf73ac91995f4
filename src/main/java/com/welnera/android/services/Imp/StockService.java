/*
 * Searches articles under STOCK_SEARCH_MODE by a free-text key and a catalog. The key is
 * URL-encoded into the path, and the reply is parsed by BaseService into an ArticleOutlineResult,
 * which is null when the status is not 200.
 */
package com.welnera.android.services.Imp;

import com.welnera.vo.StockVO;
import com.welnera.ws.StockWs;
import com.welnera.wsresult.ArticleOutlineResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.StockListResult;

import java.net.URLEncoder;

public class StockService extends BaseService implements StockWs{
	private static final String module = STOCK_SEARCH_MODE;
	
	public StockService(String userAgent) {
		super(userAgent);
	}
	
	@Override
	public StockListResult list(String userId) {
		return null;
	}

	@Override
	public Result favorit(StockVO vo) {
		return null;
	}

	@Override
	public Result remove(String stockId) {
		return null;
	}

	@Override
	public ArticleOutlineResult search(String searchKey, String catalogId, int number)
			throws Exception {
		// The key is encoded so that spaces and slashes stay within one path segment. The
		// one-argument encode uses the platform default charset and turns a space into '+', so "a
		// b" becomes "a+b". catalogId is not encoded.
		String methodName = "/search/"+URLEncoder.encode(searchKey)+"/"+catalogId+"/"+number;
		ArticleOutlineResult result = (ArticleOutlineResult)invokeMethod(module, methodName, ArticleOutlineResult.class);
		return result;
	}
	
	@Override
	public ArticleOutlineResult search(String searchKey, String catalogId,
			int number, int pages, String updatetime)throws Exception {
		// The paged form encodes the key the same way and appends pages and the update time after
		// the count.
		String methodName = "/search/"+URLEncoder.encode(searchKey)+"/"+catalogId+"/"+number+"/"+pages+"/"+updatetime;
		ArticleOutlineResult result = (ArticleOutlineResult)invokeMethod(module, methodName, ArticleOutlineResult.class);
		return result;
	}
}
