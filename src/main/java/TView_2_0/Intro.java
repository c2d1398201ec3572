/*
 * Builds a borderless startup frame with a large centred program name above a one-line caption, on
 * a grey panel with an etched border. Fixed 40-pixel gaps surround the labels. The constructor
 * only builds the frame. main hands an IntroLauncher to the event queue, so whatever that launcher
 * creates is built on the Swing event thread rather than on the main thread.
 */
package TView_2_0;

/**
 * Splash screen shown while the program starts: a small undecorated frame with the program's name.
 */
public class Intro extends BaseFrame
{
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel textLabel;
    private javax.swing.JPanel mainPanel;

    public Intro()
    {
        mainPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        textLabel = new javax.swing.JLabel();

        // setUndecorated is only allowed while the frame is not yet displayable, so it must come
        // before pack, which makes the frame displayable.
        setUndecorated(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        mainPanel.setBackground(new java.awt.Color(204, 204, 204));
        mainPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        nameLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 36));
        nameLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        nameLabel.setText("TView 2.0");

        textLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        textLabel.setText("T-Pod thermometer viewer");

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Each label has a preferred width of 240 in a centre-aligned column, with fixed 40-pixel
        // gaps on each side. This gives a preferred panel width of 40 + 240 + 40 = 320, plus the
        // border insets.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(40, 40, 40)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(nameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .addComponent(textLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
                .addGap(40, 40, 40))
        );
        // Vertically the name sits above the caption with a related gap, and both have fixed
        // 40-pixel gaps above and below.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(40, 40, 40)
                .addComponent(nameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textLabel)
                .addGap(40, 40, 40))
        );

        getContentPane().add(mainPanel);
        // pack sizes the frame to the panel's preferred size, about 320 wide plus the border
        // insets.
        pack();
    }

    /**
     * The program starts here. invokeLater only queues the launcher on the event dispatch thread,
     * so main returns at once.
     */
    public static void main(String args[])
    {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new IntroLauncher());
    }
}
