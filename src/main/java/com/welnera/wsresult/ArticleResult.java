/*
 * Result with one full article plus a list of basic article links.
 */
package com.welnera.wsresult;

import com.welnera.vo.ArticleBasicVO;
import com.welnera.vo.ArticleVO;

import java.util.List;

public class ArticleResult extends Result {
	public ArticleVO article;
	public List<ArticleBasicVO> links;
}
