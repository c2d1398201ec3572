/*
 * Writes the windowed dataset of a GraphWindow to an .xls workbook picked in a file dialog, along
 * with its unit symbol, formatter, initial time and the GettPodSN and GetProbeSN values. Data
 * adding is switched off before the dialog opens and back on at the end, whether the user saves,
 * cancels or the write fails.
 */
package TView_2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

final class ExportExcelListener implements ActionListener
{
    private GraphWindow window;
    
    ExportExcelListener(GraphWindow graphWindow)
    {
        window = graphWindow;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        window.data.setAddingData(false);
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Save");
        fileChooser.setApproveButtonText("Save");
        fileChooser.setFileFilter(new ExcelFileFilter(window));

        // An open dialog relabelled as Save; only APPROVE_OPTION leads to a write, and cancelling
        // skips straight to resuming.
        int returnVal = fileChooser.showOpenDialog(window);
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                File excelFile = fileChooser.getSelectedFile();

                
                    //Checks if the selected file has an extension. If the file does not, a new
                    //object is instantiated with ".xls" appended to the name and is used instead
                if(excelFile.getName().contains(".xls"))
                {
                    ExcelExporter excelExporter = new ExcelExporter(excelFile, window.unitSymbol, window.data.getFormatter(), window.windowedDataset, window.data.getInitialTime(), window.data.GettPodSN(), window.data.GetProbeSN());
                    excelExporter.writeWorkbook();
                }

                else
                {
                    // Example: choosing data in folder logs gives logs/data.xls, while data.xlsx
                    // already contains .xls and is written under its own name.
                    excelFile = new File(excelFile.getParent(), excelFile.getName() + ".xls");
                    ExcelExporter excelExporter = new ExcelExporter(excelFile, window.unitSymbol, window.data.getFormatter(), window.windowedDataset, window.data.getInitialTime(), window.data.GettPodSN(), window.data.GetProbeSN());
                    excelExporter.writeWorkbook();
                }
                
            }
            
            catch (Exception ex)
            {
                // Any failure is only logged, so the method still reaches the resume below, which
                // also restarts a graph the user had paused.
                Logger.getLogger(GraphWindow.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
        window.data.setAddingData(true);
    }
    
}
