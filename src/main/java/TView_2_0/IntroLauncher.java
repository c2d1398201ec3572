package TView_2_0;

/**
 * Runnable that creates and shows a new intro screen each time it runs.
 */
final class IntroLauncher implements Runnable {

       /** Runs the runnable */
    @Override
    public final void run() {
        /* Instantiate and show a new intro screen */
        new Intro().setVisible(true);
    }
}
