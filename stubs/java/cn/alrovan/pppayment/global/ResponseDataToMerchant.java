// Stand-in for cn.alrovan.pppayment.global.ResponseDataToMerchant of the Alrovan PP payment SDK.
package cn.alrovan.pppayment.global;

/**
 * 支付结果回调，state：1成功，-4/-5取消，其他失败。
 */
public interface ResponseDataToMerchant {

	void responseData(int state, String msg);
}
