/*
 * Paged result holding a topic record and a list of reply records.
 */
package com.welnera.wsresult;

import com.welnera.vo.BbsReplyVO;
import com.welnera.vo.BbsTopicVO;

import java.util.List;

public class ReplyListResult extends PageResult {
	public BbsTopicVO topic;
	public List<BbsReplyVO> list;
}
