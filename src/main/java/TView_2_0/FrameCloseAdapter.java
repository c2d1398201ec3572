package TView_2_0;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Routes the main frame's close request to shutdown, which decides what closing does.
 */
final class FrameCloseAdapter extends WindowAdapter {
    private Frame1 frame;

    /** Constructor */
    FrameCloseAdapter(Frame1 frame1) {
        frame = frame1;
    }

    /**
     * Called when the closing of the main frame is requested.
     *
     * @param e Event object describing the occurance
     */ 
    @Override
    public final void windowClosing(WindowEvent e) {
        /* Let the main frame handle the close request */
        frame.shutdown();
    }
}
