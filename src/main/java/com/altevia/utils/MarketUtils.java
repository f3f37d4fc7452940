package com.altevia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * 市场工具
 * @file MarketUtils.java 
 */
public class MarketUtils {

	/**
	 * 打开应用市场中本应用详情页的Intent
	 * @param context
	 * @return 
	 */
	public static Intent getMarketIntent(Context context) {
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		return new Intent(Intent.ACTION_VIEW, uri);
	}
	
	public static boolean hasNoHandler(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);  
		// A null or empty match list both count as no handler.
		return (list == null || list.size() <= 0);
	}
	
}
