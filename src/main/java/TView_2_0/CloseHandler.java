package TView_2_0;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Routes a reading window's close request to terminate, which stops sampling and frees the port.
 */
final class CloseHandler extends WindowAdapter {
    private ThermoGraphFrame frame;

    /** Constructor */
    CloseHandler(ThermoGraphFrame graphFrame) {
        frame = graphFrame;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        frame.terminate();
    }
}
