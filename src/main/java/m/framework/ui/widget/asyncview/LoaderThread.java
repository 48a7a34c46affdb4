/*
 * Worker thread that takes ImageTasks from the loader's shared taskQueue and pendingQueue and
 * delivers bitmaps from the memory cache, the disk cache or the network. The primary worker only
 * answers memory and disk hits and moves misses to pendingQueue. The other workers serve
 * pendingQueue first and download, with CacheWriteCallback filling both caches and notifying the
 * listener. Each pass refreshes lastActive, which MonitorTask reads to replace stalled workers.
 */
package m.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import m.framework.http.HttpClientInitializer;
import m.framework.http.StreamCallback;
import m.framework.util.ImageUtils;
import m.framework.util.UrlHashUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

final class LoaderThread extends Thread {
    /**
     * The task in progress; loadTask or CacheWriteCallback clear it when they finish.
     */
    ImageTask currentTask;
    /**
     * Set by MonitorTask, true only for slot 0.
     */
    boolean primary;
    ImageLoader loader;
    /**
     * Refreshed only between tasks or after an idle sleep, so a single download lasting over 20
     * seconds makes MonitorTask replace this worker.
     */
    long lastActive;

    public LoaderThread(ImageLoader loader) {
        this.loader = loader;
        this.lastActive = System.currentTimeMillis();
    }

    /**
     * Rewrites the file from scratch, creating parent folders as needed. Images reported as png or
     * gif are saved as PNG, which keeps transparency, and everything else as JPEG at quality 100.
     * Any failure deletes the file, so a half-written image is not later read as a cache hit.
     */
    static void saveBitmap(Bitmap bitmap, File file) {
        try {
            if (file.exists()) {
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            String type = ImageUtils.getImageType(file.getAbsolutePath());
            if (type != null && (type.endsWith("png") || type.endsWith("gif"))) {
                format = Bitmap.CompressFormat.PNG;
            }
            FileOutputStream stream = new FileOutputStream(file);
            try {
                bitmap.compress(format, 100, stream);
                stream.flush();
            } finally {
                stream.close();
            }
        } catch (Throwable t) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Serves one task from the disk cache, or from the network on a miss; the cache file is named
     * by UrlHashUtils.hash of the URL inside loader.cacheDir.
     */
    private void loadTask(ImageTask task) throws Throwable {
        this.currentTask = task;
        this.currentTask.worker = this;
        File cacheFile = new File(this.loader.cacheDir, UrlHashUtils.hash(task.url));
        Bitmap bitmap;
        if (cacheFile.exists()) {
            // A file that cannot be decoded gives null; the listener is then not called and the
            // file stays in place.
            bitmap = ImageUtils.decodeFile(cacheFile);
            if (bitmap != null) {
                this.loader.memoryCache.put(task.url, bitmap);
                task.bitmap = bitmap;
                if (task.listener != null) {
                    task.listener.onImageLoaded(task.url, task.bitmap);
                }
            }
            this.currentTask = null;
            return;
        } else {
            new HttpClientInitializer();
            String url = task.url;
            // For a download, caching and the listener call happen inside this callback, not in
            // the code after the request.
            StreamCallback callback = new CacheWriteCallback(this, cacheFile, task);

            HttpGet httpGet = new HttpGet(url);
            HttpClient httpClient;
            // https URLs get a client with its own scheme registry (http on 80, https on 443 with
            // the default SSL factory), HTTP/1.1 and UTF-8; other URLs use a default client.
            if (url.startsWith("https://")) {
                SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
                HttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, "UTF-8");
                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                registry.register(new Scheme("https", sf, 443));
                ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
                httpClient = new DefaultHttpClient(ccm, params);
            } else {
                httpClient = new DefaultHttpClient();
            }

            try {
                HttpResponse response = httpClient.execute(httpGet);
                // Any status other than 200 throws with the response body as the message; run
                // catches and prints it.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    InputStream inputStream = entity.getContent();
                    callback.onStream(inputStream);
                    inputStream.close();
                } else {
                    String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
                    throw new Throwable(responseString);
                }
            } finally {
                // Each call builds its own client, so its connection manager is shut down here
                // whether or not the request succeeded.
                httpClient.getConnectionManager().shutdown();
            }
            bitmap = null;
        }
        if (bitmap != null) {
            this.loader.memoryCache.put(task.url, bitmap);
            task.bitmap = bitmap;
            if (task.listener != null) {
                task.listener.onImageLoaded(task.url, task.bitmap);
            }
        }
        this.currentTask = null;
    }

    @Override
    public final void interrupt() {
        try {
            super.interrupt();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public final void run() {
        while (this.loader.running) {
            try {
                if (this.primary) {
                    // the primary worker serves memory and disk cache hits and defers downloads
                    int size = this.loader.taskQueue.size();
                    ImageTask task;
                    if (size > 0) {
                        // The newest request is served first: with [A, B, C] queued, C comes
                        // before B and A.
                        task = (ImageTask) this.loader.taskQueue.remove(size - 1);
                    } else {
                        task = null;
                    }
                    if (task != null) {
                        Bitmap bitmap = this.loader.memoryCache.get(task.url);
                        if (bitmap != null) {
                            this.currentTask = task;
                            this.currentTask.worker = this;
                            task.bitmap = bitmap;
                            if (task.listener != null) {
                                task.listener.onImageLoaded(task.url, task.bitmap);
                            }
                        } else {
                            if (new File(this.loader.cacheDir, UrlHashUtils.hash(task.url)).exists()) {
                                this.loadTask(task);
                                lastActive = System.currentTimeMillis();
                                continue;
                            }
                            // Once more than 40 downloads are waiting, the whole taskQueue is
                            // dropped and the oldest pending entry removed before the new task is
                            // added. Example: with 41 pending, a new miss brings the count to 40
                            // and then back to 41.
                            if (this.loader.pendingQueue.size() > 40) {
                                while (this.loader.taskQueue.size() > 0) {
                                    this.loader.taskQueue.remove(0);
                                }
                                this.loader.pendingQueue.remove(0);
                            }
                            this.loader.pendingQueue.add(task);
                        }
                        lastActive = System.currentTimeMillis();
                        continue;
                    }
                    lastActive = System.currentTimeMillis();
                    // Polls every 30 ms while taskQueue is empty.
                    Thread.sleep(30L);
                    continue;
                }
                ImageTask task;
                // Non-primary workers take deferred downloads oldest first, then fall back to the
                // newest entry of taskQueue.
                if (this.loader.pendingQueue.size() > 0) {
                    task = (ImageTask) this.loader.pendingQueue.remove(0);
                } else {
                    task = null;
                }
                if (task == null) {
                    int size = this.loader.taskQueue.size();
                    if (size > 0) {
                        task = (ImageTask) this.loader.taskQueue.remove(size - 1);
                    }
                }
                if (task != null) {
                    Bitmap bitmap = this.loader.memoryCache.get(task.url);
                    if (bitmap != null) {
                        this.currentTask = task;
                        this.currentTask.worker = this;
                        task.bitmap = bitmap;
                        if (task.listener != null) {
                            task.listener.onImageLoaded(task.url, task.bitmap);
                        }
                    } else {
                        this.loadTask(task);
                    }
                    lastActive = System.currentTimeMillis();
                    continue;
                }
                lastActive = System.currentTimeMillis();
                Thread.sleep(30L);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
