/*
 * Result carrying a list of ad entries alongside code and message.
 */
package com.welnera.wsresult;

import com.welnera.vo.AdVO;

import java.util.List;

public class AdResult extends Result {
	public List<AdVO> list;
}
