/*
 * Turns a card-payment status reply into a PayResponse by copying top-level fields and then the
 * fields of a nested JSON object. That object arrives as a string under "extend", so it is parsed
 * a second time.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.PayResponse;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONObject;

public class CardPayParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseCardPay(response);
	}
	
	/**
	 * 充值卡支付状态返回数据解析
	 * @param response 返回
	 * @return 包装返回结果的POJO
	 */
	public PayResponse parseCardPay(String response){
	
		try {
			JSONObject json = new JSONObject(response);

			final PayResponse payResponse = new PayResponse();
			
			// Missing numeric fields get sentinels, so -1 here means "no status sent" rather than
			// a server value.
			payResponse.setStatus(json.has("status")? json.getInt("status"):-1);
			
			payResponse.setMessage(json.has("msg")?json.getString("msg"):"");
			
			payResponse.setCardNo(json.has("cardNo")?json.getString("cardNo"):"");
			
			payResponse.setErrorCode(json.has("errorCode")?json.getInt("errorCode"):-1);
			
			payResponse.setErrorMsg(json.has("errorMsg")?json.getString("errorMsg"):"");

			payResponse.setPhpMessage(json.has("message")?json.getString("message"):"");

			// The default -5 sets an absent "result" apart from the -1 defaults used for status
			// and errorCode.
			payResponse.setPhpResult(json.has("result")?json.getInt("result"):-5);
			
			final String extend = json.has("extend")?json.getString("extend"):"";
			
			// The content, merchant, token and transaction fields are filled only when "extend" is
			// present and non-empty; otherwise they stay at whatever PayResponse starts with.
			if(!extend.equals("")){
				// If "extend" is not valid JSON, this throws and the catch below discards the
				// whole response, including top-level fields already set.
				final JSONObject extJson = new JSONObject(extend);
				
				payResponse.setContent(extJson.has("content")?extJson.getString("content"):"");
				
				payResponse.setMerchantId(extJson.has("merchantId")?extJson.getString("merchantId"):"");
				
				payResponse.setTokenId(extJson.has("tokenid")?extJson.getString("tokenid"):"");
				
				payResponse.setTransactionNo(extJson.has("tn")?extJson.getString("tn"):"");
				
			}
			
			return payResponse;
		} catch (Exception e) {
			// Any failure, JSON or otherwise, is logged and ends in the null return below.
			SdkLog.log(e.toString());
			
		}
		return null;
	}
}
