/*
 * Shows the latest reading of a one-channel thermometer as a large number in a fixed-size window,
 * with menus to pick the unit and the number of decimal places. The constructor first prepares the
 * chart data through closeGraph and sets the sampling period, then builds the Swing widgets, and
 * calls updateFormat last because that method reads the radio items. Each incoming row goes
 * through appendRow, which converts the first value with doUnits and formats it with the current
 * formatter. The static handlers at the end take the window as a parameter and change the unit or
 * the format, or open the settings and chart windows.
 */
package TView_2_0;

import TabulatedData.TPodData;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public final class TemperatureWindow_1CH extends ThermoGraphFrame {

    /** Button groups for the temperature unit and format radio buttons */
    private ButtonGroup unitGroup, formatGroup;
    private JButton loggingButton;
    JLabel temperatureLabel;
    private JMenu toolsMenu, viewMenu, unitMenu, formatMenu;
    private JMenuBar menuBar;
    private JMenuItem settingsItem;
    private JPanel contentPanel;
    private JRadioButtonMenuItem celsiusItem;
    private JRadioButtonMenuItem fahrenheitItem;
    private JRadioButtonMenuItem kelvinItem;
    private JRadioButtonMenuItem twoDecimalItem;
    private JRadioButtonMenuItem oneDecimalItem;
    private JSeparator separator;
    private JTextField readingField;

    public TemperatureWindow_1CH(TPodData podData, boolean celsius, Frame1 frame1){
        super(podData, celsius, frame1);
        
        // closeGraph only builds the data collections and touches no widget, so it is safe to call
        // here before any component exists.
        closeGraph();

        // The minimum period is set before it is passed on, so the window starts sampling at its
        // fastest allowed rate.
        this.minSamplingPeriod = 0.14f;

        setSamplingPeriod(this.minSamplingPeriod);

        unitGroup = new ButtonGroup();
        formatGroup = new ButtonGroup();
        contentPanel = new JPanel();
        temperatureLabel = new JLabel();
        separator = new JSeparator();
        readingField = new JTextField();
        loggingButton = new JButton();
        menuBar = new JMenuBar();
        toolsMenu = new JMenu();
        settingsItem = new JMenuItem();
        viewMenu = new JMenu();
        unitMenu = new JMenu();
        celsiusItem = new JRadioButtonMenuItem();
        fahrenheitItem = new JRadioButtonMenuItem();
        kelvinItem = new JRadioButtonMenuItem();
        formatMenu = new JMenu();
        twoDecimalItem = new JRadioButtonMenuItem();
        oneDecimalItem = new JRadioButtonMenuItem();

        // Clicking the window's close button does not hide or dispose it by itself.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);

        
        contentPanel.setBackground(new Color(204, 204, 204));

        temperatureLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
        temperatureLabel.setText("Current Temperature Reading");

        readingField.setEditable(false);
        readingField.setFont(new Font("Tahoma", Font.PLAIN, 48));
        readingField.setHorizontalAlignment(SwingConstants.CENTER);
        readingField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        loggingButton.setText("Logging / Chart");
        loggingButton.addActionListener(new LoggingButtonListener(this));

         
        GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
        contentPanel.setLayout(gl_contentPanel);
        gl_contentPanel.setHorizontalGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gl_contentPanel.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(separator, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .addComponent(temperatureLabel, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .addComponent(readingField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .addComponent(loggingButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE))
                .addGap(11, 11, 11)
            ));
        // Linking the sizes gives the label, separator, reading field and button one common width,
        // so the column stays aligned.
        gl_contentPanel.linkSize(SwingConstants.HORIZONTAL, new Component[] {loggingButton, temperatureLabel, separator, readingField});
        gl_contentPanel.setVerticalGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gl_contentPanel.createSequentialGroup()
                .addContainerGap()
                .addComponent(temperatureLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(readingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(loggingButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()
            ));

        toolsMenu.setText("Tools");

        settingsItem.setText("Settings");
        settingsItem.addActionListener(new SettingsItemListener(this));
        toolsMenu.add(settingsItem);

        menuBar.add(toolsMenu);

        viewMenu.setText("View");

        unitMenu.setText("Temperature Unit");

        unitGroup.add(celsiusItem);
        // Celsius is preselected to match the " in °C" suffix that the constructor puts on the
        // label below.
        celsiusItem.setSelected(true);
        celsiusItem.setText("Celsius");
        celsiusItem.addActionListener(new CelsiusItemListener(this));
        unitMenu.add(celsiusItem);

        unitGroup.add(fahrenheitItem);
        fahrenheitItem.setText("Fahrenheit");
        fahrenheitItem.addActionListener(new FahrenheitItemListener(this));
        unitMenu.add(fahrenheitItem);

        unitGroup.add(kelvinItem);
        kelvinItem.setText("Kelvin");
        kelvinItem.addActionListener(new KelvinItemListener(this));
        unitMenu.add(kelvinItem);

        viewMenu.add(unitMenu);

        formatMenu.setText("Temperature Format");

        formatGroup.add(twoDecimalItem);
        // Two decimal places is preselected, so the updateFormat call at the end of the
        // constructor starts with the "#0.00" pattern.
        twoDecimalItem.setSelected(true);
        twoDecimalItem.setText("2 Decimal Places");
        twoDecimalItem.addActionListener(new TwoDecimalItemListener(this));
        formatMenu.add(twoDecimalItem);

        formatGroup.add(oneDecimalItem);
        oneDecimalItem.setText("1 Decimal Place");
        oneDecimalItem.addActionListener(new OneDecimalItemListener(this));
        formatMenu.add(oneDecimalItem);

        viewMenu.add(formatMenu);

        menuBar.add(viewMenu);

        setJMenuBar(menuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            );

        // pack runs before the unit suffix is appended, so the window is sized with the plain
        // label text.
        pack();

        // The label is saved without a unit suffix, so each unit handler can rebuild the text as
        // label plus one suffix instead of stacking suffixes.
        label = temperatureLabel.getText();

        /* The label shows the unit of the reading */
        temperatureLabel.setText(label + " in °C" );

        // This call must come after the radio items are created, because updateFormat reads
        // twoDecimalItem.
        updateFormat();
    }
    
 /**
  * Standalone entry point. It tries the Nimbus look and feel, logs any failure and keeps the
  * default, then queues MainFrameLauncher on the event thread.
  */
 public static void main(String args[]) {
    try {
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if ("Nimbus".equals(info.getName())) {
                UIManager.setLookAndFeel(info.getClassName());
                break;
            }
        }
    } catch (Exception ex) {
        Logger.getLogger(TemperatureWindow_1CH.class.getName()).log(Level.SEVERE, null, ex);
    }
    EventQueue.invokeLater(new MainFrameLauncher());
}
 
  @Override
    public final void closeGraph() {
        /* Create data series */
        displaySeries = new XYSeriesCollection();

        /* Only entry is a series for channel 1 */
        displaySeries.addSeries(new XYSeries("Channel 1", false, true));

        /* Create windowedSeries */
        windowedSeries = new XYSeriesCollection();
        // The series keeps insertion order (no auto-sort) and accepts repeated x values, and it is
        // capped at windowWidth items, so adding one more item past the cap drops the oldest.
        XYSeries series = new XYSeries("Channel 1", false, true);
        series.setMaximumItemCount(windowWidth);
        windowedSeries.addSeries(series);
        
        // One series means one data column, matching the single channel.
        seriesCount = 1;
       
        try {
            // fullSeries starts as a clone of the windowed collection; if cloning fails, only the
            // message is printed and fullSeries keeps whatever value it held before.
            fullSeries = (XYSeriesCollection) windowedSeries.clone();
        }
        catch(Exception e) {
             System.out.println ("Coudn't copy data");
        }
    }
    
   
  /** Enables or disables the logging / chart button */ 
    @Override
    public final void setSampling(boolean s) {
        // Only the logging / chart button is switched, so the menus stay usable whatever the
        // sampling state is.
        loggingButton.setEnabled(s);
    }

     
    /**
     * Parses only values[0], so any extra channels are ignored; an empty array or a non-numeric
     * first value makes this method throw.
     */
    @Override
    public final void appendRow(String[] values) {
        /* Since we only measure one channel, we will only concern ourself with the first value */
        double value = Float.parseFloat(values[0]);

        /* Convert the value into the current Units */
        value = doUnits ((float)value);

        /* Set textfield */
        readingField.setText( formatter.format( value ));
    }

    /** Sets the reading formatter from the selected decimal place option */
    final void updateFormat() {
        /* Create a 2 decimal place formatter */
        if (twoDecimalItem.isSelected()) {
            // The "#0" part keeps at least one digit before the point, so 0.5 shows as "0.50" and
            // 25 shows as "25.00".
            formatter = new DecimalFormat("#0.00");
            formatPattern = "#0.00";
        }
        /* Create a 1 decimal place formatter */
        else {
            formatter = new DecimalFormat("#0.0");
            // The pattern is also stored as text beside the formatter, so the same decimal setting
            // can be applied wherever a format string is needed.
            formatPattern = "#0.0";
        }
    }

    @Override
    public final double doUnits(float value_in_Celsius) {
        // Code 1 returns Celsius unchanged, code 2 gives Fahrenheit (25 * 1.8 + 32 = 77), and any
        // other code gives Kelvin (25 + 273.15 = 298.15).
        switch (getUnits()) {
            case 1:
                return value_in_Celsius;

            case 2:
                return value_in_Celsius * 1.8 + 32;
 
            default:
                return  value_in_Celsius + 273.15;
        }
    }
 
 /** Disables view menu */
    @Override
    public final void disableView() {
        viewMenu.setEnabled(false);
    }

    /** Enables view menu */
    @Override
    public final void enableView() {
        viewMenu.setEnabled(true);
    }

    public final void MinMax() {}

    static void loggingButtonActionPerformed(TemperatureWindow_1CH window, ActionEvent event) {
        // The window passes itself as the argument to detachGraph, which opens the chart for this
        // window's thermometer.
        window.detachGraph(window);
    }

    static void settingsItemActionPerformed(TemperatureWindow_1CH window, ActionEvent event) {
        // A new settings window is made on each click and placed at this window's top-left corner.
        LoggingSettings settings = new LoggingSettings(window);
        settings.setLocation(window.getX(), window.getY());
        settings.setVisible(true);
    }

    static void celsiusItemActionPerformed(TemperatureWindow_1CH window, ActionEvent event) {
        // The unit code set here is the value that doUnits switches on, so later readings show in
        // Celsius.
        window.setUnits(1);
        window.temperatureLabel.setText(window.label + " in °C");
    }

    static void fahrenheitItemActionPerformed(TemperatureWindow_1CH window, ActionEvent event) {
        // Code 2 makes doUnits convert later readings to Fahrenheit.
        window.setUnits(2);
        window.temperatureLabel.setText(window.label + " in °F");
    }

    static void kelvinItemActionPerformed(TemperatureWindow_1CH window, ActionEvent event) {
        // Code 3 falls to the default branch of doUnits, which adds 273.15.
        window.setUnits(3);
        window.temperatureLabel.setText(window.label + " in °K");
    }

    static void twoDecimalItemActionPerformed(TemperatureWindow_1CH window, ActionEvent event) {
        // updateFormat checks which item is selected, not which one was clicked; the button group
        // keeps exactly one of them selected.
        window.updateFormat();
    }

    static void oneDecimalItemActionPerformed(TemperatureWindow_1CH window, ActionEvent event) {
        // The same call serves both format items, since updateFormat picks the pattern from the
        // selection state.
        window.updateFormat();
    }
}
