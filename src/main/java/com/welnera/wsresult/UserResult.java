/*
 * Result wrapping a single user record, null until set.
 */
package com.welnera.wsresult;

import com.welnera.vo.UserVO;

public class UserResult extends Result {
	public UserVO user;
}
