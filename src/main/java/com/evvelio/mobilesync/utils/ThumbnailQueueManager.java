/*
 * Decodes square micro thumbnails for the items of an ItemDisplayManager on the AsyncTask thread
 * pool and puts them in its memory cache. After each newly decoded bitmap, it messages a Handler
 * with what set to 15. startProcessing must run first, because queueThumbnail only restarts when a
 * task already exists. A restart cancels the current task and starts a new one at the given
 * position. Each task walks forward up to 40 positions from its start, then backward up to 20,
 * skipping items already cached. The startPosition field is shared with the inner tasks, so moving
 * it also moves the window bounds of a task still running.
 */
package com.evvelio.mobilesync.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;

public class ThumbnailQueueManager
{
    public final String TAG = "MS-ThumbnailQueueManager";
    /**
     * Maximum number of positions visited after and before the start position, respectively.
     */
    private static final int MAX_FORWARD_IMAGES = 40;
    private static final int MAX_BACKWARD_IMAGES = 20;
    private final ItemDisplayManager itemDisplayManager;
    private final Handler mHandler;
    private final Context context;
    private int startPosition;
    /**
     * The latest task, which is null until startProcessing runs.
     */
    private ThumbnailLoadTask thumbnailLoadTask;

    public ThumbnailQueueManager(ItemDisplayManager itemDisplayManager, Handler handler, Context context)
    {
        this.itemDisplayManager = itemDisplayManager;
        mHandler = handler;
        this.context = context;
        startPosition = 0;
    }

    public void queueThumbnail(int position)
    {
        // If startProcessing has never run, this call does nothing.
        if (thumbnailLoadTask != null)
        {
            thumbnailLoadTask.cancel(true);
            thumbnailLoadTask = new ThumbnailLoadTask(itemDisplayManager, mHandler);
            // The field is set before execution, so the cancelled task, if it is still looping, is
            // bounded by the new window too.
            startPosition = position;

            try
            {
                thumbnailLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, startPosition);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void cancel()
    {
        if (thumbnailLoadTask != null)
        {
            thumbnailLoadTask.cancel(true);
        }
    }

    public void startProcessing()
    {
        try
        {
            thumbnailLoadTask = new ThumbnailLoadTask(itemDisplayManager, mHandler);
            // For an empty display, the task is created but never executed. A later queueThumbnail
            // then cancels this unstarted task and runs a fresh one.
            int size = this.itemDisplayManager.getDisplaySize();

            if (size != 0)
            {
                startPosition = 0;
                thumbnailLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, startPosition);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private class ThumbnailLoadTask extends AsyncTask<Integer, Void, Void>
    {
        private final WeakReference<ItemDisplayManager> itemDisplayManagerReference;
        private final WeakReference<Handler> handlerReference;

        public ThumbnailLoadTask(ItemDisplayManager itemDisplayManager, Handler handler)
        {
            itemDisplayManagerReference = new WeakReference<>(itemDisplayManager);
            handlerReference = new WeakReference<>(handler);
        }

        @Override
        protected Void doInBackground(Integer... params)
        {
            // The start position passed to executeOnExecutor.
            int position = params[0];
            ItemDisplayManager itemDisplayManager = itemDisplayManagerReference.get();

            // The window is bounded by the current start position, which may move while this task runs
            while ((!isCancelled()) && (itemDisplayManager) != null && (position < itemDisplayManager.getDisplaySize()) && (position < startPosition + MAX_FORWARD_IMAGES))
            {
                Item itemToDecode = itemDisplayManager.getItemByPosition(position);
                Bitmap bitmap = null;

                if (itemToDecode != null)
                {
                    bitmap = itemDisplayManager.getBitmapFromMemCache(itemToDecode);

                    if (bitmap == null)
                    {
                        itemDisplayManager.setItemInfoListText(position);
                        bitmap = fetchBitmap(itemToDecode);
                        itemDisplayManager.addBitmapToMemoryCache(itemToDecode, bitmap);
                        // publishProgress makes onProgressUpdate run on the UI thread, once for
                        // each item that was not already cached.
                        publishProgress();
                    }
                }

                position++;
            }

            position = params[0];

            // For a start of 50, the forward loop covers 50 to 89 and this loop covers 50 down to
            // 31. Position 0 is never reached going backward; only a forward pass can decode it.
            while ((!isCancelled()) && (itemDisplayManager) != null && (position > 0) && (position > startPosition - MAX_BACKWARD_IMAGES))
            {
                Item itemToDecode = itemDisplayManager.getItemByPosition(position);
                Bitmap bitmap = null;

                if (itemToDecode != null)
                {
                    bitmap = itemDisplayManager.getBitmapFromMemCache(itemToDecode);

                    if (bitmap == null)
                    {
                        itemDisplayManager.setItemInfoListText(position);
                        bitmap = fetchBitmap(itemToDecode);
                        itemDisplayManager.addBitmapToMemoryCache(itemToDecode, bitmap);
                        publishProgress();
                    }
                }

                position--;
            }

            return null;
        }

        private Bitmap fetchBitmap(Item itemToDecode)
        {
            Bitmap bitmap = null;
            // Type 1 queries the image table, and any other type queries the video table.
            Uri mediaUri = (itemToDecode.getType() == 1)
                    ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            final String[] projection = new String[]{MediaStore.MediaColumns._ID};
            // Finds the MediaStore row whose DATA column equals the item's absolute path, to get
            // the id the thumbnail calls need.
            final String selection = MediaStore.MediaColumns.DATA + "=?";
            final String[] selectionArgs = new String[]{itemToDecode.getItemInfo().ABS_PATH};
            // Issue the query by given argument
            Cursor cursor = contentResolver.query(mediaUri, projection, selection, selectionArgs, null);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    try
                    {
                        int idColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                        int targetId = cursor.getInt(idColumnIndex);

                        // Only types 1 and 2 produce a thumbnail. Any other type leaves the bitmap
                        // null.
                        if (itemToDecode.getType() == 1)
                        {
                            bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver,
                                    targetId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                        } else if (itemToDecode.getType() == 2)
                        {
                            bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver,
                                    targetId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                cursor.close();
            }

            if (bitmap != null)
            {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int newWidth = width;
                int newHeight = height;
                int xOffset = 0;
                int yOffset = 0;
                Matrix matrix = new Matrix();
                // The item's stored rotation is applied first, then a horizontal mirror if the
                // item is flipped.
                matrix.postRotate(itemToDecode.getItemInfo().ROTATION_INT);

                if (itemToDecode.getItemInfo().IS_FLIPPED)
                {
                    matrix.postScale(-1, 1);
                }

                // Center-crops the image to a square on its shorter side. A 96x128 bitmap becomes
                // 96x96 with yOffset (128 - 96) / 2 = 16.
                if (width != height)
                {
                    if (width < height)
                    {
                        newWidth = width;
                        newHeight = width;
                        xOffset = 0;
                        yOffset = (height - newHeight) / 2;
                    } else
                    {
                        newWidth = height;
                        newHeight = height;
                        xOffset = (width - newWidth) / 2;
                        yOffset = 0;
                    }
                }

                bitmap = Bitmap.createBitmap(bitmap, xOffset, yOffset, newWidth, newHeight, matrix, true);
            }

            return bitmap;
        }

        protected void onProgressUpdate(Void... params)
        {
            // The message goes out only while the weakly held handler is still reachable. It is
            // sent through the manager's mHandler field.
            Handler handler = handlerReference.get();

            if (handler != null)
            {
                Message msg = mHandler.obtainMessage();
                msg.what = 15;
                mHandler.sendMessage(msg);
            }

        }
    }
}
