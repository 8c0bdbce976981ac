/*
 * Wraps a payment-records reply in a new PaymentRecords object.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.PaymentRecords;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

public class PaymentRecordsParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parsePaymentRecords(response);
	}
	
	/**
	 * 支付状态返回数据解析
	 * @param response 返回
	 * @return 包装返回结果的POJO
	 */
	public PaymentRecords parsePaymentRecords(String response){
		PaymentRecords result = new PaymentRecords();
		// Parsing is handed to PaymentRecords.parseRecords; this method returns the new object,
		// not null, whatever the input.
		result.parseRecords(response);
		return result;
	}
}
