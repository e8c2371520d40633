/*
 * Stand-in for the device's media provider (android.provider.MediaStore, authority "media"), which
 * Robolectric does not have. It serves the pictures and videos under one folder as the rows of
 * MediaStore.Images.Media and MediaStore.Video.Media (EXTERNAL_CONTENT_URI); each sub-folder is an album
 * (bucket). Pictures by extension jpg, jpeg, png, gif, webp; videos mp4, 3gp, mkv, webm. It opens a row's
 * file (ContentResolver.loadThumbnail, behind MediaStore.*.Thumbnails.getThumbnail, reads it through
 * openTypedAssetFile; a video has no picture to give, so its thumbnail is not found), deletes a row's file,
 * takes a row for a file put into the folder (insert with _data, as the media scanner or a camera app does)
 * and tells the table's observers of every change.
 */
package stubs.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    private static final Map<String, String> MIME_TYPES = new HashMap<>();
    static {
        for (String ext : new String[] {"jpg", "jpeg", "png", "gif", "webp"}) {
            MIME_TYPES.put(ext, "image/" + (ext.equals("jpg") ? "jpeg" : ext));
        }
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("webm", "video/webm");
    }
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};

    private File folder;
    /** Row ids by path; a path keeps its id while the provider lives. */
    private final Map<String, Long> ids = new HashMap<>();

    /** Registers the provider for authority "media", serving the files under folder. */
    public static void install(File folder) {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY).folder = folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static String mimeType(File file) {
        String name = file.getName();
        return MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
    }

    /** The table's uri: content://media/external/images/media or .../video/media. */
    private static Uri table(Uri uri) {
        return uri.getPathSegments().contains("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    private void collect(File dir, String type, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String mimeType = mimeType(child);
            if (child.isDirectory()) {
                collect(child, type, files);
            } else if (mimeType != null && mimeType.startsWith(type)) {
                files.add(child);
            }
        }
    }

    /** The files of the uri's table, or its one row when the uri ends with an id. */
    private synchronized List<File> rows(Uri uri) {
        List<File> files = new ArrayList<>();
        collect(folder, table(uri).equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? "video/" : "image/", files);
        for (File file : files) {
            if (!ids.containsKey(file.getPath())) {
                ids.put(file.getPath(), ids.size() + 1L);
            }
        }
        if (!uri.equals(table(uri))) {
            files.removeIf(file -> ids.get(file.getPath()) != ContentUris.parseId(uri));
        }
        return files;
    }

    private Object value(File file, String column) {
        switch (column) {
            case MediaStore.MediaColumns._ID: return ids.get(file.getPath());
            case MediaStore.MediaColumns.DISPLAY_NAME: return file.getName();
            case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: return file.getParentFile().getName();
            case MediaStore.MediaColumns.DATA: return file.getPath();
            case MediaStore.MediaColumns.DATE_ADDED:
            case MediaStore.MediaColumns.DATE_MODIFIED: return file.lastModified() / 1000;
            case MediaStore.MediaColumns.SIZE: return file.length();
            case MediaStore.MediaColumns.MIME_TYPE: return mimeType(file);
            case MediaStore.MediaColumns.WIDTH:
            case MediaStore.MediaColumns.HEIGHT:
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                return column.equals(MediaStore.MediaColumns.WIDTH) ? options.outWidth : options.outHeight;
            default: return null;
        }
    }

    /** The rows that match selection; only "column=?" (or none) is understood. */
    private List<File> select(Uri uri, String selection, String[] selectionArgs) {
        List<File> files = rows(uri);
        if (selection != null) {
            String column = selection.replace("=?", "").trim();
            files.removeIf(file -> !String.valueOf(value(file, column)).equals(selectionArgs[0]));
        }
        return files;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : select(uri, selection, selectionArgs)) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(file, columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        List<File> files = rows(uri);
        return files.size() == 1 && !uri.equals(table(uri)) ? mimeType(files.get(0)) : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> files = rows(uri);
        if (files.size() != 1 || uri.equals(table(uri))) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(files.get(0), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        List<File> files = rows(table(uri));
        if (!files.contains(file)) {
            return null;
        }
        getContext().getContentResolver().notifyChange(table(uri), null);
        return ContentUris.withAppendedId(table(uri), ids.get(file.getPath()));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (File file : select(uri, selection, selectionArgs)) {
            count += file.delete() ? 1 : 0;
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(table(uri), null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
