package TView_2_0;

import TabulatedData.TPodData;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Scans each port looking for a thermometer. It launches a Timer per port and
 * starts them all at the same time. The run() method counts the open ports and
 * waits for them to signal done before closing them. No connect() here.
 *
 * @param scanButton == the button that can trigger a scan (must disable it when
 * there is a Timer running). Comes from the parent frame
 * @param connectButton == the button that allows ThermoGraphFrames to launch.
 * Comes from the parent frame. Disable it at appropriate times.
 * @param portCombo == the drop down that lists the valid ports. Comes from the
 * parent frame
 * @param pods == the array that holds the actual data fields (filled in as pods
 * are discovered). Comes from the parent frame. This gets used by the frame
 * when it needs to access a port and populate its data fields. It will be
 * cleared and filled here.
 * @param statusField == a status field on the parent frame that will display
 * the number found by the scanner
 */
public class PodScanner implements Runnable {

    private TPodData[] pods;
    private JComboBox portCombo;
    private JButton scanButton;
    private JButton connectButton;
    boolean searchDone = false;
    private Timer searchTimer;
    private LinkedList openPorts = new LinkedList();
    private LinkedList searchers = new LinkedList();
    private PortSearcher searcher;
    private String portName;
    private JTextField statusField;

    /**
     * PortSearcher timer threads fill this map at the same time. It is keyed by pod serial, so
     * pods reach the combo in serial order and a repeated serial keeps only the last entry.
     */
    SortedMap podsBySerial = Collections.synchronizedSortedMap(new TreeMap());

    /**
     * run() waits on this monitor until SearchDoneNotifier sets searchDone and calls notifyAll.
     */
    final Object lock = new Object();

    /**
     * constructor for the class
     */
    public PodScanner(JButton scanButton, JButton connectButton, JComboBox portCombo, TPodData[] pods, JTextField statusField) {
        this.scanButton = scanButton;
        this.connectButton = connectButton;
        this.portCombo = portCombo;
        this.pods = pods;
        this.statusField = statusField;
    }

    @Override
    public void run() {
        // The whole scan runs on the calling thread and blocks until the searchers finish. The
        // scan button stays disabled meanwhile so only one scan runs at a time.
        searchDone = false;
        String lab = scanButton.getText();
        scanButton.setText("Scanning ....");
        portCombo.removeAllItems();
        portCombo.setEnabled(false);
        scanButton.setEnabled(false);
        connectButton.setEnabled(false);
        LinkedList portList = listSerialPorts();
        // A failed registry query returns null and is handled the same as finding no ports.
        if ((portList == null) || (portList.isEmpty())) {
            scanButton.setEnabled(true);
            scanButton.setText(lab);
            statusField.setText("0 thermometers found");
            // the combo and the connect button stay disabled here.
            return;
        }
        System.out.println("Unleashing thermometer Searchers");
        Iterator itr = portList.iterator();
        CommPortIdentifier portId;
        while (itr.hasNext()) {
            try {
                portId = CommPortIdentifier.getPortIdentifier((String) itr.next());

                if (portId.getPortType() != CommPortIdentifier.PORT_SERIAL) {
                    continue;
                }
                // Ports owned by this or another application are skipped rather than waited for.
                if (portId.isCurrentlyOwned()) {
                    continue;
                }
                try {

                    // With a timeout of 0 the port is either free now or PortInUseException is
                    // raised.
                    SerialPort serialPort = portId.open("thermometer", 0);
                    // The scanner keeps the port and closes it after all searchers finish, even
                    // when its setup below fails; searchers close only the streams.
                    openPorts.add(serialPort);
                    serialPort.setSerialPortParams(57600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
                    portName = portId.getName();
                    serialPort.setRTS(true);
                    // Each port gets its own Timer so the searches run in parallel. Each
                    // PortSearcher cancels its own Timer when it starts, so that thread ends after
                    // the single run.
                    searchTimer = new Timer();
                    searcher =  new PortSearcher(this, searchTimer, portName, serialPort);
                    searchTimer.schedule(searcher, 0);
                    searchers.add(searcher);
                }
                catch (PortInUseException e) {
                    System.out.println(portId.getName() + " is being used");
                } catch (Exception e) {
                    // some other exception here                        
                    JOptionPane.showMessageDialog(null, e.getStackTrace());
                }
            } catch (NoSuchPortException e) {
                Logger.getLogger(PodScanner.class.getName()).log(Level.SEVERE, null, e);
            }

        }
        Thread done = new Thread(new SearchDoneNotifier(this));
        // create the monitoring thread
        Timer monitor = new Timer();
        // The monitor runs every 100 ms and is handed the notifier thread that ends the wait
        // below.
        monitor.schedule(new SearchMonitorTask(null, monitor,  searchers, done) , 0, 100);
        // The flag is checked again after each wakeup so an unrelated wakeup does not end the
        // wait, and under the lock before waiting so a notify sent just before is not missed.
        while (!searchDone) {
            try {
                System.out.println("Waiting for searchers to finish");

                synchronized (lock) {
                    if (!searchDone)
                        lock.wait();
                }
            } catch (InterruptedException e) {
                Logger.getLogger(PodScanner.class.getName()).log(Level.SEVERE, null, e);
            }
        }
        System.out.println("All Searchers are done");
        Iterator port = openPorts.iterator();
        System.out.println("Closing Serial Ports");
        while (port.hasNext()) {
            SerialPort p = (SerialPort) port.next();
            p.close();
        }

        System.out.println("Done Closing Serial Ports");
        int x = 0;
        Iterator iter = podsBySerial.values().iterator();
        while (iter.hasNext()) {
            TPodData t = (TPodData) iter.next();
            // pods is cleared and refilled in serial order. The null after the last entry marks
            // the end, so the array needs at least one more slot than the number of pods found.
            pods[x] = t;
            portCombo.addItem(t.getTpodSerialNumber());
            x++;
        }
        pods[x] = null;
        if (x==1)
            statusField.setText("1 thermometer found");
        else
            statusField.setText(x + " thermometers found");

        // find out how many were found and report
        // if there are more than 0 then allow connect()
        System.out.println();
        scanButton.setText(lab);
        scanButton.setEnabled(true);
        // re-enable the buttons
        if (podsBySerial.size() > 0) {
            connectButton.setEnabled(true);
            portCombo.setEnabled(true);
        }
    }

    /**
     * Ends the wait of run() at once, as SearchDoneNotifier does when the searchers finish.
     */
    public final void stopScan() {
        new SearchDoneNotifier(this).run();
    }

    public final Collection getPods() {
        return podsBySerial.values();
    }

    /**
     * a list of the available virtual serial port names
     *
     * @return null if the port query fails
     */
    private static LinkedList listSerialPorts() {

        try {
            LinkedList ports = new LinkedList();
            // Windows only: lists the values under the SERIALCOMM registry key by running reg.
            // Closing its stdin keeps the child process from waiting for input.
            Process p = Runtime.getRuntime().exec(new String[]{"reg", "query", "HKLM\\HARDWARE\\DEVICEMAP\\SERIALCOMM"});
            p.getOutputStream().close();

            Scanner sc = new Scanner(p.getInputStream());
            // Skips the first token, which is the key path heading the output.
            sc.next();
            while (sc.hasNext()) {
                String temp = sc.next();
                // Keeps short tokens that name COM ports, e.g. "COM3" or "COM12". Tokens of 9
                // characters or more are dropped.
                if (temp.contains("COM") && (temp.length() < 9)) {
                    ports.add(temp);
                }
            }
            sc.close();
            System.out.println("Number of VCPs Found: " + ports.size());
            return ports;
        } catch (Exception e) {
            return null;
        }
    }
}
