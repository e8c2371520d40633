package com.evvelio.mobilesync.utils;

import java.net.Inet4Address;
import java.net.InetAddress;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;

/**
 * A receiver found over mDNS. serviceName is the service's instance name, serverName the
 * receiver's display name (TXT property "serverName", else the instance name), hostName and
 * hostAddress its host's name and IP address.
 */
public class BonjourServerInfo {
    public String serviceName;
    public String serverName;
    public String hostName;
    public String hostAddress;
    public int port;

    /**
     * Filled in by the caller, for a receiver named by a QR code or deep link.
     */
    public BonjourServerInfo() {
    }

    public BonjourServerInfo(ServiceEvent event) {
        serviceName = event.getName();
        ServiceInfo info = event.getInfo();
        if (info == null) {
            return;
        }
        serverName = info.getPropertyString("serverName");
        if (serverName == null) {
            serverName = serviceName;
        }
        hostName = info.getServer();
        // JmDNS gives the host name with the root's trailing dot, e.g. "pc.local.".
        if (hostName != null && hostName.endsWith(".")) {
            hostName = hostName.substring(0, hostName.length() - 1);
        }
        Inet4Address[] ipv4 = info.getInet4Addresses();
        InetAddress[] all = info.getInetAddresses();
        if (ipv4.length > 0) {
            hostAddress = ipv4[0].getHostAddress();
        } else if (all.length > 0) {
            hostAddress = all[0].getHostAddress();
        }
        port = info.getPort();
    }

    public BonjourServerInfo(BonjourServerInfo copy) {
        serviceName = copy.serviceName;
        serverName = copy.serverName;
        hostName = copy.hostName;
        hostAddress = copy.hostAddress;
        port = copy.port;
    }

    /**
     * Valid: a service name, a host name or address, and a port.
     */
    public static boolean IsValidBonjourRecord(BonjourServerInfo info) {
        return info != null && info.serviceName != null && (info.hostName != null || info.hostAddress != null)
                && info.port > 0;
    }
}
