package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The Java side of the game's Lua calls: each function name is handed to its registered handler.
 */
public class AppInterface {
    /**
     * Null until init runs. Handlers that read it before then see null.
     */
    public static Cocos2dxActivity _activity;

    private static final AppInterface instance = new AppInterface();
    /**
     * Filled once in the static block. A Lua function name that is not registered here makes call
     * return "".
     */
    private static final Map<String, IHandler> handlers = new HashMap<String, IHandler>();

    static {
        handlers.put("agent_float", new HandleFloatButton());
        handlers.put("agent_exit", new HandleFloatExit());
    }

    public static void init(Cocos2dxActivity activity) {
        _activity = activity;
    }

    public static Cocos2dxActivity getActivity() {
        return _activity;
    }

    /**
     * Entry called from Lua; returns the handler's string, or "" for a function with no handler.
     */
    public static String call(String fun, String arg, String key) throws Exception {
        IHandler handler = handlers.get(fun);
        // Every handler receives the same instance. fun is passed through, so one handler can
        // serve several names.
        return handler == null ? "" : handler.handle(instance, fun, arg, key);
    }

    /**
     * Calls the Lua global function {@code fun} with {"arg":arg,"result":result}.
     */
    public static void jsonCallback(String fun, String arg, String result) {
        // If put fails, the callback still goes out with whatever keys were added. A null arg or
        // result leaves that key out.
        JSONObject json = new JSONObject();
        try {
            json.put("arg", arg);
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(fun, json.toString());
    }
}
