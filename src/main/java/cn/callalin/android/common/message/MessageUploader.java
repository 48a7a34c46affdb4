/*
 * Posts the recent message records to a server as a gzip-compressed body and returns the response
 * body as text. It returns an empty string when there is no response entity or when any step
 * fails.
 */
package cn.callalin.android.common.message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

import cn.callalin.android.common.util.HttpUtils;

public final class MessageUploader {

	/**
	 * 使用gzip算法对字符串内容进行压缩，发送到指定地址
	 * 
	 * @param serverUrl
	 *            接收地址
	 */
	static String postGzipRequest(String serverUrl) {
		HttpClient httpClient = HttpUtils.createHttpClient();
		try {
			HttpPost request = new HttpPost(serverUrl);
			// The compression is signalled by this custom header rather than by Content-Encoding,
			// so the receiver must check it.
			request.setHeader("x-data-gzip", "true");
			// The body is built here rather than taken from the caller: the string from
			// getRecentRecords is UTF-8 encoded and compressed by MessageUtils.gzip.
			ByteArrayEntity entity = new ByteArrayEntity(MessageUtils.gzip(MessageStore.getRecentRecords()));
			request.setEntity(entity);
			HttpResponse response = httpClient.execute(request);
			HttpEntity responseEntity = response.getEntity();
			if (responseEntity == null) {
				return "";
			} else {
				return EntityUtils.toString(responseEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs on every path, including the returns inside try, so each call's client
			// releases its connections.
			ClientConnectionManager connectionManager = httpClient.getConnectionManager();
			connectionManager.shutdown();
		}
		// This is reached only after an exception.
		return "";
	}

}
