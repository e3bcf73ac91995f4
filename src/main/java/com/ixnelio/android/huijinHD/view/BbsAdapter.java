/*
 * Shows a list of BbsVO entries as left_item rows, each displaying the entry's catalogName. It
 * keeps the caller's list by reference, so changes to that list appear after notifyDataSetChanged.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.vo.BbsVO;
import com.ixnelio.android.huijinHD.R;

import java.util.concurrent.CopyOnWriteArrayList;

public class BbsAdapter extends BaseAdapter{
	
	private Context mContext;
	private CopyOnWriteArrayList<BbsVO> mCatalogs;
	public BbsAdapter(Context context,
			CopyOnWriteArrayList<BbsVO> catalogs) {
		mContext = context;
		mCatalogs = catalogs;
	}

	@Override
	public int getCount() {
		return mCatalogs.size();
	}

	@Override
	public BbsVO getItem(int position) {
		return mCatalogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must identify rows by position.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and the text is rewritten below every time.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.left_item, null);
		}
		TextView text = (TextView)convertView.findViewById(R.id.catalogName);
		text.setText(getItem(pos).catalogName);
		return convertView;
	}

}
