/*
 * Timer that runs a MonitorTask for the given loader at once and then every 200 ms.
 */
package m.framework.ui.widget.asyncview;

import java.util.Timer;

final class WorkerMonitor extends Timer {
    ImageLoader loader;

    public WorkerMonitor(ImageLoader loader) {
        this.loader = loader;
        schedule(new MonitorTask(this), 0, 200);
    }
}
