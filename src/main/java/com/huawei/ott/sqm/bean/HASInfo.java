/*
 * Collects adaptive streaming statistics for a session: comma-separated per-interval histograms,
 * request counters, profile switch counts and three average/total pairs (index delay, chunk delay,
 * download speed). Each pair is kept consistent lazily: a total getter builds the total from the
 * average and the CommonUtils.statisticTimes count of the matching histogram, and an average
 * getter divides a non-zero total by that count. statistic merges two instances into a new one, so
 * histograms must be set before totals, and totals before averages.
 */
package com.huawei.ott.sqm.bean;

import com.huawei.ott.sqm.utils.CommonUtils;

public class HASInfo
{
	/*
	 * 分片相关 每个maptime内收到的分片，用逗号分隔，如有2个分片时为2,0,0
	 */
	private String chunksReceivedHistogram;
	
	/*
	 * 每个maptime内期望下载的分片，用逗号分隔
	 */
	private String chunksExpectedHistogram;
	
	/*
	 * 每个maptime内异常中断的分片个数，用逗号分隔
	 */
	private String chunksAbortedHistogram;
	
	/*
	 * 每个maptime内不可访问的分片个数，用逗号分隔
	 */
	private String chunkNonavailableHistogram;
	
	/*
	 * playlist.master切往较低档的次数,切换速率档,切换多子执行次数
	 */
	private int profileSwitchDown;
	
	/*
	 * playlist.master切往较高档的次数，多切换速率档,切换多子执行次数
	 */
	private int profileSwitchUp;

	/*
	 * 当前码率点的分片来源（1-spiderHttp 2-mediaHttp 3-Cache 4-P2P(other) 5-P2P(CDN)）
	 */
	private String chunkSource;
	
	/*
	 * 索引文件请求次数
	 */
	private int indexNum;
	
	/*
	 * 索引文件请求成功次数
	 */
	private int indexSuccessNum;
	
	/*
	 * 索引文件请求平均时延,
	 * 测量每段时间内的索引文件下载总时延，可用分度值 (map time) 时间内请求成功索引文件的平均下载时延，单位ms
	 */
	private int indexDelayAvg;


	/*
	 * 每个maptime内请求成功索引文件的总时长，用逗号分隔，距离第一段时间内的下载如果在某个分度值时间内没有使用可记为0
	 */
	private String indexDelayHistogram;
	
	/*
	 * 分片请求次数
	 */
	private int chunkNum;
	
	/*
	 * 分片请求成功次数
	 */
	private int chunkSuccessNum;
	
	/*
	 * 分片平均下载时延
	 */
	private int chunkDelayAvg;
	
	/*
	 * 每个maptime内分片累计下载时延,第一段时间内的下载如果在某个分度值时间内没有使用可记为0
	 */
	private String chunkDelayHistogram;

	/*
	 * 分片平均下载速率
	 */
	private int downloadSpeedAvg;
	
	/*
	 * 分片下载速率曲线,第一段时间内的下载如果在某个分度值时间内没有使用可记为0
	 */
	private String downloadSpeedHistogram;
	
	/**
	 * Zero means unset: getTotalIndexDelay then derives it from indexDelayAvg, while any non-zero
	 * value makes getIndexDelayAvg ignore indexDelayAvg; the two totals below follow the same
	 * rule.
	 */
	private int totalIndexDelay;
	
	private int totalChunkDelay;
	
	private int totalDownloadSpeed;

	/**
	 * With a non-zero total, the average is that total divided by the statisticTimes count of the
	 * histogram, then rounded; otherwise the stored chunkDelayAvg is returned unchanged.
	 */
	public int getChunkDelayAvg()
	{
		if (totalChunkDelay != 0)
		{
			int times = CommonUtils.statisticTimes(chunkDelayHistogram);
			// Without this guard a zero count would make the float division give Infinity, which
			// Math.round turns into Integer.MAX_VALUE.
			if (0 == times)
			{
				return 0;
			}
			
			// The float cast keeps the fraction, so the result is rounded instead of truncated: a
			// total of 7 and a count of 2 give 4 here, not the 3 of int division.
			return Math.round(totalChunkDelay / (float) times);
		}
		
		return chunkDelayAvg;
	}

	public String getChunkDelayHistogram()
	{
		return chunkDelayHistogram;
	}

	public String getChunkNonavailableHistogram()
	{
		return chunkNonavailableHistogram;
	}

	public int getChunkNum()
	{
		return chunkNum;
	}

	public String getChunkSource()
	{
		return chunkSource;
	}

	public int getChunkSuccessNum()
	{
		return chunkSuccessNum;
	}

	public String getChunksAbortedHistogram()
	{
		return chunksAbortedHistogram;
	}

	public String getChunksExpectedHistogram()
	{
		return chunksExpectedHistogram;
	}

	public String getChunksReceivedHistogram()
	{
		return chunksReceivedHistogram;
	}

	/**
	 * Same rule as getChunkDelayAvg, using totalDownloadSpeed and downloadSpeedHistogram.
	 */
	public int getDownloadSpeedAvg()
	{
		if (totalDownloadSpeed != 0)
		{
			int times = CommonUtils.statisticTimes(downloadSpeedHistogram);
			if (0 == times)
			{
				return 0;
			}
			
			return Math.round(totalDownloadSpeed / (float) times);
		}
		
		return downloadSpeedAvg;
	}

	public String getDownloadSpeedHistogram()
	{
		return downloadSpeedHistogram;
	}

	/**
	 * Same rule as getChunkDelayAvg, using totalIndexDelay and indexDelayHistogram.
	 */
	public int getIndexDelayAvg()
	{
		if (totalIndexDelay != 0)
		{
			int times = CommonUtils.statisticTimes(indexDelayHistogram);
			if (0 == times)
			{
				return 0;
			}
			
			return Math.round(totalIndexDelay / (float) times);
		}
		
		return indexDelayAvg;
	}

	public String getIndexDelayHistogram()
	{
		return indexDelayHistogram;
	}

	public int getIndexNum()
	{
		return indexNum;
	}

	public int getIndexSuccessNum()
	{
		return indexSuccessNum;
	}

	public int getProfileSwitchDown()
	{
		return profileSwitchDown;
	}

	public int getProfileSwitchUp()
	{
		return profileSwitchUp;
	}

	/**
	 * This getter writes state: a zero total is replaced by chunkDelayAvg times the statisticTimes
	 * count and cached. Example: average 30 and count 3 cache 90, after which getChunkDelayAvg
	 * returns round(90 / 3) = 30. A zero product caches nothing, so it is recomputed on each call.
	 */
	public int getTotalChunkDelay()
	{
		if (totalChunkDelay == 0)
		{
			totalChunkDelay = chunkDelayAvg * CommonUtils.statisticTimes(chunkDelayHistogram);
		}
		
		return totalChunkDelay;
	}

	/**
	 * Same lazy derivation and caching as getTotalChunkDelay, for download speed.
	 */
	public int getTotalDownloadSpeed()
	{
		if (totalDownloadSpeed == 0)
		{
			totalDownloadSpeed = downloadSpeedAvg * CommonUtils.statisticTimes(downloadSpeedHistogram);
		}
		
		return totalDownloadSpeed;
	}

	/**
	 * Same lazy derivation and caching as getTotalChunkDelay, for index delay.
	 */
	public int getTotalIndexDelay()
	{
		if (totalIndexDelay == 0)
		{
			totalIndexDelay = indexDelayAvg * CommonUtils.statisticTimes(indexDelayHistogram);
		}
		
		return totalIndexDelay;
	}

	public void setChunkDelayAvg(int chunkDelayAvg)
	{
		this.chunkDelayAvg = chunkDelayAvg;
	}

	public void setChunkDelayHistogram(String chunkDelayHistogram)
	{
		this.chunkDelayHistogram = chunkDelayHistogram;
	}

	public void setChunkNonavailableHistogram(String chunkNonavailableHistogram)
	{
		this.chunkNonavailableHistogram = chunkNonavailableHistogram;
	}

	public void setChunkNum(int chunkNum)
	{
		this.chunkNum = chunkNum;
	}

	public void setChunkSource(String chunkSource)
	{
		this.chunkSource = chunkSource;
	}

	public void setChunkSuccessNum(int chunkSuccessNum)
	{
		this.chunkSuccessNum = chunkSuccessNum;
	}

	public void setChunksAbortedHistogram(String chunksAbortedHistogram)
	{
		this.chunksAbortedHistogram = chunksAbortedHistogram;
	}

	public void setChunksExpectedHistogram(String chunksExpectedHistogram)
	{
		this.chunksExpectedHistogram = chunksExpectedHistogram;
	}

	public void setChunksReceivedHistogram(String chunksReceivedHistogram)
	{
		this.chunksReceivedHistogram = chunksReceivedHistogram;
	}

	public void setDownloadSpeedAvg(int downloadSpeedAvg)
	{
		this.downloadSpeedAvg = downloadSpeedAvg;
	}

	public void setDownloadSpeedHistogram(String downloadSpeedHistogram)
	{
		this.downloadSpeedHistogram = downloadSpeedHistogram;
	}

	public void setIndexDelayAvg(int indexDelayAvg)
	{
		this.indexDelayAvg = indexDelayAvg;
	}

	public void setIndexDelayHistogram(String indexDelayHistogram)
	{
		this.indexDelayHistogram = indexDelayHistogram;
	}

	public void setIndexNum(int indexNum)
	{
		this.indexNum = indexNum;
	}

	public void setIndexSuccessNum(int indexSuccessNum)
	{
		this.indexSuccessNum = indexSuccessNum;
	}

	public void setProfileSwitchDown(int profileSwitchDown)
	{
		this.profileSwitchDown = profileSwitchDown;
	}

	public void setProfileSwitchUp(int profileSwitchUp)
	{
		this.profileSwitchUp = profileSwitchUp;
	}

	/**
	 * A non-zero value here takes precedence over chunkDelayAvg in getChunkDelayAvg; setting zero
	 * brings back the stored average.
	 */
	public void setTotalChunkDelay(int totalChunkDelay)
	{
		this.totalChunkDelay = totalChunkDelay;
	}

	public void setTotalDownloadSpeed(int totalDownloadSpeed)
	{
		this.totalDownloadSpeed = totalDownloadSpeed;
	}

	public void setTotalIndexDelay(int totalIndexDelay)
	{
		this.totalIndexDelay = totalIndexDelay;
	}
	
	/**
	 * 统计HAS数据
	 * @param data 需统计的HAS数据
	 * @return 合并后的HAS数据，data为null时返回自身
	 */
	public HASInfo statistic(HASInfo data)
	{
		// The receiver itself is returned, not a copy, so later changes to the result also change
		// this instance.
		if (null == data)
		{
			return this;
		}
		
		HASInfo hasInfo = new HASInfo();
		
		// Each histogram is combined through CommonUtils.statisticHistogram, with this instance's
		// value passed first.
		hasInfo.setChunksReceivedHistogram(CommonUtils.statisticHistogram(chunksReceivedHistogram, data.getChunksReceivedHistogram()));
		hasInfo.setChunksExpectedHistogram(CommonUtils.statisticHistogram(chunksExpectedHistogram, data.getChunksExpectedHistogram()));
		hasInfo.setChunksAbortedHistogram(CommonUtils.statisticHistogram(chunksAbortedHistogram, data.getChunksAbortedHistogram()));
		hasInfo.setChunkNonavailableHistogram(CommonUtils.statisticHistogram(chunkNonavailableHistogram, data.getChunkNonavailableHistogram()));
		
		hasInfo.setProfileSwitchDown(profileSwitchDown + data.getProfileSwitchDown());
		hasInfo.setProfileSwitchUp(profileSwitchUp + data.getProfileSwitchUp());
		
		// Only data's chunk source is kept; this instance's value is dropped even when data's is
		// null.
		hasInfo.setChunkSource(data.getChunkSource());
		
		hasInfo.setIndexNum(indexNum +data.getIndexNum());
		hasInfo.setIndexSuccessNum(indexSuccessNum + data.getIndexSuccessNum());
		hasInfo.setIndexDelayHistogram(CommonUtils.statisticHistogram(indexDelayHistogram, data.getIndexDelayHistogram()));
		// The totals are read through the getters, so merging can also cache a derived total into
		// this instance or into data.
		hasInfo.setTotalIndexDelay(this.getTotalIndexDelay() + data.getTotalIndexDelay());
		// The average is recomputed on the new object from the merged total and the merged
		// histogram, which is why both are set first. Example: totals 200 and 200 give 400, and if
		// the merged histogram's count is 6 the average is round(400 / 6) = 67; when both totals
		// are zero it stays 0.
		hasInfo.setIndexDelayAvg(hasInfo.getIndexDelayAvg());
		
		hasInfo.setChunkNum(chunkNum + data.getChunkNum());
		hasInfo.setChunkSuccessNum(chunkSuccessNum + data.getChunkSuccessNum());
		hasInfo.setChunkDelayHistogram(CommonUtils.statisticHistogram(chunkDelayHistogram, data.getChunkDelayHistogram()));
		hasInfo.setTotalChunkDelay(this.getTotalChunkDelay() + data.getTotalChunkDelay());
		// Same order for chunk delay: histogram, then total, then the average derived from both.
		hasInfo.setChunkDelayAvg(hasInfo.getChunkDelayAvg());
		
		hasInfo.setDownloadSpeedHistogram(CommonUtils.statisticHistogram(downloadSpeedHistogram, data.getDownloadSpeedHistogram()));
		hasInfo.setTotalDownloadSpeed(this.getTotalDownloadSpeed() + data.getTotalDownloadSpeed());
		hasInfo.setDownloadSpeedAvg(hasInfo.getDownloadSpeedAvg());
		
		return hasInfo;
	}
}
