package TabulatedData;

import java.util.Calendar;

/**
 * A source of tabulated readings that a chart and the logging settings work on.
 */
public interface TabulatedData_2 {

    /** Turns adding samples to the windowed data on or off */
    public void setAddingData(boolean adding);

    /** Marks now as the start of the data */
    public void setInitialTime();

    public Calendar getInitialTime();

    /** The pod's serial number */
    public String GettPodSN();

    /** The probe's serial number */
    public String GetProbeSN();

    /** Sets the sampling period in seconds */
    public void setSamplingPeriod(float samplePeriod);

    public float getCurrentSamplingPeriod();

    public float getMinimumSamplingPeriod();

    /** Called as the chart of this data closes */
    public void GraphTerminated();

    /** Stops the data source and closes it */
    public void terminate();

    /** Sets how many points the windowed data keeps */
    public void setWindowWidth(int width);

    public int getWindowWidth();

    /** True for a windowed graph, false for a continuous one */
    public void setGraphType(boolean graphTypeRolling);

    public boolean getGraphType();

    /** Asks for one update of the chart */
    public void setGraphUpdate();

    /** Copies the full data into the windowed data */
    public void UpdateWindowedDataset();

    /** Reports whether the source is a big device */
    public boolean isBig();

    /** The temperature unit: 1 Celsius, 2 Fahrenheit, 3 Kelvin */
    public int getUnits();

    /** The number format pattern of the readings */
    public String getFormatter();

    /** Converts a reading in Celsius to the current unit */
    public double doUnits(float valueInCelsius);

    /** Disables changing the view */
    public void disableView();

    /** Enables changing the view */
    public void enableView();
}
