package TView_2_0;

/**
 * Runnable that creates and shows a new About page each time it runs.
 */
final class AboutLauncher implements Runnable {

    /** Runs the runnable */
    @Override
    public final void run() {
        /* Instantiate and show a new about page */
        new AboutPage().setVisible(true);
    }
}
