/*
 * Places and shows the owner's graph window from a separate thread. After a 300 ms pause it moves
 * the graph to the given frame's position. A frame that is not displayable, such as one never
 * packed or shown, hands over its size. A displayable frame gives the graph a fixed 400 by 290.
 */
package TView_2_0;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

final class GraphWindowPlacer implements Runnable
{
    private  JFrame frame;
    private ThermoGraphFrame owner;

    public GraphWindowPlacer(final ThermoGraphFrame OwnerFrame, JFrame OwnerWindow)
    {
        owner = OwnerFrame;
        frame = OwnerWindow;
    }

    @Override
    public final void run()
    {
        //let the graph get created
        try
        {
            Thread.sleep(300);
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger(ThermoGraphFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        owner.graph.setLocation(frame.getX(), frame.getY());
        if (frame.isDisplayable() != true)//not displayable: reuse the frame's size
        {
            //a hack
            owner.graph.setSize(frame.getSize());
        }
        else
        {
            owner.graph.setSize(400, 290);
        }
        owner.graph.setVisible(true);
        System.gc();
    }
}
