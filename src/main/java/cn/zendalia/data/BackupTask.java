/*
 * Runs a database backup or restore off the UI thread, chosen by the first string argument. Backup
 * zips named app databases into a temporary file in the backup folder on external storage, then
 * renames it on success. Restore unzips a named backup from that folder into the app's database
 * directory. The Integer result is a status code: 0 success, 1 storage not mounted, 2 too few
 * backup arguments, 4 zip failure, 8 backup missing, 16 unzip failure. It is null for an unknown
 * command or a restore given only the command.
 */
package cn.zendalia.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.FileUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ZipUtil;

import java.io.File;

public class BackupTask extends AsyncTask<String, Integer, Integer> {
	
    private Context context;
    
    public BackupTask(Context context)
    {
        this.context = context;
    }

    /**
     * params[0] is the command and params[1] the backup file name. For backup, params[2] onward
     * are database names: {"commandBackup","b.zip","ktv.db"} yields one source. An empty params
     * array throws on the first access.
     */
    private Integer runCommand(String...params) {
    	
        String command = params[0];
        Integer returnParam = null;
        if(command.equals("commandBackup"))
        {
        	if(params.length > 2)
            {
                String backupFilename = params[1];
                // Copies only the database names, skipping the command and the file name.
                String [] srcFiles = new String[params.length-2];
                System.arraycopy(params, 2, srcFiles, 0, srcFiles.length);
                int srcFileCount = srcFiles.length;
                File srcDbFiles[] = new File[srcFileCount];
                for(int i=0;i<srcFileCount;i++)
                {
                    try {
                        File srcDbFile = context.getDatabasePath(srcFiles[i]);
                        // A database that is missing, or whose path lookup throws, becomes a null
                        // slot. The array passed to zipFiles therefore keeps one entry per
                        // requested name.
                        if(srcDbFile.exists())
                        {
                            srcDbFiles[i] = srcDbFile;
                        } else
                        {
                        	srcDbFiles[i] = null;
                        }
                    } catch (Exception e) {
                    	srcDbFiles[i] = null;
                    }
                }
                
                if(CommonUtil.isExternalStorageMounted())
                {
                    File fileBackupFolder = Environment.getExternalStorageDirectory();
                    String backupPath = fileBackupFolder.getPath()+"/telneto/backup";
                    FileUtil.createDirectory(backupPath);
                    // Zipping into a .tmp file first means an existing backup under the final name
                    // is replaced only after zipping succeeds.
                    File repoZipFile = new File(backupPath+"/"+backupFilename+".tmp");
                	int re = ZipUtil.zipFiles(srcDbFiles, repoZipFile);
                	if(re == 0)
                	{
                	    File bakfile = new File(backupPath+"/"+backupFilename);
                	    if(bakfile.exists())
                	    {
                	    	// The old backup is removed first because File.renameTo can fail when
                	    	// the target already exists.
                	    	bakfile.delete();
                	    }
                	    repoZipFile.renameTo(bakfile);
                	    returnParam = 0;
                	} else
                	{
                		Logger.error(this, "backup fail,errorcode is"+re);
                		if(repoZipFile.exists())
                		{
                			// Removes the partial temp file after a failed zip so it does not stay
                			// in the backup folder.
                			repoZipFile.delete();
                		}
                		return 4;
                	}
                } else
                {
                	Logger.debug(this, "sdcard被占用，无法备份数据");
                	return 1;
                }
            } else
            {
            	returnParam = 2;
            }
        } else if(command.equals("commandRestore"))
        {
        	// A restore with only the command argument falls through every branch and returns
        	// null.
        	if(params.length > 1)
        	{
                String backupFilename = params[1];
                if(CommonUtil.isExternalStorageMounted())
                {
                    File fileBackupFolder = Environment.getExternalStorageDirectory();
                    String backupPath = fileBackupFolder.getPath()+"/telneto/backup";
                    File backupFile = new File(backupPath);
                    if(backupFile.exists())
                    {
                    	if(backupFile.isDirectory())
                    	{
                    		File bakFile = new File(backupPath+"/"+backupFilename);
                    		if(bakFile.exists())
                    		{
                    			// Backup entries are extracted into this fixed database directory
                    			// under the app's package name.
                    			String sqlpath = "/data/data/cn.zendalia/databases/";
                    			int re = ZipUtil.unzipFile(bakFile, sqlpath);
                    			if(re == 0)
                    			{
                    				returnParam = 0;
                    			} else
                    			{
                    				Logger.error(this, "restore fail, errorcode="+re);
                    				return 16;
                    			}
                    		}  else
                    		{
                    			return 8;
                    		}
                    	} else
                    	{
                    		return 8;
                    	}
                    } else
                    {
                    	return 8;
                    }
                } else
                {
                	Logger.debug(this, "sdcard被占用，无法还原数据");
                	return 1;
                }
        	}
        }
		return returnParam;
    }

    @Override
    protected Integer doInBackground(String ... params)
    {
     
	    // AsyncTask hands this code to onPostExecute on the UI thread; this class leaves that
	    // callback at its default.
	    return runCommand(params);
    }
    
   
}
