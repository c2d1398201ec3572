package TView_2_0;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps one serial port to a thermometer pod. Every command method returns false rather than
 * throwing, and does nothing until open() has succeeded.
 */
public class ThermometerPort 
{
    private InputStream input;
    private OutputStream output;
    private boolean connected = false;
    private boolean streaming = false;
    private boolean celsius = true;
    private String portName;
    private CommPortIdentifier portId;
    private SerialPort serialPort;
    /**
     * Pause after each command byte so the pod can act on it before the next byte is written.
     */
    private static int delayMs = 50;

    public ThermometerPort(String PortName) 
    {
        portName  = PortName;
    }

    /**
     * opens and initializes the thermometer port for communication
     */
    public final boolean open()
    {
        // A missing or empty name fails without touching the port. A second open() on a connected
        // port reports success and reuses that port.
        if (portName == null || portName.equals(""))
            return (false);
        if (connected)
            return (true);
        try 
        {
            portId = CommPortIdentifier.getPortIdentifier(portName);
            // Waits up to 1000 ms for another owner to release the port before failing.
            serialPort = portId.open("thermometer", 1000);
            // 57600 baud, 8 data bits, 1 stop bit, no parity. The scanner opens ports with the
            // same settings.
            serialPort.setSerialPortParams(57600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
            input = serialPort.getInputStream();
            output = serialPort.getOutputStream();
        } 
        catch (Exception ex) 
        {
            System.out.println(ex);
            // A port opened before the failure is closed again, so it is not left owned.
            if (serialPort != null)
                serialPort.close();
            return (false);
        }
        // Set only after both streams are obtained, so a failed open leaves the object unconnected
        // and open() can be tried again.
        connected = true;
        return (true);
    }

    /**
     * closes the port...make sure to call removeListener() first to unhook the serialEvent handler
     */
    public final boolean close() 
    {
        if (!connected)
            return (false);
        try 
        {
            output.close();
            input.close();
            serialPort.close();
        } 
        catch (IOException ex) 
        {
            System.out.println(ex);
            return (false);
        }
        connected = false;
        return (true);
    }

    /**
     * sends a one byte command to the pod
     */
    private boolean sendCommand(byte b)
    {
        if (!connected)
            return (false);
        try 
        {
            output.write(b);
            output.flush();
            try 
            {
                Thread.sleep(delayMs);
            } 
            catch (InterruptedException ex) 
            {
                System.out.println(ex);
                return (false);
            }
            return (true);
        } 
        catch (IOException ex) 
        {
            System.out.println(ex); //for connection failure display
            return (false);
        }
    }

    /**
     * initializes the port and return true if it was successful
     */
    public final boolean initialize()//initializes the pod
    {
        if (!connected)
            return (false);
        if (!sendCommand((byte) 0xC8)) //sends initialize command (0xC8 = 200)
            return (false); 
        try 
        {
            // The flags below take the pod to be back in Celsius and not streaming after this
            // command.
            Thread.sleep(300); //wait for data
        } 
        catch (InterruptedException ex) 
        {
            Logger.getLogger(ThermometerPort.class.getName()).log(Level.SEVERE, null, ex);
            return (false);
        }
        celsius = true;
        streaming = false;
        return (true);
    }

    /**
     * clears the serial port buffer
     */
    private boolean drainInput()
    {
        if (!connected)
            return (false);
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
     * instructs the pod to start sending data
     */
    public final boolean startStreaming()
    {
        if (!connected)
            return (false);
        if (streaming)
            return (true);
        if (!sendCommand((byte) 0xD3)) //sends the start streaming command
            return (false);
        // Bytes already waiting are dropped so the next readLine starts on fresh output.
        drainInput(); // discard anything already buffered
        streaming = true;
        return (true);
    }

    /**
     * returns a line of ASCII text ending with CR
     */
    public final String readLine() 
    {
        // Blocks until a CR (13) arrives; the CR itself is not returned. Returns null on a read
        // error, at the end of the stream or when 1024 characters come without a CR.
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
        // The class is negated, so every character except letters, digits, whitespace, '-', '.',
        // '|' and '^' is removed. trim then drops a leading LF left over from the previous line,
        // e.g. "\n23.5" gives "23.5".
        String regex = "[^- | ^\\. | ^a-zA-Z0-9 | ^\\s]";
        String replacement = "";

        String request = new String(read, 0, i);
        return (request.replaceAll(regex, replacement).trim());
    }

    /**
     * set readings to degrees C
     */
    public final boolean setCelsius()
    {
        if (!connected)
            return (false);
        // The command is skipped when the flag already says Celsius. The flag reflects only the
        // last initialize, setCelsius or setFahrenheit call.
        if (celsius)
            return (true);
        // Pending stream data is cleared so the line read next is the reply to this command.
        drainInput();
        if (!sendCommand((byte) 0xC9)) //sends "set celsius" command
            return (false);
        // Succeeds only if a reply line is read and contains "OK". Otherwise the stored unit is
        // left unchanged.
        String reply = readLine();
        if ((reply == null) || !reply.contains("OK"))
            return (false);
        celsius = true;
        return (true);
    }

    /**
     * set readings to degrees F
     */
    public final boolean setFahrenheit()
    {
        if (!connected)
            return (false);
        if (!celsius)
            return (true);
        drainInput();
        if (!sendCommand((byte) 0xE3)) //sends "set fahrenheit" command (0xE3)
            return (false);
        String reply = readLine();
        if ((reply == null) || !reply.contains("OK"))
            return (false);
        celsius = false;
        return (true);
    }

    /**
     * send the ping command
     */
    public final boolean ping()
    {
        if (!connected)
            return (false);
        if (!sendCommand((byte)0xCA))
            return(false);
        return(true);
    }
    
    /**
     * add a listener to the serial port
     */
    public final void addListener(final SerialPortEventListener listener)
    {
        // Only one listener is allowed per port, so a second call prints the error and keeps the
        // first. This needs a successful open(), since serialPort is set there.
        try 
        {
            serialPort.addEventListener(listener);
            serialPort.notifyOnDataAvailable(true);
        } 
        catch (TooManyListenersException e) 
        {
            System.err.println(e.getMessage());
        }
    }

    /**
     * remove the serial port listener
     */
    public final void removeListener()
    {
        // Call this before close(), as close() notes, so no data event reaches the listener after
        // the streams are closed.
        serialPort.removeEventListener();
    }
}
