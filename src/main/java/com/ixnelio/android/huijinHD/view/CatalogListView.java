/*
 * A list view that keeps one row highlighted. A click on a different row restores the previous
 * row's background, highlights the new one and forwards the click to the listener from
 * setCatalogSelectedListener. Clicks on the row that is already highlighted are not forwarded.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnelio.android.huijinHD.R;

public class CatalogListView extends ListView{

	private View selectedItem;
	private OnItemClickListener listener;
	public CatalogListView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		// This wrapper occupies the base listener slot. Calling setOnItemClickListener later would
		// replace it and bypass the highlighting.
		super.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int pos,
					long id) {
				if(selectedItem != view){
					if(selectedItem != null){
						selectedItem.setBackgroundResource(R.drawable.left_bar_bg);
					}
					if(view != null){
						view.setBackgroundResource(R.drawable.left_bar_bg_active);
					}
					selectedItem = view;
					if(listener != null){
						listener.onItemClick(adapter, view, pos, id);
					}
				}
			}
		});
	}
	@Override
	public void setSelection(int position) {
		super.setSelection(position);
		// Clicks the row's on-screen child; for example, position 5 with first visible position 3
		// uses child 2. If the row is off screen, the view is null: a previous highlight is
		// cleared and the listener fires, or, with no highlight, nothing happens.
		performItemClick(getChildAt(position - getFirstVisiblePosition()),position,23123123);
	}
	
	public void setCatalogSelectedListener(OnItemClickListener l){
		this.listener = l;
	}
	
	public void clearSelection(){
		if(selectedItem != null){
			selectedItem.setBackgroundResource(R.drawable.left_bar_bg);
		}
		selectedItem = null;
	}
}
