package TView_2_0;

import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class SerialDataHandler implements SerialPortEventListener
{
    private ThermoGraphFrame frame;
    private String  rawLine;
    private String[] fields;
    private String[] latest;
    private double lastTime;
    private double lastValue;
    private DecimalFormat timeFormat; 
    private DecimalFormatSymbols dotSymbols;

    public SerialDataHandler(ThermoGraphFrame container)
    {
        frame = container;
        lastTime = 0;
        // Rounded numbers are written with a dot in any locale, so Double.valueOf reads them back.
        dotSymbols = DecimalFormatSymbols.getInstance(Locale.US);
        timeFormat = new DecimalFormat("#.###", dotSymbols);
        frame.startTime = System.nanoTime();
    }
    
    @Override
    public final void serialEvent(SerialPortEvent event)
    {
        //hook this to the pull of new data off the port
        switch (event.getEventType()) 
        {
	    //get the next datarow off the port and stuff it in the table.           
	    case SerialPortEvent.DATA_AVAILABLE: 
                // Blocks this event thread until a full CR-terminated line arrives.
                rawLine = frame.thermo.readLine();
                if (rawLine != null)
                {
                    // Values are separated by two whitespace characters, e.g. "23.5  24.1" gives
                    // {"23.5", "24.1"}.
                    fields = rawLine.split("\\s\\s");
                    
                    // Rows are stored and appended only when they carry at least seriesCount values.
                    if (fields.length > (frame.seriesCount -1) )//not all data is flowing here
                    {
                        // store the raw values from the serial buffer
                        frame.dataStore.storeValues(true, fields);
                        frame.appendRow(fields);
                    }
                }
                break;                                         		
	}
    }

    /**
     * this method removes parsed rows of data from the arraystore that we are
     * storing values for and adds it to this graph. Called on a timer
     */
    public final void pushToGraphs()
    {
        //the stored row is already a string array of values
        latest = frame.dataStore.storeValues(false, null);
        if (((latest != null)  & (frame.graph != null)) == true)
        {
            // Seconds since startTime, rounded to three places; e.g. 1234567890 ns gives 1.235.
            lastTime = Double.valueOf(timeFormat.format(((System.nanoTime() - frame.startTime) / 1000000000.0)));
            for ( int i = 0; i < frame.seriesCount; i ++)//a couple of timer ticks after the frame is closed not good
            {
                lastValue = Double.valueOf(new DecimalFormat(frame.formatPattern, dotSymbols).format(frame.doUnits(Float.parseFloat(latest[i]))));
                // The adds do not notify listeners. The graph is told once below, through series 0
                // only, and only when an update is pending.
                if (frame.addingData == true)
                    frame.windowedSeries.getSeries(i).add(lastTime, lastValue, false);//don't notify here
                frame.fullSeries.getSeries(i).add(lastTime, lastValue, false);//this always adds
                frame.displaySeries.getSeries(i).add(lastTime, lastValue, false);//this always adds, without notifying
            }
            if ((frame.graphUpdatePending == true) && (frame.addingData == true))
            {
                //let the tail update
                frame.windowedSeries.getSeries(0).fireSeriesChanged();
                frame.displaySeries.getSeries(0).fireSeriesChanged();
                frame.graphUpdatePending =false;
            }
        }
    }
}
