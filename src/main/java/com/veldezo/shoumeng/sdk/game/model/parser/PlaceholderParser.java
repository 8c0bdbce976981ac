/*
 * Satisfies ResponseParser for responses that need no parsing: parse ignores its input and always
 * returns null.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.net.ResponseParser;

public class PlaceholderParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parsePlaceholder(response);
	}

	public PlaceholderParser parsePlaceholder(String json) {
		// 不做解析，始终返回 null
		return null;
	}
}
