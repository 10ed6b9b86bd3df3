/*
 * Wraps one ReceiverInfo reference, which stays null until setReceiverInfo stores one.
 */
package com.huawei.ott.sqm.bean;

public class LiveTVReceiver {

	private ReceiverInfo receiverInfo;

	public ReceiverInfo getReceiverInfo()
	{
	    return receiverInfo;
	}

	public void setReceiverInfo(ReceiverInfo receiverInfo)
	{
	    this.receiverInfo = receiverInfo;
	}
	
	
	
}
