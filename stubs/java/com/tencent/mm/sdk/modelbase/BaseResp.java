// Stand-in for com.tencent.mm.sdk.modelbase.BaseResp of the WeChat SDK (libammsdk).
package com.tencent.mm.sdk.modelbase;

/**
 * 微信返回的结果的基类，errCode：0成功，-1错误，-2用户取消。
 */
public abstract class BaseResp {
	public int errCode;
	public String errStr;
}
