// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI of the WeChat SDK (libammsdk).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 与微信通信的接口。
 */
public interface IWXAPI {

	boolean sendReq(BaseReq req);
}
