/*
 * Result with one daily article outline and per-class lists of outlines.
 */
package com.welnera.wsresult;

import com.welnera.vo.ArticleOutlineVO;
import com.welnera.vo.DailyClassVO;

import java.util.List;

public class DailyArticleResult extends Result {
	/**
	 * 代表全新包，如果是新的就需要被选中标识
	 * 则需要下来全部
	 */
	public ArticleOutlineVO daily;
	public List<DailyClassVO> list;
}
