/*
 * Holds the URL scheme string used to build server connection strings.
 */
package com.evvelio.mobilesync.utils;

public class ProtocolType {
    public static final String HTTP = "http";
}
