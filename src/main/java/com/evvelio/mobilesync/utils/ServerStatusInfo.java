package com.evvelio.mobilesync.utils;

/**
 * What a target's GET /status answered.
 */
public class ServerStatusInfo {
    /**
     * The answer is a receiver's status JSON.
     */
    public boolean isMobileSyncServer;
    /**
     * The status JSON lacks serviceName.
     */
    public boolean isLegacy;
    public StatusResponse statusResponse;

    /**
     * The JSON body of GET /status.
     */
    public static class StatusResponse {
        public String serviceName;
        public String serverName;
    }
}
