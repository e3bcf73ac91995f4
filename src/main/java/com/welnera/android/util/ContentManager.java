/*
 * Maps string ids to FragmentBase views and shows one at a time in a container, clearing it first
 * and falling back to a new empty FragmentBase when the id is unknown.
 */
package com.welnera.android.util;

import android.view.ViewGroup;

import com.ixnelio.android.huijinHD.view.FragmentBase;

import java.util.HashMap;
import java.util.Map;

//view显示管理
public class ContentManager
{
	private ViewGroup mContainer;
	private Map<String, FragmentBase> mViews;

	public ContentManager(ViewGroup container)
	{
		mViews = new HashMap<String, FragmentBase>();
		mContainer = container;
	}

	public void addFragment(String id, FragmentBase frame)
	{
		// Null frames and null or empty ids are ignored, and a repeated id replaces the earlier
		// view.
		if (frame != null && id != null && !id.equals(""))
			mViews.put(id, frame);
	}

	public void deleteFragment(String id)
	{
		if (hasFragment(id))
			mViews.remove(id);
	}

	public FragmentBase showFragment(String id)
	{
		FragmentBase view;
		mContainer.removeAllViews();
		if (id != null && !id.equals("") && mViews.containsKey(id))
		{
			view = mViews.get(id);
			mContainer.addView(view);
		}
		else
		{
			view = new FragmentBase(mContainer.getContext());
			mContainer.addView(view);
		}
		mContainer.invalidate();
		return view;
	}

	public boolean hasFragment(String id)
	{
		return mViews.get(id) != null;
	}

}
