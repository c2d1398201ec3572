package TView_2_0;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JOptionPane;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Writes series data to an Excel workbook with JExcelAPI. Rows 0 to 3 hold a header, row 6 the
 * column titles, and samples start at row 7.
 */
public final class ExcelExporter {
    private File file;   
    private XYSeriesCollection dataset;
    private Calendar timestamp;
    /** The serial number of the selected thermometer */
    private String serial;
    private String unitLabel;
    /** Number format for the time column */
    private NumberFormat defaultFormat;

    private WritableCellFormat defaultCellFormat;
    /** The number format for the temperature values */
    private NumberFormat valueFormat;
    private WritableCellFormat valueCellFormat;

    public ExcelExporter(File chosenFile, String unit, String format, XYSeriesCollection seriesCollection,
		Calendar cal, String deviceSerial, String probeSerial) 
                {
        /* Initialize */
        serial = "";
        // Times are written with three decimals, so 1.5 s shows as 1.500.
        defaultFormat = new NumberFormat("#0.000");
        defaultCellFormat = new WritableCellFormat(defaultFormat);
        file = chosenFile;
        dataset = seriesCollection;
        timestamp = cal;
        serial = deviceSerial;
        unitLabel = unit;
        /* Create format for the value cells */
        valueFormat = new NumberFormat(format);
        valueCellFormat = new WritableCellFormat(valueFormat);
    }

    /** Writes data to excel workbook */
    public final void writeWorkbook() {
        try {
            WorkbookSettings settings = new WorkbookSettings();
            settings.setLocale(new Locale( "en", "EN" ));
            /* Create a writable workbook */

            WritableWorkbook workbook = Workbook.createWorkbook(file, settings);
            WritableSheet sheet = workbook.createSheet("Sheet1", 0);
            /* Set the width of the each column in the spread sheet */
            CellView cell = new CellView();

            // There is one more column than series: column 0 holds time and columns 1 to n hold
            // the series readings.
            for ( int i = 0; i < dataset.getSeriesCount() + 1; i++ ) {
                cell.setSize( 5000 );
                sheet.setColumnView( i, cell );
            }
            /* Write worksheet to workbook */
            writeSheet (sheet);
            // The workbook is written before it is closed.
            workbook.write();
            workbook.close();
        }
        catch (IOException e) {

                  // Both failure types show the same message and end the export.
                  JOptionPane.showMessageDialog(null,"Unable to create a file.\nPlease make sure the file is not already opened",
                                  null, JOptionPane.ERROR_MESSAGE);

        }
        catch (WriteException e) {

                  JOptionPane.showMessageDialog(null,"Unable to create a file.\nPlease make sure the file is not already opened",
                                  null, JOptionPane.ERROR_MESSAGE);
        }

    }

    /** Writes worksheet to workbook */
    private void writeSheet(WritableSheet sheet) throws WriteException {
        WritableCellFormat excelHeading;
        WritableCellFormat excelNormal;

        WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
        /* Regular font */
        WritableFont font1 = new  WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
        excelHeading = new WritableCellFormat(font);
        excelHeading.setWrap(true);

        excelNormal = new WritableCellFormat(font1);
        excelNormal.setWrap(false);

        /* Write information heading */
        sheet.addCell( new Label( 0, 0, "All Temperature Values are in "+unitLabel , excelNormal) );

        /* Write date in cell (0,1) */
        sheet.addCell( new Label( 0, 1, "Date:" , excelHeading) );
        // The date and the time below both come from the timestamp passed in.
        sheet.addCell( new Label( 1, 1, new DateStamp(timestamp).toString(), excelHeading) );


        /* Write time in cell (0,2) */
        sheet.addCell( new Label( 0, 2, "Time:" , excelHeading) );
        // Minutes, seconds and milliseconds are zero-padded, e.g. 9:05:03.070.
        sheet.addCell( new Label( 1, 2, String.format(Locale.US, "%d:%02d:%02d.%03d", timestamp.get(Calendar.HOUR_OF_DAY),
                    timestamp.get(Calendar.MINUTE), timestamp.get(Calendar.SECOND),
                    timestamp.get(Calendar.MILLISECOND)),excelHeading) );

        sheet.addCell( new Label( 0, 3, "Thermometer SN: ",excelHeading) );
        sheet.addCell( new Label( 1, 3, serial, excelHeading) );


        /* Write Time in cell (0,6) */
        sheet.addCell( new Label( 0, 6, "Time (seconds)" , excelHeading) );

        /* Go through each series */
        for ( int series_idx = 0; series_idx < dataset.getSeriesCount(); series_idx++ ) {
           XYSeries series = dataset.getSeries(series_idx);

            /* Write series label. */
            sheet.addCell( new Label( series_idx + 1, 6, "Readings" , excelHeading) );

            // row_count-6 is the item index and each item goes one row lower, so item 0 lands in
            // row 7 just below the titles.
            for ( int row_count = 6; row_count < series.getItemCount() + 6; row_count++ ) {
                /* Write the time. */
                if ( series_idx == 0 ) {
                    // Times are written from series 0 only, so the other series' x values never
                    // appear.
                    sheet.addCell( new  jxl.write.Number( series_idx, row_count+1,
                        series.getX( row_count-6 ).doubleValue(), defaultCellFormat) );
                }
                /* Write a row for the current series */
                sheet.addCell( new  jxl.write.Number( series_idx + 1, row_count+1,
                        series.getY( row_count-6 ).doubleValue(), valueCellFormat) );
            }        
        }
    }
}
