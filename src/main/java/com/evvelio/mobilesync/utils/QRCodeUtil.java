/*
 * Turns a scanned URL's query parameters into a QRCodeServerInfo. It returns null unless host, ip
 * and port are all present and the port parses as a positive integer.
 */
package com.evvelio.mobilesync.utils;

import android.net.UrlQuerySanitizer;

public class QRCodeUtil {

    // Parameter names used in the URL query string
    private static final String GET_PARAM_HOST = "host";
    private static final String GET_PARAM_IP = "ip";
    private static final String GET_PARAM_PORT = "port";


    public static QRCodeServerInfo ParseServerInfo(String p_url){
        QRCodeServerInfo serverInfo = null;
        try
        {
            String host;
            String ipAddress;
            int port;

            // Parse out the parameters
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            // Without this, the sanitizer would drop the host, ip and port parameters, because
            // none of them is registered with it.
            sanitizer.setAllowUnregisteredParamaters(true);
            sanitizer.parseUrl(p_url);
            host = sanitizer.getValue(GET_PARAM_HOST);
            ipAddress = sanitizer.getValue(GET_PARAM_IP);
            String strPort = sanitizer.getValue(GET_PARAM_PORT);
            // All three values are needed; a URL missing any one of them gives null without trying
            // to parse the port.
            if(host != null && ipAddress != null && strPort != null){
                try
                {
                    port = Integer.parseInt(strPort);
                    // For example, "?host=pc&ip=x&port=8080" builds an object on port 8080, while
                    // port=0, port=-5 or port=abc all give null.
                    if(port > 0){
                        serverInfo = new QRCodeServerInfo(host, ipAddress, port);
                    }
                }
                catch(NumberFormatException e)
                {
                    // Malformed port: no server info
                }
            }
        }
        catch(Exception e)
        {
            // Malformed URL: no server info
        }
        // Null is the only failure signal; neither exception reaches the caller.
        return serverInfo;
    }

    public void HandleQRCodeText(String text){
    }


}
