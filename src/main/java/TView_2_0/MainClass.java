package TView_2_0;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class MainClass
{
    public static void main(String args[])
    {
        //Scanning the ports.
        java.lang.Thread portScan = new Thread(new PortScanTask());
        // Started before the splash so the port scan runs during the two-second wait.
        portScan.start();
        
        //Show splash screen
        JFrame splash = new Intro();
        splash.setLocationRelativeTo(null);
        splash.setVisible(true);
        
        //Keep the splash screen up for two seconds
        try
        {
            Thread.sleep(2000);
        }
        
        catch (InterruptedException ex)
        {
            // An interrupt only shortens the splash. Startup continues after it is logged.
            Logger.getLogger(MainClass.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        splash.dispose();
        
        /* Create and display Frame1 */
        JFrame window = new Frame1();
        window.setLocationRelativeTo(null);
        window.setVisible(true);
        
    }
}
