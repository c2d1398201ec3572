package TView_2_0;

/**
 * Two separate status flags, ready and busy, that other classes can query.
 */
public interface StatusSource {

    /** Reports whether the object is ready */
    public boolean isReady();

    /** Reports whether the object is busy */
    public boolean isBusy();
}
