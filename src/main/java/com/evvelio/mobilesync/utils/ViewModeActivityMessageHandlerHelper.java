/*
 * Handles delete-related messages for ItemPreviewActivity, and each method first checks that the
 * activity is present and not finishing. deleteItemsFinished stores the DeleteResults from the
 * message in the activity. If items are left, it starts a DeleteFileOnSDCardThread; otherwise it
 * hides the progress bar and clears the results on the UI thread. deleteItemURITree starts that
 * thread only when GlobalUtils reports a version above Lollipop; otherwise it hides the bar and
 * shows a version dialog. refreshMediaDatabase passes one deleted item's path and MIME type to
 * GlobalUtils.refreshMediaDatabase.
 */
package com.evvelio.mobilesync.utils;

import android.os.Message;
import android.view.View;

import com.evvelio.mobilesync.activities.ItemPreviewActivity;
import com.evvelio.mobilesync.classes.DialogBuilder;

public class ViewModeActivityMessageHandlerHelper extends ActivityMessageHandlerHelper
{
    public void refreshMediaDatabase(ItemPreviewActivity itemPreviewActivity, Message msg)
    {
        if (((itemPreviewActivity != null) && (!itemPreviewActivity.isFinishing())) && (msg != null) && (msg.obj != null)) {
            // msg.obj must be a DeleteItemSuccessInfo; any other type makes this cast throw.
            DeleteItemSuccessInfo deleteItemSuccessInfo = (DeleteItemSuccessInfo) msg.obj;
            GlobalUtils.refreshMediaDatabase(itemPreviewActivity, new String[]{deleteItemSuccessInfo.itemAbsPath}, new
                    String[]{deleteItemSuccessInfo.itemMime});
        }
    }

    public void deleteItemsFinished(ItemPreviewActivity itemPreviewActivity, Message msg)
    {
        if (((itemPreviewActivity != null) && (!itemPreviewActivity.isFinishing())) && (itemPreviewActivity.deleteProgressBar != null) && !((msg == null) || (msg.obj == null))) {
            itemPreviewActivity.deleteResultsRef = (DeleteResults) msg.obj;

            // By this point deleteResultsRef already holds the message value, and the progress bar
            // is left untouched.
            if (DeleteResults.checkNull(itemPreviewActivity.deleteResultsRef)) {
                return;
            }

            if ((itemPreviewActivity.deleteResultsRef.itemsLeftInfoList.size() > 0)) {
                new DeleteFileOnSDCardThread(itemPreviewActivity, itemPreviewActivity.mHandler, itemPreviewActivity.deleteResultsRef).start();
            } else {
                // View changes must happen on the UI thread. runOnUiThread runs the block at once
                // if the caller is already on it.
                itemPreviewActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        itemPreviewActivity.deleteProgressBar.setVisibility(View.INVISIBLE);
                        itemPreviewActivity.deleteResultsRef = null;
                    }
                });
            }
        }
    }

    public void deleteItemURITreeFinished(final ItemPreviewActivity itemPreviewActivity)
    {
        if (((itemPreviewActivity != null) && (!itemPreviewActivity.isFinishing())) && (itemPreviewActivity.deleteProgressBar != null)) {
            itemPreviewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    itemPreviewActivity.deleteProgressBar.setVisibility(View.INVISIBLE);
                    itemPreviewActivity.deleteResultsRef = null;
                }
            });
        }
    }

    public void deleteItemURITree(final ItemPreviewActivity itemPreviewActivity)
    {
        // Relies on deleteResultsRef having been set earlier, for example by deleteItemsFinished.
        if (((itemPreviewActivity != null) && (!itemPreviewActivity.isFinishing())) && (itemPreviewActivity.deleteResultsRef != null)) {
            itemPreviewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    // The activity can start finishing between posting and running, so the check
                    // is repeated here.
                    if ((!itemPreviewActivity.isFinishing()) && (itemPreviewActivity.deleteProgressBar != null)) {
                        if (GlobalUtils.osVersionHigherThan(android.os.Build.VERSION_CODES.LOLLIPOP)) {
                            new DeleteFileOnSDCardThread(itemPreviewActivity, itemPreviewActivity.mHandler, itemPreviewActivity.deleteResultsRef).start();
                        } else {
                            itemPreviewActivity.deleteProgressBar.setVisibility(View.INVISIBLE);
                            DialogBuilder.createAndShowOSVersionDialog(itemPreviewActivity);
                        }
                    }
                }
            });
        }
    }


}
