/*
 * Starts a media scan of the given paths. The connection is stored on the client before connect()
 * is called, because the client's callbacks use it.
 */
package cn.callalin.android.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaScanUtils {

	public static void scanFiles(Context context, String[] paths) {
		MediaScanClient client = new MediaScanClient(paths);
		client.connection = new MediaScannerConnection(context, client);
		client.connection.connect();
	}
}
