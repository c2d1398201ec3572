package TView_2_0;

import TabulatedData.TPodData;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;

/**
 * The main window. Scan looks for thermometers on the COM ports, Connect opens a reading window for
 * the one chosen in the list, and About opens the About page. Closing it closes every reading
 * window and ends the program.
 */
public class Frame1 extends BaseFrame
{
    /** The scanner of the last scan, null before the first one */
    PodScanner scanTask = null;
    /** Room for COM1 to COM256 and the null the scanner writes after the last pod */
    TPodData[] podDataArray = new TPodData[257];
    /** The pods that have a reading window */
    LinkedList podList = new LinkedList();
    /** The reading windows opened by Connect */
    LinkedList dataWindows = new LinkedList();
    private Timer gcTimer = new Timer();

    private javax.swing.JButton aboutButton;
    javax.swing.JButton connectButton;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JButton scanButton;
    private javax.swing.JTextField statusField;
    javax.swing.JComboBox thermometerComboBox;
    private javax.swing.JLabel thermometerLabel;

    public Frame1()
    {
        mainPanel = new javax.swing.JPanel();
        scanButton = new javax.swing.JButton();
        thermometerLabel = new javax.swing.JLabel();
        thermometerComboBox = new javax.swing.JComboBox();
        connectButton = new javax.swing.JButton();
        aboutButton = new javax.swing.JButton();
        statusField = new javax.swing.JTextField();

        // Closing goes through FrameCloseAdapter to shutdown.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new FrameCloseAdapter(this));
        setTitle("TView 2.0");
        setResizable(false);

        mainPanel.setBackground(new java.awt.Color(204, 204, 204));

        scanButton.setText("Scan");
        scanButton.addActionListener(new ScanButtonListener(this));

        thermometerLabel.setText("Thermometer:");

        thermometerComboBox.setEnabled(false);

        // Enabled by the scanner once it finds a thermometer.
        connectButton.setText("Connect");
        connectButton.setEnabled(false);
        connectButton.addActionListener(new ConnectButtonListener(this));

        aboutButton.setText("About");
        aboutButton.addActionListener(new AboutButtonListener(this));

        statusField.setEditable(false);

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scanButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(thermometerLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(thermometerComboBox, 0, 160, Short.MAX_VALUE))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(connectButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(aboutButton))
                    .addComponent(statusField))
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scanButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(thermometerLabel)
                    .addComponent(thermometerComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(connectButton)
                    .addComponent(aboutButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(statusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();

        // One garbage collection a minute.
        gcTimer.schedule(new GarbageCollectTask(this), 60000, 60000);
    }

    /** Forgets a pod whose reading window closed, so it can be connected again */
    final void removePod(TPodData pod)
    {
        podList.remove(pod);
    }

    /** Terminates every reading window still open, then ends the program */
    final void shutdown()
    {
        Iterator itr = dataWindows.iterator();
        while (itr.hasNext())
        {
            ThermoGraphFrame window = (ThermoGraphFrame) itr.next();
            // terminate disposes a window, so one already closed is no longer displayable.
            if (window.isDisplayable())
                window.terminate();
        }
        System.exit(0);
    }

    /**
     * Scans the ports on a thread of its own, since the scanner blocks until its search ends.
     */
    static void scanButtonActionPerformed(Frame1 frame, ActionEvent event)
    {
        frame.scanTask = new PodScanner(frame.scanButton, frame.connectButton, frame.thermometerComboBox, frame.podDataArray, frame.statusField);
        new Thread(frame.scanTask).start();
    }

    /** Connects to the chosen thermometer on a thread of its own */
    static void connectButtonActionPerformed(Frame1 frame, ActionEvent event)
    {
        new Thread(new ConnectTask(frame, frame)).start();
    }

    /** Opens the About page */
    static void aboutButtonActionPerformed(Frame1 frame, ActionEvent event)
    {
        java.awt.EventQueue.invokeLater(new AboutLauncher());
    }
}
