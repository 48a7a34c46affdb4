package com.zenranix.jiakao.android.kemu2;

/**
 * These are boolean resource IDs, read with getResources().getBoolean(id). The value on the device
 * comes from the resource table, not from these numbers.
 */
public final class R$bool {
	/**
	 * showJP and showSJ differ only in the entry index, 0x0000 and 0x0001, under the shared type
	 * byte 0x0a.
	 */
	public static final int showJP = 0x7f0a0000;
	public static final int showSJ = 0x7f0a0001;
}
