/*
 * Describes one media stream: its URL, an int protocol code, the stream and receive endpoints, a
 * download speed, an event log string and a service type, all stored as given with no validation.
 */
package com.huawei.ott.sqm.bean;

public class Media
{

    /**
     * The field name is capitalised, and setURL assigns its lowercase url parameter to it, so no
     * this. prefix is needed.
     */
    private String URL;
    
    /*
     * stream标识流媒体协议，1-TCP 2-UDP。
     * download标识下载协议，1-HTTP 2-UDP
     * HAS是基于http的流媒体视频技术，取值1-6
     *   
     */
    private int protocol;
    /**
     * The stream address and port are kept apart from the receive address and port below, and each
     * pair is set on its own.
     */
    private String streamIP;
    /**
     * Ports are plain ints with no range check, and an unset port reads as 0.
     */
    private int streamPort;
    private String receiveIP;
    private int receivePort;
    private int downloadSpeed;
    
    /*
     *事件日志 例如 361（左边） 8（右边），单位：毫秒 
     */
    private String eventLog;
    private String serviceType;
	public int getDownloadSpeed()
	{
	    return downloadSpeed;
	}

	public String getEventLog()
	{
	    return eventLog;
	}

	public int getProtocol()
	{
	    return protocol;
	}

	public String getReceiveIP()
	{
	    return receiveIP;
	}

	public int getReceivePort()
	{
	    return receivePort;
	}

	public String getServiceType()
	{
		return serviceType;
	}

	public String getStreamIP()
	{
	    return streamIP;
	}

	public int getStreamPort()
	{
	    return streamPort;
	}

	public String getURL()
	{
	    return URL;
	}

	public void setDownloadSpeed(int downloadSpeed)
	{
	    this.downloadSpeed = downloadSpeed;
	}

	public void setEventLog(String eventLog)
	{
	    this.eventLog = eventLog;
	}

	public void setProtocol(int protocol)
	{
	    this.protocol = protocol;
	}

	public void setReceiveIP(String receiveIP)
	{
	    this.receiveIP = receiveIP;
	}

	public void setReceivePort(int receivePort)
	{
	    this.receivePort = receivePort;
	}

	public void setServiceType(String serviceType)
	{
		this.serviceType = serviceType;
	}

	public void setStreamIP(String streamIP)
	{
	    this.streamIP = streamIP;
	}

	public void setStreamPort(int streamPort)
	{
	    this.streamPort = streamPort;
	}

	public void setURL(String url)
	{
	    URL = url;
	}
    
}
