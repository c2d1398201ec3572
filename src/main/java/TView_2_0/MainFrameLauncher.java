package TView_2_0;

/**
 * Runnable that creates and shows a new Frame1 each time it runs.
 */
final class MainFrameLauncher implements Runnable {

       /** Runs the runnable */
    @Override
    public final void run() {
        /* Instantiate and show the main frame */
        new Frame1().setVisible(true);
    }
 
}
