/*
 * Sends the window's close request to GraphWindow.terminate, since the window itself does nothing
 * on close.
 */
package TView_2_0;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter
{
    private GraphWindow window;
    
    WindowCloseListener(GraphWindow graphWindow)
    {
        window = graphWindow;
    }
    
    @Override
    public final void windowClosing(WindowEvent we)
    {
    	window.terminate();
    }
}
