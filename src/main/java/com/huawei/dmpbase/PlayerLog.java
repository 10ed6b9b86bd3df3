/*
 * Static logger with the same trace formatting as DmpLog, except that the level methods and t hand
 * level, tag and message to DmpBase.writeLog, with no caller file or line attached. trace alone
 * writes locally through android.util.Log.
 */
package com.huawei.dmpbase;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayerLog {

	public static final int LOG_DEBUG = 0;

	public static final int LOG_INFO = 1;

	public static final int LOG_WARN = 2;

	public static final int LOG_ERROR = 3;

	private static final String NEW_LINE = System.getProperty("line.separator");

	/**
	 * Same output as DmpLog.buildMsg: one timestamp, then one line per frame from index 4, each
	 * repeating the message.
	 */
	private synchronized static String buildMsg(String msg)
	{
		StringBuilder buffer	= new StringBuilder();
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss ms");
		Date curData = new Date();
		String dateStr = formatter.format(curData);
		buffer.append(dateStr);

		StackTraceElement[] stackList = Thread.currentThread().getStackTrace();

		// 跳过 getStackTrace、buildMsg 和 trace 自身的堆栈帧
		int i = 4;

		for(;i<stackList.length;i++)
		{
			StackTraceElement stackItem = stackList[i];
			buffer.append(" [");
			buffer.append(Thread.currentThread().getName());
			buffer.append(":");
			buffer.append(stackItem.getFileName());
			buffer.append(":");
			buffer.append(stackItem.getLineNumber());
			buffer.append(":");
			buffer.append(stackItem.getMethodName());
			buffer.append("()] ");
			buffer.append(msg);
			buffer.append(NEW_LINE);
		}
		return buffer.toString();
	}

	public static void d(String tag, String msg)
	{
		DmpBase.writeLog(LOG_DEBUG, tag, msg);
	}

	public static void e(String tag, String msg)
	{
		DmpBase.writeLog(LOG_ERROR, tag, msg);
	}

	public static void i(String tag, String msg)
	{
		DmpBase.writeLog(LOG_INFO, tag, msg);
	}

	/**
	 * Appends frames from index 3 up to and including the first one whose text starts with "java."
	 * or "android"; a null message becomes "null".
	 */
	public static void t(int type, String tag, String msg)
	{
		StackTraceElement[] stacks =  Thread.currentThread().getStackTrace();
		int i=0;
		StringBuilder sb	= new StringBuilder(String.valueOf(msg));
		for(StackTraceElement stack: stacks)
		{
			String item	= stack.toString();
			if(i>2)
			{
				sb.append("\r\n");
				sb.append(item);
				if(item.startsWith("java.") || item.startsWith("android"))
				{
					break;
				}
			}
			i++;
		}
		// The frames end up inside the message text, since writeLog takes no file or line.
		DmpBase.writeLog(type, tag, sb.toString());
	}

	public static void trace(String tag, String msg)
	{
		Log.d(tag, buildMsg(msg));
	}

	public static void w(String tag, String msg)
	{
		DmpBase.writeLog(LOG_WARN, tag, msg);
	}
	
	public static void e(String tag, Throwable th)
	{
		// A null Throwable message is sent as the text "null" followed by the frames of this call.
		t(LOG_ERROR, tag, th.getMessage());
	}

}
