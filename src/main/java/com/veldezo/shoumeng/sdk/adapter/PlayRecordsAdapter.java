/*
 * Shows play records as three-column HtmlRowView rows, below a header row at position 0. Each list
 * position p above 0 maps to record p - 1, so the count, the item ids and the bound text all carry
 * that offset.
 */
package com.veldezo.shoumeng.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldezo.shoumeng.sdk.game.activity.dialog.HtmlRowView;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.PlayRecordResult;

public class PlayRecordsAdapter   extends BaseAdapter {
	private String TAG = "PlayRecordsAdapter";
	private Context context;
	private PlayRecordResult playRecordsResult;
	
	public PlayRecordsAdapter(Context cxt, PlayRecordResult mPlayRecordsResult){
		this.context = cxt;
		playRecordsResult = mPlayRecordsResult;
	}

	// One extra row for the column header
	@Override
	public int getCount() {
		// Three records give a count of 4, while a null result gives 0, so no header row is shown
		// either.
		return playRecordsResult!=null?playRecordsResult.getPlayRecords().size()+1:0;
	}

	@Override
	public Object getItem(int position) {
		return playRecordsResult.getPlayRecords().get(position-1);
	}

	@Override
	public long getItemId(int position) {
		// Ids trail positions by one, so the header gets -1 and position 1 gets id 0.
		return position-1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SdkLog.log(TAG + "getView");
		// A recycled view is given this position's header or record text.
		if (convertView == null){
			convertView = new HtmlRowView(context);
		}
		HtmlRowView view = (HtmlRowView) convertView;
		// Record rows show the record's game id, name and last login time; the header row shows
		// fixed labels in gray font spans.
		if(position!=0){
			view.setFirstText(playRecordsResult.getPlayRecords().get(position-1).getGameId());
			view.setSecondText(playRecordsResult.getPlayRecords().get(position-1).getGameName());
			view.setThirdText(playRecordsResult.getPlayRecords().get(position-1).getLastLoginTime());
		}else{
			view.setFirstText("<font color=\"#999999\"> \u6e38\u620fID</font>");
			view.setSecondText("<font color=\"#999999\"> \u6e38\u620f\u540d\u79f0</font>");
			view.setThirdText("<font color=\"#999999\"> \u767b\u9646\u65f6\u95f4</font>");
		}
		return convertView;
	}
	
}
