/*
 * Holds six int counters for play outcomes: current play successes and errors, media start
 * successes and errors, media interruptions and streams blocked by DRM. Nothing here increments or
 * resets them; each starts at 0 and changes only through its setter.
 */
package com.huawei.ott.sqm.bean;

public class PlayResult {

	private int currentPlaySuccNum;
	private int currentPlayErrNum;
	private int mediaStartSuccess;
	private int mediaStartErrorNumber;
	private int mediaInterruptErrorNumber;
	private int avStreamBlockedByDRMNumber;

	public int getCurrentPlayErrNum()
	{
	    return currentPlayErrNum;
	}


	public int getCurrentPlaySuccNum()
	{
	    return currentPlaySuccNum;
	}


	public int getMediaInterruptErrorNumber()
	{
	    return mediaInterruptErrorNumber;
	}


	public int getMediaStartErrorNumber()
	{
	    return mediaStartErrorNumber;
	}


	public int getMediaStartSuccess()
	{
	    return mediaStartSuccess;
	}


	/**
	 * Unlike the other members, the DRM-blocked count has its setter before its getter; the two
	 * only store and return the field.
	 */
	public void setAvStreamBlockedByDRMNumber(int avStreamBlockedByDRMNumber)
	{
	    this.avStreamBlockedByDRMNumber = avStreamBlockedByDRMNumber;
	}


	public int getAvStreamBlockedByDRMNumber()
	{
	    return avStreamBlockedByDRMNumber;
	}


	public void setCurrentPlayErrNum(int currentPlayErrNum)
	{
	    this.currentPlayErrNum = currentPlayErrNum;
	}


	public void setCurrentPlaySuccNum(int currentPlaySuccNum)
	{
	    this.currentPlaySuccNum = currentPlaySuccNum;
	}


	public void setMediaInterruptErrorNumber(int mediaInterruptErrorNumber)
	{
	    this.mediaInterruptErrorNumber = mediaInterruptErrorNumber;
	}


	public void setMediaStartErrorNumber(int mediaStartErrorNumber)
	{
	    this.mediaStartErrorNumber = mediaStartErrorNumber;
	}


	public void setMediaStartSuccess(int mediaStartSuccess)
	{
	    this.mediaStartSuccess = mediaStartSuccess;
	}

}
