/*
 * Receives the body of a downloaded image and decodes it. On success it writes the image to the
 * disk cache file, puts it in the loader's memory cache under the task URL and notifies the task's
 * listener. In both branches it clears the owning worker's currentTask, so a failed decode ends
 * the task without any listener call.
 */
package m.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

import m.framework.http.StreamCallback;
import m.framework.util.ImageUtils;

final class CacheWriteCallback implements StreamCallback {
    final LoaderThread owner;
    private final File cacheFile;
    private final ImageTask task;

    CacheWriteCallback(LoaderThread owner, File cacheFile, ImageTask task) {
        this.owner = owner;
        this.cacheFile = cacheFile;
        this.task = task;
    }

    @Override
    public final void onStream(InputStream inputStream) {
        StreamWrapper streamWrapper = new StreamWrapper(inputStream);
        Bitmap bitmap = ImageUtils.decodeStream(streamWrapper);
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            LoaderThread.saveBitmap(bitmap, this.cacheFile);
            if (bitmap != null) {
                this.owner.loader.memoryCache.put(this.task.url, bitmap);
                this.task.bitmap = bitmap;
                if (this.task.listener != null) {
                    this.task.listener.onImageLoaded(this.task.url, this.task.bitmap);
                }
            }
            this.owner.currentTask = null;
        } else {
            this.owner.currentTask = null;
        }
    }
}
