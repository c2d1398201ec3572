package TView_2_0;

/**
 * Opens a logging settings window with a null parent each time it runs.
 */
final class LoggingSettingsLauncher implements Runnable {

       /** Runs the runnable */
    @Override
    public final void run() {
        /* Instantiate and show a new logging settings window */
        new LoggingSettings(null).setVisible(true);
    }
}
