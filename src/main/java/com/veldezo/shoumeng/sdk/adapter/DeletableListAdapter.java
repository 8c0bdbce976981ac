/*
 * Adapts a list of string maps into horizontal rows, each showing the map's "name" value beside a
 * tappable delete icon. getView builds a row once, keeps its two child views in a ViewHolder
 * stored as the row's tag, and rebinds text and click handling on every reuse. A tap on the icon
 * passes the row position to the OnDeleteListener given through setListener; the adapter itself
 * removes nothing from the list.
 */
package com.veldezo.shoumeng.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import java.util.List;
import java.util.Map;

public class DeletableListAdapter extends BaseAdapter {
	
	Context context;
	List<Map<String, String>> items;
	public DeletableListAdapter(Context cxt, List<Map<String, String>> headList){
		this.context = cxt;
		items = headList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view gets no rows instead of failing here.
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are built only when no recycled view is offered, and the holder tag lets later
        // binds reach both children without searching.
        if (convertView == null){
            holder = new ViewHolder();
            LinearLayout head = new LinearLayout(context);
             AbsListView.LayoutParams rowParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPixels(context, 35));
             head.setLayoutParams(rowParams);
             head.setOrientation(LinearLayout.HORIZONTAL);
             holder.textView = new TextView(context); 
             // A fixed 245 dp text area plus the 35 dp icon gives 280 dp of row content, whatever
             // the parent's width.
             AbsListView.LayoutParams textParams = new AbsListView.LayoutParams(DisplayUtil.dipToPixels(context, 245), DisplayUtil.dipToPixels(context, 35));
             holder.textView.setLayoutParams(textParams);
             holder.textView.setGravity(Gravity.CENTER_VERTICAL);
             holder.textView.setPadding(DisplayUtil.dipToPixels(context, 5), 0, DisplayUtil.dipToPixels(context, 35), 0);
             head.addView(holder.textView);
             holder.deleteIcon = new ImageView(context);
             AbsListView.LayoutParams iconParams = new AbsListView.LayoutParams(DisplayUtil.dipToPixels(context, 35),DisplayUtil.dipToPixels(context, 35));
             holder.deleteIcon.setLayoutParams(iconParams);
             // An 8 dp inset on each side of the 35 dp square leaves 35 - 16 = 19 dp for the drawn
             // image.
             holder.deleteIcon.setPadding(DisplayUtil.dipToPixels(context, 8), DisplayUtil.dipToPixels(context, 8), 
            		 DisplayUtil.dipToPixels(context, 8), DisplayUtil.dipToPixels(context, 8) );
             holder.deleteIcon.setImageDrawable(ResourceLoader.getBitmapDrawable("close_2.png"));
             head.addView(holder.deleteIcon);
             convertView = head;
             convertView.setTag(holder);
        }else{
        	holder = (ViewHolder)convertView.getTag();
        }
        // Each map must hold a "name" entry, because toString is called directly on what get
        // returns.
        holder.textView.setText(items.get(position).get("name").toString());
        // The handler is replaced on each bind because a recycled icon would otherwise still
        // report the position it was first bound with.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// setListener must have been called before the first tap, since the field is not
				// set anywhere else.
				listener.onDelete(position);
			}
		});
        return convertView;
    }
	
	public static class ViewHolder{
		public TextView textView;
		public ImageView deleteIcon;
	}
	
	public interface OnDeleteListener{
		public void onDelete(int position);
	}
	public void setListener(OnDeleteListener listen){
		listener = listen;
	}
	private OnDeleteListener listener;
}
