package TView_2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button events to LoggingSettings.access$000 for the settings window given at
 * construction.
 */
final class SettingsOkListener implements ActionListener {
    private LoggingSettings settings;


    /** Constructor */
    SettingsOkListener(LoggingSettings settings1) {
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
        LoggingSettings.access$000( settings, e );
    }
}
