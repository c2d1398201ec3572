/*
 * Ends the scanner's wait by setting its done flag and waking every thread waiting on its lock.
 */
package TView_2_0;

final class SearchDoneNotifier implements Runnable
    {
        private PodScanner scanner;

        SearchDoneNotifier(PodScanner parent)
        {
            scanner = parent;
        }
        @Override
        public final void run()
        {
            // The flag is set before notifying, so a woken waiter sees it and leaves its loop.
            scanner.searchDone = true;
            synchronized (scanner.lock)
            {
                scanner.lock.notifyAll();
            }
        }
    }
