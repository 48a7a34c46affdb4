/*
 * Runs a share or account-binding flow against a remote share service from a translucent activity.
 * onCreate sets up the handler, progress dialog and web view, then starts WeiboLoginThread.
 * requestAuthorization asks the service for an authorization URL and loads it, or goes straight to
 * upload or binding when the account is already authorized. handleAuthCallback turns the callback
 * URL into saved BlogAccount data, then broadcasts the binding or starts WeiboWorkerThread.
 * uploadAndShare sends the content, first without and then with the image, and submits the
 * returned resource id; the static wrappers give helper classes access to the private members and
 * shared fields.
 */
package cn.callalin.new_weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.callalin.ResourceIds;
import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.HttpUtils;

public class WeiboActivity extends Activity {

	WebView webView;

	/**
	 * Built from the intent extras in requestAuthorization and completed from the callback URL in
	 * handleAuthCallback.
	 */
	BlogAccount auth;

	/**
	 * Sent as rescode on upload; falls back to the MD5 hex of the image bytes when the intent
	 * gives none, so the same image always yields the same code.
	 */
	String identifyingCode;

	/**
	 * True when the flow only binds an account; success is then a broadcast rather than an upload.
	 */
	boolean bindBlog;

	/**
	 * Replaced whenever the authorization reply carries a replace object; otherwise it stays the
	 * initial empty map.
	 */
	HashMap replaceMap = new HashMap();

	ProgressDialog progressDialog;

	/**
	 * Main-looper handler for toasts and success notices, assigned in onCreate.
	 */
	private Handler handler;

	/**
	 * 请求授权地址；已授权时直接分享或完成绑定
	 */
	static void requestAuthorization(WeiboActivity activity) {
		Intent intent = activity.getIntent();
		String type = intent.getStringExtra("_type__");
		activity.bindBlog = intent.getBooleanExtra("bindBlog", false);
		activity.identifyingCode = intent.getStringExtra("identifying-code");
		byte[] image = intent.getByteArrayExtra("_image__");
		if (CommonUtils.isBlank(activity.identifyingCode)) {
			activity.identifyingCode = WeiboUtils.md5Hex(image);
		}
		String content = intent.getStringExtra("_content__");
		activity.auth = new BlogAccount(type);
		activity.auth.setImage(image);
		activity.auth.setContent(content);
		try {
			String[] authorizeUrl = new String[1];
			// Query order is website and token, then account params, then common params. The sign
			// is computed over this URL before &sign= is appended, so nothing added later is
			// signed.
			StringBuilder builder = new StringBuilder("http://share.service.example/weibo/login.ashx");
			builder.append("?website=").append(type).append("&token=").append(activity.auth.getToken());
			activity.auth.appendParams(builder);
			CommonUtils.appendCommonParams(builder, false);
			String sign = WeiboUtils.buildSign(Uri.parse(builder.toString()), "YOUR_SIGN_KEY");
			builder.append("&sign=").append(sign);
			// The logged URL masks the token value.
			Log.i("info", "getAndLoadAuthURL: " + builder.toString().replaceAll("token=[^&]*", "token=***"));
			// Blocking network call, and Android refuses network I/O on the main thread, so this
			// must run on a worker.
			String result = HttpUtils.get(builder.toString());
			JSONObject object = new JSONObject(result);
			if (object.optBoolean("result")) {
				String data = object.optString("data");
				// An already-authorized reply skips the web page: the content is shared at once,
				// or for binding the broadcast is sent and the activity closed.
				if (data != null && data.contains("您已授权")) {
					if (!activity.bindBlog) {
						activity.uploadAndShare(false);
					} else {
						LocationContext.getApplication().sendBroadcast(new Intent("onWeiboBindAction"));
						activity.finish();
					}
				} else {
					JSONObject dataObject = object.optJSONObject("data");
					JSONObject replace = dataObject.optJSONObject("replace");
					if (replace != null) {
						// Copies every key of replace into a fresh map, reading each value with
						// getString.
						Iterator<String> iterator = replace.keys();
						activity.replaceMap = new HashMap();
						while (iterator.hasNext()) {
							String key = iterator.next();
							String value = replace.getString(key);
							activity.replaceMap.put(key, value);
						}
					}
					authorizeUrl[0] = dataObject.optString("authorize");
					// Only a value starting with http is loaded; anything else, including an empty
					// string, goes straight to upload.
					if (authorizeUrl.length > 0 && authorizeUrl[0].startsWith("http")) {
						// Shows the page, then loads the URL on the UI thread, as WebView
						// requires.
						activity.showAuthPage(true);
						activity.runOnUiThread(new WeiboUrlLoader(activity, authorizeUrl));
					} else {
						activity.uploadAndShare(false);
					}
				}
			} else {
				Log.i("info", "msg: " + object.optString("message") + " code: " + object.optInt("errcode"));
				activity.showToast("申请授权失败，请稍后再试！");
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast("申请授权失败，请稍后再试！");
			activity.finish();
		}
	}

	/**
	 * 处理授权回调地址中的参数
	 */
	static void handleAuthCallback(WeiboActivity activity, String url) {
		try {
			if (activity.bindBlog) {
				activity.showProgress("加载中，请稍后...");
			} else {
				activity.showProgress("分享中，请稍候...");
			}
			// With no '?', indexOf returns -1 and the whole URL is parsed as the query. Example:
			// ...?token=abc&nickname=x&uid=7 sets the token and nickname and puts uid=7 into
			// params.
			String[] pairs = url.substring(url.indexOf("?") + 1).split("&");
			HashMap<String, String> params = new HashMap<String, String>();
			for (String pair : pairs) {
				String[] keyValue = pair.split("=");
				// Pairs without exactly one '=' split, such as "flag" or "a=b=c", are dropped;
				// values are kept without URL-decoding.
				if (keyValue.length == 2) {
					if ("token".equals(keyValue[0])) {
						activity.auth.setToken(keyValue[1]);
					} else if ("nickname".equals(keyValue[0])) {
						activity.auth.setNickname(keyValue[1]);
					} else if ("website".equals(keyValue[0])) {
						activity.auth.setKey(keyValue[1]);
					} else {
						params.put(keyValue[0], keyValue[1]);
					}
				}
			}
			activity.auth.setParams(params);
			// The account is saved before branching, so binding and sharing both persist it.
			activity.auth.save();
			if (activity.bindBlog) {
				LocationContext.getApplication().sendBroadcast(new Intent("onWeiboBindAction"));
				activity.finish();
				return;
			}
			new WeiboWorkerThread(activity).start();
		} catch (Exception e) {
			if (activity.bindBlog) {
				activity.showToast("绑定失败，请稍候再试！");
			} else {
				activity.showToast("分享失败，请稍候再试！");
			}
			e.printStackTrace();
			activity.finish();
		}
	}

	private void showProgress(String message) {
		runOnUiThread(new ProgressUpdater(this, message));
	}

	/**
	 * 上传内容并分享微博
	 * 
	 * @param withImage
	 *            是否包含图片资源
	 */
	private void uploadAndShare(boolean withImage) {

		showProgress("分享中，请稍候...");

		// Only common params and the sign go in the URL; the account data travels in the POST
		// body.
		StringBuilder builder = new StringBuilder("http://share.service.example/weibo/upload.ashx");
		CommonUtils.appendCommonParams(builder, false);
		String sign = WeiboUtils.buildSign(Uri.parse(builder.toString()), "YOUR_SIGN_KEY");
		builder.append("&sign=").append(sign);
		String requestUrl = builder.toString();

		// Each call builds its own client and shuts it down in the finally block below, the
		// recursive retry included.
		HttpClient client = WeiboUtils.createHttpClient(this);

		HttpPost request = new HttpPost(requestUrl);
		// Starts at 50 KB and grows if the body is larger.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(50 * 1024);

		String pr = LocationContext.getApplication().getResources().getString(ResourceIds.StringIds.product);
		RequestParams params = new RequestParams();
		params.put("pr", pr);
		params.put("token", auth.getToken());
		params.put("rescode", identifyingCode);
		try {
			if (withImage) {// 上传内容及图片资源

				if (auth.getImage() != null) {// 分享图片存在
					String fileType = "image/png";
					String fileName = "news_image.png";
					String fileParam = "resource";
					// Params are written first, followed by one file part named resource that
					// holds the raw image bytes.
					WeiboUtils.writeMultipart(baos, params);
					// This boundary must match the delimiters written below: the part opens with
					// --boundary and the body ends with --boundary--.
					request.setHeader("Content-Type", "multipart/form-data; boundary=7cd4a6d158c");
					byte[] image = auth.getImage();
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append("--7cd4a6d158c\r\n");
					stringBuilder.append("Content-Disposition: form-data; name=\"" + fileParam + "\"" + "; filename=\"" + fileName + "\"\r\n");
					stringBuilder.append("Content-Type: ").append(fileType).append("\r\n\r\n");
					byte[] bytes = stringBuilder.toString().getBytes();
					try {
						baos.write(bytes);
						baos.write(image);
						baos.write("\r\n".getBytes());
						baos.write("\r\n--7cd4a6d158c--".getBytes());
					} catch (Exception e) {
						throw new WeiboException(e);
					}
				} else {// 图片不存在
					// Without an image, the same params are sent as a url-encoded form.
					request.setHeader("Content-Type", "application/x-www-form-urlencoded");
					baos.write(WeiboUtils.encodeParams(params).getBytes("UTF-8"));
				}
				byte[] postData = baos.toByteArray();
				FileUtils.closeQuietly(baos);
				ByteArrayEntity entity = new ByteArrayEntity(postData);
				request.setEntity(entity);

			} else {// 仅仅上传内容

				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("pr", pr));
				nvps.add(new BasicNameValuePair("token", auth.getToken()));
				nvps.add(new BasicNameValuePair("rescode", identifyingCode));
				request.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			}
			HttpResponse response = client.execute(request);
			final StatusLine statusLine = response.getStatusLine();
			final int statusCode = statusLine.getStatusCode();
			// A non-200 status becomes a WeiboException, which the outer catch reports as an
			// upload failure.
			if (statusCode != HttpStatus.SC_OK) {
				throw new WeiboException(String.format(statusLine.toString()), statusCode);
			}
			String content = EntityUtils.toString(response.getEntity());

			JSONObject object = new JSONObject(content);
			if (object.optBoolean("result")) {
				String resource = object.optString("data");

				// 提交分享
				HttpClient submitClient = WeiboUtils.createHttpClient(this);
				try {
					StringBuilder sb = new StringBuilder("http://share.service.example/weibo/submit.ashx");

					// Only the message is URL-encoded; token and resource are appended as
					// received.
					sb.append("?token=").append(auth.getToken()).append("&message=").append(CommonUtils.urlEncode(auth.getContent(), "UTF-8"))
							.append("&resource=").append(resource);
					CommonUtils.appendCommonParams(sb, false);
					String submitSign = WeiboUtils.buildSign(Uri.parse(sb.toString()), "YOUR_SIGN_KEY");
					sb.append("&sign=").append(submitSign);

					HttpGet get = new HttpGet(sb.toString());
					response = submitClient.execute(get);
					final StatusLine submitStatusLine = response.getStatusLine();
					final int submitStatusCode = submitStatusLine.getStatusCode();
					if (submitStatusCode != HttpStatus.SC_OK) {
						throw new WeiboException(String.format(submitStatusLine.toString()), submitStatusCode);
					}
					final String backContent = EntityUtils.toString(response.getEntity());
					JSONObject backJson = new JSONObject(backContent);
					if (backJson.optBoolean("result")) {
						// Success posts ShareSuccessNotifier, then dismisses the dialog and closes
						// unless the activity is already finishing.
						handler.post(new ShareSuccessNotifier(this));
						if (!isFinishing()) {
							progressDialog.dismiss();
							finish();
						}
					} else {
						showToast("分享失败，请稍候再试！");

						Log.i("info", "back" + backContent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("分享失败，请稍候再试！");
					finish();
				} finally {
					submitClient.getConnectionManager().shutdown();
				}
			} else {
				// A rejected text-only upload is retried once with the image, and a rejected image
				// upload ends the flow.
				if (!withImage) {
					uploadAndShare(true);
				} else {
					showToast("上传内容失败，请稍候再试！");
					Log.i("info", "upLoadErr: " + object.optString("message"));
					finish();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			showToast("上传内容失败，请稍候再试！");
			finish();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	static void hideAuthPage(WeiboActivity activity) {
		activity.showAuthPage(false);
	}

	static void postProgress(WeiboActivity activity, String message) {
		activity.showProgress(message);
	}

	private void showToast(String content) {
		// Posts through handler, so worker threads can call it once onCreate has assigned handler.
		handler.post(new ToastRunnable(this, content));
	}

	private void showAuthPage(boolean show) {
		runOnUiThread(new ProgressVisibilityRunnable(this, show));
	}

	static void postToast(WeiboActivity activity, String content) {
		activity.showToast(content);
	}

	/**
	 * Starts the text-only upload, which may fall back to the image upload.
	 */
	static void uploadContent(WeiboActivity activity) {
		activity.uploadAndShare(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Translucent);
		setContentView(ResourceIds.LayoutIds.weiboMain);

		// Assigned before WeiboLoginThread starts, so toasts from that thread have a handler.
		handler = new Handler(Looper.getMainLooper());

		progressDialog = new ProgressDialog(this);
		// Outside touches do not cancel the dialog; a back-press cancel reaches
		// WeiboCancelListener.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new WeiboCancelListener(this));
		showProgress("加载中，请稍候...");

		webView = findViewById(ResourceIds.ViewIds.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.setWebViewClient(new WeiboWebViewClient(this));
		// Started last, once the web view and its client are set up.
		new WeiboLoginThread(this).start();
	}
}
