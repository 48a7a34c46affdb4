/*
 * Microblog account settings read by key from the "microblogName" preferences through
 * WeiboUtils.loadAccount: the constructor splits token and nickname out of the loaded map,
 * appendParams adds the remaining entries to a request URL, and save merges token and nickname
 * back before writing the map as JSON.
 */
package cn.callalin.new_weibo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import cn.callalin.android.common.util.CommonUtils;

/**
 * 微博账号设置
 */
final class BlogAccount {
	private String nickname;
	private String token;
	private String content;
	private String key;
	@SuppressWarnings("rawtypes")
	private Map params;
	private byte[] image;

	/**
	 * @param key 用户信息key值
	 */
	@SuppressWarnings("unchecked")
	public BlogAccount(String key) {
		this.key = key;
		this.params = WeiboUtils.loadAccount(key);
		if (CommonUtils.isNotEmpty(this.params)) {
			// Removing token and nickname leaves params with only the extra entries, so
			// appendParams does not put them in URLs; the String casts hold because loadAccount
			// stores only strings.
			this.nickname = (String) this.params.remove("nickname");
			this.token = (String) this.params.remove("token");
		}
	}

	/**
	 * Writes token and nickname back into params and stores the whole map as one JSON string under
	 * this key in the "microblogName" prefs. content and image are never stored.
	 */
	public final void save() {
		if (CommonUtils.isEmpty(this.params)) {
			// A non-empty map is written into directly, so after save params also holds token and
			// nickname and later appendParams calls include them.
			this.params = new HashMap();
		}
		this.params.put("token", this.token);
		this.params.put("nickname", this.nickname);
		JSONObject jsonObject = new JSONObject(this.params);
		CommonUtils.putPrefString("microblogName", this.key, jsonObject.toString());
	}

	/**
	 * 设置请求token
	 */
	public final void setToken(String token) {
		this.token = token;
	}

	/**
	 * 添加认证request请求参数
	 * 
	 * @param sb 请求URL
	 */
	@SuppressWarnings("rawtypes")
	public final void appendParams(StringBuilder sb) {
		if (CommonUtils.isNotEmpty(this.params)) {
			// Starts with ? or & depending on whether the URL already has a query, then drops the
			// trailing &: "/p" with {a=1} becomes "/p?a=1", and "/p?x=2" becomes "/p?x=2&a=1".
			int index = sb.indexOf("?");
			if (index == -1) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			Set set = this.params.entrySet();
			for (Iterator iterator = set.iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Keys and values must be Strings, or the casts throw ClassCastException; this
				// also applies to maps given through setParams.
				sb.append(CommonUtils.urlEncode((String) entry.getKey(), "UTF-8"))
						.append("=")
						.append(CommonUtils.urlEncode((String) entry.getValue(), "UTF-8"))
						.append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
		}
	}

	@SuppressWarnings("rawtypes")
	public final void setParams(Map params) {
		this.params = params;
	}

	public final void setImage(byte[] image) {
		this.image = image;
	}

	/**
	 * 返回微博AccessToken
	 */
	public final String getToken() {
		return this.token;
	}

	/**
	 * 设置微博昵称
	 */
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 返回分享内容
	 */
	public final String getContent() {
		return this.content;
	}

	/**
	 * 设置微博在本地存储的key，这个值会在一些包含sharedpreferences保存配置的地方用到
	 */
	public final void setKey(String key) {
		this.key = key;
	}

	/**
	 * 得到分享图片的bytes数据
	 */
	public final byte[] getImage() {
		return this.image;
	}

	/**
	 * 设置分享内容
	 */
	public final void setContent(String content) {
		this.content = content;
	}

}
