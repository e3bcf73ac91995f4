/*
 * Paged result holding a list of article comments.
 */
package com.welnera.wsresult;

import com.welnera.vo.DiscussVO;

import java.util.List;

public class DiscussResult extends PageResult {
	public List<DiscussVO> list;
}
