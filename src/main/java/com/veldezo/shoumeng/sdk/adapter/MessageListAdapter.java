/*
 * Feeds the messages of a MessageCenterResult into a list as MessageItemView rows that show a
 * title and content, and each row toggles its content when tapped. The result object is held as
 * given, and its message list is read again for the count and for every bind.
 */
package com.veldezo.shoumeng.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldezo.shoumeng.sdk.game.activity.dialog.MessageItemView;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.MessageCenterResult;

public class MessageListAdapter extends BaseAdapter{
	final String TAG = "MessagesListAdapter";
	Context context;
	MessageCenterResult messageCenterResult;
	
	public MessageListAdapter(Context cxt, MessageCenterResult mMessageCenterResult){
		SdkLog.log(TAG);
		this.context = cxt;
		messageCenterResult = mMessageCenterResult;
		SdkLog.log(messageCenterResult.toString());
	}

	@Override
	public int getCount() {
		// A null result gives zero rows, while a non-null result must return a non-null message
		// list.
		return messageCenterResult!=null?messageCenterResult.getMessages().size():0;
	}

	@Override
	public Object getItem(int position) {
		return messageCenterResult.getMessages().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		SdkLog.log(TAG +" : getView");
        // A recycled view is given this position's title and content.
        if (convertView == null){
            // The click handler is attached only at creation; it toggles the view it was made
            // with, so it stays correct when that view is reused for another position.
            final MessageItemView view = new MessageItemView(this.context);
            view.setOnClickListener(new View.OnClickListener() {
            	@Override
				public void onClick(View v) {
            		view.toggleContent();
				}});
            convertView = view;
        }
        MessageItemView view = (MessageItemView) convertView;
        // Title and content are set on every bind, so a reused view always shows the message at
        // its current position.
        view.setTitle(messageCenterResult.getMessages().get(position).getTitle());
        view.setContent(messageCenterResult.getMessages().get(position).getContent());
		return convertView;
    }
}
