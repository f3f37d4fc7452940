/*
 * Static helpers for formatted logging, external-storage and file checks, dp-to-pixel conversion,
 * device and version lookup, dialogs, APK download and install, and emoji detection. The download
 * path runs through startDownload. It checks storage with isExternalStorageAvailable and
 * hasEnoughStorage before handing the URL and file name to DownloadService, and otherwise shows a
 * toast through ToastUtils. installApk then opens a package installer for a downloaded file.
 */
package com.altevia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;

import com.altevia.service.DownloadService;

import java.io.File;

import org.apache.commons.lang3.ArrayUtils;

public class AppUtils {

	private static boolean initialized = false;
	
	/**
	 * Created when the class is first loaded, so that first use must happen on a thread with a
	 * Looper, or the Handler constructor throws.
	 */
	private static Handler handler = new Handler();
	
	public static int log(Class<?> clazz, Object obj) {
		return 0;
	}
	
	/**
	 * Treats args[0] as a format string and the rest as its values, e.g. ("url = %s", "x") gives
	 * "url = x"; null or empty args log a fixed placeholder message.
	 */
	public static int logFormat(Class<?> clazz, Object... args) {
		String msg = null;
		if(ArrayUtils.isEmpty(args)) {
			msg = "null or empty msg!";
		} else {
			try {
				msg = String.format(  args[0].toString()  , ArrayUtils.subarray(args, 1, args.length));
			} catch (Exception e) {
				// Reached when String.format throws, e.g. a pattern that needs more values than
				// were passed; the array's own toString is logged instead.
				msg = args.toString();
			}
		}
		return log(clazz, msg);
	}

	/**
	 * 检测SDCard是否存在
	 * 
	 * @return
	 */
	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		File path = Environment.getExternalStorageDirectory();
		// Storage counts as available only when it is mounted and its root exists, is writable and
		// reports some free space.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (path.exists() && path.canWrite() && (path.getFreeSpace() > 0)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断文件是否存在.
	 * 
	 * @param strFile
	 *            文件路径
	 * @return boolean true 存在，false 不存在
	 */
	public static boolean fileExists(String strFile) {
		if (strFile != null) {
			File f = new File(strFile);
			return f.exists();
		}
		return false;
	}

	

	/**
	 * dip转pix
	 * 
	 * @param context
	 *            上下文
	 * @param value
	 *            值
	 * @return int 转为后的像素值
	 */
	public static int dp2px(Context context, float value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The int cast truncates, so for positive values the added 0.5 rounds to nearest: density
		// 1.5 and value 3 give 5.0, so 5px, while 1.5 and 1.5 give 2.75, so 2px.
		return (int) (dm.density * value + 0.5f);// 四舍五入
	}

	

	/**
	 * 获取设备信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		// Returns the JSON text built by DeviceInfo, or null when context is null or building it
		// throws.
		String tel = null;
		if (context != null) {
			try {
				DeviceInfo deviceInfo = new DeviceInfo(context);
				tel = deviceInfo.toJson().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tel;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

    public static int getVersionCode(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // A failed lookup of the app's own package yields 0.
        return 0;
    }
    
    /**
	 * 使用自定义service下载app
	 * @param downloadUrl
	 * @param context
	 * @param fileName
	 * @param sizeMb app大小
	 */
    public static void startDownload(String downloadUrl, Context context,
                                     String fileName, Float sizeMb) {
        // sizeMb is unboxed here, so a null argument throws. Example: 20 becomes 20971520.
        Float size = sizeMb * 1024 * 1024;//B
        if (isExternalStorageAvailable()) {
            if (hasEnoughStorage(size)) {
                //用自定义service下载
                Intent intent = new Intent(context, DownloadService.class);
                // Only the URL and file name travel in the intent; the size is used solely for the
                // storage check above.
                intent.putExtra("downloadUrl", downloadUrl);
                intent.putExtra("fileName", fileName);
                context.startService(intent);
                AppUtils.log(AppUtils.class, "startDownload");
            } else {
                ToastUtils.show(context, "存储卡空间不足");
            }
        } else {
            ToastUtils.show(context, "请检查存储卡是否安装");
        }
    }
    
    /**
	 * 存储剩余空间是否大于size再加约1M
	 * @return
	 */
	public static boolean hasEnoughStorage(float size) {
		boolean ret = false;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist) {
			String sdCardDir = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(sdCardDir);
			long blockSize = statFs.getBlockSize();
			// Free bytes are available blocks times block size and must exceed size plus 1048576,
			// e.g. 20971520 needs more than 22020096 free; unmounted storage returns false.
			if(statFs.getAvailableBlocks() * blockSize > 1048576F + size) {
				ret = true;
			}
		}
		
		return ret;
	}
    
    /**
	 * 安装apk
	 * @param context
	 * @param url
	 */
    public static void installApk(Context context, String url) {
    	Intent intent = new Intent(Intent.ACTION_VIEW);  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String path = url.replace("file://", "");
        File apkFile = new File(path); 
        //Android 7.0适配
		if (Build.VERSION.SDK_INT >= 24) { 
			Uri apkUri = FileProvider.getUriForFile(context, "com.altevia.mfmoney.fileprovider", apkFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);			
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {  
			intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");  
		}
        context.startActivity(intent);
    }
    
    /**
	 * 显示对话框，标题为空时不显示
	 * @param context
	 * @param title
	 * @param positiveListener
	 * @param negativeListener
	 */
	public static void showDialog(Context context, String title, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, String positiveText, String negativeText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setPositiveButton(positiveText, positiveListener);
		builder.setNegativeButton(negativeText, negativeListener);
		
		// With a null or empty title the builder is dropped and no dialog appears at all.
		if(title != null && !"".equals(title)) {
			builder.setTitle(title);
			builder.create().show();
		} 
	}
	
	/**
	 * 判断字符串中是否包含Emoji表情
	 * @param source
	 * @return
	 */
	public static boolean containsEmoji(String source) {
		// A null source throws; the scan returns at the first match.
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			// A high surrogate is combined with the next char, e.g. 0xD83D then 0xDE00 give
			// 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, inside 0x1D000–0x1F77F, so true; a high
			// surrogate at the end is skipped.
			if (0xD800 <= codePoint && codePoint <= 0xDBFF) {
				// 高位代理，与下一个字符组成补充平面字符
				if (i + 1 < len) {
					char low = source.charAt(i + 1);
					int supplementary = (codePoint - 0xD800) * 0x400 + (low - 0xDC00) + 0x10000;
					if (0x1D000 <= supplementary && supplementary <= 0x1F77F) {
						return true;
					}
				}
			} else if ((0x2100 <= codePoint && codePoint <= 0x27FF && codePoint != 0x263B)
					|| (0x2B05 <= codePoint && codePoint <= 0x2B07)
					|| (0x2934 <= codePoint && codePoint <= 0x2935)
					|| (0x3297 <= codePoint && codePoint <= 0x3299)
					|| codePoint == 0xA9 || codePoint == 0xAE
					|| codePoint == 0x303D || codePoint == 0x3030
					|| codePoint == 0x2B55 || codePoint == 0x2B1C
					|| codePoint == 0x2B1B || codePoint == 0x2B50
					|| codePoint == 0x231A
					|| (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20E3)) {
				// Reached for non-surrogate chars in the listed ranges or single values (0x263B
				// excluded), or for any char followed by the combining keycap 0x20E3.
				return true;
			}
		}
		return false;
	}
	
}
