package TView_2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the continuous graph button's events to
 * LoggingSettings.continuousGraphButtonActionPerformed for the settings window given at
 * construction.
 */
final class ContinuousGraphListener implements ActionListener {
    private LoggingSettings settings;

    /** Constructor */
    ContinuousGraphListener(LoggingSettings settings1) {
        settings = settings1;
    }

    /**
     * This method is executed whenever an event occurs
     * 
     * @param e the event that triggered this
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        /* Forward the event to the settings window */
        settings.continuousGraphButtonActionPerformed(e);
    }
}
