/*
 * Holds four int counters for the startup phase (boot time, successful logins, failed logins and
 * network changes). Each is 0 until set, and the class does nothing besides store and return them.
 */
package com.huawei.ott.sqm.bean;

public class Initialization
{

    /**
     * Stored exactly as given, with no unit or range check.
     */
    private int bootTime;
    private int successfulLoginCounter;
    private int failLoginCounter;
    private int networkChangeNumber;
    
	public int getBootTime()
	{
	    return bootTime;
	}
	public int getFailLoginCounter()
	{
	    return failLoginCounter;
	}
	public int getNetworkChangeNumber()
	{
		return networkChangeNumber;
	}
	public int getSuccessfulLoginCounter()
	{
	    return successfulLoginCounter;
	}
	public void setBootTime(int bootTime)
	{
	    this.bootTime = bootTime;
	}
	
	public void setFailLoginCounter(int failLoginCounter)
	{
	    this.failLoginCounter = failLoginCounter;
	}
	
	public void setNetworkChangeNumber(int networkChangeNumber)
	{
		this.networkChangeNumber = networkChangeNumber;
	}
	
	public void setSuccessfulLoginCounter(int successfulLoginCounter)
	{
	    this.successfulLoginCounter = successfulLoginCounter;
	}
    
}
