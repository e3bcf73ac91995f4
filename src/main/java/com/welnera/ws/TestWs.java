/*
 * Service contract with one no-argument call returning a StringResult.
 */
package com.welnera.ws;

import com.welnera.wsresult.StringResult;

public interface TestWs {
	public StringResult sayHello();
}
