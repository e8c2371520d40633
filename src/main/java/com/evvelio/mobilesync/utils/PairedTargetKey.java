/*
 * Identifies a paired target either by service name or by an "address:port" string; keyType
 * records which form keyVal holds.
 */
package com.evvelio.mobilesync.utils;

public class PairedTargetKey
{
    public enum KeyType
    {
        SERVICE_NAME, IP_PORT;
    }

    public KeyType keyType = KeyType.SERVICE_NAME;
    public String keyVal;

    public PairedTargetKey()
    {
    }

    public PairedTargetKey(String serviceName)
    {
        this.keyVal = serviceName;
        this.keyType = KeyType.SERVICE_NAME;
    }

    public PairedTargetKey(String ipAddress, int port)
    {
        this.keyVal = ipAddress + ":" + port;
        this.keyType = KeyType.IP_PORT;
    }
}
