/*
 * Static helpers for the message package. They manage a per-message cache directory named htmlZip
 * under the app files directory and trim it by size, and they provide MD5 hex digests, gzip
 * compression for MessageUploader, date parsing, URL fragment removal and Base64-plus-XOR
 * decoding. Other helpers start fire-and-forget URL tracking through TrackUrlThread and build an
 * AppletWebChromeClient.
 */
package cn.callalin.android.common.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import cn.callalin.android.common.util.Base64Decoder;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;

public final class MessageUtils {

	/**
	 * Sums the lengths of all files beneath the directory recursively; listFiles returns null for
	 * a non-directory or an I/O error, which makes this throw.
	 */
	private static long directorySize(File file) {
		long size = 0;
		File[] list = file.listFiles();
		for (int i = 0; i < list.length; i++) {
			if (list[i].isDirectory()) {
				size += directorySize(list[i]);
			} else {
				size += list[i].length();
			}
		}
		return size;
	}

	/**
	 * Returns epoch milliseconds in the device's default time zone, or -1 when parsing fails,
	 * including when the input is null.
	 */
	static long parseTimeMillis(String dateString) {
		long result = -1;
		try {
			// A new formatter is created on each call because SimpleDateFormat is not thread-safe.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			result = sdf.parse(dateString).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 创建chromeclient
	 */
	public static WebChromeClient createChromeClient(Activity activity, Dialog dialog, ProgressBar progressBar,
			final Handler handler, boolean[] shown, String shareName, String shareKey,
			ArrayList whiteList) {
		// The activity, handler, share name, share key and white list travel in MessageParams; the
		// dialog, progress bar and shown flag go straight to the client constructor.
		MessageParams params = new MessageParams();
		params.activity = activity;
		params.handler = handler;
		params.shareKey = shareKey;
		params.shareName = shareName;
		params.whiteList = whiteList;
		return new AppletWebChromeClient(params, dialog, progressBar, shown, null);
	}

	static File getHtmlZipDir(Context context) {
		File cacheFileDir = new File(context.getFilesDir(), "htmlZip");
		// mkdirs runs on every call so callers can write into the directory without checking
		// first; its result is ignored.
		cacheFileDir.mkdirs();
		return cacheFileDir;
	}

	static File getHtmlZipFile(Context context, String msgId) {
		return new File(getHtmlZipDir(context), msgId);
	}

	/**
	 * Produces uppercase hex with two characters per byte, so a 16-byte MD5 digest gives 32
	 * characters; a byte of -1 becomes "FF". The result is empty for null input or on failure.
	 */
	static String md5Hex(byte[] data) {
		String result = "";

		if (data == null) {
			return result;
		}

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data);

			byte[] digestBytes = digest.digest();

			StringBuilder sb = new StringBuilder();
			for (byte digestByte : digestBytes) {
				sb.append(String.format("%02X", digestByte));
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	static void trimCache(Context context) {
		try {
			File dir = MessageUtils.getHtmlZipDir(context);
			long dirSize = MessageUtils.directorySize(dir);
			// 超过10M才删除
			if (dirSize > 1024 * 1024 * 10) {
				File oldestFile = null;
				for (File file : dir.listFiles()) {
					if (oldestFile == null || file.lastModified() < oldestFile.lastModified()) {
						oldestFile = file;
					}
				}

				// 如果大于10M，则删除最早修改的文件及对应的消息
				MessageStore.deleteMessage(oldestFile.getName());
				FileUtils.deleteRecursively(oldestFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the gzip bytes of the UTF-8 text. After a failure it returns whatever was written to
	 * the buffer up to that point.
	 */
	static byte[] gzip(String data) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ByteArrayInputStream bis = null;
		GZIPOutputStream gz = null;
		try {
			bis = new ByteArrayInputStream(data.getBytes("utf-8"));
			gz = new GZIPOutputStream(bos);
			FileUtils.copyStream(bis, gz);
			// finish writes the gzip trailer into bos before toByteArray reads it; without it the
			// output would be truncated.
			gz.finish();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(gz);
			FileUtils.closeQuietly(bis);
		}
		return bos.toByteArray();
	}

	/**
	 * Removes the fragment text by string replacement while leaving the '#', for example
	 * "page#top" becomes "page#".
	 */
	static String stripFragment(String url) {
		Uri uri = Uri.parse(url);
		if (CommonUtils.isNotEmpty(uri.getFragment())) {
			url = url.replace(uri.getEncodedFragment(), "");
		}
		return url;
	}

	/**
	 * Base64-decodes the input, XORs byte i with key byte i modulo the key length, and reads the
	 * result as UTF-8. Empty input gives "" and failure gives null; applying the XOR twice
	 * restores the original bytes.
	 */
	static String decodeString(String content) {
		try {
			if (CommonUtils.isEmpty(content)) {
				return "";
			}
			byte[] b2 = Base64Decoder.decode(content.toCharArray());
			byte[] secretKey = "push.example".getBytes("utf8");

			// Base64解码后与密钥循环异或
			for (int i = 0; i < b2.length; i++) {
				b2[i] = (byte) (b2[i] ^ secretKey[i % (secretKey.length)]);
			}

			return new String(b2, "utf8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns at once; each call starts a new thread, and the response is only logged.
	 */
	public static void trackUrl(String url) {
		Thread thread = new TrackUrlThread(url);
		thread.start();
	}
}
