package TView_2_0;

import java.util.TimerTask;

/**
 * Timer task that requests one garbage collection per run; the frame argument is ignored.
 */
final class GarbageCollectTask extends TimerTask {

    GarbageCollectTask(Frame1 frame) {}

    /** Perform task */
    @Override
    public final void run() {
        /* A single garbage cleaning */
        System.gc();
    }
}
