package org.cocos2dx.lua;

/**
 * Handles one function that the Lua side calls through {@link AppInterface}.
 */
interface IHandler {
    /**
     * The returned string goes back to Lua through call. Exceptions propagate to call's caller.
     */
    String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
