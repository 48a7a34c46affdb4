/*
 * Scans files with MediaScannerConnection one at a time. Each completion triggers the next scan,
 * and the connection is closed after the last file. For two paths: on connect it scans paths[0]
 * and index becomes 1; the next completion scans paths[1] and index becomes 2; the completion
 * after that disconnects. An empty array disconnects as soon as the connection opens.
 */
package cn.callalin.android.common.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanClient implements
		MediaScannerConnection.MediaScannerConnectionClient {
	MediaScannerConnection connection;
	final String[] paths;
	final String[] mimeTypes;
	int index;

	MediaScanClient(String[] paths) {
		this.paths = paths;
		this.mimeTypes = null;
	}

	private void scanNext() {
		if (index >= paths.length) {
			connection.disconnect();
		} else {
			// mimeTypes is null here, so every file is scanned with a null MIME type.
			String mimeType = mimeTypes != null ? mimeTypes[index] : null;
			connection.scanFile(paths[index], mimeType);
			++index;
		}
	}

	@Override
	public final void onMediaScannerConnected() {
		scanNext();
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		scanNext();
	}
}
