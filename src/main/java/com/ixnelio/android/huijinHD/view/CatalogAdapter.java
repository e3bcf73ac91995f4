/*
 * Renders a list of SubCatalogVO as left_item rows that show each entry's name. It holds the
 * caller's list by reference, so additions appear after notifyDataSetChanged.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.vo.SubCatalogVO;
import com.ixnelio.android.huijinHD.R;

import java.util.concurrent.CopyOnWriteArrayList;

public class CatalogAdapter extends BaseAdapter{

	private Context mContext;
	private CopyOnWriteArrayList<SubCatalogVO> mCatalogs;
	public CatalogAdapter(Context context,
			CopyOnWriteArrayList<SubCatalogVO> catalogs) {
		mContext = context;
		mCatalogs = catalogs;
	}

	@Override
	public int getCount() {
		return mCatalogs.size();
	}

	@Override
	public SubCatalogVO getItem(int position) {
		return mCatalogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All ids are 0, so clicks must be resolved by position.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is, and the setText call below always overwrites the old
		// name.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.left_item, null);
		}
		TextView text = (TextView)convertView.findViewById(R.id.catalogName);
		text.setText(getItem(pos).name);
		return convertView;
	}

}
