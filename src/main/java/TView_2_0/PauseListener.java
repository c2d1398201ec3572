/*
 * Pause handler for a GraphWindow: switches data adding off on the shared data; ContinueListener
 * switches it back on.
 */
package TView_2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PauseListener implements ActionListener
{
    private GraphWindow window;
    
    PauseListener(GraphWindow graphWindow)
    {
        window = graphWindow;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        window.data.setAddingData(false);
    }
    
}
