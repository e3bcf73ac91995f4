/*
 * Binds a shared list of UserVO advisers to consulter_item rows by filling in the name and remark
 * and starting a photo load for each row that has a non-empty photo URL. Each bound row is tagged
 * with its position, and that same position is passed to the loader as the key. When a load
 * finishes, imageLoadListener looks up the tag inside the parent last given to getView and sets
 * the photo there.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnera.android.util.SyncImageLoader;
import com.welnera.vo.UserVO;
import com.ixnelio.android.huijinHD.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lists advisers in consulter_item rows with name, photo and remark. Photos load through
 * SyncImageLoader and are applied only to a row still showing that position.
 */
public class AdviserAdapter extends BaseAdapter {
	private Context context;
	private CopyOnWriteArrayList<UserVO> advisers;
	private SyncImageLoader syncImageLoader;
	/**
	 * The parent from the most recent getView call. The listener searches it for the row tagged
	 * with the loaded position.
	 */
	private ViewGroup mListView;
	SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {

		public void onImageLoad(Integer t, Drawable drawable) {
			// findViewWithTag compares tags with equals, so the boxed position matches the Integer
			// set in getView. If no row carries that tag, the drawable is dropped.
			View view = mListView.findViewWithTag(t);
			if (view != null) {
				ImageView iv = (ImageView) view.findViewById(R.id.photo);
				iv.setImageDrawable(drawable);
			}
		}

		public void onError(Integer t) {
		}
	};

	public AdviserAdapter(Context context, CopyOnWriteArrayList<UserVO> advisers) {
		this.context = context;
		this.advisers = advisers;
		// There is one loader per adapter, so its cache and load limits serve only this list.
		syncImageLoader = new SyncImageLoader();
	}

	@Override
	public int getCount() {
		return advisers.size();
	}

	@Override
	public UserVO getItem(int position) {
		return advisers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mListView = parent;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.consulter_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView remark = (TextView) convertView.findViewById(R.id.remark);
		ImageView photo = (ImageView) convertView.findViewById(R.id.photo);
		UserVO adviser = getItem(position);
		name.setText(adviser.name);
		remark.setText(adviser.remark);
		// A recycled row shows the placeholder until this adviser's photo arrives.
		photo.setImageResource(R.drawable.photo);
		// This tag must be the same Integer that is passed to loadImage below, because it is the
		// only link between a finished download and its row. For example, a view reused from
		// position 2 to position 9 is retagged 9, so a late photo for 2 finds no row.
		convertView.setTag(position);
		if (adviser.photo != null && !adviser.photo.equals("")) {
			syncImageLoader.loadImage(position, adviser.photo, imageLoadListener);
		}
		return convertView;
	}
}
