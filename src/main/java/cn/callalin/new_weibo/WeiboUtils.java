/*
 * Static helpers for the microblog bind and share flow. bindWeibo and shareContent start
 * WeiboActivity with extras, and bindWeibo also registers a BindReceiver that reads the nickname
 * back from the "microblogName" preferences through getNickname and loadAccount. encodeParams and
 * writeMultipart serialize a RequestParams, buildSign and md5Hex produce MD5 hex strings, and
 * createHttpClient builds an Apache HttpClient that uses TrustSocketFactory for https.
 */
package cn.callalin.new_weibo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.Md5Utils;

/**
 * Weibo SDK utils
 * 
 */
public final class WeiboUtils {
	/**
	 * decode file to bitmap
	 */
	public static Bitmap decodeFile(File f) {
		FileInputStream fis = null;
		Bitmap b = null;
		// Any failure to open or decode the file is printed and null is returned;
		// FileUtils.closeQuietly runs in finally on both paths.
		try {
			fis = new FileInputStream(f);
			b = decodeStream(fis);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(fis);
		}
		return b;
	}

	/**
	 * 从流中读取bitmap
	 */
	private static Bitmap decodeStream(InputStream is) {
		Bitmap b = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Equal inDensity and inTargetDensity mean BitmapFactory does no density scaling, so
			// the bitmap keeps the file's pixel dimensions.
			opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
			opts.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
			opts.inScreenDensity = DisplayMetrics.DENSITY_DEFAULT;
			b = BitmapFactory.decodeStream(is, null, opts);
		} catch (Throwable e) {
			e.printStackTrace();
			System.gc();
		}
		return b;
	}

	/**
	 * build request sign
	 */
	public static String buildSign(Uri uri, String signKey) {
		if (uri == null) {
			return "";
		}
		String path = uri.getEncodedPath();
		String queryString = uri.getEncodedQuery();
		// signKey is appended straight after the query or path with no separator. For path "/a",
		// query "x=1" and signKey "p" the hashed text is "/a?x=1p".
		String signText = CommonUtils.isNotBlank(queryString) ? path + "?"
				+ queryString + signKey : path + signKey;
		// Without a query the question mark is dropped: path "/a" with key "p" hashes "/ap".
		return Md5Utils.md5(signText);
	}

	/**
	 * Encode parameters in a list of http params (GET/POST)
	 * 
	 * @param params
	 *            http get/post parameters
	 */
	static String encodeParams(RequestParams params) {
		if (params == null || params.size() == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// Pairs come out in RequestParams insertion order, joined by &; put("a","1") then
		// put("b","x y") gives a=1&b=x+y, because URLEncoder turns spaces into +.
		for (int loc = 0; loc < params.size(); loc++) {
			String key = params.getKey(loc);
			if (loc > 0) {
				builder.append("&");
			}
			// A null value makes URLEncoder.encode throw after "key=" is already written, so that
			// pair stays as key= with no value.
			try {
				builder.append(URLEncoder.encode(key, "UTF-8")).append("=");
				builder.append(URLEncoder.encode(params.getValue(key), "UTF-8"));
			} catch (Exception e) {
				// 编码失败的参数直接跳过
			}
		}
		return builder.toString();
	}

	/**
	 * 根据账号得到用户昵称
	 * 
	 * @param account
	 *            账号在本地存储的key
	 */
	public static String getNickname(String account) {
		Map map = loadAccount(account);
		if (CommonUtils.isNotEmpty(map)) {
			String nickName = (String) map.get("nickname");
			// The literal text "null" counts as no nickname, as does a blank one; callers then get
			// null.
			if (CommonUtils.isNotBlank(nickName) && !"null".equals(nickName)) {
				return nickName;
			}
		}
		return null;
	}

	/**
	 * 计算bytes hash md5编码
	 */
	static String md5Hex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			byte[] digest = md.digest();
			StringBuilder hash = new StringBuilder();
			for (byte b : digest) {
				// %02X writes two uppercase hex digits per byte, unsigned, so the 16-byte digest
				// becomes 32 characters; -1 becomes "FF".
				hash.append(String.format("%02X", Byte.valueOf(b)));
			}
			return hash.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 创建HTTP客户端
	 */
	static HttpClient createHttpClient(Context context) {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// load(null, null) creates an empty keystore that only feeds the superclass
			// constructor; certificate checks go through the DefaultTrustManager inside
			// TrustSocketFactory.
			trustStore.load(null, null);

			SSLSocketFactory sf = new TrustSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 5 * 60 * 1000);
			HttpConnectionParams.setSoTimeout(params, 5 * 60 * 1000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			HttpConnectionParams.setConnectionTimeout(params, 5 * 60 * 1000);
			HttpConnectionParams.setSoTimeout(params, 5 * 60 * 1000);

			HttpClient client = new DefaultHttpClient(ccm, params);
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			boolean wifiEnabled = wifiManager.isWifiEnabled();
			// With Wi-Fi disabled, the preferred APN's proxy column, when not blank, becomes the
			// client's default proxy on port 80; with Wi-Fi on, no proxy is set.
			if (!wifiEnabled) {
				// 使用代理服务器进行连接
				Uri contentUri = Uri
						.parse("content://telephony/carriers/preferapn");
				Cursor cursor = context.getContentResolver().query(
						contentUri, null, null, null, null);
				if ((cursor != null) && (cursor.moveToFirst())) {
					String proxy = cursor.getString(cursor
							.getColumnIndex("proxy"));
					if ((proxy != null) && (proxy.trim().length() > 0)) {
						HttpHost httpHost = new HttpHost(proxy, 80);
						client.getParams().setParameter(
								ConnRoutePNames.DEFAULT_PROXY, httpHost);
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			}

			return client;
		} catch (Exception e) {
			// Any setup exception, including one from the APN query, yields a plain
			// DefaultHttpClient without these timeouts, the custom https factory or a proxy.
			return new DefaultHttpClient();
		}
	}

	/**
	 * write multipart value
	 * 
	 * @param bos
	 * @param params
	 * @throws WeiboException
	 */
	static void writeMultipart(OutputStream bos, RequestParams params)
			throws WeiboException {
		// Writes one form-data part per key in insertion order, with no closing boundary line; key
		// "a" with value "1" gives the boundary line, content-disposition: form-data; name="a", a
		// blank line, then 1, each line ending in CRLF.
		for (int i = 0; i < params.size(); i++) {
			String key = params.getKey(i);
			StringBuilder builder = new StringBuilder(10);
			builder.append("--7cd4a6d158c\r\n");
			builder.append("content-disposition: form-data; name=\"")
					.append(key).append("\"\r\n\r\n");
			builder.append(params.getValue(key)).append("\r\n");
			try {
				bos.write(builder.toString().getBytes("utf8"));
			} catch (Exception e) {
				// A write failure stops at that part, leaving earlier parts already in the stream,
				// and is rethrown wrapped in WeiboException.
				throw new WeiboException(e);
			}
		}
	}

	/**
	 * 根据类型绑定对应的微博
	 * 
	 * @param type
	 *            绑定微博类型
	 * @param context
	 * @param callBack
	 *            授权回调,成功后会得用户昵称
	 */
	public static void bindWeibo(String type, Context context,
			BindCallback callBack) {
		// A blank type returns at once, so the callback is never called.
		if (CommonUtils.isBlank(type)) {
			return;
		}
		Intent intent = new Intent(context, WeiboActivity.class);
		intent.putExtra("_type__", type);
		intent.putExtra("bindBlog", true);
		context.startActivity(intent);

		IntentFilter intentFilter = new IntentFilter("onWeiboBindAction");
		BindReceiver receiver = new BindReceiver(callBack, type);
		// From API 33 on, RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver;
		// earlier versions use the overload without flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, intentFilter);
		}
	}

	/**
	 * 分享指定内容到指定的站点
	 * 
	 * @param type
	 *            发送微博类型
	 * @param content
	 *            发送内容
	 * @param bitmapData
	 *            发送图片字节数组
	 * @param authID
	 *            验证码
	 * @param context
	 */
	public static void shareContent(String type, String content,
			byte[] bitmapData, String authID, Context context) {
		Intent it = new Intent(context, WeiboActivity.class);
		it.putExtra("_content__", content);
		it.putExtra("_type__", type);
		it.putExtra("_image__", bitmapData);
		it.putExtra("identifying-code", authID);
		context.startActivity(it);
	}

	/**
	 * 读取用户信息
	 */
	@SuppressWarnings("rawtypes")
	static Map loadAccount(String key) {
		Map map = null;
		if (CommonUtils.isBlank(key)) {
			return map;
		}
		String value = CommonUtils.getPrefString("microblogName", key, "");
		if (CommonUtils.isNotBlank(value)) {
			map = new HashMap();
			// The map exists before parsing, so invalid JSON returns an empty map, while a missing
			// or blank stored value returns null.
			try {
				JSONObject jsonObject = new JSONObject(value);
				Iterator<String> iterator = jsonObject.keys();
				while (iterator.hasNext()) {
					String jsonKey = iterator.next();
					// optString turns every value, numbers and nested objects included, into a
					// string, so the map holds only String values, as BlogAccount's casts require.
					String jsonValue = jsonObject.optString(jsonKey);
					map.put(jsonKey, jsonValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
