package TView_2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Fahrenheit item's events to TemperatureWindow_1CH.fahrenheitItemActionPerformed with
 * the window given at construction.
 */
final class FahrenheitItemListener implements ActionListener {
    private TemperatureWindow_1CH window;

    /** Constructor */
    FahrenheitItemListener(TemperatureWindow_1CH window1) {
        window = window1;
    }

    /**
     * Forwards the action event to the reading window.
     *
     * @param e the event that triggered this
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        TemperatureWindow_1CH.fahrenheitItemActionPerformed(window, e);
    }
}
