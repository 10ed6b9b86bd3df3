/*
 * Keeps two running totals of comma-separated count histograms for one SQM key: a pending total
 * and a cycle total. Each getHistogram call fetches a new histogram from the ClientBinder and adds
 * it field by field into one or both totals. The isUpdate flag chooses which total plus the new
 * data is returned, and which total is reset.
 */
package com.huawei.sqm;

import android.text.TextUtils;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLog;

public class Histogram {
	private static final String TAG = "Histogram";
	private String pendingHistogram = "0,0,0,0,0";
	private String cycleHistogram = "0,0,0,0,0";
	private ClientBinder clientBinder = null;
	private String sqmParam = null;
	private int key;
	
	public Histogram(ClientBinder cb, String sqmParam, int key) {
			clientBinder = cb;
			this.key = key;
			this.sqmParam = sqmParam;
	}
	
	/**
	 * Adds two histograms field by field, e.g. "1,2,3,4,5" plus "1,1,1,1,1" gives "2,3,4,5,6". An
	 * empty side returns the other unchanged. Differing field counts return appendStr as it is,
	 * and a non-numeric field makes Integer.parseInt throw NumberFormatException.
	 */
	private static String mergeHistogram(String historyStr, String appendStr) {
		
		DmpLog.i(TAG, "get histogram is :" + historyStr + ";  " + appendStr);
		
		if (TextUtils.isEmpty(historyStr)) {
			return appendStr;
		} else if (TextUtils.isEmpty(appendStr)) {
			return historyStr;
		}
		
		String []historyArray = historyStr.split(",");
		String []appendArray = appendStr.split(",");
		
		if (historyArray.length != appendArray.length) {
			return appendStr;
		}
		
		StringBuffer sqmStr = new StringBuffer();
		for (int i = 0; i < appendArray.length; i++) {
			int result = Integer.parseInt(historyArray[i]) + Integer.parseInt(appendArray[i]);
			sqmStr.append(result + "");
			if (i < appendArray.length - 1) {
				sqmStr.append(",");
			}
		}
		
		return sqmStr.toString();
	}
	
	public String getHistogram(boolean isPending, boolean isUpdate) {
		// fetch the latest histogram for this key from the player
		String newStr = clientBinder.executeSqm(235, key, sqmParam, String.valueOf(0));
		String repStr;
		
		// On the update path, return the cycle total plus the new data, add the data to pending
		// unless isPending, then reset the cycle total. Otherwise return the pending total plus
		// the data, carry the data into the cycle total and clear pending.
		if (isUpdate) {
			repStr = mergeHistogram(cycleHistogram, newStr);
			if (!isPending) {
				pendingHistogram = mergeHistogram(pendingHistogram, newStr);
			}
			cycleHistogram = "0,0,0,0,0,0";
		} else {
			repStr =  mergeHistogram(pendingHistogram, newStr);
			cycleHistogram = mergeHistogram(cycleHistogram, newStr);
			pendingHistogram = "0,0,0,0,0";
		}
		
		DmpLog.i(TAG, "getHistogram key=" + key + " isCycle:" + isUpdate + " return:" + repStr);
		
		return repStr;
	}
	
}
