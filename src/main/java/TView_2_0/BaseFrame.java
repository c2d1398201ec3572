package TView_2_0;

import javax.swing.JFrame;

/**
 * The frame that the program's windows extend.
 */
public class BaseFrame extends JFrame {
}
