/*
 * Writes tagged log lines to the Android log and copies many of them to a log file on external
 * storage. Each entry point takes either a String tag or an object whose full class name becomes
 * the tag. The message is extended with process id, thread id and the caller's file and line.
 * Verbose and debug output, and file copies of exceptions, happen only while a global network flag
 * is set; info, warn and error always reach the system log.
 */
package com.duowan.mktv.utils;

import android.util.Log;

import cn.zendalia.DeviceState;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

// 移动开发记录日志的类
public final class Logger {
    public static void verbose(Object obj, String msg) {
    	// Verbose output appears only while the network flag is set, and it is never written to
    	// the file.
    	if (DeviceState.hasNetwork) {
    		int lineno = getCallerLineNumber();
    		String filename = getCallerFileName();
    		String text = formatLog(obj, filename, lineno, msg);
    		String tag = null;
    		// A String is used as the tag itself; any other object must be non-null, since it is
    		// asked for its class name.
    		if (obj instanceof String) {
    			tag = (String)obj;
    		} else {
    			tag = obj.getClass().getName();
    		}
    		Log.v(tag, text);
    	}
    }
    
    public static void debug(Object obj, String msg) {
    	if (DeviceState.hasNetwork) {
    		int lineno = getCallerLineNumber();
    		String filename = getCallerFileName();
    		String text = formatLog(obj, filename, lineno, msg);
    		String tag = null;
    		if (obj instanceof String) {
    			tag = (String)obj;
    		} else {
    			tag = obj.getClass().getName();
    		}
    		Log.d(tag, text);
    		// The file copy is made only while external storage is mounted; writeLogToFile drops
    		// any write errors.
    		if (CommonUtil.isExternalStorageMounted())
    		    writeLogToFile(text);
    	}
    }

    /**
     * Info, warn and error log every call and copy to the file whenever storage is mounted,
     * whatever the network flag says.
     */
    public static void info(Object obj, String msg) {
		int lineno = getCallerLineNumber();
		String filename = getCallerFileName();
		String text = formatLog(obj, filename, lineno, msg);
		String tag = null;
		if (obj instanceof String) {
			tag = (String)obj;
		} else {
			tag = obj.getClass().getName();
		}
		Log.i(tag, text);
    	if (CommonUtil.isExternalStorageMounted())
    	    writeLogToFile(text);
    }
    
    public static void warn(Object obj, String msg) {
		int lineno = getCallerLineNumber();
		String filename = getCallerFileName();
		String text = formatLog(obj, filename, lineno, msg);
		String tag = null;
		if (obj instanceof String) {
			tag = (String)obj;
		} else {
			tag = obj.getClass().getName();
		}
		Log.w(tag, text);
    	if (CommonUtil.isExternalStorageMounted())
    	    writeLogToFile(text);
    }
    
    public static void error(Object obj, String msg) {
		int lineno = getCallerLineNumber();
		String filename = getCallerFileName();
		String text = formatLog(obj, filename, lineno, msg);
		String tag = null;
		if (obj instanceof String) {
			tag = (String)obj;
		} else {
			tag = obj.getClass().getName();
		}
		Log.e(tag, text);
    	if (CommonUtil.isExternalStorageMounted())
    	    writeLogToFile(text);
    }

    public static void logException(Object obj, Throwable e) {
		int lineno = getCallerLineNumber();
		String filename = getCallerFileName();
		String methodName = Thread.currentThread().getStackTrace()[4].getMethodName();
		StringBuilder builder = new StringBuilder();
		if (obj instanceof String) {
			builder.append((String) obj);
		} else {
			builder.append(obj.getClass().getSimpleName());
		}
		builder.append(" Exception occurs at ");
		builder.append("(P:").append(android.os.Process.myPid()).append(")");
		builder.append("(T:").append(Thread.currentThread().getId()).append(") ");
		builder.append("at ").append(methodName);
		builder.append(" ("+filename).append(":"+lineno).append(")");
		String tag = null;
		if (obj instanceof String) {
			tag = (String)obj;
		} else {
			tag = obj.getClass().getName();
		}
		// The exception's stack trace always goes to the system log along with the header text.
		Log.e(tag, builder.toString(), e);
		// The file copy needs both the network flag and mounted storage.
		if (DeviceState.hasNetwork && CommonUtil.isExternalStorageMounted()) {
			try {
				// The header and the printed stack trace are gathered into one string, so they
				// reach the file as a single append.
				StringWriter sw = new StringWriter();
				sw.write(builder.toString());
				sw.write("\n");
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				FileLogger.appendLog("/telneto/logs", "logs.txt", sw.toString());
			} catch (IOException e1) {
			}
		}
	}
    
    /**
     * Shared file sink for the level methods; IO failures are ignored so that logging never throws
     * from here.
     */
    private static void writeLogToFile(String text) {
        try {
            FileLogger.appendLog("/telneto/logs", "logs.txt", text);
        } catch (IOException e) {
        }
    }

    /**
     * With msg "hi" and tag "Net" this yields hi(P:pid)(T:tid)(C:Net)at (File.java:42).
     */
    private static String formatLog(Object obj, String filename, int lineno, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(msg);
        builder.append("(P:").append(android.os.Process.myPid()).append(")");
        builder.append("(T:").append(Thread.currentThread().getId()).append(")");
        builder.append("(C:").append(obj == null ? "null" : (obj instanceof String) 
        		? (String) obj : obj.getClass().getSimpleName()).append(")");
        builder.append("at (").append(filename).append(":").append(lineno).append(")");
        return builder.toString();
    }

    /**
     * The fixed index 4 assumes a set call depth: this helper must be called directly from a
     * public Logger method, and adding or removing a wrapper shifts which frame is read.
     */
    private static int getCallerLineNumber() {
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    private static String getCallerFileName() {
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }
}
