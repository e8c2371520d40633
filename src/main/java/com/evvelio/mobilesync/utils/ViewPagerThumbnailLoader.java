/*
 * Loads the preview for one Item into a pager page's ImageView or VideoView, working in the
 * background. For type 1 images, it shows a cached bitmap if the LRU cache holds one. Otherwise it
 * decodes the file at a sample size fitted to the view, turns it by its EXIF orientation, caches
 * it and shows it. For type 2 videos, it shows the VideoView and plays the file if it exists. The
 * activity and views are held weakly, so the task does nothing once any of them is gone or the
 * activity is finishing. All view changes are posted with runOnUiThread.
 */
package com.evvelio.mobilesync.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ViewPagerThumbnailLoader extends AsyncTask<Item, Void, Void>
{
    private final WeakReference<AppCompatActivity> activityWeakReference;
    private final ItemThumbnailLRUCache itemThumbnailLRUCache;
    private final WeakReference<ImageView> imageViewReference;
    private final WeakReference<VideoView> videoViewReference;
    /**
     * Target size used to choose the decode sample size, not the final bitmap size.
     */
    private final int imageViewWidth;
    private final int imageViewHeight;

    public ViewPagerThumbnailLoader(AppCompatActivity activity, ItemThumbnailLRUCache itemThumbnailLRUCache,
                                    ImageView imageView, VideoView videoView, int imageViewWidth, int imageViewHeight)
    {
        activityWeakReference = new WeakReference<AppCompatActivity>(activity);
        this.itemThumbnailLRUCache = itemThumbnailLRUCache;
        imageViewReference = new WeakReference<ImageView>(imageView);
        videoViewReference = new WeakReference<VideoView>(videoView);
        this.imageViewWidth = imageViewWidth;
        this.imageViewHeight = imageViewHeight;
    }

    @Override
    protected Void doInBackground(Item... params)
    {
        final ImageView previewImageView = imageViewReference.get();
        final VideoView previewVideoView = videoViewReference.get();
        final Activity activity = activityWeakReference.get();

        if (!((params == null) || (previewImageView == null) ||
                (previewVideoView == null) || (activity == null) || (activity.isFinishing()) || (itemThumbnailLRUCache == null))) {
            // Only the first item passed to execute is used.
            final Item item = params[0];

            if (item == null) {
                return null;
            }

            if (item.getType() == 1) {
                final Bitmap bitmap = itemThumbnailLRUCache.getBitmapFromMemCache(item);

                if (bitmap != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            previewImageView.setImageBitmap(bitmap);
                            previewImageView.setVisibility(View.VISIBLE);
                            previewVideoView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ItemInfo itemInfo = item.getItemInfo();
                    Bitmap decodedSampledBitmap = null;

                    if ((itemInfo != null)) {
                        File file = new File(itemInfo.ABS_PATH);

                        if ((file.exists() && file.isFile())) {
                            decodedSampledBitmap = decodeSampledBitmapFromFile(itemInfo.ABS_PATH, imageViewWidth, imageViewHeight);
                        }
                    }

                    // When the file is missing or decoding fails, the task stops and the views
                    // keep whatever they showed before.
                    if (decodedSampledBitmap == null) {
                        return null;
                    }

                    final Bitmap srcRotate = getBitmapRotate(decodedSampledBitmap, getExifRotation(itemInfo.ABS_PATH));

                    if (srcRotate == null) {
                        return null;
                    }

                    // The turned bitmap is what gets cached, so later cache hits need no EXIF
                    // work.
                    itemThumbnailLRUCache.addBitmapToMemoryCache(item, srcRotate);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            previewImageView.setImageBitmap(srcRotate);
                            previewImageView.setVisibility(View.VISIBLE);
                            previewVideoView.setVisibility(View.GONE);
                        }
                    });
                }
            } else if (item.getType() == 2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        previewVideoView.setVisibility(View.VISIBLE);
                        previewImageView.setVisibility(View.GONE);
                        // The file check runs on the UI thread, and the VideoView is made visible
                        // even when the file is absent.
                        File file = new File(item.getAbsPath());

                        if ((file.exists() && file.isFile())) {
                            previewVideoView.setVideoPath(item.getAbsPath());
                            previewVideoView.start();
                        }

                    }
                });
            }
        }

        return null;
    }

    private int getExifRotation(String absPath)
    {
        // Stays ORIENTATION_UNDEFINED for a null path or an IOException, which getBitmapRotate
        // treats as "return unchanged".
        int exifRotation = ExifInterface.ORIENTATION_UNDEFINED;

        if (absPath == null) {
            return exifRotation;
        }

        try {
            ExifInterface exifInterface = new ExifInterface(absPath);
            exifRotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return exifRotation;
    }

    /**
     * Maps an EXIF orientation to a matrix. Normal or unknown values return the source bitmap
     * unchanged. Returns null if createBitmap throws, whether an Exception or an Error such as
     * OutOfMemoryError.
     */
    private Bitmap getBitmapRotate(Bitmap srcBmp, int rotation)
    {
        Matrix matrix = new Matrix();

        switch (rotation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // A vertical flip is expressed as a 180-degree turn followed by a horizontal
                // mirror.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;

            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;

            case ExifInterface.ORIENTATION_TRANSPOSE: {
                // Transpose is a 90-degree turn then a mirror; transverse below is the same with
                // -90.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            }

            case ExifInterface.ORIENTATION_TRANSVERSE: {
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            }

            default:
                return srcBmp;
        }

        Bitmap bmp = null;

        try {
            // The whole source is used, so only the matrix changes the output. A 90 or -90 turn
            // swaps the dimensions, turning 400x300 into 300x400.
            bmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bmp;
    }

	/* inSampleSize */

    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Doubles the sample size while both half-dimensions, divided by it, still meet the
        // request. For 4000x3000 with a request of 1000x750, the halves are 2000x1500: size 1
        // passes, size 2 passes (750 >= 750, 1000 >= 1000), and size 4 fails, so the result is 4,
        // decoding to 1000x750. The result is always a power of two and at least 1.
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int inSampleSize = 1;

        if (outHeight > reqHeight || outWidth > reqWidth) {

            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }

        }

        return inSampleSize;
    }

    private Bitmap decodeSampledBitmapFromFile(String imagePath,
                                                   int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels;
        // calculateInSampleSize needs those values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap srcBmp = null;

        try {
            // Any Exception here yields null, which callers treat as a failed decode. Errors are
            // not caught at this point.
            srcBmp = BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
        }

        return srcBmp;
    }
}
