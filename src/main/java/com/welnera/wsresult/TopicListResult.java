/*
 * Paged result holding a list of forum topic records.
 */
package com.welnera.wsresult;

import com.welnera.vo.BbsTopicVO;

import java.util.List;

public class TopicListResult extends PageResult {
	public List<BbsTopicVO> list;
}
