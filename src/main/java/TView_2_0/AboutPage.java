/*
 * Builds a small fixed-size window with a bold program name above a wrapped description, both on a
 * grey panel laid out by GroupLayout. The constructor only creates and arranges the window and
 * does not show it. Closing the window releases only this frame, so any other open windows keep
 * running.
 */
package TView_2_0;

/**
 * Tells the program's name and what it is for. Closing it disposes it.
 */
public class AboutPage extends BaseFrame
{
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel textLabel;
    private javax.swing.JPanel mainPanel;

    public AboutPage()
    {
        mainPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        textLabel = new javax.swing.JLabel();

        setTitle("About TView 2.0");
        // DISPOSE_ON_CLOSE frees only this frame, so the main window and any reading windows stay
        // open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        mainPanel.setBackground(new java.awt.Color(204, 204, 204));

        nameLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        nameLabel.setText("TView 2.0");

        // JLabel renders text wrapped in html tags as HTML, so each br starts a new line; plain
        // text would show as one long line.
        textLabel.setText("<html>Reads USB T-Pod thermometers on their virtual COM ports,<br>"
                + "shows the temperature, charts it live and exports the chart<br>"
                + "to Excel or to an image.</html>");

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Both labels share one left-aligned column with the default container gaps on each side,
        // so the window's width comes from the wider text label.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nameLabel)
                    .addComponent(textLabel))
                .addContainerGap())
        );
        // The labels are stacked top to bottom with an unrelated-size gap between them.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(textLabel)
                .addContainerGap())
        );

        getContentPane().add(mainPanel);
        // pack must follow adding the panel, since it sizes the frame to the panel's preferred
        // size; because setResizable(false) is set, that size then stays fixed.
        pack();
    }
}
