/*
 * Result carrying the list of forum catalog entries.
 */
package com.welnera.wsresult;

import com.welnera.vo.BbsVO;

import java.util.List;

public class BbsResult extends Result {
	public List<BbsVO> list;
}
