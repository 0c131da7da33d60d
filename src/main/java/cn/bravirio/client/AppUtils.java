/*
 * Static helpers for the client: loading, cropping and scaling bitmaps stored under
 * AppConfig.externalPath, queuing APK downloads through DownloadManager, reading device and
 * network state, trimming a cache directory, turning a birthday into an age, and a heuristic that
 * flags text containing contact details. The image loaders map a URL to a local file name with
 * getImageFileName, and the two download methods take their file name from getApkFileName and
 * record it with the download id in AppPrefs. trimCacheDir measures with getDirectorySize and
 * orders files with FileTimeComparator. Many failures return null or a fixed fallback value
 * instead of throwing.
 */
package cn.bravirio.client;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils
{
	/**
	 * Index is the digit value for the first ten entries; replaceChineseDigits folds higher
	 * indices with modulo 10, so index 10 and 20 become "0" and index 11 becomes "1".
	 */
	private static final String[] chineseDigits = new String[] { "零", "一", "二", "三", "四","五", "六", "七", "八", "九", "十", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖", "拾" };  

	public static int clampToRange140to200(int value) {
		return Math.min(Math.max(value, 140), 200);
	}
	
	public static int clampToRange16to50(int value) {
		return Math.min(Math.max(value, 16), 50);
	}

    public static Bitmap cropToSquare(Bitmap original) {
        if (original == null) {
            return null;
        }

        int width = original.getWidth();
        int height = original.getHeight();
        Bitmap result = null;
        // Portrait images take a width-sized square starting a quarter of the excess height down;
        // landscape or square images take a centred height-sized square.
        if (height > width) {
            result = Bitmap.createBitmap(original, 0, (height - width) / 4, width, width);
        } else {
            result = Bitmap.createBitmap(original, (width - height) / 2, 0, height, height);
        }
        return result;
    }

    public static Bitmap scaleToFit(Bitmap original, int width, int height) {
        float ratio = (float) width / height;
        if (original == null || width == 0 || height == 0) {
            return null;
        }
        int w = original.getWidth();
        int h = original.getHeight();
        float oRatio = (float) w / h;
        if (w == 0 || h == 0) {
            return null;
        }

        // Images already inside the box are returned as the same object, unscaled.
        if (w <= width && h <= height) {
        } else {
            float s;
            // The scale divisor comes from the side that limits the fit, e.g. 800x600 into
            // 400x400: ratio 1 is not above 1.33, so s = 800/400 = 2 and the result is 400x300.
            if (ratio > oRatio) {
                // hb/s = h
                // s = hb/h
                s = (float) h / height;
            } else {
                // wb/s = w
                // s = wb / w
                s = (float) w / width;
            }
            int sw = (int) (w / s);
            int sh = (int) (h / s);
            return Bitmap.createScaledBitmap(original, sw, sh, false);
        }
        return original;
    }

    public static Bitmap loadScaledBitmap(String filename, int width, int height) {
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap newbitmap = null;
        // The path is rebuilt from the URL's last segment, so callers pass the remote URL, not a
        // local path.
        filename = AppConfig.externalPath + AppUtils.getImageFileName(filename);
        File file = new File(filename);
        if (file.exists() || file.isFile()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            FileInputStream fs = null;
            Bitmap bitmap = null;
            try {
                fs = new FileInputStream(filename);
                bitmap = BitmapFactory.decodeStream(fs, null, opt);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Decode errors and out-of-memory are swallowed above, so a null bitmap here covers
            // every failed read.
            if (bitmap == null) {
                return null;
            }

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float ratio = (float) width / height;
            float oRatio = (float) w / h;
            if (w == 0 || h == 0) {
                bitmap.recycle();
                return null;
            }

            if (w <= width && h <= height) {
                newbitmap = bitmap;
            } else {
                float s;
                // Same fit rule as scaleToFit; the divisor is taken from whichever side would
                // overflow the box first.
                if (ratio > oRatio) {
                    // hb/s = h
                    // s = hb/h
                    s = (float) h / height;
                } else {
                    // wb/s = w
                    // s = wb / w
                    s = (float) w / width;
                }
                int sw = (int) (w / s);
                int sh = (int) (h / s);
                try {
                    newbitmap = Bitmap.createScaledBitmap(bitmap, sw, sh, false);
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                }
                // If scaling fails, the full-size decode is returned; otherwise the full-size one
                // is recycled and only the scaled copy survives.
                if (newbitmap == null) {
                    newbitmap = bitmap;
                } else {
                    bitmap.recycle();
                }
            }
        }
        return newbitmap;
    }

	public static void downloadApk(Context ctx, String apk_url)
	{
		boolean ok = isExternalStorageMounted();
		// Downloads go to the app's external files directory, so nothing is queued without mounted
		// storage.
		if (!ok) 
		{
			return;
		}
		
		String filename = getApkFileName(apk_url);
		if(TextUtils.isEmpty(filename))
		{
			return;
		}
		// AppPrefs is lazily initialised here because this may run before anything else has set it
		// up.
		if(AppPrefs.getInstance() == null)
		{
			AppPrefs.init(ctx);
		}
		
		// The file name is stored before enqueueing; the id and the save happen only if enqueue
		// succeeds.
		AppPrefs.getInstance().adapkname = filename;

		try
		{
			Uri url=Uri.parse(apk_url);
			DownloadManager.Request req=new DownloadManager.Request(url);
			req.setMimeType("application/vnd.android.package-archive");
			req.setVisibleInDownloadsUi(true);

			req.setDestinationInExternalFilesDir(ctx,
					Environment.DIRECTORY_DOWNLOADS, filename);
			DownloadManager dm = (DownloadManager) ctx
					.getSystemService(Context.DOWNLOAD_SERVICE);
			long id = dm.enqueue(req);
			AppPrefs.getInstance().adapkid = id;

			// Persists the stored name and download id together so the download can be matched to
			// its file later.
			AppPrefs.getInstance().saveAdApk();
		}
		catch(Exception e)
		{
			
		}
	}

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
	
 	public static boolean isAppOnTop(Context context) {
		boolean isOnTop = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single most recent task is asked for; an empty list means false.
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
		if (runningTaskInfo.isEmpty()) return false; // no task of ours at all

		String packageName = runningTaskInfo.get(0).topActivity
				.getPackageName();
		// A prefix match also counts packages whose names start with the configured package name.
		if (packageName.startsWith(AppConfig.packageName)) {
			isOnTop = true;
		}

		return isOnTop;
	}

	// Heuristic check whether the text contains a URL, phone number, QQ, Weibo, Weixin or mail contact
	public static boolean containsContactInfo(String content)
	{
		// Empty or null text is treated as containing contact info, so blank input is rejected
		// rather than accepted.
		if(TextUtils.isEmpty(content))
		{
			return true;
		}
		
		String str = content.trim();
		str = str.toLowerCase();
		// Lower-casing and digit folding come first so later checks see ASCII digits and only
		// lower-case Latin letters.
		str = replaceChineseDigits(str);
		
		// Collects only letters, digits, dots and hyphens, so "abc . com" collapses to "abc.com"
		// before the domain test.
		String strEn = "";
		Pattern pattern = Pattern.compile("[a-zA-Z0-9.-]");
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			strEn += matcher.group();
		}

		// domain-like text
		pattern = Pattern.compile("(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
		matcher = pattern.matcher(strEn);
		if(matcher.find())
		{
			return true;
		}
		
		boolean hasEmail = false;
		// The email hint is taken from the text before punctuation is stripped, because the
		// stripping pattern removes "@".
		if(str.contains("@") || str.contains("邮件") || str.contains("mail"))
		{
			hasEmail = true;
		}	
		
		String htmlStr = str;
		// The character class also removes spaces and the letters a, m and p, so htmlStr is the
		// text with all of these dropped.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？]";
		Pattern	p = Pattern.compile(regEx);
		Matcher m = p.matcher(htmlStr);
		htmlStr = m.replaceAll("");
		htmlStr = htmlStr.trim();

		boolean hasQq = false;
		if (htmlStr.contains("q") || htmlStr.contains("\uff51")
				|| htmlStr.contains("\uff31") || htmlStr.contains("扣扣")) {
			hasQq = true;
		}
		boolean hasWeibo = false;
		if (htmlStr.contains("微博") || htmlStr.contains("weibo")) {
			hasWeibo = true;
		}
		boolean hasWeixin = false;
		if (htmlStr.contains("微信") || htmlStr.contains("weixin")) {
			hasWeixin = true;
		}
		boolean hasContact = false;
		if (htmlStr.contains("电话") || htmlStr.contains("手机") || htmlStr.contains("号码")) {
			hasContact = true;
		}
		
		// All digit runs are joined, so "138 1234 5678" yields the single string "13812345678".
		List<String> nlist = new ArrayList<String>();
		Pattern pattern1 = Pattern.compile("(\\d+)");
		String strNumber = "";
		Matcher matcher1 = pattern1.matcher(htmlStr);
		while (matcher1.find()) {
			String strTemp = matcher1.group();
			nlist.add(strTemp);
			strNumber += strTemp;
		}

		// mobile number prefixes followed by enough digits
		if(strNumber.length() >= 11)
		{
			// indexOf finds only the first "13", "15" or "18"; at least 11 digits must follow from
			// there, e.g. "013812345678" has s13 = 1 and 12 - 1 = 11, so it matches.
			int s13 = strNumber.indexOf("13");
			if(s13 >= 0 && strNumber.length() - s13 >= 11)
			{
				return true;
			}

			int s15 = strNumber.indexOf("15");
			if(s15 >= 0 && strNumber.length() - s15 >= 11)
			{
				return true;
			}

			int s18 = strNumber.indexOf("18");
			if(s18 >= 0 && strNumber.length() - s18 >= 11)
			{
				return true;
			}
		}
		 
		if(strNumber.length() >= 8)
		{
			if(hasQq || hasContact) {
				return true;
			}

			// The span from the first digit's first occurrence to the last digit's last occurrence
			// must be between length-1 and twice the length, e.g. "1x2x3x4x5x6x7x8" gives span 14
			// for 8 digits, which lies in 7..16 and matches.
			int start = htmlStr.indexOf(strNumber.charAt(0));
			int end =htmlStr.lastIndexOf(strNumber.charAt(strNumber.length() - 1));
			if(end - start >= (strNumber.length() - 1) && end - start <= 2 * strNumber.length())
			{
				return true;
			}
		}
		
		pattern = Pattern.compile("[a-zA-Z0-9]");
		matcher = pattern.matcher(htmlStr);
		String enString = "";
		while (matcher.find()) {
			enString += matcher.group();
		}
		// Eight or more letters and digits count only when a mail, Weibo or Weixin hint was found.
		if(enString.length() >= 8 && ((hasEmail || hasWeibo || hasWeixin)))
		{
			return true;
		}
		return false;
	}

	public static Bitmap loadBitmap(String filename) {
		Bitmap newbitmap = null;
		filename = AppConfig.externalPath + AppUtils.getImageFileName(filename);
		File file = new File(filename);
		if (file.exists() || file.isFile()) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			FileInputStream fs = null;
			Bitmap bitmap = null;
			try {
				fs = new FileInputStream(filename);
				bitmap = BitmapFactory.decodeStream(fs, null, opt);
				// Returns the decoded bitmap directly; the finally block still closes the stream,
				// and a failed decode falls through to null.
				return bitmap;
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			} finally {
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return newbitmap;
	}

	public static String getSubscriberId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String szImsi = "";
		if (tm != null) {
			szImsi = tm.getSubscriberId();
		}

		// An empty or unavailable IMSI becomes fifteen zeros, so callers always get a 15-character
		// value.
		if (TextUtils.isEmpty(szImsi)) {
			return "000000000000000";
		}

		return szImsi;
	}

	public static void downloadUpgradeApk(Context ctx, String apk_url) {
		boolean ok = isExternalStorageMounted();
		if (!ok) {
			return;
		}

		String filename = getApkFileName(apk_url);
		if (TextUtils.isEmpty(filename)) {
			return;
		}
		if (AppPrefs.getInstance() == null) {
			AppPrefs.init(ctx);
		}
		// Mirrors downloadApk but records the name and id in the upgrade fields and saves them
		// with saveUpgradeInfo.
		AppPrefs.getInstance().upgradeapkname = filename;

		try {
			Uri url = Uri.parse(apk_url);
			DownloadManager.Request req = new DownloadManager.Request(url);
			req.setMimeType("application/vnd.android.package-archive");
			req.setVisibleInDownloadsUi(true);

			req.setDestinationInExternalFilesDir(ctx,
					Environment.DIRECTORY_DOWNLOADS, filename);
			DownloadManager dm = (DownloadManager) ctx
					.getSystemService(Context.DOWNLOAD_SERVICE);
			long id = dm.enqueue(req);
			AppPrefs.getInstance().upgradeapkid = id;

			AppPrefs.getInstance().saveUpgradeInfo();
		} catch (Exception e) {

		}
	}

	public static String getDeviceId(Context ctx) {
		String deviceId = "";
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm != null)
		{
			deviceId = tm.getDeviceId();
		}
		
		// fall back to the MAC address as a 15-digit decimal number
		if (TextUtils.isEmpty(deviceId)) {
			String macAddress = getMacAddress(ctx);
			if(!TextUtils.isEmpty(macAddress))
			{
				macAddress = macAddress.replace(":", "");
				// The MAC's hex digits are read as one number and printed in decimal, padded to 15
				// digits, e.g. "00:11:22:33:44:55" gives "000073588229205".
				deviceId = String.format("%015d", Long.parseLong(macAddress, 16));
			}
		}

		// All-zero or still-empty ids are replaced by a fixed fallback id.
		if(TextUtils.isEmpty(deviceId) || deviceId.equals("000000000000000"))
		{
			deviceId = "100100000001002";
		}

		return deviceId;
	}
	
	// deletes the oldest third of the files once the directory reaches 10 MB
	public synchronized static void trimCacheDir(String cacheDir) {
		if (TextUtils.isEmpty(cacheDir)) {
			return;
		}

		File file = new File(cacheDir);
		// The threshold is 10,000,000 bytes, summed recursively over subdirectories.
		if (getDirectorySize(file) < 10000000) {
			return;
		}

		File[] listFiles = file.listFiles();
		// Integer division, so fewer than three entries deletes nothing and ten entries deletes
		// three.
		int num = listFiles.length / 3;
		if (listFiles.length > 0) {
			List<File> files = Arrays.asList(listFiles);
			// Arrays.asList wraps the array, so sorting reorders it in place by ascending
			// modification time, oldest first.
			Collections.sort(files, new FileTimeComparator());
			for (int i = 0; i < num; i++) {
				files.get(i).delete();
			}
		}
	}

	public static int getAgeFromDate(String birthday) {
		Date date;
		try {
			date = DateFormat.getDateInstance().parse(birthday);
		} catch (ParseException e) {
			// Unparseable input falls back to age 16.
			return 16;
		}
		Calendar today = new GregorianCalendar();
		int year = today.get(Calendar.YEAR);
		// The birthday not yet come this year leaves one year less.
		if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) < date.getMonth() * 100 + date.getDate())
			year--;
		// Date.getYear counts from 1900; the result is clamped to 0..100.
		return Math.min(100, Math.max(0, year - (date.getYear() + 1900)));
	}

	private static long getDirectorySize(File dir) {
		long size = 0;
		if (null == dir || !dir.exists()) {
			return size;
		}

		File[] files = dir.listFiles();
		// Missing, non-directory or empty paths contribute zero.
		if (null == files || files.length <= 0) {
			return size;
		}

		for (File file : files) {
			if (file.isDirectory()) {
				size += getDirectorySize(file);
			} else if (file.isFile()) {
				size += file.length();
			}
		}

		return size;
	}

	public static String getMacAddress(Context ctx) {
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String mac = wifiInfo.getMacAddress();
		return mac;
	}

	private static String replaceChineseDigits(String s) {
		for (int i = 0; i < chineseDigits.length; ++i) {
			int digit = i;
			if (i > 9) {
				digit = i % 10;
			}
			// Each character becomes a one-character regex class, and every occurrence is replaced
			// by its digit.
			s = Pattern.compile("[" + chineseDigits[i] + "]")
					.matcher(s).replaceAll(String.valueOf(digit));
		}
		return s;
	}

	// A picked image: the file at the URI path first, then the content URI; null when neither decodes.
	public static Bitmap decodeUri(Context ctx, Uri uri) {
		Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
		if (bitmap == null) {
			try {
				InputStream in = ctx.getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in);
				// The stream is closed only after a successful decode; any exception leaves bitmap
				// as null.
				in.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network or one not yet connected both give false.
		return info != null && info.isConnected();
	}

	private static String getImageFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		int idx = url.lastIndexOf("/");
		// A URL without "/" has no file segment, so null is returned.
		if (idx == -1) {
			return null;
		}

		String filename = url.substring(idx + 1);
		// Extensions are tried in a fixed order; a match at index 0 is ignored, and the name is
		// cut four characters past the match, dropping anything after it, e.g. "a.jpg?x=1" becomes
		// "a.jpg".
		int idx1 = filename.lastIndexOf(".jpg");
		if (idx1 <= 0) {
			idx1 = filename.lastIndexOf(".JPG");
		}
		if (idx1 <= 0) {
			idx1 = filename.lastIndexOf(".png");
		}
		if (idx1 <= 0) {
			idx1 = filename.lastIndexOf(".PNG");
		}
		if (idx1 <= 0) {
			idx1 = filename.lastIndexOf(".BMP");
		}
		if (idx1 <= 0) {
			idx1 = filename.lastIndexOf(".bmp");
		}
		if (idx1 > 0) {
			filename = filename.substring(0, idx1 + 4);
		}
		return filename;
	}

	private static String getApkFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		int idx = url.lastIndexOf("/");
		if (idx == -1) {
			return null;
		}

		String filename = url.substring(idx + 1);
		// Only names ending in ".apk" or ".APK" are accepted; anything else returns null, which
		// stops the download.
		if (filename.endsWith(".apk") || filename.endsWith(".APK")) {

		} else {
			return null;
		}
		return filename;
	}

}
