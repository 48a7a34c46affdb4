/*
 * Ordered string parameter map: keys keeps insertion order for index access, while values holds
 * the strings in a Bundle; encodeParams and writeMultipart in WeiboUtils walk it by index.
 */
package cn.callalin.new_weibo;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * http请求参数封装
 *
 */
public final class RequestParams {
	private Bundle values;
	private List keys;

	public RequestParams() {
		this.values = new Bundle();
		this.keys = new ArrayList();
	}

	/**
	 * 返回参数个数
	 */
	public final int size() {
		return keys.size();
	}

	/**
	 * 返回指定位置的参数名，越界时返回空字符串
	 */
	public final String getKey(int index) {
		return index < 0 || index >= this.keys.size() ? "" : (String) this.keys
				.get(index);
	}

	/**
	 * 返回指定名称的字符串内容
	 */
	public final String getValue(String key) {
		return this.values.getString(key);
	}

	/**
	 * 添加字符串内容
	 */
	public final void put(String key, String newValue) {
		// Putting an existing key replaces its value but keeps its original position.
		if (this.keys.contains(key)) {
			this.values.putString(key, newValue);
		} else {
			this.keys.add(key);
			this.values.putString(key, newValue);
		}
	}
}
