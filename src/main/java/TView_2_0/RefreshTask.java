package TView_2_0;

import java.util.TimerTask;

/**
 * Sampling timer task: each run pushes the latest readings of the frame to its graphs.
 */
final class RefreshTask extends TimerTask {
    private ThermoGraphFrame frame;

    /** Constructor */
    RefreshTask(ThermoGraphFrame graphFrame) {
        frame = graphFrame;
    }

    /** Perform task */
    @Override
    public final void run() {
        frame.dataListener.pushToGraphs();
    }
}
