package com.zenranix.jiakao.android.kemu2;

/**
 * These are raw resource IDs, opened with getResources().openRawResource(id). That returns an
 * InputStream, which the caller has to close.
 */
public final class R$raw {

	/**
	 * The six raw entries take indices 0x0000 to 0x0005 in name order.
	 */
	public static final int capture = 0x7f050000;
	public static final int cefangtingche = 0x7f050001;
	public static final int daocheruku = 0x7f050002;
	public static final int podaodingdian = 0x7f050003;
	public static final int quxianxingshi = 0x7f050004;
	public static final int zhijiaozhuanwan = 0x7f050005;
}
