// Stand-in for org.cocos2dx.lib.Cocos2dxLuaJavaBridge of the Cocos2d-x engine: there is no Lua,
// so each call into a Lua global function is recorded in CALLS for tests.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Java调用Lua的桥。
 */
public class Cocos2dxLuaJavaBridge {
	/** 仅供测试：每次调用的 {函数名, 参数}，测试可读取和清空。 */
	public static final List<String[]> CALLS = new ArrayList<String[]>();

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		CALLS.add(new String[] { luaFunctionName, value });
		return 0;
	}
}
