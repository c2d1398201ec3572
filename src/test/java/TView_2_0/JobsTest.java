/*
 * Drives each user job end to end through the program's windows: a test starts a pod process,
 * scans and connects from the main window, then acts on the reading, settings and chart windows
 * and checks visible text, series counts and exported files. The tests use GuiTestCase helpers to
 * find windows, click, enter text and poll with waitFor, because readings and windows change
 * asynchronously. Readings are fixed strings, so each expected number can be worked out from the
 * value passed to connect.
 */
package TView_2_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.jfree.data.xy.XYSeries;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test a job, driven through the program's windows. */
public class JobsTest extends GuiTestCase {

    /**
     * Gives each test a fresh directory for exported files, deleted afterwards so exports never
     * collide between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startShowsTheSplashThenTheMainWindow() throws Exception {
        // main is started on a separate thread so the test can look for the splash while startup
        // is still in progress.
        new Thread(() -> MainClass.main(new String[0])).start();
        Intro splash = window(Intro.class);
        assertTrue(splash.isUndecorated());
        window(Frame1.class);
        // Once the main window is up, the splash must have been disposed, not merely hidden.
        assertFalse(splash.isDisplayable());
    }

    @Test
    public void scanFindsThePodAndNoneWithoutIt() throws Exception {
        // The pod answers on COM11 as a one-channel thermometer with a steady reading of 20.
        Process pod = startPod("COM11", 1, "20");
        mainWindow();
        assertEquals("1 thermometer found", scan());
        assertEquals(POD, frame.thermometerComboBox.getItemAt(0));
        assertTrue(frame.connectButton.isEnabled());

        // After the pod process stops, a rescan must report none and disable Connect.
        stopPod(pod);
        assertEquals("0 thermometers found", scan());
        assertFalse(frame.connectButton.isEnabled());
    }

    @Test
    public void connectOpensTheReadingWindow() throws Exception {
        TemperatureWindow_1CH w = connect("23.5");
        assertEquals("Therm: " + POD, w.getTitle());
        // The pod sends "23.5" but the window shows two decimal places by default, hence "23.50".
        waitFor(() -> reading(w).equals("23.50"));
    }

    @Test
    public void unitAndDecimalMenusChangeTheReading() throws Exception {
        // 26.85 °C gives 26.85 × 9/5 + 32 = 80.33 °F and 26.85 + 273.15 = 300.00 K.
        TemperatureWindow_1CH w = connect("26.85");
        waitFor(() -> reading(w).equals("26.85"));
        click(w, "Fahrenheit");
        waitFor(() -> reading(w).equals("80.33"));
        assertEquals("Current Temperature Reading in °F", w.temperatureLabel.getText());
        click(w, "Kelvin");
        waitFor(() -> reading(w).equals("300.00"));
        assertEquals("Current Temperature Reading in °K", w.temperatureLabel.getText());
        // One decimal turns 300.00 into 300.0, and the choice persists when switching back, so
        // 26.85 shows as 26.9.
        click(w, "1 Decimal Place");
        waitFor(() -> reading(w).equals("300.0"));
        click(w, "Celsius");
        waitFor(() -> reading(w).equals("26.9"));
        assertEquals("Current Temperature Reading in °C", w.temperatureLabel.getText());
    }

    @Test
    public void settingsApplyPeriodPointsAndGraphType() throws Exception {
        TemperatureWindow_1CH w = connect("20");
        LoggingSettings s = settings(w);
        // The dialog opens showing the current period, 0.14 seconds, which RulesTest shows is also
        // the minimum.
        assertEquals("0.14", s.samplingPeriodField.getText());
        enter(s.samplingPeriodField, "0.5");
        // A valid entry closes the dialog and applies the period to the reading window.
        waitFor(() -> !s.isDisplayable());
        assertEquals(0.5f, w.getCurrentSamplingPeriod(), 0);

        // A fresh settings dialog is opened for each change.
        enter(settings(w).pointsField, "500");
        waitFor(() -> w.getWindowWidth() == 500);

        click(settings(w), "Continuous Graph");
        // getGraphType is true for the windowed graph and false for the continuous one.
        waitFor(() -> !w.getGraphType());
        click(settings(w), "Windowed Graph");
        waitFor(() -> w.getGraphType());
    }

    @Test
    public void chartFillsPausesAndContinues() throws Exception {
        TemperatureWindow_1CH w = connect("20");
        GraphWindow graph = chart(w);
        // The launch button stays disabled while the chart is open and is enabled again once it
        // closes.
        assertFalse(find(w, javax.swing.JButton.class, "Logging / Chart").isEnabled());

        click(graph, "Pause");
        // The first sleep lets any update already under way finish before the paused count is
        // taken.
        Thread.sleep(400);
        int paused = w.windowedSeries.getSeries(0).getItemCount();
        int full = w.fullSeries.getSeries(0).getItemCount();
        // During the pause the windowed series must stay fixed while the full series keeps
        // collecting.
        Thread.sleep(800);
        assertEquals(paused, w.windowedSeries.getSeries(0).getItemCount());
        assertTrue(w.fullSeries.getSeries(0).getItemCount() > full);

        click(graph, "Continue");
        // The lambda yields null until the windowed count passes the paused one, so resumed is a
        // count taken after Continue; the next wait proves growth goes on beyond it.
        int resumed = waitFor(() -> w.windowedSeries.getSeries(0).getItemCount() > paused
                ? w.windowedSeries.getSeries(0).getItemCount() : null);
        waitFor(() -> w.windowedSeries.getSeries(0).getItemCount() > resumed);

        close(graph);
        waitFor(() -> !graph.isDisplayable());
        assertTrue(find(w, javax.swing.JButton.class, "Logging / Chart").isEnabled());
    }

    @Test
    public void chartFillsWhereTheDecimalSeparatorIsAComma() throws Exception {
        // Under the German locale the decimal separator is a comma; the first plotted point must
        // still read 20.0, and the old default is restored in finally so later tests are
        // unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            TemperatureWindow_1CH w = connect("20");
            chart(w);
            assertEquals(20.0, w.windowedSeries.getSeries(0).getY(0).doubleValue(), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void exportToExcelWritesHeaderTitlesAndPoints() throws Exception {
        GraphWindow graph = chart(connect("20"));
        click(graph, "Export to Excel Format");
        choose(folder.getRoot(), "report");

        // jxl addresses cells as (column, row): rows 0 to 6 hold the unit note, the date in (1,1),
        // the time label, the pod name and the column titles in row 6, and points start at row 7.
        Sheet sheet = Workbook.getWorkbook(new File(folder.getRoot(), "report.xls")).getSheet(0);
        assertEquals("All Temperature Values are in °C", sheet.getCell(0, 0).getContents());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), sheet.getCell(1, 1).getContents());
        assertEquals("Time:", sheet.getCell(0, 2).getContents());
        assertEquals(POD, sheet.getCell(1, 3).getContents());
        assertEquals("Time (seconds)", sheet.getCell(0, 6).getContents());
        assertEquals("Readings", sheet.getCell(1, 6).getContents());
        XYSeries series = graph.windowedDataset.getSeries(0);
        // More than nine rows means at least three points were written.
        assertTrue(sheet.getRows() > 9);
        for (int row = 7; row < sheet.getRows(); row++) {
            // Row r holds point r − 7 of the windowed series; times match to within 0.0005,
            // readings exactly.
            assertEquals(series.getX(row - 7).doubleValue(), ((NumberCell) sheet.getCell(0, row)).getValue(), 0.0005);
            assertEquals(20.0, ((NumberCell) sheet.getCell(1, row)).getValue(), 0);
        }
    }

    @Test
    public void exportToImageWritesAPng() throws Exception {
        GraphWindow graph = chart(connect("20"));
        click(graph, "Export to Image");
        choose(folder.getRoot(), "chart");

        BufferedImage image = ImageIO.read(new File(folder.getRoot(), "chart.png"));
        assertEquals(800, image.getWidth());
    }

    @Test
    public void closingTheReadingWindowFreesThePod() throws Exception {
        TemperatureWindow_1CH w = connect("20");
        close(w);
        waitFor(() -> !w.isDisplayable());
        // Closing the reading window removes the pod from the main window's list, so the next scan
        // finds it again.
        assertTrue(frame.podList.isEmpty());
        assertEquals("1 thermometer found", scan());
    }

    @Test
    public void aboutButtonOpensTheAboutPage() throws Exception {
        mainWindow();
        click(frame, "About");
        // Finding the AboutPage window is the whole check.
        window(AboutPage.class);
    }
}
