package com.evvelio.mobilesync.utils;

import com.evvelio.mobilesync.classes.PairedTargetProperties;

public class QRCodeServerInfo {
    /**
     * Static, so every instance builds strings with the same scheme taken from ProtocolType.
     */
    private static String PROTOCOL = ProtocolType.HTTP;
    public String m_host;
    public String m_ipAddress;
    public int m_port;

    public QRCodeServerInfo(){
    }

    public QRCodeServerInfo(String host, String ipAddress, int port){
        m_host = host;
        m_ipAddress = ipAddress;
        m_port = port;
    }

    public QRCodeServerInfo(PairedTargetProperties p_conn){
        m_host = p_conn.hostName;
        m_ipAddress = p_conn.ipAddress;
        m_port = p_conn.port;
    }

    public QRCodeServerInfo(BonjourServerInfo p_serverInfo){
        m_host = p_serverInfo.hostName;
        m_ipAddress = p_serverInfo.hostAddress;
        m_port = p_serverInfo.port;
    }

    public String GetHostConnectionString(){
        if(m_host == null || m_host.isEmpty()){
            return null;
        }
        return QRCodeServerInfo.GetConnectionString(m_host, m_port);
    }

    /**
     * Returns null when no address is set, in the same way as the host-name form.
     */
    public  String GetIPAddressConnectionString() {
        if(m_ipAddress == null || m_ipAddress.isEmpty()){
            return null;
        }
        return QRCodeServerInfo.GetConnectionString(m_ipAddress, m_port);
    }

    /**
     * The port is not checked; a port of 0 would simply give a string ending in ":0".
     */
    public static String GetConnectionString(String host, int port) {
        if(host == null || host.isEmpty()){
            return null;
        }
        return  PROTOCOL + "://" + host + ":" + port;
    }
}
