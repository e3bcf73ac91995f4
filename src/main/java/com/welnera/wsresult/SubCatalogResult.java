/*
 * Result with one catalog package and a list of subcatalog entries.
 */
package com.welnera.wsresult;

import com.welnera.vo.CatalogVO;
import com.welnera.vo.SubCatalogVO;

import java.util.List;

public class SubCatalogResult extends Result {
	/**
	 * 表示分类
	 */
	public CatalogVO catalog;
	public List<SubCatalogVO> list;
}
