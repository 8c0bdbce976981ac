/*
 * Supplies rows of ProblemItemView whose time, status and content texts are placeholders built
 * from the row position, with the detail image tinted blue. Every row's background is set to gray
 * on each bind, and getItem and getItemId both return the position itself.
 */
package com.veldezo.shoumeng.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldezo.shoumeng.sdk.game.activity.dialog.ProblemItemView;
import com.veldezo.shoumeng.sdk.game.SdkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for a list of problem rows built from ProblemItemView.
 */
public class MyProblemsListAdapter extends BaseAdapter{
	/**
	 * Starts as an empty HashMap, but the constructor replaces it with its argument without
	 * checking for null.
	 */
	Map<String, String> map = new HashMap<String, String>();
	Context context;
	public MyProblemsListAdapter(Context cxt, Map<String, String> map){
		SdkLog.log("MyProblemsListAdpater");
		this.context = cxt;
		this.map = map;
	}

	@Override
	public int getCount() {
		SdkLog.log("MyProblemsListAdpater getCount");
		return 23;
	}

	@Override
	public Object getItem(int position) {
		SdkLog.log("MyProblemsListAdpater getItem");
		// The position stands in for the item, so getItem(5) returns the Integer 5.
		return position;
	}

	@Override
	public long getItemId(int position) {
		SdkLog.log("MyProblemsListAdpater getItemId");
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
        	// A new row gets text carrying the position it was created for, such as
        	// "StatusTextView 3" at position 3.
        	ProblemItemView view = new ProblemItemView(context);
            view.getTimeText().setText("UpdateTimeTextView "+position);
            view.getStatusText().setText("StatusTextView "+position);
            view.getContentText().setText("contentTextView "+position);
            view.getDetailImage().setBackgroundColor(Color.BLUE);
            // The tag holds the creating position boxed as an Integer.
            view.setTag(Integer.valueOf(position));
            convertView = view;
        }
		if(position%2 == 0){
			// The background is set on every bind, so a recycled row is repainted gray whatever
			// position it comes back for.
			convertView.setBackgroundColor(Color.GRAY);
		}else{
			convertView.setBackgroundColor(Color.GRAY);
		}
		SdkLog.log("getView"+position);
		return convertView;
    }
}
