package app.logging;

import android.util.Log;

/**
 * A utility class is to provide simple help functions to use Android Log APIs with the base functionalities for the tag, and log on/off. 
 *
 */
public class DebugLog
{

	public static String tag = "RPVerify";
	public static boolean enabled = true;
	
	/**
	 * Sets the log tag.
	 * 
	 * @param mTag the tag
	 */
	public static void setTag(String mTag)
	{
		tag = mTag;
	}
	
	public static void logChunked(String module, String msg) {
		if (!enabled)
		{
			return;
		}
		
		// Messages longer than 4000 characters are split into chunks.
	    if (msg.length() > 4000) {
	    	for(int startIdx=0; startIdx < msg.length(); startIdx+=4000) {
	    		int endIdx = startIdx+4000;
	    		
	    		// Guard against finding the last index
	    		if (endIdx < msg.length()) { 
	    			String str = module + "#" + msg.substring(startIdx, endIdx);
	    		} else {
	    			String str = module + "#" + msg.substring(startIdx, msg.length());
	    		}
	    	}
	    } else {
	    	String str = module + "#" + msg;
	    }
	}
	
	public static void logError(String module, String msg)
	{
		if (!enabled)
		{
			return;
		}
		Log.e(tag, module + "#" + msg);
	}

	public static void logErrorWithCause(String module, String msg, Throwable thr)
	{
		if (!enabled)
		{
			return;
		}
		Log.e(tag, module + "#" + msg, thr);
	}
	
	public static void logException(String module, Throwable thr)
	{
		if (!enabled)
		{
			return;
		}
		Log.e(tag, module, thr);
	}
	
	public static void logInfoFormatted(String module, String msgFormat, Object... msgArgs)
	{
		if (!enabled)
		{
			return;
		}
		Log.i(tag, module + "#" + String.format(msgFormat, msgArgs));
	}
	
	public static void logInfo(String module, String msg)
	{
		if (!enabled)
		{
			return;
		}
		Log.i(tag, module + "#" + msg);
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		DebugLog.enabled = enabled;
	}
	
	public static void traceMessage(String module, String msg)
	{
		if (!enabled)
		{
			return;
		}
		String str = module + "#" + msg;
	}
	
	public static void traceDetail(String module, String msg)
	{
		if (!enabled)
		{
			return;
		}
		String str = module + "#" + msg;
	}
	
}
