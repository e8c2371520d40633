package com.evvelio.mobilesync.classes;

import com.evvelio.mobilesync.utils.PairedTargetKey;

/**
 * A paired receiver: its names, addresses and whether it answered last.
 */
public class PairedTargetProperties {
    public String targetName;
    public String serviceName;
    public String hostName;
    public String ipAddress;
    /**
     * True when the host-name URL worked, false when the IP address did.
     */
    public boolean favourHostName;
    public int port;
    public boolean online;

    public PairedTargetProperties(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * "ip:port" gives an IP_PORT key, any other text a SERVICE_NAME key; null gives null.
     */
    public static PairedTargetKey GetKeyFromKeyVal(String keyVal) {
        if (keyVal == null) {
            return null;
        }
        if (keyVal.matches("[0-9.]+:[0-9]{1,5}")) {
            int index = keyVal.lastIndexOf(':');
            return new PairedTargetKey(keyVal.substring(0, index), Integer.parseInt(keyVal.substring(index + 1)));
        }
        return new PairedTargetKey(keyVal);
    }
}
