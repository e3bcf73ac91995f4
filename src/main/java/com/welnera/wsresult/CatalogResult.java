/*
 * Result carrying a list of catalog packages with code and message.
 */
package com.welnera.wsresult;

import com.welnera.vo.CatalogVO;

import java.util.List;

public class CatalogResult extends Result {
	public List<CatalogVO> list;
}
