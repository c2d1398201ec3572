/*
 * Resume handler for a GraphWindow: calls UpdateWindowedDataset on the window's shared data, then
 * switches data adding back on.
 */
package TView_2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContinueListener implements ActionListener
{
    private GraphWindow window;
    
    ContinueListener(GraphWindow graphWindow)
    {
        window = graphWindow;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        window.data.UpdateWindowedDataset();
        window.data.setAddingData(true);
    }
    
}
