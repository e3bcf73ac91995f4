/*
 * Result adding a single string value, field, to code and message.
 */
package com.welnera.wsresult;

public class StringResult extends Result {
	public String field;
}
