package m.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

/**
 * 图片加载完成回调，在加载线程中调用
 */
public interface ImageListener {
    /**
     * Runs on the loading thread, so a listener must post to the main thread before it touches
     * views.
     */
    void onImageLoaded(String url, Bitmap bitmap);
}
