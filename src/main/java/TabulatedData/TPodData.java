package TabulatedData;

/**
 * What a scan learns of one pod: the port it sits on, its serial, its probe's serial and how many
 * channels it measures.
 */
public final class TPodData {
    private String portNumber;
    private String tpodSerialNumber;
    private String probeSerialNumber;
    private int numberOfChannels;

    /** Constructor */
    public TPodData(String port, String tpodSerial, String probeSerial, int channels) {
        portNumber = port;
        tpodSerialNumber = tpodSerial;
        probeSerialNumber = probeSerial;
        numberOfChannels = channels;
    }

    /** The name of the port the pod was found on, e.g. "COM3" */
    public final String getPortNumber() {
        return portNumber;
    }

    public final String getTpodSerialNumber() {
        return tpodSerialNumber;
    }

    public final String getProbeSerialNumber() {
        return probeSerialNumber;
    }

    public final int getNumberOfChannels() {
        return numberOfChannels;
    }
}
