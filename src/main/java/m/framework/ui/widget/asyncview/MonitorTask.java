/*
 * Timer task that every 20 seconds fills the loader's empty worker slots and replaces workers
 * whose lastActive is more than 20 seconds old. Slot 0 always holds the primary worker.
 */
package m.framework.ui.widget.asyncview;

import java.util.TimerTask;

final class MonitorTask extends TimerTask {
    final WorkerMonitor monitor;
    /**
     * Starts at 0, so the first run checks at once. It is then reset to 100, and at one run every
     * 200 ms that gives one check every 20 seconds.
     */
    private int countdown;

    MonitorTask(WorkerMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        if (this.monitor.loader.running) {
            this.countdown--;
            if (this.countdown <= 0) {
                this.countdown = 100;
                // start missing workers and replace those idle for more than 20 seconds
                if (this.monitor.loader.running) {
                    long now = System.currentTimeMillis();
                    int i = 0;
                    while (i < this.monitor.loader.workers.length) {
                        if (this.monitor.loader.workers[i] == null) {
                            this.monitor.loader.workers[i] = new LoaderThread(this.monitor.loader);
                            this.monitor.loader.workers[i].setName("worker " + i);
                            // Index 0 becomes the primary worker; the others become downloaders.
                            if (i == 0) {
                                this.monitor.loader.workers[i].primary = true;
                                this.monitor.loader.workers[i].start();
                                i += 1;
                                continue;
                            }
                            this.monitor.loader.workers[i].primary = false;
                            this.monitor.loader.workers[i].start();
                            // i is not advanced, so the slot is read again, now filled; it passes
                            // the idle check with its fresh lastActive before i moves on.
                            continue;
                        }
                        if (now - this.monitor.loader.workers[i].lastActive > 20000) {
                            this.monitor.loader.workers[i].interrupt();
                            boolean wasPrimary = this.monitor.loader.workers[i].primary;
                            // The replacement keeps the old worker's primary flag, so slot 0 stays
                            // primary.
                            this.monitor.loader.workers[i] = new LoaderThread(this.monitor.loader);
                            this.monitor.loader.workers[i].setName("worker " + i);
                            this.monitor.loader.workers[i].primary = wasPrimary;
                            this.monitor.loader.workers[i].start();
                        }
                        i += 1;
                    }
                }
            }
        }
    }
}
