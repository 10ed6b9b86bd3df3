/*
 * Static logging front end whose level methods send a level, tag, message and the caller's file
 * and line to a ClientBinder service, while trace writes locally through android.util.Log. t and
 * e(String, Throwable) add caller stack frames to the message text before sending. The level
 * constants are the values passed to the service as the log type.
 */
package com.huawei.dmpbase;

import android.util.Log;

import com.huawei.clientplayer.ClientBinder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志管理类
 *
 */
public class DmpLog{

	public static final int LOG_DEBUG = 0;

	public static final int LOG_INFO = 1;

	public static final int LOG_WARN = 2;

	public static final int LOG_ERROR = 3;

	public static final int LOG_OFF = 10;

	private static final String NEW_LINE = System.getProperty("line.separator");

	/**
	 * Synchronised on the class; the timestamp is written once, then one bracketed line per stack
	 * frame from index 4 onward, each repeating the message, so deep call stacks give long output.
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
		sendLogMsg(LOG_DEBUG, tag, msg);
	}

	public static void e(String tag, String msg)
	{
		sendLogMsg(LOG_ERROR, tag, msg);
	}

	public static void i(String tag, String msg)
	{
		sendLogMsg(LOG_INFO, tag, msg);
	}

	private static void sendLogMsg(int type, String tag, String msg)
	{
		// With no binder instance the message is dropped, not written anywhere else.
		ClientBinder instance = ClientBinder.getInstance(null);
		if (instance != null)
		{
			StackTraceElement[] stacks =  Thread.currentThread().getStackTrace();
			// 跳过 getStackTrace、sendLogMsg 和日志方法自身的堆栈帧
			StackTraceElement stack = stacks[4];
			instance.logToService(type, tag, stack.getFileName(), stack.getLineNumber(),msg);
		}
	}

	/**
	 * Starts from the message (null becomes "null") and appends frames from index 3 on, stopping
	 * after the first frame whose text starts with "java." or "android", which is itself included.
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
		sendLogMsg(type, tag, sb.toString());
	}

	public static void trace(String tag, String msg)
	{
		Log.d(tag, buildMsg(msg));
	}

	public static void w(String tag, String msg)
	{
		sendLogMsg(LOG_WARN, tag, msg);
	}
	
	public static void e(String tag, Throwable th)
	{
		// Only the message of the Throwable is used, not its own stack trace; the frames appended
		// are those of the logging call.
		t(LOG_ERROR, tag, th.getMessage());
	}

}
