package com.zenranix.jiakao.android.kemu2;

/**
 * These are view IDs, passed to findViewById. They are unique only among view IDs. A layout,
 * drawable or string with the same name has a different value. findViewById returns null when no
 * view in the inflated hierarchy carries the ID.
 */
public final class R$id {
	/**
	 * _main_panel (0x0015) and main_panel (0x000d) are two separate IDs. A view found by one is
	 * not found by the other.
	 */
	public static final int _main_panel = 0x7f0b0015;
	public static final int about_link = 0x7f0b0002;
	public static final int above = 0x7f0b00d0;
	public static final int ad_web_view = 0x7f0b006d;
	public static final int ad_web_view_panel = 0x7f0b006c;
	public static final int app_logo = 0x7f0b0034;
	public static final int app_logo_province = 0x7f0b0035;
	public static final int app_name = 0x7f0b0036;
	public static final int app_name_title = 0x7f0b0033;
	public static final int app_need_size = 0x7f0b0039;
	public static final int app_progress = 0x7f0b003a;
	public static final int app_size = 0x7f0b0038;
	public static final int app_version = 0x7f0b0037;
	public static final int bottom = 0x7f0b00d5;
	public static final int bottom_btn = 0x7f0b0077;
	public static final int bottom_image = 0x7f0b00b1;
	public static final int bottom_panel = 0x7f0b00ba;
	public static final int btn = 0x7f0b0068;
	public static final int btn_close = 0x7f0b002f;
	public static final int btn_close_ad = 0x7f0b006e;
	public static final int btn_detail = 0x7f0b00af;
	public static final int btn_left = 0x7f0b002b;
	public static final int btn_refresh = 0x7f0b002d;
	public static final int btn_right = 0x7f0b002c;
	public static final int btn_share = 0x7f0b002e;
	public static final int btn_share_other = 0x7f0b00be;
	public static final int btn_share_qq = 0x7f0b00bb;
	public static final int btn_share_sina = 0x7f0b00bc;
	public static final int btn_share_weixin = 0x7f0b00bd;
	public static final int call_phone_main = 0x7f0b0016;
	public static final int cancel = 0x7f0b0079;
	public static final int click_down = 0x7f0b0046;
	public static final int click_down_img = 0x7f0b0047;
	/**
	 * Entries here run from 0x0000 to 0x00e9, and declaration order is alphabetical, not by ID.
	 */
	public static final int click_upload = 0x7f0b003b;
	public static final int close = 0x7f0b0062;
	public static final int common_header = 0x7f0b0014;
	public static final int content = 0x7f0b00ae;
	public static final int copy_right = 0x7f0b0003;
	public static final int daijia_dialog_btn1 = 0x7f0b0021;
	public static final int daijia_dialog_driver = 0x7f0b0022;
	public static final int daijia_dialog_tv = 0x7f0b0023;
	public static final int down_click_linearLayout = 0x7f0b0041;
	public static final int downlaod_progress_horizontal = 0x7f0b00a5;
	public static final int download_app_name = 0x7f0b00a3;
	public static final int download_app_version = 0x7f0b00a4;
	public static final int download_icon = 0x7f0b000f;
	public static final int download_layout = 0x7f0b009f;
	public static final int download_name = 0x7f0b0010;
	public static final int edit_text = 0x7f0b0067;
	public static final int feed_back_content = 0x7f0b001f;
	public static final int feed_back_link = 0x7f0b0020;
	public static final int first_page_root_view = 0x7f0b0069;
	public static final int gift_webview = 0x7f0b000e;
	public static final int header = 0x7f0b008b;
	public static final int html_refresh_btn = 0x7f0b0030;
	public static final int html_small_back_btn = 0x7f0b0031;
	public static final int html_tool_bar = 0x7f0b002a;
	public static final int image = 0x7f0b0063;
	public static final int image_360_party_icon = 0x7f0b00db;
	public static final int image_official_icon = 0x7f0b00df;
	public static final int image_view = 0x7f0b00c3;
	public static final int list_item_text = 0x7f0b0064;
	public static final int list_view = 0x7f0b006b;
	public static final int loadingview = 0x7f0b0066;
	public static final int m_background = 0x7f0b0032;
	public static final int main = 0x7f0b0065;
	public static final int main_frame = 0x7f0b008a;
	public static final int main_header_1 = 0x7f0b000a;
	public static final int main_header_btn = 0x7f0b0007;
	public static final int main_header_btn_panel = 0x7f0b0006;
	public static final int main_header_item = 0x7f0b0073;
	public static final int main_header_panel = 0x7f0b0009;
	public static final int main_page_header = 0x7f0b006a;
	/**
	 * main_panel here is a view ID (0x7f0b000d), while R$layout.main_panel (0x7f03000f) is a
	 * layout. Passing one where the other is expected finds nothing or inflates the wrong thing.
	 */
	public static final int main_panel = 0x7f0b000d;
	public static final int main_title_line = 0x7f0b000c;
	public static final int main_title_text = 0x7f0b000b;
	public static final int main_top_scroll = 0x7f0b0008;
	public static final int main_web_view = 0x7f0b0071;
	public static final int manage_app = 0x7f0b0043;
	public static final int maybe = 0x7f0b0048;
	public static final int maybe_list = 0x7f0b0049;
	public static final int more_linear = 0x7f0b007a;
	public static final int more_second_panel = 0x7f0b0084;
	public static final int my_progress = 0x7f0b00b3;
	public static final int my_progress_bar = 0x7f0b0025;
	public static final int new_txt_icon = 0x7f0b007c;
	public static final int next_time = 0x7f0b0045;
	public static final int notification_background = 0x7f0b0091;
	public static final int notification_diffsize = 0x7f0b009c;
	public static final int notification_fullsize = 0x7f0b009b;
	public static final int notification_icon = 0x7f0b0093;
	public static final int notification_layout = 0x7f0b0092;
	public static final int notification_name = 0x7f0b0095;
	public static final int notification_right = 0x7f0b0096;
	public static final int notification_right_left = 0x7f0b0097;
	public static final int notification_right_top_left = 0x7f0b0098;
	public static final int notification_right_under_left = 0x7f0b009a;
	public static final int notification_title = 0x7f0b0094;
	public static final int notification_update_icon = 0x7f0b009d;
	public static final int notification_update_text = 0x7f0b009e;
	public static final int notification_version = 0x7f0b0099;
	public static final int ok = 0x7f0b0078;
	public static final int option_about = 0x7f0b0089;
	public static final int option_check_update = 0x7f0b0087;
	public static final int option_feed_back = 0x7f0b0083;
	public static final int option_jptj = 0x7f0b0082;
	public static final int option_line_jptj_wrap = 0x7f0b0081;
	public static final int option_line_sjbb_wrap = 0x7f0b007f;
	public static final int option_message_center = 0x7f0b007b;
	public static final int option_privacy = 0x7f0b0088;
	public static final int option_share = 0x7f0b0086;
	public static final int option_share_setting = 0x7f0b0085;
	public static final int option_sjbb = 0x7f0b0080;
	public static final int option_view_in_market = 0x7f0b007d;
	public static final int option_view_in_market_line = 0x7f0b007e;
	public static final int other_operation = 0x7f0b0042;
	public static final int panel1 = 0x7f0b0000;
	public static final int panel2 = 0x7f0b0001;
	public static final int panel_360_party = 0x7f0b00da;
	public static final int panel_center = 0x7f0b001e;
	public static final int panel_official = 0x7f0b00de;
	public static final int panel_top = 0x7f0b0024;
	public static final int privacy_txt = 0x7f0b00ad;
	public static final int progress_bar = 0x7f0b006f;
	public static final int real_main_header = 0x7f0b0005;
	/**
	 * The rec_install, recommend, recommend_lin, recommend_logo, recommend_pro and status entries
	 * with suffix k form blocks of six consecutive IDs. recommend_lin(k) = 0x7f0b004a + 6 * (k -
	 * 1), so block 3 starts at 0x004a + 12 = 0x0056. Reference each by name rather than by offset,
	 * since the table decides the numbers.
	 */
	public static final int rec_install1 = 0x7f0b004c;
	public static final int rec_install2 = 0x7f0b0052;
	public static final int rec_install3 = 0x7f0b0058;
	public static final int rec_install4 = 0x7f0b005e;
	public static final int recommend1 = 0x7f0b004f;
	public static final int recommend2 = 0x7f0b0055;
	public static final int recommend3 = 0x7f0b005b;
	public static final int recommend4 = 0x7f0b0061;
	public static final int recommend_lin1 = 0x7f0b004a;
	public static final int recommend_lin2 = 0x7f0b0050;
	public static final int recommend_lin3 = 0x7f0b0056;
	public static final int recommend_lin4 = 0x7f0b005c;
	public static final int recommend_logo1 = 0x7f0b004b;
	public static final int recommend_logo2 = 0x7f0b0051;
	public static final int recommend_logo3 = 0x7f0b0057;
	public static final int recommend_logo4 = 0x7f0b005d;
	public static final int recommend_pro1 = 0x7f0b004d;
	public static final int recommend_pro2 = 0x7f0b0053;
	public static final int recommend_pro3 = 0x7f0b0059;
	public static final int recommend_pro4 = 0x7f0b005f;
	public static final int scroll = 0x7f0b00e1;
	public static final int select_city_current_city = 0x7f0b00b5;
	public static final int select_city_list_item_bg_letter = 0x7f0b00b6;
	public static final int select_city_list_item_bg_line = 0x7f0b00b8;
	public static final int select_city_list_item_letter = 0x7f0b00b7;
	public static final int select_city_list_item_text = 0x7f0b00b9;
	public static final int select_city_selected_city = 0x7f0b00b4;
	public static final int select_city_title = 0x7f0b00b2;
	public static final int setup_app_name = 0x7f0b00a7;
	public static final int setup_app_version = 0x7f0b00a8;
	public static final int setup_icon = 0x7f0b00aa;
	public static final int setup_layout = 0x7f0b00a6;
	public static final int setup_message = 0x7f0b00a9;
	public static final int setup_text = 0x7f0b00ab;
	public static final int share_cancel = 0x7f0b00e9;
	public static final int share_edit_text = 0x7f0b00c1;
	public static final int share_image1 = 0x7f0b00bf;
	public static final int share_image2 = 0x7f0b00c0;
	public static final int share_qq_friend = 0x7f0b00e8;
	public static final int share_qq_weibo = 0x7f0b00e6;
	public static final int share_qzone = 0x7f0b00e7;
	public static final int share_setting_detail_btn = 0x7f0b00ca;
	public static final int share_setting_detail_txt = 0x7f0b00c9;
	public static final int share_setting_qq = 0x7f0b00c2;
	public static final int share_setting_renren = 0x7f0b00c7;
	public static final int share_setting_sina = 0x7f0b00c5;
	public static final int share_sina_weibo = 0x7f0b00e5;
	public static final int share_txt_qq = 0x7f0b00c4;
	public static final int share_txt_renren = 0x7f0b00c8;
	public static final int share_txt_sina = 0x7f0b00c6;
	public static final int share_weixin = 0x7f0b00e4;
	public static final int share_weixin_friend = 0x7f0b00e3;
	public static final int show_html = 0x7f0b00cd;
	public static final int show_text = 0x7f0b00cb;
	public static final int site = 0x7f0b0004;
	public static final int software_download1 = 0x7f0b00d4;
	public static final int software_download2 = 0x7f0b00d9;
	public static final int software_icon1 = 0x7f0b00d1;
	public static final int software_icon2 = 0x7f0b00d6;
	public static final int software_panel = 0x7f0b00cf;
	public static final int software_site1 = 0x7f0b00d3;
	public static final int software_site2 = 0x7f0b00d8;
	public static final int software_text1 = 0x7f0b00d2;
	public static final int software_text2 = 0x7f0b00d7;
	public static final int status = 0x7f0b00a0;
	public static final int status1 = 0x7f0b004e;
	public static final int status2 = 0x7f0b0054;
	public static final int status3 = 0x7f0b005a;
	public static final int status4 = 0x7f0b0060;
	public static final int status_img = 0x7f0b00a1;
	public static final int status_txt = 0x7f0b00a2;
	public static final int text_360_party_main = 0x7f0b00dc;
	public static final int text_360_party_sub = 0x7f0b00dd;
	public static final int text_content = 0x7f0b00cc;
	public static final int title = 0x7f0b0075;
	public static final int title_content = 0x7f0b0074;
	public static final int title_view = 0x7f0b00ce;
	public static final int top_back = 0x7f0b0017;
	public static final int top_btn = 0x7f0b0019;
	public static final int top_image = 0x7f0b00b0;
	public static final int top_ok = 0x7f0b001d;
	public static final int top_title = 0x7f0b0018;
	public static final int update = 0x7f0b003d;
	public static final int update_msg = 0x7f0b003e;
	public static final int update_msg1 = 0x7f0b003f;
	public static final int update_msg2 = 0x7f0b0040;
	public static final int update_notification_progressbar = 0x7f0b0013;
	public static final int update_notification_progressblock = 0x7f0b0012;
	public static final int update_notification_progresstext = 0x7f0b0011;
	public static final int upload_status = 0x7f0b003c;
	public static final int video = 0x7f0b00e0;
	public static final int video_view = 0x7f0b0070;
	public static final int web_main = 0x7f0b0026;
	/**
	 * web_view, webview and webView are three different IDs (0x008c, 0x0076 and 0x00e2). Java
	 * names are case-sensitive, so a one-letter slip targets another view.
	 */
	public static final int web_view = 0x7f0b008c;
	public static final int web_view_bottom = 0x7f0b0027;
	public static final int web_view_btn_back = 0x7f0b008e;
	public static final int web_view_btn_next = 0x7f0b0090;
	public static final int web_view_btn_refresh = 0x7f0b008f;
	public static final int web_view_toolbar = 0x7f0b008d;
	public static final int web_view_up = 0x7f0b0028;
	/**
	 * Differs from webView only by case. Its value is 0x7f0b0076.
	 */
	public static final int webview = 0x7f0b0076;
	public static final int webview_btn_refresh = 0x7f0b0072;
	public static final int webview_progress = 0x7f0b0029;
	public static final int wheel_date = 0x7f0b001a;
	public static final int wheel_hour = 0x7f0b001b;
	public static final int wheel_minute = 0x7f0b001c;
	public static final int wheel_number = 0x7f0b00ac;
	/**
	 * webView (0x00e2) is declared out of alphabetical order.
	 */
	public static final int webView = 0x7f0b00e2;
	public static final int wifi_download = 0x7f0b0044;
}
