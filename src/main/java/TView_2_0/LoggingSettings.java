/*
 * Settings window for the data logging period, the graph type and the number of points in a
 * windowed graph, bound to a shared TabulatedData_2. The constructor lays out two titled panels
 * and, when data is given, fills the fields and the radio selection from the data's current
 * values. Each field and radio button gets its own listener; the handlers below check the input,
 * write it into the data and close the window on success. Bad numbers only raise a message dialog,
 * and the data keeps its old value.
 */
package TView_2_0;

import TabulatedData.TabulatedData_2;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class LoggingSettings extends BaseFrame
{
    /**
     * Stays null when the constructor gets no data, since the assignment comes after the early
     * return.
     */
    TabulatedData_2 data;
    
    /**
     * Groups the two radio buttons so selecting one clears the other.
     */
    private javax.swing.ButtonGroup graphTypeGroup = new javax.swing.ButtonGroup();
    private javax.swing.JLabel pointsLabel;
    private javax.swing.JLabel samplingPeriodLabel;
    private javax.swing.JPanel graphPanel;
    private javax.swing.JPanel loggingPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JRadioButton continuousGraphButton;
    private javax.swing.JRadioButton windowedGraphButton;
    /**
     * Package-private, like the handlers below, so listener classes in the package can reach them.
     */
    JTextField pointsField;
    JTextField samplingPeriodField;
    
    public LoggingSettings(TabulatedData_2 tabulatedData)
    {
        mainPanel = new javax.swing.JPanel();
        loggingPanel = new javax.swing.JPanel();
        samplingPeriodLabel = new javax.swing.JLabel();
        samplingPeriodField = new javax.swing.JTextField();
        graphPanel = new javax.swing.JPanel();
        windowedGraphButton = new javax.swing.JRadioButton();
        continuousGraphButton = new javax.swing.JRadioButton();
        pointsLabel = new javax.swing.JLabel();
        pointsField = new javax.swing.JTextField();

        // Closing only disposes this window; the data changes only through the handlers.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        // Light grey that is copied to both panels and both radio buttons below, so the whole form
        // shares one background.
        mainPanel.setBackground(new java.awt.Color(204, 204, 204));

        loggingPanel.setBackground(mainPanel.getBackground());
        loggingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Data Logging"));

        samplingPeriodLabel.setText("Data logging period (in seconds):");

        // A JTextField fires its action on Enter, so a typed value is applied only when Enter is
        // pressed.
        samplingPeriodField.addActionListener(new SamplingPeriodListener(this));

        javax.swing.GroupLayout loggingPanelLayout = new javax.swing.GroupLayout(loggingPanel);
        loggingPanel.setLayout(loggingPanelLayout);
        // Label, then a field fixed at 45 pixels, then a trailing gap preferring 56 pixels that
        // can stretch.
        loggingPanelLayout.setHorizontalGroup(
            loggingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(loggingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(samplingPeriodLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(samplingPeriodField, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(56, Short.MAX_VALUE))
        );
        loggingPanelLayout.setVerticalGroup(
            loggingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(loggingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(loggingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(samplingPeriodLabel)
                    .addComponent(samplingPeriodField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        graphPanel.setBackground(mainPanel.getBackground());
        graphPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Graph"));

        windowedGraphButton.setBackground(mainPanel.getBackground());
        // Both buttons join graphTypeGroup before either is selected, so the constructor's
        // setSelected leaves exactly one on.
        graphTypeGroup.add(windowedGraphButton);
        windowedGraphButton.setText("Windowed Graph");
        windowedGraphButton.addActionListener(new WindowedGraphListener(this));

        continuousGraphButton.setBackground(mainPanel.getBackground());
        graphTypeGroup.add(continuousGraphButton);
        continuousGraphButton.setText("Continuous Graph");
        continuousGraphButton.addActionListener(new ContinuousGraphListener(this));

        pointsLabel.setText("Points in windowed graph:");

        pointsField.addActionListener(new PointsListener(this));

        javax.swing.GroupLayout graphPanelLayout = new javax.swing.GroupLayout(graphPanel);
        graphPanel.setLayout(graphPanelLayout);
        // Radio buttons and the points row share one leading column; the 88-pixel trailing gap can
        // stretch.
        graphPanelLayout.setHorizontalGroup(
            graphPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(graphPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(graphPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(continuousGraphButton)
                    .addComponent(windowedGraphButton)
                    .addGroup(graphPanelLayout.createSequentialGroup()
                        .addComponent(pointsLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pointsField, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(88, Short.MAX_VALUE))
        );
        graphPanelLayout.setVerticalGroup(
            graphPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(graphPanelLayout.createSequentialGroup()
                .addComponent(windowedGraphButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(continuousGraphButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(graphPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pointsLabel)
                    .addComponent(pointsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Both titled panels are stretched to the same width inside the main panel.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(graphPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loggingPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Logging panel above the graph panel, each at its preferred height.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(loggingPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(graphPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The content pane holds only mainPanel at its preferred size, which suits the
        // non-resizable frame.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Packed before the null check, so the window without data is still sized.
        pack();
        // The standalone dialog of main has no data to show.
        if (tabulatedData == null) return;
        
        // The title is set only when isBig is false; otherwise no title is set here.
        if(!tabulatedData.isBig())
            this.setTitle("Therm: " + tabulatedData.GettPodSN());
        

        data = tabulatedData;
        // Float.toString shows 2.0 for a period of 2, which the sampling handler parses back
        // unchanged.
        samplingPeriodField.setText(Float.toString(data.getCurrentSamplingPeriod()));
        pointsField.setText(Integer.toString(data.getWindowWidth()));
        
        // getGraphType true means windowed, matching setGraphType(true) in the windowed handler.
        if (data.getGraphType())
        {
            windowedGraphButton.setSelected(true);
        }
        
        else
        {
            continuousGraphButton.setSelected(true);
        }
    }

    /**
     * EventQueue.invokeLater runs the launcher later on the Swing event thread, so main returns at
     * once.
     */
    public static void main(String args[])
    {

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new LoggingSettingsLauncher());
        
    }

    //Applies the sampling period typed in the field; the window is closed even when the value is below the minimum
    void samplingPeriodFieldActionPerformed(ActionEvent evt)
    {
        try
        {
            // Float.parseFloat ignores surrounding spaces and accepts forms like 1e1; text such as
            // abc goes to the catch, which shows a message and leaves the window open.
            float samplingPeriod = Float.parseFloat(samplingPeriodField.getText());
            // Example: with a minimum of 0.5, typing 0.2 shows the message and keeps the old
            // period, while 0.5 itself passes.
            if (samplingPeriod < data.getMinimumSamplingPeriod())
            {
                JOptionPane.showMessageDialog(rootPane, "Minimum allowed sampling period is " + data.getMinimumSamplingPeriod() + " seconds", null, JOptionPane.ERROR_MESSAGE);
            }
            
            else
            {
                data.setSamplingPeriod(samplingPeriod);
            }
            this.dispose();
        }
        
        catch (NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(rootPane, "Only numbers are allowed", null, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Picking a radio button applies the type and closes the form at once, so an edit in either
     * field not yet sent with Enter is dropped.
     */
    void windowedGraphButtonActionPerformed(ActionEvent evt)
    {
        data.setGraphType(true);
        this.dispose();
    }

    /**
     * Mirror of the windowed handler, storing false so the graph is continuous.
     */
    void continuousGraphButtonActionPerformed(ActionEvent evt)
    {
        data.setGraphType(false);
        this.dispose();
    }

    //Applies the number of points of the windowed graph if it lies between 300 and 1000
    void pointsFieldActionPerformed(ActionEvent evt)
    {
        try
        {
            // Integer.parseInt rejects spaces and decimals, so 500.0 or a value with a leading
            // space goes to the catch.
            int points = Integer.parseInt(pointsField.getText());
            // Bounds are inclusive: 300 and 1000 pass, while 299 or 1001 show the message and
            // return before dispose, leaving the window open for another try, unlike the sampling
            // handler.
            if (points < 300 || points > 1000)
            {
                JOptionPane.showMessageDialog(rootPane, "The number of points must be between 300 and 1000", null, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Reached only with a value in range; the form then closes.
            data.setWindowWidth(points);
            this.dispose();
        }
        
        catch (NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(rootPane, "Only integers are allowed", null, JOptionPane.ERROR_MESSAGE);
        }
    }
}
