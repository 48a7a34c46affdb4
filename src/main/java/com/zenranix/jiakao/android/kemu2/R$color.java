package com.zenranix.jiakao.android.kemu2;

/**
 * These are color resource IDs, not ARGB values. Resolve them with getResources().getColor(id)
 * first. Passing one straight to setTextColor(int) would paint with the ID number itself as the
 * color.
 */
public final class R$color {

	/**
	 * Entries run from 0x0000 to 0x001f with none repeated. Declaration order is alphabetical, not
	 * ID order, so position says nothing about the value.
	 */
	public static final int about_bottom_text_color = 0x7f090003;
	public static final int about_left_text_color = 0x7f090001;
	public static final int about_right_text_color = 0x7f090002;
	public static final int about_title_color = 0x7f090000;
	/**
	 * R$color.black (0x7f090010) and R$drawable.black (0x7f0200e7) share a name but are different
	 * IDs of different types. They cannot stand in for each other.
	 */
	public static final int black = 0x7f090010;
	public static final int dialog_title_blue = 0x7f09000b;
	public static final int exam_ready = 0x7f090016;
	public static final int exam_result = 0x7f090015;
	public static final int explain_detail = 0x7f09001e;
	public static final int feedback_bg = 0x7f090009;
	public static final int line_q = 0x7f090014;
	public static final int line_s = 0x7f090013;
	public static final int main_panel_title_none = 0x7f09001f;
	public static final int mark_photo_count = 0x7f090019;
	public static final int normal_color = 0x7f090011;
	public static final int privacy_text_color = 0x7f090004;
	public static final int share_title = 0x7f090017;
	public static final int share_word = 0x7f090018;
	public static final int statistics_right = 0x7f09001c;
	public static final int statistics_total = 0x7f09001b;
	public static final int statistics_wrong = 0x7f09001d;
	public static final int text_num_gray = 0x7f09000a;
	public static final int text_s = 0x7f09001a;
	public static final int topic_bg = 0x7f09000c;
	public static final int topic_count = 0x7f090012;
	public static final int translucent = 0x7f09000f;
	/**
	 * R$drawable.transparent (0x7f0200e8) is a separate ID of another type and cannot be used in
	 * its place.
	 */
	public static final int transparent = 0x7f090008;
	public static final int white = 0x7f09000d;
	public static final int yellow = 0x7f09000e;
	public static final int zhinan_radio_n = 0x7f090005;
	public static final int zhinan_radio_s = 0x7f090006;
	public static final int zhinan_topbtn = 0x7f090007;
}
