package TView_2_0;

import TabulatedData.TPodData;
import TabulatedData.TabulatedData_2;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;

import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * This class represents a basic graph. It can be converted into either a selectable scope mode or a rolling auto scroll
 * mode. 
 * A Timer scheduled task fetches data at the sampling period; the default sampling period is 0.333 second.
 */
public abstract class ThermoGraphFrame extends BaseFrame implements TabulatedData_2
{
    ThermometerPort thermo; 
    GraphWindow graph = null; 
    private Timer sampleTimer; //sampling timer...
    private TimerTask sampleTask; 
    public XYSeriesCollection displaySeries; //This dataset is used to display the graph
    public XYSeriesCollection windowedSeries; //this dataset is the windowed subset
    public XYSeriesCollection fullSeries; //This dataset holds all sampled data limited to the window width
    boolean addingData = false; //flag that causes Data to be added to the windowSeries
    long startTime; //time in ns of graph start
    private Calendar initialTime;
    private String tpodSerial = "";
    private String probeSerial = "";
    /**
     * Sampling periods are in seconds. The Timer period is (int)(seconds * 1000), so 0.333 gives
     * 333 ms.
     */
    public float minSamplingPeriod = 0.333F;
    private float samplingPeriod = minSamplingPeriod; //default sampling period in seconds
    StringArrayStore dataStore; //data storage cache
    SerialDataHandler dataListener;
    public int windowWidth = 300; 
    private boolean graphType = true;
    boolean graphUpdatePending = false; //flag that causes an update
    public int seriesCount; //number of data traces
    private int units = 1; //temperature scale, accepted values 1 to 3
    public DecimalFormat formatter;
    public String formatPattern;
    public String label;
    private boolean celsius = true;
    private Frame1 parentFrame;
    private TPodData pod;
    

    /**
     * Port setup order matters. initialize leaves the port flags at Celsius and not streaming, so
     * startStreaming and the unit call must follow it. These results are not checked, so after a
     * failed open every command returns false.
     */
    public ThermoGraphFrame(TPodData pod, boolean celsius, final Frame1 parent)
    {
        addWindowListener(new CloseHandler(this));
        dataStore = new StringArrayStore();
        dataListener = new SerialDataHandler(this);
        this.celsius = celsius;
        parentFrame = parent;
        this.pod = pod;
        thermo = new ThermometerPort(pod.getPortNumber());        
        thermo.open();
        thermo.initialize();
        thermo.startStreaming();
        tpodSerial = pod.getTpodSerialNumber();
        probeSerial = pod.getProbeSerialNumber();
        this.setTitle("Therm: " + tpodSerial);
        if (celsius)
            thermo.setCelsius();
        else
            thermo.setFahrenheit();
        thermo.ping();
        sampleTimer = new Timer();
        sampleTask = new RefreshTask(this);
        // Sampling starts immediately at the default period.
        sampleTimer.schedule(sampleTask, 0, (int)(samplingPeriod * 1000));//set up initial sampling task
        // The listener is attached last, after the units are set, so the replies to setCelsius and
        // setFahrenheit are read by those calls and not by the handler.
        thermo.addListener(dataListener);
    }
       
    //this must be implemented in child classes
    public abstract void closeGraph();

    public abstract void setSampling(boolean enable);
    public abstract void appendRow(String[] dat);
    
    @Override
    public void setAddingData(boolean Adding)
    {
        addingData = Adding;
    }
    
    @Override
    public void setInitialTime()
    {
        startTime = System.nanoTime();
        initialTime = Calendar.getInstance();
    }
    
    @Override
    public Calendar getInitialTime()
    {
        return(initialTime);
    }
    
    @Override
    public String GettPodSN()
    {
        return(tpodSerial);
    }
    
    @Override
    public String GetProbeSN()
    {
        return(probeSerial);
    }
    
    @Override
    public void setSamplingPeriod(float sampleperiod)
    {
        // The task is rebuilt because a TimerTask's period cannot change. A period below 0.001 s
        // becomes 0 ms, which Timer.schedule rejects with IllegalArgumentException.
        samplingPeriod = sampleperiod;
        sampleTask.cancel();
        // purge removes the cancelled task from the timer queue.
        sampleTimer.purge();
        sampleTask = new RefreshTask(this);
        sampleTimer.schedule(sampleTask, 0, (int)(samplingPeriod * 1000));
    }
    
    @Override
    public float getCurrentSamplingPeriod()
    {
        return(samplingPeriod);
    }
    
    @Override
    public float getMinimumSamplingPeriod()
    {
        return(minSamplingPeriod);
    }
       
    @Override
    public void GraphTerminated()
    {
        //called as the graph window begins to be destroyed
        //make sure nobody gets on it.
        graph = null;    
        setSampling(true);//restart sampling
    }
    
   @Override
    public void terminate()
    {
        // Teardown order: stop sampling, unhook the port listener before closing (see
        // ThermometerPort.close), close any graph, send initialize so the port flags mark
        // streaming off, then close the port.
        parentFrame.removePod(pod);
        sampleTimer.cancel(); //nothing fancy
        thermo.removeListener();
        if (graph != null)
        {
            graph.terminate();
        }
        thermo.initialize();
        thermo. close(); 
        this.dispose();//same as close        
    }
       
    @Override
    public void setWindowWidth(int width)
    {
        // Both datasets drop their oldest items once they hold more than width items.
        // displaySeries is not capped.
        windowWidth = width;        
        for (int i=0; i  < seriesCount; i++)
        {
            windowedSeries.getSeries(i).setMaximumItemCount(windowWidth);
            fullSeries.getSeries(i).setMaximumItemCount(windowWidth);
        }
    }
    
    @Override
    public int getWindowWidth()
    {
        return(windowWidth);
    }

    @Override
    public void setGraphType(boolean GraphtypeRolling)
    {
        //detach the graph, flip it and reattach
        if ((graphType != GraphtypeRolling)&& (graph != null))
        {
            graphType = GraphtypeRolling;
            // newframe is never shown. It only carries the old graph's position and size, and
            // because it is not displayable, GraphWindowPlacer copies its size to the new graph.
            JFrame newframe = new JFrame();            
            newframe.setLocation(graph.getX(), graph.getY());
            newframe.setSize(graph.getSize());
            graph.terminate();   
            setSampling(false);
            graph = new GraphWindow(graphType, displaySeries, windowedSeries, this, false);
            new Thread(new GraphWindowPlacer(this, newframe)).start();//sets the graph position
        }
        // With no open graph only the flag changes, and the next graph uses it.
        graphType = GraphtypeRolling;        

    }
    
    @Override
    public boolean getGraphType()
    {
        return (graphType);
    }
    
   @Override
    public void setGraphUpdate()
    {
        //this triggers a one time update event of the graph during the call from draw
        graphUpdatePending = true;
    }
    
    @Override
    public void UpdateWindowedDataset()
    {
        //copies every full series into the windowed dataset
        windowedSeries.removeAllSeries();
        try
        {
        for (int i = 0; i < seriesCount; i++)
        {
            XYSeries temp = fullSeries.getSeries(i);
            XYSeries temp2 = new XYSeries(temp.getKey());
            // The copy keeps the source's item cap so the window width still applies.
            int smallsize = temp.getMaximumItemCount();
            temp2.setMaximumItemCount(smallsize);
            for (Iterator it = temp.getItems().iterator(); it.hasNext();) 
            {
                temp2.add( (XYDataItem) it.next());
            }
            windowedSeries.addSeries(temp2);
        }
        }
        catch (Exception e)
        {
            // On failure the windowed dataset keeps only the series copied before the error.
            System.out.println("Couldn't copy the data");
        }
    }

    @Override
    public boolean isBig()
    {
        return(false);
    }

    public Collection getTPodData() 
    {
        return(null);
    }

    public void setUnits(int temperatureScale)
    {
        // Only 1, 2 or 3 are accepted. Other values leave units unchanged.
        if ((temperatureScale > 0) && (temperatureScale < 4))
            units = temperatureScale;
    }
      
    @Override
    public int getUnits()
    {
        return(units);
    }

    @Override
    public String getFormatter()
    {
        return(formatPattern);
    }
    
    /**
     * detach the graph begin updating a graph frame and set the boolean
     */
    public final void detachGraph(ThermoGraphFrame container)
    {
        //stop sampling, close the graph and attach a new graph to the given frame
        if (graph == null)
        {
            // Sampling is paused before the graph is rebuilt. GraphTerminated restarts it when
            // that graph closes.
            setSampling(false);
            closeGraph();            
            graph = new GraphWindow(graphType, displaySeries, windowedSeries, container, true);
            // Placement runs on its own thread because it waits for the new graph to be built.
            new Thread(new GraphWindowPlacer(this, container)).start();//sets the graph position
        }
    }
}
