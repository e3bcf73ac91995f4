/*
 * Paged result holding a list of suggestion records.
 */
package com.welnera.wsresult;

import com.welnera.vo.SuggestVO;

import java.util.List;

public class SuggestListResult extends PageResult {
	/**
	 * 投顾建议列表
	 */
	public List<SuggestVO> list;
}
