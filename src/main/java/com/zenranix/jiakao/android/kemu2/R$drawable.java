package com.zenranix.jiakao.android.kemu2;

/**
 * These are drawable resource IDs, used with getResources().getDrawable or setImageResource /
 * setBackgroundResource. Indices run from 0x0000 to 0x00f0 with none repeated.
 */
public final class R$drawable {

	/**
	 * Up to widget_wheelview_wheel_val (0x00e1) the IDs rise in alphabetical order of the names.
	 * Entries from 0x00e2 to 0x00f0 are scattered through the list and out of name order.
	 */
	public static final int about_icon_kaka = 0x7f020000;
	public static final int app_icon = 0x7f020001;
	public static final int arrow_right = 0x7f020002;
	public static final int auth_follow_cb_chd = 0x7f020003;
	public static final int auth_follow_cb_unc = 0x7f020004;
	public static final int auth_title_back = 0x7f020005;
	public static final int back = 0x7f020006;
	public static final int back_btn = 0x7f020007;
	public static final int back_n = 0x7f020008;
	public static final int back_s = 0x7f020009;
	public static final int bg_common_list_item = 0x7f02000a;
	public static final int bg_letter = 0x7f02000b;
	public static final int bg_round_corner_panel = 0x7f02000c;
	/**
	 * black sits among alphabetical names but takes 0x00e7, from the later block. It is a separate
	 * ID from R$color.black.
	 */
	public static final int black = 0x7f0200e7;
	public static final int blank = 0x7f02000d;
	public static final int btn_ad_close = 0x7f02000e;
	public static final int btn_back_nor = 0x7f02000f;
	public static final int btn_cancel_back = 0x7f020010;
	public static final int btn_html_n = 0x7f020011;
	public static final int btn_html_s = 0x7f020012;
	public static final int btn_share_cancel = 0x7f020013;
	public static final int btn_share_friend = 0x7f020014;
	public static final int btn_share_other = 0x7f020015;
	public static final int btn_share_other_n = 0x7f020016;
	public static final int btn_share_other_s = 0x7f020017;
	public static final int btn_share_pengyouquan_n = 0x7f020018;
	public static final int btn_share_pengyuouquan_s = 0x7f020019;
	public static final int btn_share_qq = 0x7f02001a;
	public static final int btn_share_qq_n = 0x7f02001b;
	public static final int btn_share_qq_s = 0x7f02001c;
	public static final int btn_share_qzone = 0x7f02001d;
	public static final int btn_share_qzone_n = 0x7f02001e;
	public static final int btn_share_qzone_s = 0x7f02001f;
	public static final int btn_share_renren = 0x7f020020;
	public static final int btn_share_renren_n = 0x7f020021;
	public static final int btn_share_renren_s = 0x7f020022;
	public static final int btn_share_sina = 0x7f020023;
	public static final int btn_share_sina_n = 0x7f020024;
	public static final int btn_share_sina_s = 0x7f020025;
	public static final int button_cancel = 0x7f020026;
	public static final int button_cancel_mask = 0x7f020027;
	public static final int cancle_btn_n = 0x7f020028;
	public static final int cancle_btn_s = 0x7f020029;
	public static final int capture_main_2 = 0x7f02002a;
	public static final int centre = 0x7f02002b;
	public static final int centre_redpoint = 0x7f02002c;
	public static final int close_normal = 0x7f02002d;
	public static final int close_press = 0x7f02002e;
	public static final int close_selector = 0x7f02002f;
	public static final int default_share_image = 0x7f020030;
	public static final int dialog_bg = 0x7f020031;
	public static final int dialog_green_btn = 0x7f020032;
	public static final int download_btn = 0x7f020033;
	public static final int edittext_back = 0x7f020034;
	public static final int exercise_ad_close_n = 0x7f020035;
	public static final int exercise_ad_close_s = 0x7f020036;
	public static final int exercise_bg_n = 0x7f020037;
	public static final int gray_point = 0x7f020038;
	public static final int green_btn_n = 0x7f020039;
	public static final int green_btn_s = 0x7f02003a;
	public static final int html_small_back_btn = 0x7f02003b;
	public static final int ic_launcher = 0x7f02003c;
	public static final int icon_about = 0x7f02003d;
	public static final int icon_share = 0x7f02003e;
	public static final int icon_share_n = 0x7f02003f;
	public static final int icon_share_s = 0x7f020040;
	public static final int icon_skilllist = 0x7f020041;
	public static final int img_cancel = 0x7f020042;
	public static final int jiaojuan = 0x7f020043;
	public static final int line = 0x7f020044;
	/**
	 * list_background takes 0x00eb from the later block, not an index between its alphabetical
	 * neighbours.
	 */
	public static final int list_background = 0x7f0200eb;
	public static final int list_item_cover_bottom = 0x7f020045;
	public static final int list_item_cover_bottom2 = 0x7f020046;
	public static final int list_item_cover_center = 0x7f020047;
	public static final int list_item_cover_center2 = 0x7f020048;
	public static final int list_item_cover_top = 0x7f020049;
	public static final int list_item_cover_top2 = 0x7f02004a;
	public static final int loading = 0x7f02004b;
	public static final int loading1 = 0x7f02004c;
	public static final int loading2 = 0x7f02004d;
	public static final int logo_douban = 0x7f02004e;
	public static final int logo_dropbox = 0x7f02004f;
	public static final int logo_email = 0x7f020050;
	public static final int logo_evernote = 0x7f020051;
	public static final int logo_facebook = 0x7f020052;
	public static final int logo_flickr = 0x7f020053;
	public static final int logo_foursquare = 0x7f020054;
	public static final int logo_googleplus = 0x7f020055;
	public static final int logo_instagram = 0x7f020056;
	public static final int logo_kaixin = 0x7f020057;
	public static final int logo_linkedin = 0x7f020058;
	public static final int logo_mingdao = 0x7f020059;
	public static final int logo_neteasemicroblog = 0x7f02005a;
	public static final int logo_pinterest = 0x7f02005b;
	public static final int logo_qq = 0x7f02005c;
	public static final int logo_qzone = 0x7f02005d;
	public static final int logo_renren = 0x7f02005e;
	public static final int logo_shortmessage = 0x7f02005f;
	public static final int logo_sinaweibo = 0x7f020060;
	public static final int logo_sohumicroblog = 0x7f020061;
	public static final int logo_sohusuishenkan = 0x7f020062;
	public static final int logo_tencentweibo = 0x7f020063;
	public static final int logo_tumblr = 0x7f020064;
	public static final int logo_twitter = 0x7f020065;
	public static final int logo_vkontakte = 0x7f020066;
	public static final int logo_wechat = 0x7f020067;
	public static final int logo_wechatfavorite = 0x7f020068;
	public static final int logo_wechatmoments = 0x7f020069;
	public static final int logo_yixin = 0x7f02006a;
	public static final int logo_yixinmoments = 0x7f02006b;
	public static final int logo_youdao = 0x7f02006c;
	public static final int callalin_activity_refresh_s = 0x7f02006d;
	public static final int new_bg = 0x7f02006e;
	public static final int pie_check_btn_bg = 0x7f02006f;
	public static final int pie_checkbtn_bg_n = 0x7f020070;
	public static final int pie_checkbtn_bg_s = 0x7f020071;
	public static final int pin = 0x7f020072;
	public static final int progress_horizontal = 0x7f020073;
	public static final int qihu_logo = 0x7f020074;
	public static final int qq_friend = 0x7f020075;
	public static final int qq_weibo = 0x7f020076;
	public static final int quan = 0x7f020077;
	public static final int qzone = 0x7f020078;
	public static final int right_n = 0x7f020079;
	public static final int right_s = 0x7f02007a;
	public static final int share_bg = 0x7f02007b;
	public static final int share_tb_back = 0x7f02007c;
	public static final int share_ui_title = 0x7f02007d;
	public static final int share_vp_back = 0x7f02007e;
	public static final int sina_weibo = 0x7f02007f;
	public static final int site_back_btn = 0x7f020080;
	public static final int site_back_btn_n = 0x7f020081;
	public static final int site_back_btn_s = 0x7f020082;
	public static final int site_bottombg = 0x7f020083;
	public static final int site_dis_back_btn_n = 0x7f020084;
	public static final int site_dis_next_btn_n = 0x7f020085;
	public static final int site_next_btn = 0x7f020086;
	public static final int site_next_btn_n = 0x7f020087;
	public static final int site_next_btn_s = 0x7f020088;
	public static final int site_refresh_btn = 0x7f020089;
	public static final int site_refresh_btn_n = 0x7f02008a;
	public static final int site_refresh_btn_s = 0x7f02008b;
	public static final int site_stop_btn = 0x7f02008c;
	public static final int site_stop_btn_n = 0x7f02008d;
	public static final int site_stop_btn_s = 0x7f02008e;
	public static final int software_icon1 = 0x7f02008f;
	public static final int software_icon2 = 0x7f020090;
	public static final int software_title1 = 0x7f020091;
	public static final int software_title2 = 0x7f020092;
	public static final int ssdk_auth_title_back = 0x7f020093;
	public static final int ssdk_back_arr = 0x7f020094;
	public static final int ssdk_logo = 0x7f020095;
	public static final int ssdk_oks_ptr_ptr = 0x7f020096;
	public static final int ssdk_title_div = 0x7f020097;
	public static final int template_1_bg = 0x7f020098;
	public static final int template_1_detail = 0x7f020099;
	public static final int template_1_image = 0x7f02009a;
	public static final int template_2_bg = 0x7f02009b;
	public static final int template_2_detail = 0x7f02009c;
	public static final int template_2_image = 0x7f02009d;
	public static final int template_3_bg = 0x7f02009e;
	public static final int template_3_detail = 0x7f02009f;
	public static final int template_3_image = 0x7f0200a0;
	public static final int template_4_bg = 0x7f0200a1;
	public static final int template_4_detail = 0x7f0200a2;
	public static final int template_4_image = 0x7f0200a3;
	public static final int template_4_text = 0x7f0200a4;
	public static final int template_5_bg = 0x7f0200a5;
	public static final int template_5_close = 0x7f0200a6;
	public static final int template_5_detail = 0x7f0200a7;
	public static final int template_5_image = 0x7f0200a8;
	public static final int template_5_text = 0x7f0200a9;
	public static final int template_6_bg = 0x7f0200aa;
	public static final int template_6_detail = 0x7f0200ab;
	public static final int template_6_image = 0x7f0200ac;
	public static final int template_7_bg = 0x7f0200ad;
	public static final int template_7_detail = 0x7f0200ae;
	public static final int template_7_image = 0x7f0200af;
	public static final int template_7_kuang = 0x7f0200b0;
	public static final int template_7_text = 0x7f0200b1;
	public static final int template_8_bg = 0x7f0200b2;
	public static final int template_8_detail = 0x7f0200b3;
	public static final int template_8_image = 0x7f0200b4;
	public static final int template_close = 0x7f0200b5;
	public static final int title_back = 0x7f0200b6;
	public static final int title_background = 0x7f0200b7;
	public static final int title_shadow = 0x7f0200b8;
	public static final int tj = 0x7f0200b9;
	public static final int top_bg = 0x7f0200ba;
	public static final int topbar_bg = 0x7f0200bb;
	public static final int topbtn = 0x7f0200bc;
	public static final int topbtn_n = 0x7f0200bd;
	public static final int topbtn_s = 0x7f0200be;
	public static final int update_dialog_bg = 0x7f0200bf;
	public static final int update_dialog_title_bg = 0x7f0200c0;
	/**
	 * The name video_view also appears in R$id with another value. Use this one only where a
	 * drawable is expected.
	 */
	public static final int video_view = 0x7f0200c1;
	public static final int web_bottom_btn_bg_close = 0x7f0200c2;
	public static final int web_bottom_btn_bg_left = 0x7f0200c3;
	public static final int web_bottom_btn_bg_left_1 = 0x7f0200c4;
	public static final int web_bottom_btn_bg_refresh = 0x7f0200c5;
	public static final int web_bottom_btn_bg_right = 0x7f0200c6;
	public static final int web_bottom_btn_bg_right_1 = 0x7f0200c7;
	public static final int web_bottom_btn_bg_share = 0x7f0200c8;
	public static final int web_bottom_btn_bg_stop = 0x7f0200c9;
	public static final int webview_bottom_btn_close_n = 0x7f0200ca;
	public static final int webview_bottom_btn_close_s = 0x7f0200cb;
	public static final int webview_bottom_btn_left_n = 0x7f0200cc;
	public static final int webview_bottom_btn_left_n_1 = 0x7f0200cd;
	public static final int webview_bottom_btn_left_s = 0x7f0200ce;
	public static final int webview_bottom_btn_refresh_n = 0x7f0200cf;
	public static final int webview_bottom_btn_refresh_s = 0x7f0200d0;
	public static final int webview_bottom_btn_right_n = 0x7f0200d1;
	public static final int webview_bottom_btn_right_n_1 = 0x7f0200d2;
	public static final int webview_bottom_btn_right_s = 0x7f0200d3;
	public static final int webview_bottom_btn_share_n = 0x7f0200d4;
	public static final int webview_bottom_btn_share_s = 0x7f0200d5;
	public static final int webview_bottom_btn_stop_n = 0x7f0200d6;
	public static final int webview_bottom_btn_stop_s = 0x7f0200d7;
	public static final int webview_btn_refresh_bg = 0x7f0200d8;
	public static final int webview_tool_bar_bg = 0x7f0200d9;
	public static final int wechat = 0x7f0200da;
	public static final int wechat_friend = 0x7f0200db;
	public static final int weixin_share_image = 0x7f0200dc;
	public static final int white_btn = 0x7f0200dd;
	public static final int white_point = 0x7f0200de;
	public static final int widget_selector_bg = 0x7f0200df;
	public static final int widget_wheelview_wheel_bg = 0x7f0200e0;
	public static final int widget_wheelview_wheel_val = 0x7f0200e1;
	/**
	 * main_bg through transparent_background take 0x00e2 to 0x00f0, but their declaration order
	 * differs from ID order. For example, ltyellow (0x00e6) is declared before webview_progress_bg
	 * (0x00e4).
	 */
	public static final int main_bg = 0x7f0200e2;
	public static final int common_list_bg = 0x7f0200e3;
	public static final int ltyellow = 0x7f0200e6;
	public static final int webview_progress_bg = 0x7f0200e4;
	public static final int ltgray = 0x7f0200e5;
	/**
	 * This is a drawable ID, distinct from R$color.transparent (0x7f090008).
	 */
	public static final int transparent = 0x7f0200e8;
	public static final int widget_edit_block_bg_normal = 0x7f0200e9;

	/**
	 * radio_select (0x00ef) and radio_no_select (0x00f0) are the two highest drawable indices.
	 */
	public static final int radio_select = 0x7f0200ef;
	public static final int radio_no_select = 0x7f0200f0;
	public static final int wrong = 0x7f0200ee;
	public static final int unfinish = 0x7f0200ec;
	public static final int finish = 0x7f0200ed;
	public static final int transparent_background = 0x7f0200ea;
}
