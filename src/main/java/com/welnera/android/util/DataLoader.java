package com.welnera.android.util;

import java.util.List;

/**
 * 分页表加载抽象类
 * */
public abstract class DataLoader
{
	protected boolean isLoading;
	protected int page;
	protected int count;
	protected String updateTime;
	protected List loadedData;

	public DataLoader(String updateTime, int count)
	{
		this.isLoading = false;
		this.page = 1;
		this.count = 10;
		this.updateTime = updateTime;
		this.count = count;
	}

	public boolean isLoading()
	{
		return isLoading;
	}

	public void loadNext()
	{
		// Each call starts a new thread, and the callbacks run on that thread. isLoading is set
		// before it starts, so a second call can see the load under way.
		isLoading = true;
		Thread thread = new Thread()
		{
			public void run()
			{
				super.run();
				try
				{
					List result = loadData();
					// page advances only after a non-null result is delivered. A null result or an
					// exception leaves page unchanged for retrying.
					if (result != null)
					{
						onLoadDataComplete(result);
						page++;
					}
				}
				catch (Exception e)
				{
					onLoadDataError("数据加载失败");
					e.printStackTrace();
	            }finally{
	            	isLoading = false;
                }
            }
        };
		thread.start();
	}

	public abstract List loadData() throws Exception;

	public abstract void onLoadDataComplete(List data);

	public abstract void onLoadDataError(String errorTips);
}
