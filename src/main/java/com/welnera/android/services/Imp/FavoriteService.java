/*
 * Adds, removes and lists a user's favourite articles under FAVORITE_MODE. Every call, including
 * the ones that change data, is a GET request whose path carries all the arguments. Replies are
 * parsed by BaseService, which returns null when the status is not 200.
 */
package com.welnera.android.services.Imp;

import com.welnera.ws.FavoritWs;
import com.welnera.wsresult.FavoritArticleResult;
import com.welnera.wsresult.Result;

/**
 * 收藏
 *
 */
public class FavoriteService extends BaseService implements FavoritWs{
	/**
	 * This field is assigned once in the constructor and fixes every path to the "/favorit"
	 * prefix.
	 */
	private final String module;
	
	public FavoriteService(String userAgent){
		super(userAgent);
		module = FAVORITE_MODE;
	}
	@Override
	public Result add(String userId, String product, String articleId)throws Exception {
		// For example, add("u1", "p", "9") requests "/favorit/add/u1/p/9".
		String methodName = "/add/"+userId+"/"+product+"/"+articleId;
		return invokeMethod(module,methodName,Result.class);
	}

	@Override
	public Result remove(String favoritId)throws Exception {
		// This overload removes by favourite id and uses one path segment after "/remove".
		String methodName = "/remove/"+favoritId;
		return invokeMethod(module,methodName,Result.class);
	}
	
	@Override
	public Result remove(String product, String articleId)throws Exception {
		// This overload removes by product and article id and uses two segments, which is how the
		// server tells it apart from the id form.
		String methodName = "/remove/"+product+"/"+articleId;
		return invokeMethod(module,methodName,Result.class);
	}
	
	@Override
	public FavoritArticleResult list(String userId, int number)throws Exception {
		String methodName = "/list/"+userId+"/"+number;
		FavoritArticleResult result = (FavoritArticleResult)invokeMethod(module,methodName,FavoritArticleResult.class);
		return result;
	}
	@Override
	public FavoritArticleResult list(String userId, int number, int pages,
			String updatetime) throws Exception{
		// The paged form appends pages and the update time after the count.
		String methodName = "/list/"+userId+"/"+number+"/"+pages+"/"+updatetime;
		FavoritArticleResult result = (FavoritArticleResult)invokeMethod(module,methodName,FavoritArticleResult.class);
		return result;
	}
}
