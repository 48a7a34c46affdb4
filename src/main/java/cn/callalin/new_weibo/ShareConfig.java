package cn.callalin.new_weibo;

import java.io.Serializable;

/**
 * 分享参数，通过Intent传给ShareSDKUIActivity
 */
@SuppressWarnings("serial")
public final class ShareConfig implements Serializable {
	public String title;
	public String titleUrl;
	/**
	 * 分享文本，为空时使用随机分享文本或defaultText
	 */
	public String text;
	public String defaultText;
	public String imagePath;
	public String wechatImagePath;
	public String site;
	public String siteUrl;
	/**
	 * 是否为imagePath的图片加上分享边框
	 */
	public boolean withImage;
	/**
	 * 以广播而不是提示框通知分享结果
	 */
	public boolean broadcastResult;
	/**
	 * The config travels through Java serialization in an Intent extra, so every field type must
	 * stay Serializable.
	 */
	public String[] followNames;
	public String[] friendNames;
}
