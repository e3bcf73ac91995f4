/*
 * Paged result holding a list of question records.
 */
package com.welnera.wsresult;

import com.welnera.vo.QuestionVO;

import java.util.List;

public class QuestionListResult extends PageResult{
	public List<QuestionVO> list;
}
