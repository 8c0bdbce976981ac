/*
 * Shows the SDK floating button by posting the call to the UI thread, and returns an empty string
 * at once, before the button appears.
 */
package org.cocos2dx.lua;

import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;

class HandleFloatButton implements IHandler {
    @Override
    public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShouMengSDKManager.getInstance(AppInterface.getActivity()).sdkFloat(true);
            }
        });
        return "";
    }
}
