/*
 * Paged result holding a list of user records.
 */
package com.welnera.wsresult;

import com.welnera.vo.UserVO;

import java.util.List;

public class UserListResult extends PageResult {
	public List<UserVO> list;
}
