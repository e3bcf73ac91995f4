/*
 * Result with two stock lists, one of favorites and one recommended.
 */
package com.welnera.wsresult;

import com.welnera.vo.StockVO;

import java.util.List;

public class StockListResult extends Result{
	/**
	 * 自选股列表
	 */
	public List<StockVO> favoritList;
	/**
	 * 资讯平台自带的推荐股票列表
	 */
	public List<StockVO> recommendList;
}
