/*
 * Chooses where a downloaded file goes and records whether it already exists. getDownloadFile
 * measures free space and prefers the tomadapk folder under CacheConfig's directory. Otherwise it
 * falls back to the app cache directory. It notes whether the final file exists and returns the
 * .temp path the download writes to. isFileExisting is only meaningful after getDownloadFile has
 * run.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 定位文件下载路径
 */
public final class DownloadFileLocator {
	private static final String downloadDir = File.separator + "tomadapk";
	private Context context;
	private File file;
    private String fileName;
    private  long spaceBytes = 0;
    private  int storageType = -1;  
    private boolean fileExists = false;
    
	public DownloadFileLocator(){		
	}
	
	/**
	 * @param fileName 文件名
	 */
	public DownloadFileLocator(Context context,String fileName){
		this.context = context;
		this.fileName = fileName;
	}
	
	/**
	 * @return 0 外设SD卡
	 *         1 手机存储
	 *         -1 / -2 无法存放
	 */
	private  int getStorageType() {
		long sdSpace = -1l;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			// Example: 512 available blocks of 4096 bytes give 2097152 bytes. An unmounted card
			// leaves sdSpace at -1.
			sdSpace = availCount * blockSize;
		}
		long phoneSpace = -1l;
		File dir = Environment.getDataDirectory();
		StatFs sf = new StatFs(dir.getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		phoneSpace = availCount * blockSize;
		if (sdSpace == -1l && phoneSpace == -1l) {
			storageType = -1;
		} else if (sdSpace > 0) {
			storageType = 0;
		} else if (phoneSpace > 0) {
			storageType = 1;
		} else {
			storageType = -2;
		}
		return storageType;
	}
	
	public final File getDownloadFile(){
		String sdDir = null;
		// When the first call does not return 0, the else-if calls getStorageType again, so space
		// is measured twice.
		if(this.getStorageType()==0){
			sdDir = CacheConfig.getDirectory();			
			file = new File(sdDir+DownloadFileLocator.downloadDir);
			if (!file.exists()) {
				// mkdir creates only the last level, so the CacheConfig directory must already
				// exist.
				file.mkdir();
			} 
			file = new File(sdDir+DownloadFileLocator.downloadDir+File.separator 
					+ fileName);
			// Existence is checked on the final name, but the returned file has the .temp suffix.
			// DownloadHandler renames it once a download finishes.
			if(file.exists())
			    fileExists = true;
			file = new File(sdDir+DownloadFileLocator.downloadDir+File.separator 
					+ fileName+".temp");
		}else if(this.getStorageType()==1){
			file = new File(context.getCacheDir() + "/" + fileName);
	        if(file.exists())
			    fileExists = true;
			file = new File(context.getCacheDir() + "/" + fileName+".temp");
		}
		// When neither branch matches, file keeps its earlier value, which is null on a fresh
		// locator.
		return file;		
	}
	
	public final boolean isFileExisting(){
		return fileExists;
	}
}
