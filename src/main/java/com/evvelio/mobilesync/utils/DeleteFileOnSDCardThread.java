/*
 * Deletes leftover files on a removable card on a background thread, working through the Storage
 * Access Framework, and reports progress to the caller's Handler. run() groups the leftover items
 * by parent folder and reads the user-granted tree URI from shared preferences. For each folder it
 * then walks DocumentFile children from the tree root down to that folder, lists the folder's
 * files and deletes matches by name. The Handler gets code 10 when no card URI is set, and 17 with
 * text when a folder is on a card other than the granted one. It gets 14 with a
 * DeleteItemSuccessInfo for each reported item, and 19 when the loop finishes or an exception ends
 * it.
 */
package com.evvelio.mobilesync.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.evvelio.mobilesync.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Must be started with start() so that run() executes off the calling thread; the Handler's Looper
 * decides which thread receives the messages.
 */
public class DeleteFileOnSDCardThread extends Thread
{
    /**
     * Supplies resources, preferences and the ContentResolver. A null or finishing activity makes
     * run() return at once without sending any message.
     */
    private final AppCompatActivity activity;
    /**
     * May be null, in which case deletion still runs but nothing is reported.
     */
    private final Handler mHandler;
    private DeleteResults deleteResultsRef;

    public DeleteFileOnSDCardThread(final AppCompatActivity activity, final Handler handler, DeleteResults deleteResults)
    {
        this.activity = activity;
        mHandler = handler;
        // Copies the entries into new lists, so later changes to the caller's lists do not affect
        // the loop, though the item objects themselves are shared. A null argument leaves both
        // lists null, which the checkNull call in run() treats as a reason to stop.
        deleteResultsRef = new DeleteResults(deleteResults);
    }

    @Override
    public void run()
    {
        try
        {
            if (activity == null || activity.isFinishing())
                return;

            // Any null list, or any null item or item field in either list, aborts the whole run,
            // again with no message.
            if (DeleteResults.checkNull(deleteResultsRef))
                return;

            /* Split all the left items to each folder (abs-path stored in the hash-table)*/
            Map<String, ArrayList<DeleteItemFailInfo>> leftFilesInSameFolderMap = new HashMap<>();
            for (DeleteItemFailInfo deleteItemFailInfo : deleteResultsRef.itemsLeftInfoList)
            {
                String absPath = deleteItemFailInfo.itemAbsPath;
                int index = absPath.lastIndexOf("/");
                // Items whose path has no '/' are skipped here and are never reported.
                if (index == -1)
                    continue;

                String parentFolderAbsPath = absPath.substring(0, index);
                // Example: /x/y/a.jpg and /x/y/b.jpg both land under key /x/y, so that folder is
                // resolved and listed only once.
                if (!leftFilesInSameFolderMap.containsKey(parentFolderAbsPath))
                    leftFilesInSameFolderMap.put(parentFolderAbsPath, new ArrayList<DeleteItemFailInfo>());

                ArrayList<DeleteItemFailInfo> restFilesInSameFolderList = leftFilesInSameFolderMap.get(parentFolderAbsPath);
                if (restFilesInSameFolderList != null)
                    restFilesInSameFolderList.add(new DeleteItemFailInfo(deleteItemFailInfo.itemHashCodeStr, deleteItemFailInfo.itemAbsPath, deleteItemFailInfo.itemMime));

            }


            /* Get the SD-card uri provided by the user */
            final String itemNotSet = activity.getResources().getString(R.string.settings_privacy_sd_card_write_not_set);
            final String spFileSDWrite = "Pref_SDWrite";
            final String spKeySDWrite = "Data_SDWrite";
            final SharedPreferences settingsSharedPrefSDWrite = activity.getSharedPreferences(spFileSDWrite, Context.MODE_PRIVATE);
            // When the preference is absent, the not-set resource string comes back, and the check
            // below detects that.
            String sdURIFromConfigure = settingsSharedPrefSDWrite.getString(spKeySDWrite, itemNotSet);

            String SDCardNameAlloted = SDCardHelper.getSDNameFromDocumentUri(sdURIFromConfigure);
            Uri sdURIGot = Uri.parse(sdURIFromConfigure);
            // Comparing the helper's result with the not-set string decides whether a card has
            // been granted. If not, code 10 goes out and run() returns without sending 19.
            if (SDCardNameAlloted.equals(itemNotSet))
            {
                if (mHandler != null)
                {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 10;
                    mHandler.sendMessage(msg);
                }

                return;
            }
            final ContentResolver contentResolver = activity.getContentResolver();
            if (contentResolver == null)
                return;

            // Takes the persistable read and write grant on the stored URI. If the platform
            // refuses, this throws, the catch prints it, and only code 19 follows.
            contentResolver.takePersistableUriPermission(sdURIGot, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            /* Delete the left files folder by folder */
            for (Map.Entry<String, ArrayList<DeleteItemFailInfo>> entry : leftFilesInSameFolderMap.entrySet())
            {
                String folderAbsPath = entry.getKey();
                if (folderAbsPath == null)
                    continue;

                String SDCardNameInFolderAbsPath = SDCardHelper.getSDNameFromAbsPath(folderAbsPath);
                // A null card name skips this folder without any report.
                if (SDCardNameInFolderAbsPath == null)
                    continue;

                if (!SDCardNameInFolderAbsPath.equals(SDCardNameAlloted))
                {
                    /* SD card name alloted and SD card name in destination folder abs-path does
                     * not match, first needs to ask user to alloted again
                     */
                    if (mHandler != null)
                    {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 17;
                        msg.obj = activity.getString(R.string.reset_sd_card_permission_1) + " " + SDCardNameAlloted + activity.getString(R.string.reset_sd_card_permission_2) + " " + SDCardNameInFolderAbsPath + activity.getString(R.string.reset_sd_card_permission_3);
                        mHandler.sendMessage(msg);
                    }

                    // Stops this folder and every remaining one. Because HashMap iteration order
                    // is unspecified, which folders were already handled is not predictable; the
                    // run then ends with code 19.
                    break;
                }

                /* Get all the files left to be deleted with the same folder */
                ArrayList<DeleteItemFailInfo> itemsNeedToBeDeleted = leftFilesInSameFolderMap.get(folderAbsPath);
                if (itemsNeedToBeDeleted == null)
                    continue;

                /* Get the files of the folder as document-files */
                Map<String, DocumentFile> filesInSameFolderNameMap = new HashMap<>();
                // Resolves the tree root afresh for each folder, then descends one findFile call
                // per path segment. A missing segment yields null, and the folder is skipped.
                DocumentFile sdCardLogicalRootDoc = DocumentFile.fromTreeUri(activity, sdURIGot);
                String[] parentFolderAbsPathSplit = folderAbsPath.split("\\/");
                // Splitting an absolute path gives an empty first element, so starting at 3 skips
                // it and the first two segments. For /a/b/c/d the walk looks up c, then d, under
                // the tree root, treating that root as /a/b.
                int checkPointPathBeginFrom = 3;
                for (int i = checkPointPathBeginFrom; i < parentFolderAbsPathSplit.length; i++)
                {
                    if (sdCardLogicalRootDoc != null)
                        sdCardLogicalRootDoc = sdCardLogicalRootDoc.findFile(parentFolderAbsPathSplit[i]);
                }

                if (sdCardLogicalRootDoc == null)
                    continue;

                DocumentFile[] docFiles = sdCardLogicalRootDoc.listFiles();
                for (DocumentFile docFile : docFiles)
                {
                    // Maps each child by display name; if two children share a name, the later one
                    // wins.
                    if (docFile != null)
                        filesInSameFolderNameMap.put(docFile.getName(), docFile);
                }

                /* For each file left needs to be deleted, test if the file exists */
                for (DeleteItemFailInfo info : itemsNeedToBeDeleted)
                {
                    if (info == null)
                        continue;

                    if (info.checkNull())
                        continue;

                    String absPath = info.itemAbsPath;
                    // Adding 1 turns a missing '/' into 0, so the name is then the whole path. A
                    // trailing '/' makes index equal the length, and the item is skipped.
                    int index = absPath.lastIndexOf("/") + 1;
                    if (index < 0 || index >= absPath.length())
                        continue;

                    String itemName = absPath.substring(index);
                    // Items whose name is not among the folder's children are neither deleted nor
                    // reported.
                    if (filesInSameFolderNameMap.containsKey(itemName))
                    {
                        DocumentFile fileToDelete = filesInSameFolderNameMap.get(itemName);
                        if (fileToDelete == null)
                            continue;

                        // Only an existing plain file is deleted, and code 14 is sent only when
                        // delete() returns true; a failed delete sends nothing.
                        if (fileToDelete.exists() && fileToDelete.isFile())
                        {
                            if (fileToDelete.delete())
                            {
                                DeleteItemSuccessInfo deleteItemSuccessInfo = new DeleteItemSuccessInfo();
                                deleteItemSuccessInfo.itemAbsPath = info.itemAbsPath;
                                deleteItemSuccessInfo.itemMime = info.itemMime;
                                if (mHandler != null)
                                {
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = 14;
                                    msg.obj = deleteItemSuccessInfo;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                        else
                        {
                            // An entry that no longer exists or is a directory is not deleted, but
                            // it is still reported with code 14, exactly like a successful
                            // deletion.
                            DeleteItemSuccessInfo deleteItemSuccessInfo = new DeleteItemSuccessInfo();
                            deleteItemSuccessInfo.itemAbsPath = info.itemAbsPath;
                            deleteItemSuccessInfo.itemMime = info.itemMime;
                            if (mHandler != null)
                            {
                                Message msg = mHandler.obtainMessage();
                                msg.what = 14;
                                msg.obj = deleteItemSuccessInfo;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }

            } /* For each entry of the hash-table needs to be deleted */

        }
        catch (Exception e)
        {
            // Any exception, including one from the grant or a DocumentFile call, ends the loop
            // here without reporting the remaining items.
            e.printStackTrace();
        }

        // Code 19 marks the end of the run. It is sent after the loop or the catch, but not after
        // the early returns above.
        if (mHandler != null)
        {
            Message msg = mHandler.obtainMessage();
            msg.what = 19;
            mHandler.sendMessage(msg);
        }
    } /* public void run() */



}
