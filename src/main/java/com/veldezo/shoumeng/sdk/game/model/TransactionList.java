/*
 * Parses a JSON response whose "transaction" array holds content, status and updateTime strings
 * into Transaction objects, collected in a list owned by the TransactionList instance. Transaction
 * is an inner class, so each one is created through its enclosing TransactionList.
 */
package com.veldezo.shoumeng.sdk.game.model;

import com.veldezo.shoumeng.sdk.game.SdkLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionList {

	/**
	 * Accumulates across calls to parseTransactions and is returned directly, so the method never
	 * returns null.
	 */
	private ArrayList<Transaction> transactions = new ArrayList<TransactionList.Transaction>();

	public class Transaction {

		private String content;// 内容
		private String updateTime;// 更新时间
		private String status;// 状态
		
		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * Appends every element of the "transaction" array and returns the shared list. On a
	 * JSONException the trace is printed and the list is returned with whatever was added before
	 * the failure, or empty if the array itself was missing.
	 */
	public ArrayList<Transaction> parseTransactions(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("transaction");
			SdkLog.log(""+jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				Transaction tran = new Transaction();
				JSONObject object = jsonArray.getJSONObject(i);
				tran.setContent(object.getString("content"));
				tran.setStatus(object.getString("status"));
				tran.setUpdateTime(object.getString("updateTime"));
				
				transactions.add(tran);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return transactions;
	}
}
