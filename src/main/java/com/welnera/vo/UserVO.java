package com.welnera.vo;

/**
 * A new UserVO starts as userType 1, the formal account kind, with status false, meaning not
 * activated; age, workYear and days start at 0 until set.
 */
public class UserVO {
	public String id;
	
	/**
	 * 用户名,同时也是登录名称
	 */
	public String name;
	/**
	 * 真实姓名
	 */
	public String realName;
	/**
	 * 用户密码
	 */
	public String password;
	/**
	 * 账号性质。 0表示演示账号，1表示正式账号，2 表示体验账号
	 */
	public int userType = 1;
	/**
	 * 性别
	 */
	public String sex;
	/**
	 * 昵称
	 */
	public String nickName;
	/**
	 * 头像地址
	 */
	public String photo;
	/**
	 * 年龄
	 */
	public int age;
	/**
	 * 工龄
	 */
	public int workYear;
			/**
	 * qq
	 */
	public String qq;
				/**
	 * 邮箱
	 */
	public String email;
				/**
	 * 手机号
	 */
	public String mobile;
		/**
	 * 身份证号
	 */
	public String certificateNo;
	/**
	 * 身份证
	 */
	public String certificate;
		/**
	 * 备注
	 */
	public String remark;
			/**
	 * 客户编码
	 */
	public String clientId;
				/**
	 * 账号有效期
	 */
	public String startTime;
				/**
	 * 账号有效期
	 */
	public String endTime;
	/**
	 * 最后一次登录时间
	 */
	public String lastLogin;
	/**
	 * 是否激活
	 */
	public boolean status;
	/**
	 * 账号可用时间（minute）
	 */
	public int days;
}
