package TView_2_0;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that watches the port searchers. Once none of them is still searching it cancels its
 * own Timer and starts the thread that ends the scanner's wait. The scanner argument is ignored.
 */
final class SearchMonitorTask extends TimerTask {
    private Timer monitor;
    private LinkedList searchers;
    private Thread done;

    /** Constructor */
    SearchMonitorTask(PodScanner scanner, Timer timer, LinkedList searcherList, Thread doneThread) {
        monitor = timer;
        searchers = searcherList;
        done = doneThread;
    }

    /** Perform task */
    @Override
    public final void run() {
        Iterator itr = searchers.iterator();
        while (itr.hasNext()) {
            // A searcher is ready while its search still runs.
            if (((StatusSource) itr.next()).isReady()) {
                return;
            }
        }
        monitor.cancel();
        done.start();
    }
}
