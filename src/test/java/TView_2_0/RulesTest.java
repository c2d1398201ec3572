/*
 * Checks the limits behind the jobs: refusal to connect a pod already in use or one with two
 * channels, the settings dialog's validation messages, the cap that window width puts on the
 * series, and the rebuilding of an open chart when the graph type changes. Like JobsTest it works
 * through the windows with GuiTestCase helpers, reads each refusal with answerMessage, and uses
 * reflection to reach the sampling timer where the order of work matters.
 */
package TView_2_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends GuiTestCase {

    @Test
    public void connectRefusesAPodInUseAndOneOfTwoChannels() throws Exception {
        connect("20");
        // Connecting the same pod a second time is refused.
        click(frame, "Connect");
        assertTrue(answerMessage().contains("might be in use"));

        // The pod in use is skipped by the scan; the model comes from the identity reply's digit.
        startPod("COM12", 2, "20");
        assertEquals("1 thermometer found", scan());
        // The second argument to startPod sets the channel count the pod reports.
        assertEquals(2, frame.podDataArray[0].getNumberOfChannels());
        click(frame, "Connect");
        assertEquals("Only thermometers with 1-Ch are allowed", answerMessage());
    }

    @Test
    public void settingsRefuseLowPeriodsNonNumbersAndPointsOutOfRange() throws Exception {
        TemperatureWindow_1CH w = connect("20");
        LoggingSettings low = settings(w);
        // 0.1 is below the 0.14 minimum: the message appears, the dialog closes, and the period
        // stays at 0.14.
        enter(low.samplingPeriodField, "0.1");
        assertEquals("Minimum allowed sampling period is 0.14 seconds", answerMessage());
        waitFor(() -> !low.isDisplayable());
        assertEquals(0.14f, w.getCurrentSamplingPeriod(), 0);

        LoggingSettings s = settings(w);
        enter(s.samplingPeriodField, "abc");
        assertEquals("Only numbers are allowed", answerMessage());
        // 299 and 1001 sit one step outside the allowed 300 to 1000 range, one on each side.
        for (String points : new String[] {"299", "1001"}) {
            enter(s.pointsField, points);
            assertEquals("The number of points must be between 300 and 1000", answerMessage());
        }
        enter(s.pointsField, "350.5");
        assertEquals("Only integers are allowed", answerMessage());
        // After rejected entries the dialog stays open and the width keeps its value of 300.
        assertTrue(s.isDisplayable());
        assertEquals(300, w.getWindowWidth());
    }

    @Test
    public void standaloneSettingsDialogOpensWithoutData() throws Exception {
        LoggingSettings.main(new String[0]);
        // Run on its own, the dialog opens with an empty title.
        assertEquals("", window(LoggingSettings.class).getTitle());
    }

    @Test
    public void windowWidthCapsTheWindowedAndFullSeriesOnly() throws Exception {
        TemperatureWindow_1CH w = connect("20");
        chart(w);
        // With width 310, pushing 330 points forces at least 20 to be dropped from each capped
        // series.
        enter(settings(w).pointsField, "310");
        waitFor(() -> w.getWindowWidth() == 310);
        // The pushes run on the sampling timer's own thread, in turn with its refresh task.
        Field timer = ThermoGraphFrame.class.getDeclaredField("sampleTimer");
        timer.setAccessible(true);
        CountDownLatch pushed = new CountDownLatch(1);
        ((Timer) timer.get(w)).schedule(new TimerTask() {
            @Override
            public void run() {
                for (int i = 0; i < 330; i++) {
                    w.dataListener.pushToGraphs();
                }
                pushed.countDown();
            }
        }, 0);
        // The latch lets the test wait up to 20 seconds for the loop to finish before counting.
        assertTrue(pushed.await(20, TimeUnit.SECONDS));
        assertEquals(310, w.windowedSeries.getSeries(0).getItemCount());
        assertEquals(310, w.fullSeries.getSeries(0).getItemCount());
        // The display series is not capped: it holds all 330 pushes plus any points the pod added.
        assertTrue(w.displaySeries.getSeries(0).getItemCount() >= 330);
    }

    @Test
    public void switchingTheGraphTypeRebuildsAnOpenChart() throws Exception {
        TemperatureWindow_1CH w = connect("20");
        GraphWindow windowed = chart(w);
        assertSame(w.windowedSeries, windowed.chart.getXYPlot().getDataset());

        click(settings(w), "Continuous Graph");
        // Polls until w.graph is a different window that is showing, which happens only once the
        // old chart is replaced.
        GraphWindow continuous = waitFor(() -> w.graph != null && w.graph != windowed && w.graph.isShowing() ? w.graph : null);
        assertFalse(windowed.isDisplayable());
        assertNotSame(windowed, continuous);
        // The continuous chart plots displaySeries where the windowed one plotted windowedSeries,
        // and the launch button stays disabled because a chart is still open.
        assertSame(w.displaySeries, continuous.chart.getXYPlot().getDataset());
        assertFalse(find(w, javax.swing.JButton.class, "Logging / Chart").isEnabled());
    }
}
