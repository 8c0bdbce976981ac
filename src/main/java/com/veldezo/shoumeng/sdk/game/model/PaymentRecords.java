/*
 * Turns a payment-history JSON response into PaymentRecord objects and sorts each one into a total
 * list and into either a success list or a fail list. parseRecords fills the three lists held by
 * the instance, and the getters hand out those same lists, so callers read them after parsing. The
 * response's result code is stored alongside for the caller to check.
 */
package com.veldezo.shoumeng.sdk.game.model;

import com.veldezo.shoumeng.sdk.game.SdkLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRecords {
	
	/**
	 * Stays 0 until parseRecords reads it. It is set before the records array is read, so a
	 * response without records still sets it.
	 */
	private int result; //请求是否成功
	
	/**
	 * Every parsed record lands here and also in exactly one of the two lists below. A record is
	 * only added once all six fields are read, so totalList.size() always equals
	 * successList.size() plus failList.size().
	 */
	private ArrayList<PaymentRecord> totalList = new ArrayList<PaymentRecord>();
	private ArrayList<PaymentRecord> successList = new ArrayList<PaymentRecord>();
	private ArrayList<PaymentRecord> failList = new ArrayList<PaymentRecord>();

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Appends to the lists without clearing them first, so a second call adds to the records from
	 * the first. A JSONException is printed and swallowed, and any records added before the
	 * failing element stay in place.
	 */
	public void parseRecords(String str){
		try {
			SdkLog.log(str);
			JSONObject jsonObject = new JSONObject(str);
			this.setResult(jsonObject.getInt("result"));
			
			JSONArray jsonArray = jsonObject.getJSONArray("records");
			for(int i=0; i<jsonArray.length();i++){
				PaymentRecord record = new PaymentRecord();
				JSONObject recordObject = jsonArray.getJSONObject(i);
				record.setAmount(recordObject.getString("AMOUNT"));
				record.setOrderId(recordObject.getString("ORDER_ID"));
				record.setOrderTime(recordObject.getString("ORDER_TIME"));
				record.setPayResult(recordObject.getString("PAY_RESULT"));
				record.setPayway(recordObject.getString("PAYWAY_NAME"));
				record.setGameName(recordObject.getString("GAME_NAME"));
				
				this.totalList.add(record);
				// Only the exact string "1" counts as success; "0", "2" or any other value goes to
				// failList.
				if(recordObject.getString("PAY_RESULT").equals("1")){
					this.successList.add(record);
				}else{
					this.failList.add(record);
				}
			}
			SdkLog.log("totalList length = "+totalList.size());
			SdkLog.log("successList length = "+successList.size());
			SdkLog.log("failList length = "+failList.size());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the field itself rather than a copy, so changes made by the caller show up here and
	 * in later reads.
	 */
	public ArrayList<PaymentRecord> getTotalList() {
		return totalList;
	}

	public ArrayList<PaymentRecord> getSuccessList() {
		return successList;
	}

	public ArrayList<PaymentRecord> getFailList() {
		return failList;
	}
	
	/**
	 * 充值记录实体类
	 *
	 */
	public static class PaymentRecord{
		
		private String orderId; //充值id
		private String orderTime;//充值时间
		private String amount;//充值金额	
		private String payResult;//充值结果
		private String payway;//充值方式
		private String gameName;//游戏名称
		
		public String getGameName() {
			return gameName;
		}
		public void setGameName(String record_Game_Name) {
			this.gameName = record_Game_Name;
		}
		public String getOrderId() {
			return orderId;
		}
		public void setOrderId(String record_Order_Id) {
			this.orderId = record_Order_Id;
		}
		public String getAmount() {
			return amount;
		}
		public void setAmount(String record_Amount) {
			this.amount = record_Amount;
		}
		public String getPayway() {
			return payway;
		}
		public void setPayway(String record_Payway) {
			this.payway = record_Payway;
		}
		public String getOrderTime() {
			return orderTime;
		}
		public void setOrderTime(String record_Order_Time) {
			this.orderTime = record_Order_Time;
		}
		public String getPayResult() {
			return payResult;
		}
		public void setPayResult(String record_Pay_Result) {
			this.payResult = record_Pay_Result;
		}
	}
	
}
