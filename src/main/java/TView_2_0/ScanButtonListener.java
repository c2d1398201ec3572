package TView_2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to Frame1.scanButtonActionPerformed with the frame given at
 * construction.
 */
final class ScanButtonListener implements ActionListener {
    private Frame1 frame; 

    /** Constructor */
    ScanButtonListener(Frame1 frame1) {
        frame = frame1;
    }

    /**
     * Forwards the action event to the main frame.
     *
     * @param e the event that triggered this
     */ 
    @Override
    public final void actionPerformed(ActionEvent e) {
        Frame1.scanButtonActionPerformed(frame, e);
    }
}
