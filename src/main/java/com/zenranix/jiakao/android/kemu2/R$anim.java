package com.zenranix.jiakao.android.kemu2;

/**
 * Constants here are animation resource IDs, used with AnimationUtils.loadAnimation or
 * overridePendingTransition. Each value has to match the packaged resource table. These are
 * compile-time constants, so javac copies the number into every class that reads them. Changing a
 * value only reaches callers once they are recompiled.
 */
public final class R$anim {

	/**
	 * In an ID of the form 0xPPTTEEEE, 0x7f is the app's own package, 0x04 is the type shared by
	 * every animation here, and the low 16 bits are the entry. Zero is never a resource ID, and
	 * overridePendingTransition reads 0 as "no animation".
	 */
	public static final int bottom_panel_in = 0x7f040000;
	public static final int bottom_panel_out = 0x7f040001;
	public static final int left_panel_out = 0x7f040002;
	public static final int right_panel_in = 0x7f040003;
}
