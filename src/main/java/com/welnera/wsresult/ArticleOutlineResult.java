/*
 * Paged result holding a list of article outlines.
 */
package com.welnera.wsresult;

import com.welnera.vo.ArticleOutlineVO;

import java.util.List;

public class ArticleOutlineResult extends PageResult{
	public List<ArticleOutlineVO> list;
}
