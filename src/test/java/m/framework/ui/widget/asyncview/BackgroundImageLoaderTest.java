package m.framework.ui.widget.asyncview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundImageLoaderTest {
    private static final String URL = "http://images.example/sample.png";

    @Test
    public void downloadsOnceThenServesFromMemoryAndDisk() throws Exception {
        // Each run gets a new, empty directory, so no file from an earlier run lets the first load
        // skip the download, and the one-file count below holds.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images" + System.nanoTime());
        // add throws once the queue is full; each load adds one bitmap and the test polls it
        // before the next load, so at most one is ever queued.
        final BlockingQueue<Bitmap> loaded = new ArrayBlockingQueue<>(4);
        ImageListener listener = (url, bitmap) -> loaded.add(bitmap);
        // The log accumulates across tests, so only the change from this count is checked.
        int requests = requests();

        ImageLoader loader = new ImageLoader(dir);
        loader.loadImage(URL, listener);
        // poll gives null after 10 s with no delivery, so a load that never arrives fails at
        // getWidth with a NullPointerException.
        Bitmap first = loaded.poll(10, TimeUnit.SECONDS);
        assertEquals(4, first.getWidth());
        assertEquals(3, first.getHeight());
        assertEquals(1, dir.list().length);
        assertEquals(requests + 1, requests());

        loader.loadImage(URL, listener);
        assertSame(first, loaded.poll(10, TimeUnit.SECONDS));

        // A second loader on the same directory starts with no bitmaps in memory, so it must
        // decode the file: a new Bitmap object of the same 4×3 size, with no further request.
        ImageLoader another = new ImageLoader(dir);
        another.loadImage(URL, listener);
        Bitmap fromDisk = loaded.poll(10, TimeUnit.SECONDS);
        assertNotSame(first, fromDisk);
        assertEquals(4, fromDisk.getWidth());
        assertEquals(requests + 1, requests());
        loader.running = another.running = false;
    }

    @Test
    public void theMonitorReplacesAStuckWorker() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images" + System.nanoTime());
        final CountDownLatch interrupted = new CountDownLatch(1);
        ImageLoader loader = new ImageLoader(dir);
        // a listener that never returns keeps its worker busy
        loader.loadImage(URL, (url, bitmap) -> {
            try {
                new CountDownLatch(1).await();
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
        });
        LoaderThread stuck = null;
        // Waits up to 200 × 50 ms = 10 s for a worker that holds a task and is blocked in the
        // listener; slots may be null.
        for (int i = 0; i < 200 && stuck == null; i++) {
            Thread.sleep(50);
            for (LoaderThread worker : loader.workers) {
                if (worker != null && worker.currentTask != null && worker.getState() == Thread.State.WAITING) {
                    stuck = worker;
                }
            }
        }
        int index = Arrays.asList(loader.workers).indexOf(stuck);
        // The test relies on 21 s of inactivity being enough for the monitor's immediate check to
        // treat this worker as stuck.
        stuck.lastActive -= 21000;
        // a monitor checks the workers at once, then every 20 s
        WorkerMonitor monitor = new WorkerMonitor(loader);

        // The listener's await can end only by interrupt, so this latch proves the monitor
        // interrupted the worker.
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        // it interrupts the stuck worker, then puts a new one in its place
        for (int i = 0; i < 100 && (loader.workers[index] == stuck || !loader.workers[index].isAlive()); i++) {
            Thread.sleep(50);
        }
        monitor.cancel();
        assertNotSame(stuck, loader.workers[index]);
        assertTrue(loader.workers[index].isAlive());
        loader.running = false;
    }

    /**
     * The path is relative, so this works only when the tests run from the project root.
     */
    private static int requests() throws Exception {
        int count = 0;
        for (String line : Files.readAllLines(new File("target/stand-in-received.log").toPath(), StandardCharsets.UTF_8)) {
            if (line.equals("GET images.example /sample.png")) {
                count++;
            }
        }
        return count;
    }
}
