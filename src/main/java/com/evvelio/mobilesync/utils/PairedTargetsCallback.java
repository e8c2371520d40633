/*
 * Receives paired-target events: status changes, given either as full properties or as a key with
 * an online flag, plus additions, updates and removals, where a removal carries only the key.
 */
package com.evvelio.mobilesync.utils;

import com.evvelio.mobilesync.classes.PairedTargetProperties;

public interface PairedTargetsCallback
{
    public void ServerStatusChanged(PairedTargetProperties pairedTargetProperties);
    public void ServerStatusChanged(PairedTargetKey key, boolean isOnline);
    public void PairedTargetAdded(PairedTargetProperties pairedTargetProperties);
    public void PairedTargetUpdated(PairedTargetProperties pairedTargetProperties);
    public void PairedTargetRemoved(PairedTargetKey key);
}
