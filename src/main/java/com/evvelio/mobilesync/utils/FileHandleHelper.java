/*
 * Computes where a transferred file should go: a destination name from a naming option, and a
 * sub-folder path from a folder option. Both options are chosen by comparing the option strings
 * with the internal code tables in SettingsTargetNameCodes. Dates come from the capture time or
 * the current time, depending on the folder option. As a last step, characters listed in the
 * DialogBuilder invalid sets are replaced with '-', and the result is returned in a new
 * DestinationInfo.
 */
package com.evvelio.mobilesync.utils;

import com.evvelio.mobilesync.classes.DialogBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileHandleHelper
{
    /**
     * dateTaken is in milliseconds since the epoch, as the Date constructor expects, and
     * oriRelativePath is used as the original file name.
     */
    public static DestinationInfo generateFileTransferInfoWithFileHandleOptions(String oriRelativePath,
                                                                                                  String oriAbsPath,
                                                                                                  String openFolderAbsPathInApp,
                                                                                                  final long dateTaken,
                                                                                                  final String fileNameOption,
                                                                                                  final String folderNameOption,
                                                                                                  final String lastFolderName)
    {
        // Any null string argument yields null instead of a DestinationInfo, so callers must check
        // the result.
        if (oriRelativePath == null || oriAbsPath == null || openFolderAbsPathInApp == null || fileNameOption == null || folderNameOption == null || lastFolderName == null)
            return null;

        DestinationInfo destinationInfo = new DestinationInfo();

        Date dateTakenAsDate = new Date(dateTaken);
        Date currentDate = new Date();
        String fileName = "";
        String fileExtension = "";

        // The extension keeps its dot: for clip.mp4 the index is 4 and fileExtension is .mp4. A
        // name without a dot gets an empty extension, and a name like .hidden becomes its own
        // extension.
        int index = oriRelativePath.lastIndexOf('.');
        if (index >= 0)
            fileExtension = oriRelativePath.substring(index);


        // Only the timestamp-only option uses fileExtension; the other options keep the whole
        // original name. Any unmatched option string falls through to the final
        // date-time-plus-name form.
        if (fileNameOption.equals(SettingsTargetNameCodes.fileNameDataInternal[FileNameOptions.ORIGINALNAME]))
        {
            /* e.g. fileName.jpg */
            fileName = oriRelativePath;
        }
        else if (fileNameOption.equals(SettingsTargetNameCodes.fileNameDataInternal[FileNameOptions.DATE_TIMETAKEN]))
        {
            /* e.g. 2020-08-25 16-12-01.jpg */
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
            String timeStamp = dateFormat.format(dateTakenAsDate);

            fileName = timeStamp + fileExtension;
        }
        else if (fileNameOption.equals(SettingsTargetNameCodes.fileNameDataInternal[FileNameOptions.DATE_ORIGINALNAME]))
        {
            /* e.g. 2020-08-25 fileName.jpg */
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String timeStamp = dateFormat.format(dateTakenAsDate);
            fileName = timeStamp + " " + oriRelativePath;
        }
        else
        {
            /* e.g. 2020-08-25 16-12-01 fileName.jpg */
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
            String timeStamp = dateFormat.format(dateTakenAsDate);
            fileName = timeStamp + " " + oriRelativePath;
        }



        String subFolderName = "";


        // Indices 0 to 13 of the folder table are tested in order; any other string gets the
        // current year and month as two nested levels.
        if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[0]))
        {
            subFolderName = "";
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[1]))
        {
            subFolderName = lastFolderName;
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[2]))
        {
            // The original absolute path itself becomes the sub-folder path, so it can span
            // several levels.
            subFolderName = oriAbsPath;
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[3]))
        {
            // For oriAbsPath x and open folder y, this gives x, the platform separator, then y.
            subFolderName = oriAbsPath + File.separator + openFolderAbsPathInApp;
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[4]))
        {
            subFolderName = openFolderAbsPathInApp;
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[5]))
        {
            // Indices 5 to 9 format the capture time, while indices 10 to 13 and the fallback use
            // the moment of this call, so the same file can get different folders on different
            // days.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            subFolderName = dateFormat.format(dateTakenAsDate);
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[6]))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
            subFolderName = dateFormat.format(dateTakenAsDate);
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[7]))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
            subFolderName = dateFormat.format(dateTakenAsDate);
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[8]))
        {
            // The slashes in the pattern make the formatted value span year, month and day folder
            // levels.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            subFolderName = dateFormat.format(dateTakenAsDate);
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[9]))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
            subFolderName = dateFormat.format(dateTakenAsDate);
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[10]))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            subFolderName = dateFormat.format(currentDate);
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[11]))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
            subFolderName = dateFormat.format(currentDate);
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[12]))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
            subFolderName = dateFormat.format(currentDate);
        }
        else if (folderNameOption.equals(SettingsTargetNameCodes.subFolderDataInternal[13]))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            subFolderName = dateFormat.format(currentDate);
        }
        else // current year / month as separate folders
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
            subFolderName = dateFormat.format(currentDate);
        }

        destinationInfo.destName = fileName;
        destinationInfo.destPath = subFolderName;

        // Both invalid-character sets are static fields that may be null; if either is null, no
        // replacement happens and the raw values are returned.
        if ((DialogBuilder.invalidFileSet != null) && (DialogBuilder.invalidPathChSet != null) && (destinationInfo.destName != null) && (destinationInfo.destPath != null))
        {
            char[] tempPathCharArray = destinationInfo.destPath.toCharArray();
            char[] tempNameCharArray = destinationInfo.destName.toCharArray();

            for (int i = 0; i < tempPathCharArray.length; i++)
            {
                // Each character found in the path set is replaced one for one with '-', so the
                // length stays the same.
                if (DialogBuilder.invalidPathChSet.contains(tempPathCharArray[i]))
                    tempPathCharArray[i] = '-';
            }

            destinationInfo.destPath = String.copyValueOf(tempPathCharArray);

            for (int i = 0; i < tempNameCharArray.length; i++)
            {
                // The name is checked against the file-name set, not the path set.
                if (DialogBuilder.invalidFileSet.contains(tempNameCharArray[i]))
                    tempNameCharArray[i] = '-';
            }

            destinationInfo.destName = String.copyValueOf(tempNameCharArray);
        }

        return destinationInfo;
    }


}
