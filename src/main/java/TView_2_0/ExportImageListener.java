/*
 * Saves the GraphWindow's chart as an 800 by 600 PNG to a file picked in a dialog, pausing data
 * adding while the dialog is open and resuming it afterwards.
 */
package TView_2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

import org.jfree.chart.ChartUtilities;

final class ExportImageListener implements ActionListener
{
    private GraphWindow window;
    
    ExportImageListener(GraphWindow graphWindow)
    {
        window = graphWindow;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        window.data.setAddingData(false);
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setApproveButtonText("Save");
        fileChooser.setFileFilter(new ImageFileFilter(window));

        // Cancel or closing the dialog returns something other than APPROVE_OPTION, so nothing is
        // written.
        int returnValue = fileChooser.showOpenDialog(window);
        if(returnValue == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                File pngFile = fileChooser.getSelectedFile();
                
                        //Checks if the selected file has an extension. If the file does not, a new
                        //object is instatiated with ".png" appended to the name
                if (pngFile.getName().contains(".png"))
                {
                    ChartUtilities.saveChartAsPNG(pngFile, window.chart, 800, 600);
                }
                
                else
                {
                    // Example: chart in folder out becomes out/chart.png, while plot.png.bak
                    // already contains .png and keeps its name.
                    pngFile = new File(pngFile.getParent(), pngFile.getName()+".png");
                    ChartUtilities.saveChartAsPNG(pngFile, window.chart, 800, 600);
                }
                
            }
            
            catch (IOException ex)
            {
                // Only IOException is caught here; it is logged and adding still resumes below.
                Logger.getLogger(GraphWindow.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
        // Runs in every handled path, including cancel, so exporting also resumes a graph that had
        // been paused.
        window.data.setAddingData(true);
    }
    
}
