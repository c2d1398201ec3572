/*
 * Shows a live temperature-versus-time chart over a shared TabulatedData_2 and keeps it refreshing
 * once a second through a timer task. The constructor takes over the data by disabling its view
 * and switching adding on, picks which dataset to plot from the graph type, and wires the pause,
 * continue and export listeners, which reach back into this window's package-private fields.
 * Closing goes only through WindowCloseListener into terminate, which hands the view back, stops
 * the timer and disposes the frame.
 */
package TView_2_0;

import TabulatedData.TabulatedData_2;

import java.awt.Color;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeriesCollection;

public class GraphWindow extends BaseFrame
{
    JFreeChart chart;
    /**
     * Always the windowed series, even when the chart shows the continuous one; the Excel export
     * reads this field.
     */
    XYSeriesCollection windowedDataset;
    private XYSeriesCollection continuousDataset;
    
    private final XYPlot plot;
    /**
     * Shared source that the listeners read and toggle through this field.
     */
    TabulatedData_2 data;
    private final java.util.Timer timer;
    /**
     * Degree label chosen from the unit code; also passed to the Excel export.
     */
    String unitSymbol;
    
    private javax.swing.JButton continueButton;
    private javax.swing.JButton pauseButton;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem exportExcelItem;
    private javax.swing.JMenuItem exportImageItem;
    private javax.swing.JPanel chartPanel;
    
    public GraphWindow(boolean continuousType, XYSeriesCollection window, XYSeriesCollection continuous, TabulatedData_2 tabulatedData, boolean setInitial)
    {
        windowedDataset = window;
        continuousDataset = continuous;
        data = tabulatedData;
        // Stays disabled until terminate calls enableView, so the two calls must stay paired.
        data.disableView();
        // When setInitial is false, whatever initial time the data already holds is left as it is.
        if(setInitial)
            data.setInitialTime();
        data.setAddingData(true);
        this.addWindowListener(new WindowCloseListener(this));
        if(!data.isBig())
            this.setTitle("Therm: " + data.GettPodSN());
        
        // Unit code 1 gives degrees C, 2 gives degrees F, and any other value, 0 or 3 alike, falls
        // to the last branch.
        if (data.getUnits() == 1)
        {
            unitSymbol = "\u00B0C";
        }
        
        else if (data.getUnits() == 2)
        {
            unitSymbol = "\u00B0F";
        }
        
        else
        {
            unitSymbol = "\u00B0K";
        }

        // Continuous type plots continuousDataset, otherwise windowedDataset; the windowed
        // collection is kept in either case for export.
        if(continuousType)
        {
            chart = ChartFactory.createXYLineChart("Temperature vs Time",
                    "Time in Seconds" ,
                    "Temperature in " + unitSymbol,
                    continuousDataset,
                    PlotOrientation.VERTICAL,
                    false,
                    false,
                    false);
        }
        
        else
        {
            chart = ChartFactory.createXYLineChart("Temperature vs Time",
                    "Time in Seconds" ,
                    "Temperature in " + unitSymbol,
                    windowedDataset,
                    PlotOrientation.VERTICAL,
                    false,
                    false,
                    false);
        }
        
        NumberAxis rangeAxis = (NumberAxis) chart.getXYPlot().getRangeAxis();
        // Lets the axis fit the data, so readings of 20 to 25 fill the plot instead of being
        // squeezed above a zero baseline.
        rangeAxis.setAutoRangeIncludesZero(false);

        chart.setBackgroundPaint(Color.white);
        
        plot = chart.getXYPlot();
        plot.setBackgroundPaint(Color.lightGray);
        
        continueButton = new javax.swing.JButton();
        pauseButton = new javax.swing.JButton();
        chartPanel = new ChartPanel(chart, true);
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        exportExcelItem = new javax.swing.JMenuItem();
        exportImageItem = new javax.swing.JMenuItem();

        // Closing is routed through WindowCloseListener to terminate, so the timer is cancelled
        // rather than left running after the frame is gone.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        continueButton.setText("Continue");

        continueButton.addActionListener(new ContinueListener(this));

        pauseButton.setText("Pause");

        pauseButton.addActionListener(new PauseListener(this));

        javax.swing.GroupLayout chartPanelLayout = new javax.swing.GroupLayout(chartPanel);
        chartPanel.setLayout(chartPanelLayout);
        chartPanelLayout.setHorizontalGroup(
            chartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 401, Short.MAX_VALUE)
        );
        chartPanelLayout.setVerticalGroup(
            chartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 173, Short.MAX_VALUE)
        );

        fileMenu.setText("File");

        exportExcelItem.setText("Export to Excel Format");
        exportExcelItem.addActionListener(new ExportExcelListener(this));
        fileMenu.add(exportExcelItem);

        exportImageItem.setText("Export to Image");
        exportImageItem.addActionListener(new ExportImageListener(this));
        fileMenu.add(exportImageItem);

        menuBar.add(fileMenu);

        setJMenuBar(menuBar);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(249, Short.MAX_VALUE)
                .addComponent(continueButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pauseButton)
                .addContainerGap())
            .addComponent(chartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(chartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pauseButton)
                    .addComponent(continueButton))
                .addContainerGap())
        );

        pack();

        // Started last, after pack, so the first run at delay 0 finds every component built;
        // java.util.Timer runs the task on its own thread, not the Swing event thread.
        timer = new java.util.Timer();
        timer.schedule(new GraphUpdateTask(this), 0l, 1000l);
    }
    

    
    
    
    /**
     * Re-enables the view, cancels future timer runs, notifies the data through GraphTerminated,
     * then disposes the frame.
     */
    public final void terminate()
    {
        data.enableView();
    	timer.cancel();
    	data.GraphTerminated();
        this.dispose();
    }
    
}
