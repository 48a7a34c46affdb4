package cn.callalin.android.common.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.HttpUtils;
import cn.callalin.android.common.util.LogUtils;

/**
 * 功能：该类提供检查更新（最新版本）的功能
 * <p>
 * 说明：检查是否需要更新时，会使用到一些 Manifest 文件中定义的 META-DATA。 获取方式是通过
 * PackageManager 类中的方法获取。
 * <p>
 * 内存消耗：由于该类中包含对Acivity的引用，造成Activity内存无法及时释放。
 * 只能在合适的地方加入检查更新功能，并且确保Activity的销毁时立刻取消更新检查。
 */
public final class UpdateManager {
	private static UpdateManager instance;

	private UpdateManager() {
	}

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * Config在运用上可以方便用户对更新的所有配置属性进行存取和保存等操作
	 */
	UpdateStore config = new UpdateStore();

	/**
	 * 功能：启动升级文件的下载。
	 * 
	 * @param activity 运行界面
	 * @param handler Handler对象
	 * @param url 升级文件的下载地址
	 * @param withProgress 是否是进度提示窗口的升级
	 */
	final void startDownload(Activity activity, Handler handler, String url, boolean withProgress) {
		if (withProgress) { // 显示进度条和提示文字
			ProgressDownloadRunnable runnable = new ProgressDownloadRunnable(this, activity, handler, url);
			handler.post(runnable);
		} else { // 直接下载
			SilentDownloadThread task = new SilentDownloadThread(this, activity, handler, url);
			task.start();
		}
	}

	static void startDownloadWithProgress(UpdateManager manager, Activity activity, Handler handler, String url) {
		manager.startDownload(activity, handler, url, true);
	}

	/**
	 * 全局变量metaData，保存了AndroidManifest.XML文件中从META-DATA中获取的所有配置值。
	 */
	private static Bundle metaData;

	private static Bundle getMetaData() {
		if (metaData == null) {
			try {
				PackageManager pm = LocationContext.getApplication().getPackageManager();
				ApplicationInfo info = pm.getApplicationInfo(LocationContext.getApplication().getPackageName(), PackageManager.GET_META_DATA);
				metaData = info.metaData;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			if (metaData == null) {
				metaData = new Bundle();
			}
		}
		return metaData;
	}

	/**
	 * 功能：获取本程序运载操作系统的分发渠道号。
	 * 
	 * @return 操作系统渠道号
	 */
	public static String getChannel() {
		return String.valueOf(getMetaData().getString("qudao"));
	}

	/**
	 * 功能：获取用户标示。
	 * 
	 * @return 用户或用户群标示ID
	 */
	private static String getPersonId() {
		return String.valueOf(getMetaData().getString("renyuan"));
	}

	/**
	 * 功能：获取使用网络的运营商编码
	 */
	@SuppressLint("DefaultLocale")
	private static String getOperatorCode() {
		TelephonyManager manager = (TelephonyManager) LocationContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager.getNetworkOperatorName();
		operator = operator.toUpperCase();
		Map<String, String> operatorCodeMap = new HashMap<String, String>();
		operatorCodeMap.put("CHINA MOBILE", "M");
		operatorCodeMap.put("中国移动", "M");
		operatorCodeMap.put("CMCC", "M");
		operatorCodeMap.put("CHINA UNICOM", "C");
		operatorCodeMap.put("中国联通", "C");
		operatorCodeMap.put("CHINA TELECOM", "T");
		operatorCodeMap.put("中国电信", "T");
		String result = operatorCodeMap.get(operator);
		if (result == null) {
			// 在手机中读取卡信息
			String subscriberId = manager.getSubscriberId();
			if (subscriberId != null) {
				if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
					result = "M"; // 中国移动
				} else if (subscriberId.startsWith("46001")) {
					result = "C"; // 中国联通
				} else if (subscriberId.startsWith("46003")) {
					result = "T"; // 中国电信
				}
			}
			if (result == null) {
				result = operator;
			}
		}

		return result;
	}

	/**
	 * 功能：普通获取版本号
	 * 
	 * @return 版本号，如果读不到返回-1
	 */
	private static int getVersionCode() {
		int versionCode = -1;
		try {
			Application app = LocationContext.getApplication();
			PackageManager pm = app.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(app.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * 功能：获取当前版本号
	 * 
	 * @return 版本号，读不到时返回 1.0.0.0
	 */
	public final String getCurrentVersion() {
		String internalVersion = config.storedVersion;
		if (CommonUtils.isBlank(internalVersion)) {
			try {
				PackageManager manager = LocationContext.getApplication().getPackageManager();
				PackageInfo pinfo = manager.getPackageInfo(LocationContext.getApplication().getPackageName(), 0);
				internalVersion = pinfo.versionName;
			} catch (Exception e) {
				e.printStackTrace();
				internalVersion = "1.0.0.0";
			}
		}
		return internalVersion;
	}

	private static String getVersionName() {
		String version = null;

		try {
			Application app = LocationContext.getApplication();
			PackageManager pm = app.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(app.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (CommonUtils.isBlank(version)) {
			version = "0.0.0.0";
		}
		return version;
	}

	private static String getProductName() {
		Application app = LocationContext.getApplication();
		int productId = CommonUtils.getResourceId(app, "string/product");
		return app.getResources().getString(productId);
	}

	private static String urlEncode(String str, String encoding) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(str), encoding);
	}

	/**
	 * 功能：升级公告检查和自动升级
	 * 
	 * @param activity 系统运行的Activity
	 * @param handler Handler
	 */
	public final void checkForUpdate(Activity activity, Handler handler) {
		if (config.forceUpdate) { // 强制升级的检查
			String title = config.forceTitle;
			String content = config.forceContent;
			String downloadUrl = config.forceUrl;

			UpgradeInfo info = new UpgradeInfo();
			info.description = content;
			info.forced = true;
			info.title = title;
			info.downloadUrl = downloadUrl;

			if (config.forceUpdateType == 2) {
				int versionCode = config.versionCode;
				int realVersionCode = getVersionCode();
				if (realVersionCode > versionCode) { // 判断是否真的进行了更新
					if (!CommonUtils.isBlank(config.toStoredVersion)) {
						config.storedVersion = config.toStoredVersion;
						config.toStoredVersion = "";
					}
					config.versionCode = realVersionCode;
					config.forceUpdate = false; // 可能是刚刚升级
					config.save();
				} else { // 强制升级
					postUpgradeDialog(activity, handler, info);
				}
			} else if (config.forceUpdateType == 1) {
				handler.post(new UpdateDialogRunnable(this, activity, info, handler));
			}
		} else { // 非强制升级
			int versionCode = config.versionCode;
			int realVersionCode = getVersionCode();
			if (realVersionCode > versionCode) { // 判断是否真的进行了更新
				config.toStoredVersion = "";
				config.storedVersion = getVersionName();
				config.versionCode = realVersionCode;
				config.save();
			}
			if (config.lastUpdateTime == -1) {
				checkUpdateAsync(activity, handler);
			} else {
				if (config.dayInterval == 0) { // 设为0无限制
					checkUpdateAsync(activity, handler);
				} else {
					long elapsed = System.currentTimeMillis() - config.lastUpdateTime;
					if (elapsed > config.dayInterval * 24L * 60 * 60 * 1000) {
						checkUpdateAsync(activity, handler);
					}
				}
			}
		}
	}

	private static void postUpgradeDialog(Activity activity, Handler handler, UpgradeInfo info) {
		handler.post(new MessageDialogTask(activity, info));
	}

	/**
	 * 功能：弹出提示到官网下载最新版本的对话框
	 * 
	 * @param activity 运行的Activity
	 * @param info 升级信息
	 */
	static void showWebsiteDialog(Activity activity, UpgradeInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(info.title);
		builder.setMessage("请到官网下载最新版本.\n官网地址：" + info.websiteUrl);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new WebsiteConfirmListener(info, activity));
		builder.setNegativeButton("取消", new DismissClickListener(null));
		builder.create().show();
	}

	/**
	 * 功能：异步检查日常的系统公告。
	 * 
	 * @param activity Activity
	 * @param handler Handler
	 */
	public final void checkNoticeAsync(Activity activity, Handler handler) {
		NoticeThread thread = new NoticeThread(this, handler, activity);
		thread.start();
	}

	/**
	 * 功能：如果需要下载升级文件，该方法用于启动线程做该工作，但前面需要弹出对话框，征求用户意见
	 * 
	 * @param activity Activity
	 * @param handler Handler
	 */
	private void checkUpdateAsync(Activity activity, Handler handler) {
		CheckThread task = new CheckThread(this, activity, handler);
		task.start();
	}

	/**
	 * 功能：请求升级信息，并根据结果强制升级、下载升级包或提示新版本，最后记录检查时间。
	 * 
	 * @param manager 更新管理器
	 * @param activity 运行的Activity
	 * @param handler 执行的Handler
	 */
	static void runUpdateCheck(UpdateManager manager, Activity activity, Handler handler) {
		try {
			checking = true;
			UpgradeInfo info = manager.requestUpdateInfo();
			if (info != null) {
				if (info.isBuildOutdated()) {
					postUpgradeDialog(activity, handler, info);
				} else if (info.isOutdated()) {
					manager.startDownload(activity, handler, info.downloadUrl, false);
				} else if (info.hasNewVersion()) {
					if (!CommonUtils.isBlank(info.name)) {
						manager.config.storedVersion = info.name;
						manager.config.toStoredVersion = "";
						manager.config.save();
					}
					if (!"NULL".equalsIgnoreCase(info.websiteUrl) && !CommonUtils.isBlank(info.websiteUrl)) {
						handler.post(new MessageDialogTask(activity, info));
					} else {
						handler.post(new NewVersionDialogTask(activity, info));
					}
				}
			}
			manager.config.lastUpdateTime = System.currentTimeMillis();
			manager.config.lastUpdateDate = CommonUtils.formatDate(new Date(), "yyyy-MM-dd");
			manager.config.save();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			checking = false;
		}
	}

	/**
	 * 功能：下载升级包并解压，成功后清理旧的升级文件
	 * 
	 * @param manager 更新管理器
	 * @param activity 运行的Activity
	 * @param handler 执行的Handler
	 * @param showToast 是否提示下载结果
	 * @param dialog 进度对话框，可以为null
	 * @param url 升级包的下载地址
	 */
	static void downloadUpdate(UpdateManager manager, Activity activity, Handler handler, boolean showToast, ProgressDialog dialog, String url) {
		FileOutputStream fos = null;
		File tempFile = FileUtils.getOrCreateInternalFile(UUID.randomUUID().toString().replace("-", "") + ".tmp");
		try {
			checking = true;
			HttpClient client = HttpUtils.createHttpClient();
			try {
				HttpResponse response = client.execute(new HttpGet(url));
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					LogUtils.info("UpdateTag", "网络连接失败！");
				} else {
					HttpEntity entity = response.getEntity();
					if (entity == null) {
						LogUtils.info("UpdateTag", "下载到的内容为空！");
					} else {
						InputStream content = entity.getContent();
						fos = new FileOutputStream(tempFile);
						copyStream(content, fos);
					}
				}
			} finally {
				client.getConnectionManager().shutdown();
				FileUtils.closeQuietly(fos);
			}
			String key = extractArchive(tempFile);
			if (!CommonUtils.isBlank(key)) {
				String oldKey = manager.config.packageKey;
				manager.config.packageKey = key;
				if (manager.config.forceUpdate) {
					manager.config.forceUpdate = false;
				}
				if (!CommonUtils.isBlank(manager.config.toStoredVersion)) {
					manager.config.storedVersion = manager.config.toStoredVersion;
					manager.config.toStoredVersion = "";
				}
				manager.config.save();
				deleteOldFiles(oldKey);
			}
			LocationContext.reload();
			if (showToast) {
				postToast(activity, handler, "下载更新成功！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (showToast) {
				postToast(activity, handler, "下载更新失败:" + e.getMessage());
			}
		} finally {
			FileUtils.deleteFile(tempFile);
			LogUtils.info("UpdateTag", "tempFile delete=false,tempFile=" + tempFile.getAbsolutePath());
			checking = false;
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * 功能：弹出提示信息
	 * 
	 * @param activity 运行的Activity
	 * @param handler 执行的Handler
	 * @param message 提示的信息
	 */
	private static void postToast(Activity activity, Handler handler, String message) {
		CommonUtils.showToast(activity, message);
	}

	/**
	 * 功能：请求升级信息。
	 * 
	 * @throws IOException 请求升级信息失败
	 */
	final UpgradeInfo requestUpdateInfo() throws IOException {
		// 当前无网络，将无法升级
		if (!CommonUtils.isNetworkAvailable()) {
			throw new IOException("网络连接失败！");
		}
		String channel = urlEncode(getChannel(), "UTF-8");
		String personId = urlEncode(getPersonId(), "UTF-8");
		String version = urlEncode(getCurrentVersion(), "UTF-8");
		String imei = urlEncode(CommonUtils.getImei(), "UTF-8");
		String id = urlEncode(Build.ID, "UTF-8");
		String name = urlEncode(Build.MODEL, "UTF-8");
		String operator = urlEncode(getOperatorCode(), "UTF-8");
		String payload = config.payload;

		int urlId = CommonUtils.getResourceId(LocationContext.getApplication(), "string/update_url");
		String url = LocationContext.getApplication().getResources().getString(urlId);
		url = String.valueOf(url);
		StringBuilder urlString = new StringBuilder(url);
		urlString.append("?pf=android&pr=").append(getProductName()).append("&vr=").append(channel).append("&ren=").append(personId).append("&ver=").append(version)
				.append("&sys=").append(id).append("&id=unkown&name=").append(name).append("&im=").append(imei).append("&net=").append(operator).append("&network=")
				.append(urlEncode(CommonUtils.getNetworkType(), "UTF-8")).append("&p=").append(payload);

		String info = HttpUtils.get(urlString.toString());
		UpgradeInfo upgradeInfo = parseUpdateInfo(info);

		if (CommonUtils.isBlank(config.payload)) {
			Thread thread = new EncryptAndSaveThread(this);
			thread.start();
		}

		return upgradeInfo;
	}

	private UpgradeInfo parseUpdateInfo(String info) {
		if (CommonUtils.isBlank(info)) {
			return null;
		}
		List<String> lines = FileUtils.splitLines(info);
		if (CommonUtils.isEmpty(lines) || lines.size() < 6) { // 至少 6行
			return null;
		}
		UpgradeInfo upgrade = new UpgradeInfo();
		String versionInfo = lines.get(0);
		String[] versionParts = versionInfo.split("\\.");
		if (versionParts.length < 4) {
			return null;
		}
		int current = -1;
		int count = 0;
		boolean forced = false;
		for (int i = 0, n = versionInfo.length(); i < n; i++) {
			char ch = versionInfo.charAt(i);
			boolean markFlag = false;
			if (ch == '.') {
				count++;
				switch (count) {
					case 1:
						upgrade.minMajor = CommonUtils.parseIntOrZero(versionInfo.substring(current + 1, i));
						break;
					case 2:
						upgrade.minMinor = CommonUtils.parseIntOrZero(versionInfo.substring(current + 1, i));
						break;
					case 3:
						upgrade.minPatch = CommonUtils.parseIntOrZero(versionInfo.substring(current + 1, i));
						break;
					case 4:
						upgrade.minBuild = CommonUtils.parseIntOrZero(versionInfo.substring(current + 1, i));
						break;
					case 5:
						int isMust = CommonUtils.parseIntOrZero(versionInfo.substring(current + 1, i));
						int dayInterval = CommonUtils.parseIntOrZero(versionInfo.substring(i + 1));
						forced = isMust == 1;
						config.dayInterval = dayInterval;
						config.save();
						break;
				}
				if (count == 4) {
					upgrade.name = versionInfo.substring(0, i);
				}
				markFlag = true;
			}
			if (markFlag) {
				current = i;
			}
		}
		upgrade.title = lines.get(1);
		upgrade.minVersion = lines.get(2);

		// 配置文件中的下载地址
		upgrade.downloadUrl = lines.get(3);
		upgrade.websiteUrl = lines.get(4);
		upgrade.forced = forced;

		StringBuffer content = new StringBuffer();
		for (int i = 5, size = lines.size(); i < size; i++) {
			content.append(lines.get(i)).append("\n");
		}

		upgrade.description = content.toString();

		config.toStoredVersion = upgrade.name;
		config.versionCode = getVersionCode();

		if (forced) {
			config.forceUpdate = true;
			config.forceContent = upgrade.description;
			config.forceTitle = upgrade.title;
			config.forceUrl = upgrade.downloadUrl;
			if (upgrade.isBuildOutdated()) {
				config.forceUpdateType = 2;
			} else if (upgrade.isOutdated()) {
				config.forceUpdateType = 1;
			} else {
				LogUtils.error("UpdateTag", "非法的强制更新情况");
			}
		} else {
			config.forceUpdate = false;
		}

		config.save();

		return upgrade;
	}

	final Notice fetchNotice(String nid) throws IOException {
		if (!CommonUtils.isNetworkAvailable()) {
			throw new IOException("网络连接失败！");
		}
		StringBuilder oParam = new StringBuilder(); // 附加参数
		Location location = CommonUtils.getLocationConcurrently(30000L); // 阻塞住，但 Notice在线程中，无所谓。
		if (location != null) {
			oParam.append("&lng=").append(location.getLongitude()).append("&lat=").append(location.getLatitude()).append("&arrucacy=").append(location.getAccuracy());
		}
		String channel = urlEncode(getChannel(), "UTF-8");
		String personId = urlEncode(getPersonId(), "UTF-8");
		String version = urlEncode(getCurrentVersion(), "UTF-8");
		String imei = urlEncode(CommonUtils.getImei(), "UTF-8");
		String id = urlEncode(Build.ID, "UTF-8");
		String name = urlEncode(Build.MODEL, "UTF-8");
		String operator = urlEncode(getOperatorCode(), "UTF-8");
		String payload = config.payload;

		int urlId = CommonUtils.getResourceId(LocationContext.getApplication(), "string/notice_url");
		String url = LocationContext.getApplication().getResources().getString(urlId);
		url = String.valueOf(url);
		StringBuilder urlString = new StringBuilder(url);
		// 两个参数 nid 和 nver
		urlString.append("?pf=android&pr=").append(getProductName()).append("&vr=").append(channel).append("&ren=").append(personId).append("&ver=").append(version)
				.append("&sys=").append(id).append("&id=unkown&name=").append(name).append("&im=").append(imei).append("&net=").append(operator).append("&p=").append(payload)
				.append("&network=").append(urlEncode(CommonUtils.getNetworkType(), "UTF-8")).append("&nid=").append(nid).append("&nver=1.0").append(oParam.toString());

		String info = HttpUtils.get(urlString.toString());
		return Notice.parse(info);
	}

	/**
	 * 功能：获取手机号，读取SIM卡的手机号；如果没有，从移动WAP页面上读取。
	 * 
	 */
	static String getPhoneNumber() {
		TelephonyManager phoneMgr = (TelephonyManager) LocationContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = phoneMgr.getLine1Number();
		if (CommonUtils.isBlank(phoneNumber) || phoneNumber.length() < 11) {
			try {
				boolean networkAvailable = CommonUtils.isNetworkAvailable();
				if (!networkAvailable) {
					return null;
				}
				String url = "http://wap.10086.cn/index.jsp";
				String content = HttpUtils.get(url);
				Pattern pattern = Pattern.compile("1(\\d{10})");
				Matcher matcher = pattern.matcher(content);
				if (matcher.find()) {
					return "1" + matcher.group(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			phoneNumber = null;
		}
		return phoneNumber;
	}

	public static volatile boolean checking = false;

	static void deleteOldFiles(String fileName) {
		if (CommonUtils.isBlank(fileName)) {
			return;
		}

		File oldDescFile = FileUtils.findFile(fileName);
		if (oldDescFile != null) { // 是否是分包
			Properties prop = new Properties();
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(oldDescFile);
				prop.load(fis);
				for (Object key : prop.keySet()) {
					File file = FileUtils.findFile(String.valueOf(prop.get(key)));
					if (file != null) {
						FileUtils.deleteFile(file);
						boolean flag = false;
						LogUtils.info("UpdateTag", "delete succ = " + flag + ",file=" + file.getAbsolutePath());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				FileUtils.closeQuietly(fis);
			}
		}
		FileUtils.deleteFile(oldDescFile);
		boolean flag = false;
		if (oldDescFile != null) {
			LogUtils.info("UpdateTag", "delete main file succ = " + flag + ",mainFile=" + oldDescFile.getAbsolutePath());
		}
	}

	private static String extractArchive(File upgradeFile) throws IOException {
		InputStream fis = null;
		FileOutputStream fos = null;

		ZipFile zipFile = new ZipFile(upgradeFile);

		String key = UUID.randomUUID().toString();
		key = key.replace("-", "");

		ZipEntry desc = zipFile.getEntry("desc.txt"); // 升级包的描述信息
		File descFile = FileUtils.getOrCreateInternalFile(key);

		try {
			fos = new FileOutputStream(descFile);
			fis = zipFile.getInputStream(desc);
			copyStream(fis, fos);
		} finally {
			FileUtils.closeQuietly(fos);
			FileUtils.closeQuietly(fis); // fos 关闭的时候应该会flush到文件系统
		}

		// 非描述信息文件直接释放出来
		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			if (CommonUtils.equalsSafe("desc.txt", entry.getName())) {
				continue; // 升级包描述信息
			}
			if (entry.isDirectory()) {
				continue; // 目前不能够处理目录文件
			}
			if (!isInsideDirectory(descFile.getAbsoluteFile().getParentFile(), entry.getName())) {
				continue; // 只释放到内部目录中
			}

			File entryFile = FileUtils.getOrCreateInternalFile(entry.getName());
			try {
				fos = new FileOutputStream(entryFile);
				fis = zipFile.getInputStream(entry);
				copyStream(fis, fos);
			} finally {
				FileUtils.closeQuietly(fos);
				FileUtils.closeQuietly(fis);
			}
		}
		zipFile.close();

		return key;
	}

	private static boolean isInsideDirectory(File base, String name) throws IOException {
		if (base == null || name == null) {
			return false;
		}
		String basePath = base.getCanonicalPath();
		String path = new File(base, name).getCanonicalPath();
		return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}

	private static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] b = new byte[8192];
		int length = 0;
		while ((length = is.read(b)) != -1) {
			os.write(b, 0, length);
		}
	}
}
