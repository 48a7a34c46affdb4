package com.zenranix.jiakao.android.kemu2;

/**
 * These are style resource IDs, used as the theme argument of a Dialog constructor or
 * Activity.setTheme.
 */
public final class R$style {

	/**
	 * AppBaseTheme takes the highest style index, 0x0004, though it is declared first.
	 */
	public static final int AppBaseTheme = 0x7f080004;
	public static final int AppTheme = 0x7f080000;
	public static final int ContentOverlay = 0x7f080003;
	/**
	 * dialog is a style ID (0x7f080001), unrelated to any view or layout of a similar name.
	 */
	public static final int dialog = 0x7f080001;
	public static final int full_screen_dialog = 0x7f080002;
}
