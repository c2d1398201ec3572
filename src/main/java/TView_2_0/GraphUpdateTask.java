package TView_2_0;

import java.util.TimerTask;

/**
 * Timer task whose every run only calls setGraphUpdate on the window's data.
 */
final class GraphUpdateTask extends TimerTask {
    private GraphWindow window;

    /** Constructor */
    public GraphUpdateTask(GraphWindow w) {
        this.window = w;
    }

    /** Execute the task */
    @Override
    public final void run() {
        /* Update the chart when this method is called */
        window.data.setGraphUpdate();
    }
}
