package com.evvelio.mobilesync.utils;

import com.evvelio.mobilesync.classes.PairedTargetProperties;

/**
 * The receiver an automatic send goes to.
 */
public class TargetInfo {
    public String targetName;
    public String serviceName;
    public String hostName;
    public String ipAddress;
    public int port;
    /**
     * True when the host-name URL is the one to use, false for the IP address.
     */
    public boolean favourHostName;

    public TargetInfo(PairedTargetProperties target) {
        targetName = target.targetName;
        serviceName = target.serviceName;
        hostName = target.hostName;
        ipAddress = target.ipAddress;
        port = target.port;
        favourHostName = target.favourHostName;
    }
}
