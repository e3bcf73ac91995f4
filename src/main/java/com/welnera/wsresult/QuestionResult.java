/*
 * Result wrapping a single question record, null until set.
 */
package com.welnera.wsresult;

import com.welnera.vo.QuestionVO;

public class QuestionResult extends Result{
	public QuestionVO question;
}
