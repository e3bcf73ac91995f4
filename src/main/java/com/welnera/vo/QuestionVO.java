package com.welnera.vo;

public class QuestionVO {
	public String id;
	public String userId;
	
	public String userName;
	//投顾编号
	public String adviserId;
	//投顾名称
	public String adviserName;
	/**
	 * 问题标识,对应数据表里的title
	 */
	public String title;
	/**
	 * 问题内容,对应数据表里的content
	 */
	public String content;
	/**
	 * 问题时间
	 */
	public String questionTime;
	/**
	 * 答案
	 */
	public String answer;
	/**
	 * 回答时间
	 */
	public String answerTime;
	/**
	 * 回复处理状态 0--待回复，1--已回复
	 */
	public int status;
	
	
	/**
	 * Leaves every string null and status 0, which means awaiting reply.
	 */
	public QuestionVO() {
		
	}
	
	/**
	 * 构造回复对象
	 * @param title 标题
	 * @param content 内容
	 */
	public QuestionVO(String title,String content) {
		// Only title and content are set, so status stays 0.
		this.title = title;
		this.content = content;
	}
}
