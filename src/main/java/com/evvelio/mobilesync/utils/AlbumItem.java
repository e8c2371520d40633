/*
 * Holds one album entry: its name and path, and the path, hash string, times, type and item count
 * of its bitmap, plus how that bitmap should be turned. setOrientationFromExif reads the file's
 * EXIF orientation through setOrientation and stores it as a rotation in degrees plus a flip flag,
 * so bitmapAbsPath must be set before calling it.
 */
package com.evvelio.mobilesync.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class AlbumItem {
    public Bitmap bitmap = null;
    public String bitmapAbsPathHashCode = "";
    public String albumName = "";
    public String albumAbsPath = "";
    /**
     * The only string field without a default. setOrientationFromExif builds a File from it
     * outside the try, so a null here throws NullPointerException from that call.
     */
    public String bitmapAbsPath;
    public int checked = 1;
    public int itemCount = 0;
    public long bitmapCreateTime = 0;
    public long bitmapModifyTime = 0;
    public int bitmapType = 1;
    public int bitmapRotation = 0;
    public boolean isBitmapFlipped = false;

    public AlbumItem(String albumName, String albumAbsPath, String bitmapAbsPathHashCode,
                     String bitmapAbsPath, long bitmapCreateTime, long bitmapModifyTime, int bitmapType,
                     int bitmapRotation, boolean isFlipped, int checked, int itemCount) {
        this.albumName = albumName;
        this.albumAbsPath = albumAbsPath;
        this.bitmapAbsPathHashCode = bitmapAbsPathHashCode;
        this.bitmapAbsPath = bitmapAbsPath;
        this.bitmapCreateTime = bitmapCreateTime;
        this.bitmapModifyTime = bitmapModifyTime;
        this.bitmapType = bitmapType;
        this.bitmapRotation = bitmapRotation;
        this.isBitmapFlipped = isFlipped;
        this.checked = checked;
        this.itemCount = itemCount;
    }

    public AlbumItem() {

    }

    /**
     * Fills bitmapRotation and isBitmapFlipped from EXIF, only for bitmapType 1 with a .jpg or
     * .jpeg name in any case.
     */
    public void setOrientationFromExif() {
        File file = new File(bitmapAbsPath);
        try {
            if (!file.exists() || !file.isFile()) {
                return;
            }

            // The extension starts at the last dot. A path with no dot gives index -1, so
            // substring throws, and the catch below swallows the exception, leaving rotation and
            // flip unchanged.
            String extension = bitmapAbsPath.substring(bitmapAbsPath.lastIndexOf("."));

            if (bitmapType == 1) {
                // The comparison ignores case, so ".JPG" and ".JPEG" are read too.
                if (extension.equalsIgnoreCase(".jpg")) {
                    setOrientation();
                } else if (extension.equalsIgnoreCase(".jpeg")) {
                    setOrientation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps EXIF orientation to rotation and flip; for example, ROTATE_270 gives -90, and TRANSPOSE
     * gives 90 with the flip set. Only the flipping cases write isBitmapFlipped, so a non-flipped
     * tag leaves an earlier true in place. The default case, which covers NORMAL and UNDEFINED,
     * resets rotation to 0.
     */
    private void setOrientation() throws IOException {
        ExifInterface exif = new ExifInterface(bitmapAbsPath);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmapRotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmapRotation = 180;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                isBitmapFlipped = true;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                bitmapRotation = 180;
                isBitmapFlipped = true;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                bitmapRotation = 90;
                isBitmapFlipped = true;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                bitmapRotation = -90;
                isBitmapFlipped = true;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmapRotation = -90;
                break;
            default:
                bitmapRotation = 0;
                break;
        }

    }
}
