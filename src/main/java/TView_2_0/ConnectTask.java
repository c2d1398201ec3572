package TView_2_0;

import TabulatedData.TPodData;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Connects to the thermometer chosen in the main frame's combo box. Only one-channel thermometers
 * get a window.
 */
final class ConnectTask implements Runnable {
    private JFrame parentFrame;
    private Frame1 mainFrame;

    /** Constructor */
    public ConnectTask(Frame1 mainFrame, JFrame parent) {
        this.mainFrame = mainFrame;
        parentFrame = parent;
    }

    /** Runs the runnable */
    @Override
    public final void run() {
        String text;
        /* Verify that there is actually a list of thermometers */
        if (mainFrame.scanTask != null) {
            /* Set the button to indicate that a connection is in progress */
            text = mainFrame.connectButton.getText();
            // The old text is saved so it can be restored after the attempt, whatever the outcome.
            mainFrame.connectButton.setText( "Connecting ...." );


            /* Stop scanning before connecting */
            mainFrame.scanTask.stopScan();

            try {
                /* Check what thermometer was selected */
                TPodData thermometer = mainFrame.podDataArray[mainFrame.thermometerComboBox.getSelectedIndex()];
                if (thermometer == null) {    
                    JOptionPane.showMessageDialog(mainFrame.getRootPane(), "Could not find a thermometer to connect to.\n" +
                            " Please ensure a thermometer is connected,\nthen click the scan button", null, JOptionPane.ERROR_MESSAGE);
                }
                else if (mainFrame.podList.contains(thermometer)) {
                    // A thermometer already in podList is refused, so one device never gets two
                    // windows.
                    JOptionPane.showMessageDialog(mainFrame.getRootPane(), "Could not connect!\nThe thermometer you selected " +
                            "might be in use", null, JOptionPane.ERROR_MESSAGE);
                }
                else {

                    // The thermometer is added to podList only when its window opens below.
                    int nchannels = thermometer.getNumberOfChannels();
		    System.out.println(nchannels);
                    ThermoGraphFrame graphFrame = null;

                   
                     /* No Thermometer was chosen */
                    if ( nchannels == 0 ) {
                         JOptionPane.showMessageDialog(mainFrame.getRootPane(), "Please choose a thermometer to connect to");
                    }
                    /* Thermometer has one channel */
                    else if ( nchannels == 1 ) {
                        /* Initialize a new TemperatureWindow_1CH to display the
                         * temperature readings for 1 channel thermometers
                         */
                        
                        /* Add the selected thermometer to the list of active thermometer */
                        mainFrame.podList.add(thermometer);
                          graphFrame = new TemperatureWindow_1CH(thermometer, true,mainFrame);
		            mainFrame.dataWindows.add(graphFrame);

                    }
                         else {
                        JOptionPane.showMessageDialog(parentFrame, "Only thermometers with 1-Ch are allowed");
                     }
                    
                    if (graphFrame != null) {
                        /* Show the graphing frame */
                        graphFrame.setVisible(true);
                        // The window is placed at the parent frame's top-left corner after it
                        // becomes visible.
                        graphFrame.setLocation(parentFrame.getX(),parentFrame.getY() );

                    }
                    
                    
                }
            }
            catch (java.lang.ArrayIndexOutOfBoundsException ex) {
                /* Indicate that there is no thermometer to log */
                JOptionPane.showMessageDialog(mainFrame.getRootPane(), "Could not find a thermometer to connect to.\nPlease " +
                        "ensure a thermometer is connected,\nthen click the scan button", null, JOptionPane.ERROR_MESSAGE);
            }

            /* Reset connect button */
            mainFrame.connectButton.setText( text );
            // The button is re-enabled whatever happened above.
            mainFrame.connectButton.setEnabled(true);
        }
        /* Tell the user to first scan before attempting to connect */
        else {
            JOptionPane.showMessageDialog(mainFrame.getRootPane(), "Please click on the scan button to scan for thermometers\n" +
                    "before you attempt to connect", null, JOptionPane.ERROR_MESSAGE);
        }
    }
}
