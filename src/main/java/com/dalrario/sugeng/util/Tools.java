/*
 * Static helpers used across the app: reading the channel code, device id and version code,
 * detecting a double back press, reading assets text, encoding a bitmap as Base64, checking
 * fixed-line numbers, copying to the clipboard and starting a call. Several of them catch failures
 * and return a fallback (null, 0 or empty text) instead of throwing. The back-press check keeps
 * one static timestamp shared by every caller.
 */
package com.dalrario.sugeng.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * 常用工具
 *
 */
public class Tools {
	/**
	 * 固定电话：区号3-4位，号码7-8位，区号后可带"-"
	 */
	private static final Pattern FIXED_PHONE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
	/**
	 * 两次返回的最大间隔（毫秒）
	 */
	private static final long BACK_INTERVAL = 2000;
	/**
	 * Time of the last unconfirmed back press. It is reset to 0 after a confirmed pair, so the
	 * next press starts a fresh pair.
	 */
	private static long sLastBackTime;

	/**
	 * 读取清单中的渠道号（meta-data "CHANNEL"）
	 */
	public static String getChannelCode(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getString("CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设备号；系统不给时用ANDROID_ID
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Falls back to ANDROID_ID when telephony returns nothing or throws, for example without
		// the phone-state permission.
		if (imei == null || imei.length() == 0) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	/**
	 * 当前版本号
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 2秒内第二次按返回键时返回true，第一次提示
	 */
	public static boolean isDoubleClickBack(Context context) {
		long now = System.currentTimeMillis();
		// Worked example: a press at 10000 ms stores 10000 and shows the toast. A second press at
		// 11500 is 1500 ms later, under 2000, so it returns true. A press at 12500 instead would
		// be 2500 ms later and only start a new pair.
		if (now - sLastBackTime < BACK_INTERVAL) {
			sLastBackTime = 0;
			return true;
		}
		sLastBackTime = now;
		Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * 读取assets下的文本文件（UTF-8）
	 */
	public static String readAssertResource(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding once, after every chunk is collected, keeps intact a multi-byte UTF-8
			// character that straddles a 4096-byte boundary.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable asset gives empty text, not null.
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 图片转Base64（JPEG）
	 */
	public static String Bitmap2StrByBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 80 on the 0 to 100 JPEG scale; NO_WRAP keeps the Base64 on one line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 是否固定电话，如010-12345678、0755-1234567
	 */
	public static boolean isFixedPhone(String phone) {
		// "02112345678" matches. Counting digits only, any match has 10 to 12 of them, and with a
		// dash the part after it has 7 or 8. "123-4567890" fails because it lacks the leading 0.
		return phone != null && FIXED_PHONE.matcher(phone).matches();
	}

	/**
	 * 复制到剪贴板
	 */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, content));
	}

	/**
	 * 拨打电话；没有拨号权限时打开拨号盘
	 */
	public static void callPhone(Activity activity, String phone) {
		Uri uri = Uri.parse("tel:" + phone);
		// ACTION_CALL dials at once but needs CALL_PHONE. Without that permission, ACTION_DIAL
		// opens the dialer with the number filled in.
		String action = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
				? Intent.ACTION_CALL : Intent.ACTION_DIAL;
		activity.startActivity(new Intent(action, uri));
	}
}
