package com.zenranix.jiakao.android.kemu2;

/**
 * These are layout resource IDs, passed to setContentView or LayoutInflater.inflate. Indices run
 * from 0x0000 to 0x0030 in alphabetical order of the names.
 */
public final class R$layout {

	public static final int about = 0x7f030000;
	public static final int activity_main = 0x7f030001;
	public static final int adwebview = 0x7f030002;
	public static final int app_download_notification = 0x7f030003;
	public static final int base_layout = 0x7f030004;
	public static final int call_phone_dialog = 0x7f030005;
	/**
	 * Also used as a view ID in R$id (0x7f0b0014). Inflating needs this layout value, and looking
	 * up the view needs the R$id one.
	 */
	public static final int common_header = 0x7f030006;
	public static final int date_time_selector = 0x7f030007;
	public static final int feed_back = 0x7f030008;
	public static final int green_button = 0x7f030009;
	public static final int html5_web_view = 0x7f03000a;
	public static final int increment_popup_dialog = 0x7f03000b;
	public static final int list_item = 0x7f03000c;
	public static final int login = 0x7f03000d;
	/**
	 * R$id.main (0x7f0b0065) is a different ID with the same name.
	 */
	public static final int main = 0x7f03000e;
	public static final int main_panel = 0x7f03000f;
	public static final int main_panel_web_view = 0x7f030010;
	public static final int main_top_title_item = 0x7f030011;
	public static final int message_html_dialog = 0x7f030012;
	public static final int message_main = 0x7f030013;
	public static final int message_webview = 0x7f030014;
	public static final int more_option = 0x7f030015;
	public static final int my_new_web_view = 0x7f030016;
	public static final int my_web_view = 0x7f030017;
	public static final int notification = 0x7f030018;
	public static final int notification_inc = 0x7f030019;
	public static final int number_range_selector = 0x7f03001a;
	public static final int privacy = 0x7f03001b;
	public static final int rich_media_template_1 = 0x7f03001c;
	public static final int rich_media_template_2 = 0x7f03001d;
	public static final int rich_media_template_3 = 0x7f03001e;
	public static final int rich_media_template_4 = 0x7f03001f;
	public static final int rich_media_template_5 = 0x7f030020;
	public static final int rich_media_template_6 = 0x7f030021;
	public static final int rich_media_template_7 = 0x7f030022;
	public static final int rich_media_template_8 = 0x7f030023;
	public static final int select_city = 0x7f030024;
	public static final int select_city_item = 0x7f030025;
	public static final int share = 0x7f030026;
	public static final int share_setting = 0x7f030027;
	public static final int share_setting_detail = 0x7f030028;
	public static final int show_text_content = 0x7f030029;
	public static final int software_download = 0x7f03002a;
	public static final int test = 0x7f03002b;
	public static final int update_image_dialog = 0x7f03002c;
	public static final int video_activity = 0x7f03002d;
	public static final int video_panel_web_view = 0x7f03002e;
	public static final int weibo_main = 0x7f03002f;
	public static final int weibo_share_ui = 0x7f030030;
}
