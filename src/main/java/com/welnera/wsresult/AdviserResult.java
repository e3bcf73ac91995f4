/*
 * Result carrying a list of adviser profiles alongside code and message.
 */
package com.welnera.wsresult;

import com.welnera.vo.AdviserVO;

import java.util.List;

public class AdviserResult extends Result {
	public List<AdviserVO> list;
}
