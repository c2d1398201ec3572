/*
 * Probes one serial port for a thermometer as a one-shot timer task. run sends a probe byte, and
 * if the reply contains "T-Pod" it waits until the device identifies again. It then queries a
 * probe value and a serial and records a TPodData in the scanner's shared podsBySerial map. The
 * helpers share the port's two streams and pause 50 ms after each command byte. isReady reports
 * whether run is still going, and isBusy always reports false.
 */
package TView_2_0;

import TabulatedData.TPodData;

import gnu.io.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

final class PortSearcher extends TimerTask implements StatusSource
{
    private InputStream input;
    private OutputStream out;
    private String portName;
    private Timer timer;
    /**
     * Volatile so that a change made by run is seen by threads calling isReady.
     */
    private volatile boolean searching;
    private boolean paused;
    private int delayMs;
    private PodScanner scanner;
    

    /**
     * If a stream cannot be obtained, the IOException is logged and construction still completes.
     */
    public PortSearcher(final PodScanner Scanner, Timer tim, String port, SerialPort serialPort)
    {   
        super();
        searching = true;
        paused = false;
        delayMs = 50;
        scanner = Scanner;
        try
        {
            input = serialPort.getInputStream();
            portName = port;
            timer = tim;
            out = serialPort.getOutputStream();
            System.out.println("Searching for a thermometer on port " + portName);            
        }
        catch (IOException ex)
        {
            Logger.getLogger(PodScanner.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public final void run() 
    {
        // The timer exists only for this task, so cancelling it lets its thread end once this run
        // returns; the running task itself continues.
        timer.cancel();
        try
        {
            out.write((byte)0xC8);
            out.flush();
            // Stale bytes are discarded first, and the 300 ms sleep gives the device time to
            // answer the probe.
            drainInput();
            Thread.sleep(300);
            if (input.available() > 0) 
            {
                String temp = readResponse();                              
                if (temp.contains("T-Pod")) 
                {
                    String probe = null;
                    String serial = null;
                    // Below, the probe is repeated with no retry limit until the pod identifies
                    // itself again, or until the port fails, as when the pod is unplugged.
                    System.out.println("Found a thermometer on " + portName);      
                    // wait for the device to settle
                    while ((waitForIdentity() == false) && drainInput())
                        System.out.println("*");
                    if (sendCommand((byte) 0xE7))
                    {
                        drainInput();                      
                    }
                    drainInput();
                    if (sendCommand((byte) 0xCD))
                    {
                        probe = readLine();
                    }                 
                    // A probe reply of "0" skips the serial query, and nothing is recorded for
                    // this port.
                    if (!probe.equals("0"))
                    {
                        drainInput();
                        if (sendCommand((byte) 0xCC))
                        {
                            serial = readLine();
                        }
                        // The pod number is the first of the digits 1 to 9 found in the first
                        // reply, checked in that order, and 0 if none is found. For example, a
                        // reply containing both "5" and "1" gives 1. A later searcher reporting
                        // the same serial replaces the entry.
                        scanner.podsBySerial.put(serial, new TPodData(portName, serial, probe, temp.contains("1") ? 1 : temp.contains("2") ? 2 : temp.contains("3") ? 3 : temp.contains("4") ? 4 : temp.contains("5") ? 5 : temp.contains("6") ? 6 : temp.contains("7") ? 7 : temp.contains("8") ? 8 : temp.contains("9") ? 9 : 0));
                    }
                    // As before, the port is probed again until the identity reply returns or
                    // reading fails.
                    while ((waitForIdentity() == false) && drainInput())
                        System.out.println("*");
                }
            }
            input.close();
            out.close();
            System.out.println(portName +  " is done searching");
            // Cleared when the run ends, normally or by a failure; isReady reports this flag.
            searching = false;
        }
        catch (Exception e)
        {
            // any failure ends this search silently
            searching = false;
            return;
        }
    }

    @Override
    public final boolean isReady() 
    {
        return (searching);
    }

    @Override
    public final boolean isBusy() 
    {
        return (false);
    }
     
   
    /**
     * Sends the same probe byte and returns true only when a reply is waiting after 300 ms and
     * contains "T-Pod". A send failure or any exception gives false.
     */
    private boolean waitForIdentity() 
    {
        try 
        {
            if (!sendCommand((byte) 0xC8)) {
                return (false);
            }
            Thread.sleep(300);

            if (input.available() > 0) 
            {
                String temp = readResponse();
                if (temp.contains("T-Pod")) 
                {
                    return (true);
                }
            }
            return (false);
        } 
        catch (Exception ex) 
        {
            Logger.getLogger(PodScanner.class.getName()).log(Level.SEVERE, null, ex);
            return (false);
        }
    }
    
    /**
     * Reads only while more bytes are waiting; the last byte read is appended too. Returns null on
     * a read error.
     */
    private String readResponse()
    {
        int i;
        i=0;
        char readChar;        
        String temp="";
        try
        {
            // The first read blocks until a byte arrives, and each loop pass appends the byte held
            // from the previous read. Example: with "AB" waiting, A is read, then A is appended as
            // B is read, and B is appended after the loop.
            i = input.read();
            while (input.available() > 0) 
            {
                readChar = (char)i;
                temp = temp + readChar;
                i = input.read();
            }         
            temp = temp + (char)i;
            return(temp);
        }
        catch (IOException e)
        {
            return(null);
        }    
    }
    
    /**
     * Writes one byte, flushes it and pauses delayMs (50 ms) for the device. Returns false on an
     * interrupted pause or a write error.
     */
    private boolean sendCommand(byte b) {
        try {
            out.write(b);
            out.flush();
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException ex) {
                System.out.println(ex);
                return (false);
            }
            return (true);
        }
        catch (IOException ex) {
            System.out.println(ex); //for connection failure display
            return (false);
        }
    }
    
    /**
     * Discards only the bytes already waiting, so later arrivals stay. Returns false only on a
     * read error, which is what ends the retry loops in run.
     */
    private boolean drainInput() 
    {
        try 
        {
            while (input.available() != 0) 
            {
                input.read();
            }
        }
        catch (IOException ex) 
        {
            System.out.println(ex);
            return (false);
        }
        return (true);
    }
    
    /**
     * Same rules as ThermometerPort.readLine: blocks until a CR (13), then strips characters
     * outside the kept set and trims. Returns null at the end of the stream or when 1024
     * characters come without a CR.
     */
    private String readLine() 
    {
        int readInt;
        char readChar;
        char[] read = new char[1024];
        int i = 0;
        try 
        {
            readInt = input.read();
            while (readInt != 13) 
            {
                if ((readInt == -1) || (i == read.length))
                    return (null);
                readChar = (char) readInt;
                read[i] = readChar;
                i++;
                readInt = input.read();
            }
        } 
        catch (IOException ex) 
        {
            System.out.println(ex); //for connection failure display
            return (null);
        }
        // The negated class keeps hyphen, space, "|", "^", dot, letters, digits and whitespace;
        // every other character is removed.
        String regex = "[^- | ^\\. | ^a-zA-Z0-9 | ^\\s]";
        String replacement = "";
        String request = new String(read, 0, i);
        return (request.replaceAll(regex, replacement).trim());
    }
}
