package TView_2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Apply button events to LoggingSettings.access$300 for the settings window given at
 * construction.
 */
final class SettingsApplyListener implements ActionListener {
    private LoggingSettings settings;


    /** Constructor */
    SettingsApplyListener(LoggingSettings settings1) {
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
        LoggingSettings.access$300(settings, e);
    }
}
