package com.zenranix.jiakao.android.kemu2;

/**
 * These are string resource IDs, read with getString(id) or getText(id). The text lives in the
 * resource table, and an int passed where a CharSequence is expected selects the resource
 * overload.
 */
public final class R$string {

	/**
	 * Declaration order is alphabetical, not by ID. For example, app_downloading is 0x002c while
	 * app_name is 0x003d.
	 */
	public static final int app_downloading = 0x7f06002c;
	public static final int app_name = 0x7f06003d;
	public static final int attention = 0x7f06004a;
	public static final int cancel = 0x7f06002f;

	/** 车险 */
	public static final int chexian_test = 0x7f060049;
	/** 关闭 */
	public static final int close = 0x7f06004f;
	/** 纠错内容提示文字 */
	public static final int corrigendum_content_hint = 0x7f06005b;
	/** 纠错类型字符串 */
	public static final int corrigendum_error_type_title = 0x7f06005c;
	public static final int del_pic = 0x7f060054;
	public static final int delete_all = 0x7f06004b;
	public static final int douban = 0x7f060018;
	/**
	 * The name is referenced exactly as spelled. Adjusting the spelling here without every caller
	 * breaks the build.
	 */
	public static final int download_faield = 0x7f06002b;
	public static final int downloading_error = 0x7f06005e;
	public static final int downloading_txt = 0x7f06005d;
	public static final int dropbox = 0x7f060022;
	public static final int email = 0x7f060013;
	public static final int evernote = 0x7f06001a;
	public static final int facebook = 0x7f06000f;
	public static final int failed_to_start_incentive_page = 0x7f06002a;
	public static final int feedback_application = 0x7f060044;
	/**
	 * Holds the ID of a string, not the URL itself. getString(feedback_url) yields the text to
	 * use.
	 */
	public static final int feedback_url = 0x7f060043;
	public static final int finish = 0x7f060030;
	public static final int flickr = 0x7f060020;
	public static final int foursquare = 0x7f06001d;
	public static final int google_plus_client_inavailable = 0x7f060004;
	public static final int googleplus = 0x7f06001c;
	/** 你好 */
	public static final int hello = 0x7f06004d;
	public static final int incentive_title = 0x7f060029;
	public static final int instagram = 0x7f060024;

	public static final int instagram_client_inavailable = 0x7f060007;
	public static final int kaixin = 0x7f060012;
	public static final int linkedin = 0x7f06001b;
	public static final int list_friends = 0x7f060038;
	public static final int mingdao = 0x7f060027;
	public static final int mingdao_share_content = 0x7f06002d;

	public static final int multi_share = 0x7f060034;
	public static final int neteasemicroblog = 0x7f060017;

	public static final int notice_url = 0x7f060041;
	/** 确定 */
	public static final int ok = 0x7f06004c;
	public static final int pinterest = 0x7f06001f;

	public static final int pinterest_client_inavailable = 0x7f060006;
	public static final int please_login = 0x7f060051;
	public static final int product = 0x7f06003e;
	public static final int product_category = 0x7f060042;
	public static final int pull_to_refresh = 0x7f06003a;

	public static final int qq = 0x7f06001e;
	/**
	 * The *_client_inavailable names keep this spelling and must be referenced as written.
	 */
	public static final int qq_client_inavailable = 0x7f060005;
	public static final int qzone = 0x7f06000b;
	public static final int refreshing = 0x7f06003c;
	public static final int release_to_refresh = 0x7f06003b;

	/** 人 */
	public static final int ren = 0x7f060047;
	public static final int renren = 0x7f060011;
	/** 请至少选择一个平台 */
	public static final int select_one_plat_at_least = 0x7f060037;
	public static final int send = 0x7f06004e;
	public static final int send_failed = 0x7f060053;
	public static final int send_sucess = 0x7f060052;
	public static final int share = 0x7f060033;
	/** 您取消了分享 */
	public static final int share_canceled = 0x7f060036;
	/** 分享成功 */
	public static final int share_completed = 0x7f060035;
	/** 页面标题文字 */
	public static final int share_dialog_title = 0x7f060050;
	/** 分享失败 */
	public static final int share_failed = 0x7f060039;
	public static final int share_sns_content = 0x7f060056;
	public static final int share_sns_content_head = 0x7f06005a;
	/** 分享文字中，腾讯微博文字 */
	public static final int share_sns_content_tail_qq = 0x7f060059;
	/** 分享文字中人人自带的文字 */
	public static final int share_sns_content_tail_renren = 0x7f060057;
	/** 分享文字中，新浪微博文字 */
	public static final int share_sns_content_tail_sina = 0x7f060058;
	/** 分享标题 */
	public static final int share_sns_title = 0x7f060055;
	/** 分享到 */
	public static final int share_to = 0x7f060032;
	public static final int share_to_mingdao = 0x7f06002e;

	public static final int share_to_qzone = 0x7f060028;

	public static final int sharing = 0x7f060031;
	public static final int shortmessage = 0x7f060014;
	public static final int sinaweibo = 0x7f060009;
	public static final int software1 = 0x7f060045;
	public static final int software2 = 0x7f060046;
	public static final int sohumicroblog = 0x7f060015;
	public static final int sohusuishenkan = 0x7f060016;
	public static final int tencentweibo = 0x7f06000a;
	public static final int test_dpi = 0x7f06003f;
	public static final int tumblr = 0x7f060021;
	public static final int twitter = 0x7f060010;

	/**
	 * Like feedback_url and notice_url, this holds the ID of a string resource. The URL text comes
	 * from getString.
	 */
	public static final int update_url = 0x7f060040;

	/** 版本号 */
	public static final int version_name = 0x7f06005f;
	public static final int vkontakte = 0x7f060023;
	/**
	 * vr shares the string type byte 0x06 with the rest. Its entry index is 0x0048.
	 */
	public static final int vr = 0x7f060048;
	public static final int weibo_oauth_regiseter = 0x7f060000;
	public static final int weibo_upload_content = 0x7f060002;

	public static final int website = 0x7f060001;
	public static final int wechat = 0x7f06000c;
	public static final int wechat_client_inavailable = 0x7f060003;
	public static final int wechatfavorite = 0x7f06000e;
	public static final int wechatmoments = 0x7f06000d;

	public static final int yixin = 0x7f060025;
	public static final int yixin_client_inavailable = 0x7f060008;
	public static final int yixinmoments = 0x7f060026;
	public static final int youdao = 0x7f060019;
}
