/*
 * Runs each image load on a new thread of its own, which waits while loading is locked. The thread
 * then reads a softly held drawable cached for the URL or fetches the URL, and posts the drawable
 * or a failure to the listener through a main-looper Handler. lock and unlock gate all pending
 * threads on one monitor. After the first lock, setLoadLimit decides which positions a waiting
 * thread may still load once released.
 */
package com.welnera.android.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads list images off the main thread and reports each one on the main thread. While locked
 * (the list is scrolling) loads wait; once unlocked, only positions inside the last load limit are
 * loaded.
 */
public class SyncImageLoader
{
	private final Object lock = new Object();
	private boolean mAllowLoad = true;
	/**
	 * Stays true until the first lock(). Until then every position loads whatever the limits are.
	 */
	private boolean firstLoad = true;
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by URL. Soft references let the collector drop drawables under memory pressure, after
	 * which the URL is fetched again.
	 */
	private final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public interface OnImageLoadListener
	{
		public void onImageLoad(Integer t, Drawable drawable);

		public void onError(Integer t);
	}

	public void setLoadLimit(int startLoadLimit, int stopLoadLimit)
	{
		// An inverted range is ignored and the previous limits stay. Equal bounds select a single
		// position.
		if (startLoadLimit > stopLoadLimit)
		{
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	public void lock()
	{
		mAllowLoad = false;
		firstLoad = false;
	}

	public void unlock()
	{
		synchronized (lock)
		{
			mAllowLoad = true;
			// Wakes every thread waiting in loadImage. Each one then checks the limits as they
			// stand at that moment, so limits should be set before unlocking.
			lock.notifyAll();
		}
	}

	public void loadImage(final Integer t, final String imageUrl, final OnImageLoadListener listener)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				synchronized (lock)
				{
					while (!mAllowLoad)
					{
						try
						{
							lock.wait();
						}
						catch (InterruptedException e)
						{
							return;
						}
					}
				}
				// Bounds are inclusive. For example, after a lock with limits 4 to 11, position 7
				// loads, while position 2 is dropped with no callback to the listener.
				if (firstLoad || (t >= mStartLoadLimit && t <= mStopLoadLimit))
				{
					fetchImage(t, imageUrl, listener);
				}
			}
		}).start();
	}

	private void fetchImage(final Integer t, final String imageUrl, final OnImageLoadListener listener)
	{
		Drawable cached = null;
		synchronized (imageCache)
		{
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			if (ref != null)
			{
				cached = ref.get();
			}
		}
		Drawable drawable = cached;
		if (drawable == null)
		{
			try
			{
				InputStream in = new URL(imageUrl).openStream();
				// createFromStream gives null for data it cannot decode, and that is reported
				// through onError just like an I/O failure.
				drawable = Drawable.createFromStream(in, "src");
				in.close();
			}
			catch (Exception e)
			{
				drawable = null;
			}
			// Failures are not cached, so a later request for the same URL tries the network
			// again.
			if (drawable != null)
			{
				synchronized (imageCache)
				{
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
			}
		}
		final Drawable result = drawable;
		// Callbacks always run on the main looper, so listeners may touch views.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (result != null)
				{
					listener.onImageLoad(t, result);
				}
				else
				{
					listener.onError(t);
				}
			}
		});
	}
}
