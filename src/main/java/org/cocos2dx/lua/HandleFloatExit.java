/*
 * Opens the SDK exit prompt on the UI thread. When the user confirms, it queues an exit notice to
 * Lua on the GL thread and then finishes the activity. The handler returns an empty string before
 * the user answers.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.veldezo.shoumeng.sdk.game.ExitCallback;
import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;

class HandleFloatExit implements IHandler {
    @Override
    public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShouMengSDKManager.getInstance(AppInterface.getActivity()).exit(AppInterface.getActivity(), new ExitCallback() {
                    @Override
                    public void onExit() {
                        // Notify the Lua side on the GL thread before closing the activity
                        AppInterface.getActivity().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ac4", "exit===========");
                                AppInterface.jsonCallback("call_agent_exit", "", "true");
                            }
                        });
                        // Runs right after queuing the GL task, so finishing does not wait for the
                        // Lua callback to run.
                        AppInterface.getActivity().finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
        return "";
    }
}
