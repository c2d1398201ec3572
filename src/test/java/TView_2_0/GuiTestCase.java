package TView_2_0;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Drives the program's windows the way a person does, with stand-in pods from stubs/tpod.py.
 */
abstract class GuiTestCase {
    static final String POD = "TP1001";
    private final List<Process> pods = new ArrayList<>();
    Frame1 frame;

    /** Starts a stand-in pod and waits until its COM link is there */
    Process startPod(String port, int channels, String... temps) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("python3", "stubs/tpod.py", "--channels",
                String.valueOf(channels), port, POD, "PR2001"));
        cmd.addAll(Arrays.asList(temps));
        Process pod = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        pods.add(pod);
        new BufferedReader(new InputStreamReader(pod.getInputStream())).readLine();
        return pod;
    }

    static void stopPod(Process pod) throws Exception {
        pod.destroy();
        pod.waitFor();
    }

    @After
    public void closeAll() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof ThermoGraphFrame && w.isDisplayable()) {
                    ((ThermoGraphFrame) w).terminate();
                }
                w.dispose();
            }
            return null;
        });
        for (Process pod : pods) {
            stopPod(pod);
        }
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    /** Waits up to 20 s for a value that is neither null nor false */
    static <T> T waitFor(Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            T value = check.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The first component of the type below root whose text is the given one (any, if null) */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
        for (Component c : children) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a button or menu item; later, so that a modal dialog it opens does not block */
    static void click(Container root, String text) {
        AbstractButton button = find(root, AbstractButton.class, text);
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /** Types into a field and presses Enter */
    static void enter(JTextField field, String text) {
        SwingUtilities.invokeLater(() -> {
            field.setText(text);
            field.postActionEvent();
        });
    }

    static void close(Window window) {
        SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
    }

    /** Waits for a shown window of the type */
    static <T extends Window> T window(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            return null;
        });
    }

    /** Waits for a message dialog, closes it and returns its message */
    static String answerMessage() throws Exception {
        JDialog dialog = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JOptionPane.class, null) != null) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        Object message = find(dialog, JOptionPane.class, null).getMessage();
        // A dialog shown off the event thread waits for its close only once that thread waits;
        // closed sooner, the thread would wait for good.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().allMatch(e -> e.getKey().getState() == Thread.State.WAITING
                || Arrays.stream(e.getValue()).noneMatch(f -> f.getClassName().equals("java.awt.Dialog"))));
        onEdt(() -> {
            dialog.dispose();
            return null;
        });
        return message.toString();
    }

    /** Waits for a file chooser and saves under the name in the folder */
    static void choose(File folder, String name) throws Exception {
        JFileChooser chooser = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return find((JDialog) w, JFileChooser.class, null);
                }
            }
            return null;
        });
        onEdt(() -> {
            chooser.setSelectedFile(new File(folder, name));
            chooser.approveSelection();
            return null;
        });
        // Runs after the export that the chooser held up.
        onEdt(() -> null);
    }

    void mainWindow() throws Exception {
        frame = onEdt(() -> {
            Frame1 f = new Frame1();
            f.setVisible(true);
            return f;
        });
    }

    /** Clicks Scan and returns the status once the scan ends */
    String scan() throws Exception {
        JTextField status = find(frame, JTextField.class, null);
        JButton scanButton = find(frame, JButton.class, "Scan");
        onEdt(() -> {
            status.setText("");
            scanButton.doClick();
            return null;
        });
        // The scanner enables the list last, once it has found a pod.
        return waitFor(() -> !status.getText().isEmpty() && scanButton.isEnabled()
                && (status.getText().startsWith("0 ") || frame.thermometerComboBox.isEnabled()) ? status.getText() : null);
    }

    /** Starts a pod of one channel, scans, connects and returns the reading window */
    TemperatureWindow_1CH connect(String... temps) throws Exception {
        startPod("COM11", 1, temps);
        mainWindow();
        scan();
        click(frame, "Connect");
        TemperatureWindow_1CH w = window(TemperatureWindow_1CH.class);
        // Connect gets its text back once the window is placed.
        waitFor(() -> frame.connectButton.getText().equals("Connect"));
        return w;
    }

    /** Opens the chart of a reading window and waits for a few points */
    GraphWindow chart(TemperatureWindow_1CH w) throws Exception {
        click(w, "Logging / Chart");
        GraphWindow graph = window(GraphWindow.class);
        waitFor(() -> w.windowedSeries.getSeries(0).getItemCount() > 2);
        return graph;
    }

    static LoggingSettings settings(TemperatureWindow_1CH w) throws Exception {
        // On the event thread at once, so a dialog closed before is gone by then.
        onEdt(() -> {
            find(w, AbstractButton.class, "Settings").doClick();
            return null;
        });
        return window(LoggingSettings.class);
    }

    static String reading(TemperatureWindow_1CH w) {
        return find(w, JTextField.class, null).getText();
    }
}
