/*
 * Turns a discovered Bonjour record into a stored paired target once the server answers a status
 * check. AddBonjourInfoAsPairedTarget skips records whose key already exists, tries the host-name
 * address first, and falls back to the IP address if that attempt adds nothing.
 * IfOnlineAddPairedTarget builds the URL, asks ServerStatusManager whether the target is online,
 * and stores the record through PairedTargetsManager only when the reply matches.
 */
package com.evvelio.mobilesync.utils;

import android.content.Context;

import com.evvelio.mobilesync.classes.PairedTargetProperties;

public class PairedTargetUtil
{
    private static String PROTOCOL = ProtocolType.HTTP;

    /**
     * Reports whether a target was stored, along with the status reply, which is kept even when
     * nothing is stored.
     */
    private static class IfOnlineAddPairedTargetRet
    {
        boolean addedPairedTarget = false;
        ServerStatusInfo statusInfo = null;
    };

    public static void AddBonjourInfoAsPairedTarget(BonjourServerInfo bonjourServerInfo, Context context)
    {
        if(bonjourServerInfo == null)
        {
            return;
        }

        if(bonjourServerInfo.serviceName == null)
        {
            return;
        }

        PairedTargetKey pairedTargetKey = PairedTargetProperties.GetKeyFromKeyVal(bonjourServerInfo.serviceName);

        if(pairedTargetKey == null)
        {
            return;
        }

        //if the paired target doesn't exist
        if(!PairedTargetsManager.getInstance().DoesPairedTargetExist(pairedTargetKey, context))
        {
            //check if it is online and add as paired target if online
            boolean addedPairedTarget = IfOnlineAddPairedTarget(bonjourServerInfo, true, false, context).addedPairedTarget;

            // The second attempt uses hostAddress in place of hostName, for servers whose host
            // name does not resolve or does not answer.
            if(!addedPairedTarget)
            {
                //check if it is online and add as paired target if online
                IfOnlineAddPairedTarget(bonjourServerInfo, false, false, context);
            }
        }
    }

    /**
     * The URL is PROTOCOL, then "://", then either the host name or the IP address, then ":" and
     * the port, so host "pc.local" and port 8080 give PROTOCOL + "://pc.local:8080".
     */
    public static IfOnlineAddPairedTargetRet IfOnlineAddPairedTarget(BonjourServerInfo bonjourServerInfo, boolean favourHostName, boolean statusRetDesired, Context context)
    {
        IfOnlineAddPairedTargetRet ret = new IfOnlineAddPairedTargetRet();

        String url = null;

        if(favourHostName)
        {
            url = PROTOCOL + "://" + bonjourServerInfo.hostName + ":" + bonjourServerInfo.port;
        }
        else
        {
            url = PROTOCOL + "://" + bonjourServerInfo.hostAddress + ":" + bonjourServerInfo.port;
        }

        ret.statusInfo = ServerStatusManager.IsTargetOnline(url, ServerStatusManager.IsOnlineCheckType.EITHER, false);

        // The target is stored only if the server answered as a non-legacy MobileSync server with
        // a status response, and that response names the same service as the record.
        if(ret.statusInfo != null && ret.statusInfo.isMobileSyncServer && !ret.statusInfo.isLegacy && ret.statusInfo.statusResponse != null)
        {
            if(ret.statusInfo.statusResponse.serviceName != null && ret.statusInfo.statusResponse.serviceName.equals(bonjourServerInfo.serviceName))
            {
                PairedTargetProperties pairedTargetProperties = new PairedTargetProperties(bonjourServerInfo.serviceName);

                pairedTargetProperties.targetName = bonjourServerInfo.serverName;
                pairedTargetProperties.serviceName = bonjourServerInfo.serviceName;
                pairedTargetProperties.hostName = bonjourServerInfo.hostName;
                pairedTargetProperties.ipAddress = bonjourServerInfo.hostAddress;
                // Records which address form succeeded, so the stored target remembers whether to
                // use the host name or the IP address.
                pairedTargetProperties.favourHostName = favourHostName;
                pairedTargetProperties.port = bonjourServerInfo.port;
                pairedTargetProperties.online = true;

                PairedTargetsManager.getInstance().AddOrUpdatePairedTarget(pairedTargetProperties, context);

                ret.addedPairedTarget = true;
            }
        }

        return ret;
    }
}
