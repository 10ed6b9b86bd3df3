/*
 * Holder for one ReceiverInfo, stored and returned exactly as set, and null until the setter is
 * called.
 */
package com.huawei.ott.sqm.bean;

public class VODReceiver
{
    private ReceiverInfo receiverInfo;
    
    public ReceiverInfo getReceiverInfo() {
        return receiverInfo;
    }
    
    public void setReceiverInfo(ReceiverInfo receiverInfo) {
        this.receiverInfo = receiverInfo;
    }
}
