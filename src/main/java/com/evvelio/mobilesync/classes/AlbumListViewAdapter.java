package com.evvelio.mobilesync.classes;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.AlbumListActivity;
import com.evvelio.mobilesync.utils.AlbumItem;

import java.util.ArrayList;

/**
 * Lists albums with a thumbnail, path, item count and check mark. Thumbnails load in the
 * background and are cached on each AlbumItem.
 */
public class AlbumListViewAdapter extends ArrayAdapter<AlbumItem>
{
    private AlbumListActivity albumListActivity = null;
    protected final Context context;
    protected final int layoutResourceId;
    protected final ArrayList<AlbumItem> data;
    private Bitmap bitmapDefault;

    // item view components
    protected class ViewHolder {
        protected final ImageView albumThumbnail;
        protected final TextView albumAbsPath;
        protected final TextView albumCount;
        protected final ImageView check;
        protected AlbumItem albumItem;

        public ViewHolder(ImageView _albumThumbnail, TextView _albumAbsPath, TextView _albumCount, ImageView _check, AlbumItem _albumItem)
        {
            albumThumbnail = _albumThumbnail;
            albumAbsPath = _albumAbsPath;
            albumCount = _albumCount;
            check = _check;
            albumItem = _albumItem;
        }
    }

    public AlbumListViewAdapter(AlbumListActivity parentActivity, int _layoutResourceId, ArrayList<AlbumItem> _data, Bitmap _bitmapDefault)
    {
        // The base class receives the application context. Inflation uses context, which must be
        // an Activity because of the cast in getView.
        super(parentActivity.getApplicationContext(), _layoutResourceId, _data);

        context = parentActivity;
        layoutResourceId = _layoutResourceId;
        data = _data;
        bitmapDefault = _bitmapDefault;
        albumListActivity = parentActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AlbumItem albumItem = this.data.get(position);

        if (convertView == null) {
            // initiate component list
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_album_list_view, parent, false);

            ImageView albumThumbnail = convertView.findViewById(R.id.album_list_thumbnail);
            TextView albumAbsPath = convertView.findViewById(R.id.album_list_folder_path);
            TextView albumCount = convertView.findViewById(R.id.album_list_album_size);
            ImageView check = convertView.findViewById(R.id.album_list_check_box);

            ViewHolder viewHolder = new ViewHolder(albumThumbnail, albumAbsPath, albumCount, check, null);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        // Rows are recycled, so the holder is rebound to the current item on every call.
        viewHolder.albumItem = albumItem;

        // A thumbnail is fetched only while the item has no cached bitmap. After that it is
        // reused.
        if (albumItem.bitmap == null) {
            // A recycled row would show its old album until the task ends, so it shows the
            // layout's placeholder meanwhile.
            viewHolder.albumThumbnail.setImageResource(R.drawable.default_bitmap);
            try {
                // load async task
                new LoadThumbnail(albumItem).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, viewHolder);
            }
            catch (Exception ignore){
                ignore.printStackTrace();
            }
        } else {
            // use cached bitmap
            viewHolder.albumThumbnail.setImageBitmap(albumItem.bitmap);
        }

        viewHolder.albumAbsPath.setText(albumItem.albumAbsPath);
        viewHolder.albumCount.setText(String.valueOf(albumItem.itemCount));
        viewHolder.check.setTag(position);
        // Only 0 hides the check mark. Any other value shows it.
        if (albumItem.checked == 0)
            viewHolder.check.setVisibility(View.INVISIBLE);
        else
            viewHolder.check.setVisibility(View.VISIBLE);

        return convertView;
    }

    private class LoadThumbnail extends AsyncTask<ViewHolder, Void, Void> {
        // The album the row showed when the task was queued; the row may show another by the time
        // the task runs.
        private final AlbumItem albumItem;

        LoadThumbnail(AlbumItem _albumItem) {
            albumItem = _albumItem;
        }

        @Override
        protected Void doInBackground(ViewHolder ... params) {

            if (params == null)
                return null;

            ViewHolder viewHolder = params[0];

            // Orientation is read before fetching, so fetchBitmap has the rotation and flip values
            // it applies.
            albumItem.setOrientationFromExif();
            // Checked again because the same item may be queued twice. The first task to finish
            // fills the cache, and later ones skip the fetch.
            if (albumItem.bitmap == null) {
                albumItem.bitmap = fetchBitmap();
            }
            // The ImageView is touched only on the UI thread, and only while its row still shows
            // this album.
            albumListActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (viewHolder.albumItem == albumItem)
                        viewHolder.albumThumbnail.setImageBitmap(albumItem.bitmap);
                }
            });

            return null;
        }

        private Bitmap fetchBitmap()
        {
            Bitmap returnedBitmap = null;
            Uri uri = null;
            Cursor cursor = null;
            ContentResolver contentResolver;
            int id = 0;

            // Type 1 queries images. Any other type queries videos, but only type 2 fetches a
            // thumbnail, so other types return null.
            if (albumItem.bitmapType == 1)
            {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else
            {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            // Images.Media._ID and DATA name the same columns in the video table, so this
            // projection and where clause serve both queries.
            String[] projection = {MediaStore.Images.Media._ID};

            // Return only media matching the absolute file path
            String whereClause = MediaStore.Images.Media.DATA + "=?";
            String[] whereClauseArgs = {albumItem.bitmapAbsPath};
            contentResolver = AlbumListViewAdapter.this.context.getContentResolver();

            // Query the content provider for media with the desired file path
            cursor = contentResolver.query(uri, projection, whereClause, whereClauseArgs, null);

            // Only the first matching row is used. With no match the method returns null.
            if (cursor != null && cursor.moveToFirst())
            {
                // Extract the ID of the media
                int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                id = cursor.getInt(idColumnIndex);

                // Fetch the appropriate Bitmap depending on the type of media
                if (albumItem.bitmapType == 1)
                {
                    // MICRO_KIND requests the smallest, square thumbnail size.
                    returnedBitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                } else if (albumItem.bitmapType == 2)
                {
                    returnedBitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                }
            }
            if (cursor != null)
            {
                cursor.close();
            }

            // If a bitmap was returned then rotate it to match the defined orientation.
            // Otherwise we'll just return null. From Android 10 the media store hands out
            // thumbnails already turned upright, so they are not turned again.
            if (returnedBitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            {
                int width = returnedBitmap.getWidth();
                int height = returnedBitmap.getHeight();

                // Rotate the Bitmap
                Matrix matrix = new Matrix();
                // The flip is applied after the rotation, so mirroring happens left-right in the
                // already rotated frame.
                matrix.postRotate(albumItem.bitmapRotation);
                if (albumItem.isBitmapFlipped)
                {
                    matrix.postScale(-1, 1);
                }

                // Return the bitmap in the desired rotation
                returnedBitmap = Bitmap.createBitmap(returnedBitmap, 0, 0, width, height, matrix, true);
            }

            return returnedBitmap;
        }

    }
}
