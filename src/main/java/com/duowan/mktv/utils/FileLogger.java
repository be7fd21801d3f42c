/*
 * Appends one timestamped line per call to a log file under the external storage directory,
 * creating the folder and the file when they are missing. Once the file has reached 1 MiB it is
 * renamed to a backup first, so the write starts a new file. The method is synchronized, which
 * also keeps the shared SimpleDateFormat out of concurrent use; IOExceptions reach the caller.
 */
package com.duowan.mktv.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger
{
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy:MM:dd kk:mm:ss.SSS");
	
	public synchronized static void appendLog(String dirName, String fileName, String content) throws IOException
	{	
		Date date = new Date();
		
		//目录path
		File sdcardDir = Environment.getExternalStorageDirectory();
		// dirName is appended with no separator, so it must start with one, e.g. "/ktv/log".
		String logPath = sdcardDir.getAbsolutePath() + dirName;
		File logDir = new File(logPath);
		if (! logDir.exists())
		{
			logDir.mkdirs();
		}
		
		//文件path
		File logFile = new File(logPath + File.separator + fileName);
		if (! logFile.exists()) 
		{
			logFile.createNewFile();
		}
		else
		{
			long fileSize = logFile.length();
			// Shifting by 20 divides by 1,048,576, so rotation starts at 1 MiB. The rename frees
			// logFile's path, and the FileWriter in append mode then creates a new empty file
			// there.
			if (( fileSize >>> 20 ) >= 1) 
			{
				String bakName = new SimpleDateFormat("-MM-dd-kk-mm-ss").format(date);
				StringBuilder sb = new StringBuilder(logPath);
				sb.append(File.separator).append(fileName).append(bakName).append(".bak");
				logFile.renameTo(new File(sb.toString()));
			}
		}
		
		//写入文件
		String logTime = timeFormat.format(date);
		String log = new StringBuffer(logTime).append(' ').append(content).append('\n').toString(); 
		FileWriter writer = new FileWriter(logFile, true);
		writer.write(log);
		writer.flush();
		writer.close();
	}
}
