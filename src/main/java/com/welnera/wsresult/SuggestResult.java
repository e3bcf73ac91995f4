/*
 * Result wrapping a single suggestion record, null until set.
 */
package com.welnera.wsresult;

import com.welnera.vo.SuggestVO;

public class SuggestResult extends Result{
	public SuggestVO suggest;
}
