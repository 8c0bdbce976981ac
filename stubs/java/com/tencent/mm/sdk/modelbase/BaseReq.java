// Stand-in for com.tencent.mm.sdk.modelbase.BaseReq of the WeChat SDK (libammsdk).
package com.tencent.mm.sdk.modelbase;

/**
 * 发往微信的请求的基类。
 */
public abstract class BaseReq {
}
