/*
 * Service contract returning a Result for a given integer error code.
 */
package com.welnera.ws;

import com.welnera.wsresult.Result;

public interface ErrorWs {
	public Result error(int code);
}
