// Stand-in for org.cocos2dx.lib.Cocos2dxActivity of the Cocos2d-x engine: there is no GL thread,
// so runOnGLThread runs the runnable at once.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * 游戏主Activity。
 */
public class Cocos2dxActivity extends Activity {

	/** 引擎在GL线程上执行；这里直接执行。 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
