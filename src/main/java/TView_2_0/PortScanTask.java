/*
 * Enumerates the serial ports once and ignores the returned list.
 */
package TView_2_0;

import gnu.io.CommPortIdentifier;

final class PortScanTask implements Runnable {

    /** Runs the runnable */
    @Override
    public final void run() {
        CommPortIdentifier.getPortIdentifiers();
    }
}
