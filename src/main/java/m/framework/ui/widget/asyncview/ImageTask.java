/*
 * One image request, holding the URL, the listener, the resulting bitmap and the worker that
 * handled it, all filled in by LoaderThread.
 */
package m.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

public final class ImageTask {
    String url;
    Bitmap bitmap;
    ImageListener listener;
    LoaderThread worker;
    private long createdAt = System.currentTimeMillis();

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("url=").append(this.url);
        stringBuilder.append("time=").append(this.createdAt);
        // Reads worker, so toString works only after a LoaderThread has picked up the task.
        stringBuilder.append("worker=").append(this.worker.getName()).append(" (").append(this.worker.getId());
        return stringBuilder.toString();
    }
}
