/*
 * Paged result holding a list of favorite-article entries.
 */
package com.welnera.wsresult;

import com.welnera.vo.FavoritArticleVO;

import java.util.List;

public class FavoritArticleResult extends PageResult{
	public List<FavoritArticleVO> list;
}
