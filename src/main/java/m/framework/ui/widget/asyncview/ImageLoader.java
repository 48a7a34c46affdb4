package m.framework.ui.widget.asyncview;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.util.Vector;

/**
 * 异步图片加载：先查内存缓存和磁盘缓存，没有时由工作线程下载；WorkerMonitor负责启动和替换工作线程
 */
public final class ImageLoader {
    boolean running;
    File cacheDir;
    LruCache<String, Bitmap> memoryCache;
    /**
     * 新请求
     */
    Vector taskQueue;
    /**
     * 缓存中没有、等待下载的请求
     */
    Vector pendingQueue;
    /**
     * workers[0]处理缓存命中，其余负责下载
     */
    LoaderThread[] workers;

    /**
     * @param cacheDir 磁盘缓存目录
     */
    public ImageLoader(File cacheDir) {
        this.cacheDir = cacheDir;
        // 内存缓存最多占用可用内存的1/8
        this.memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        this.taskQueue = new Vector();
        this.pendingQueue = new Vector();
        // Three workers: one handles cache hits and two download.
        this.workers = new LoaderThread[3];
        this.running = true;
        // Started last, so the monitor finds the queues, the workers array and the running flag
        // already set.
        new WorkerMonitor(this);
    }

    /**
     * 加载url对应的图片，完成后回调listener
     */
    @SuppressWarnings("unchecked")
    public void loadImage(String url, ImageListener listener) {
        ImageTask task = new ImageTask();
        task.url = url;
        task.listener = listener;
        // Only queues the task; the load and the callback happen later on a worker. Vector is
        // synchronized, so any thread may add.
        this.taskQueue.add(task);
    }
}
