/*
 * Writes an uncaught exception's stack trace to a log file when external storage is mounted. It
 * then asks UploadService to upload the crash log and the general log, and finally hands the
 * throwable on to the previously installed handler. KtvApp installs it in onCreate and supplies
 * the context and both log paths.
 */
package cn.zendalia;

import android.content.Intent;

import cn.zendalia.service.UploadService;

import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.FileLogger;
import com.duowan.mktv.utils.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

// 未捕获异常的捕获器（捕获异常后唤醒UploadService上传异常日志和普通日志）
final class CrashReporter implements Thread.UncaughtExceptionHandler 
{
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	public CrashReporter(Thread.UncaughtExceptionHandler defaultThreadExceptionHandler) 
	{
		super();
		defaultHandler = defaultThreadExceptionHandler;
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) 
	{
		// A null throwable returns at once, so neither the uploads nor the saved handler run.
		if (throwable == null) 
		{
			return;
		}
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		String errorLog = stringWriter.toString();
		if (CommonUtil.isExternalStorageMounted()) 
		{
			try 
			{
				// A write failure is only logged, so the upload requests and the saved handler
				// still run.
				FileLogger.appendLog("/telneto/logs", "uncaught_exception.txt", errorLog);
			} catch (IOException e) 
			{
				Logger.logException(this, e);
			}
		}
		
		// 通知上传服务上传异常日志文件
		Intent intent = new Intent(KtvApp.instance, UploadService.class);
		intent.putExtra("path", KtvApp.getUncaughtLogPath());
		intent.putExtra("action", "cn.zendalia.service.UploadService.START_UPLOAD_LOG_ACTION");
		// Only this first request carries the is_uncaugh extra; the second request, for logs.txt,
		// omits it.
		intent.putExtra("is_uncaugh", true);
		// The saved defaultHandler is called after both requests, so the system's default crash
		// handling still runs.
		KtvApp.instance.startService(intent);
		Intent intent2 = new Intent(KtvApp.instance, UploadService.class);
		intent2.putExtra("path", KtvApp.getLogPath());
		intent2.putExtra("action", "cn.zendalia.service.UploadService.START_UPLOAD_LOG_ACTION");
		KtvApp.instance.startService(intent2);
		if (defaultHandler != null) 
		{
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
