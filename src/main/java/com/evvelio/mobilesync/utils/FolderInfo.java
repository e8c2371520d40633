/*
 * Holds the album list shown in a spinner as parallel lists of display names and absolute paths,
 * plus a set of those paths for lookups and a list of name/count pairs. Each list ends in an extra
 * add/remove-album entry. getAlbumDisplayData rebuilds all of them from AlbumDBHelper under a
 * static write lock shared by every instance, and the getters read under the matching read lock.
 * Spinner positions index the path list, so the last position is the add/remove entry. The object
 * can pass through a Parcel, with the pair list split into two parallel string lists.
 */
package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pair;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.ShowType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FolderInfo implements Parcelable {

    /**
     * The lock is static, so one lock guards the lists of every FolderInfo instance.
     */
    private static final ReadWriteLock folderInfoReadWriteLock = new ReentrantReadWriteLock();
    private static final Lock folderInfoWriteLock = folderInfoReadWriteLock.writeLock();
    private static final Lock folderInfoReadLock = folderInfoReadWriteLock.readLock();

    public static final String TAG = "MS-com.evvelio.mobilesync.utils.FolderInfo";
    private final ArrayList<String> folderDisplayData;
    private final ArrayList<String> folderAbsPathData;
    private Set<String> folderAbsPathSet;
    private ArrayList<Pair<String, String>> folderNameCountList;
    /**
     * Localized label appended as the last entry of the path, display and pair lists.
     */
    private String ADD_REMOVE_ALBUM;

    public FolderInfo(Context context) {
        this.ADD_REMOVE_ALBUM = context.getString(R.string.main_spinner_add_remove_album);

        this.folderDisplayData = new ArrayList<>();
        this.folderAbsPathData = new ArrayList<>();
        this.folderAbsPathSet = new HashSet<>();
        this.folderNameCountList = new ArrayList<>();
    }

    protected FolderInfo(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them, so changing one side means
        // changing the other.
        ADD_REMOVE_ALBUM = in.readString();

        ArrayList<String> allPath = in.createStringArrayList();
        this.folderAbsPathSet = new HashSet<>();
        if (allPath != null) {
            this.folderAbsPathSet.addAll(allPath);
        }

        this.folderDisplayData = in.createStringArrayList();

        this.folderAbsPathData = in.createStringArrayList();

        ArrayList<String> folder = in.createStringArrayList();
        ArrayList<String> count = in.createStringArrayList();
        this.folderNameCountList = new ArrayList<>();
        // Pairs are rebuilt only when both lists are present and of equal length; otherwise the
        // pair list stays empty.
        if (folder != null && count != null && folder.size() == count.size()) {
            for (int i = 0; i < folder.size(); ++i) {
                this.folderNameCountList.add(new Pair<>(folder.get(i), count.get(i)));
            }
        }
    }

    // Parcelable implementation
    public static final Creator<FolderInfo> CREATOR = new Creator<FolderInfo>() {
        @Override
        public FolderInfo createFromParcel(Parcel in) {
            return new FolderInfo(in);
        }

        @Override
        public FolderInfo[] newArray(int size) {
            return new FolderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ADD_REMOVE_ALBUM);
        // The set is written as a list, so its order follows the HashSet and carries no meaning.
        dest.writeStringList(new ArrayList<>(folderAbsPathSet));
        dest.writeStringList(folderDisplayData);
        dest.writeStringList(folderAbsPathData);

        ArrayList<String> folder = new ArrayList<>();
        ArrayList<String> count = new ArrayList<>();
        // Pairs with a null half are skipped so that the two written lists keep the same length
        // for the reader.
        for (int i = 0; i < folderNameCountList.size(); ++i) {
            Pair<String, String> p = folderNameCountList.get(i);
            if (p != null && p.first != null && p.second != null) {
                folder.add(p.first);
                count.add(p.second);
            }
        }
        dest.writeStringList(folder);
        dest.writeStringList(count);
    }

    public boolean isAddMoreSelected(int spinnerPos) {
        folderInfoReadLock.lock();
        try {
            int size = folderDisplayData.size();
            // Needs at least one album besides the trailing add/remove entry. With only that entry
            // (size 1), position 0 is not treated as selected. Example: size 5 and position 4
            // returns true.
            if (size >= 2 && spinnerPos == size - 1) {
                return true;
            }

            return false;
        } finally {
            folderInfoReadLock.unlock();
        }
    }

    public void getAlbumDisplayData(final AlbumDBHelper albumDBHelper, ShowType showType) {
        folderInfoWriteLock.lock();
        try {
            // If the helper is null, the old lists are left unchanged.
            if (!GlobalUtils.checkNull(albumDBHelper)) {
                // clean up old content
                folderAbsPathData.clear();
                folderDisplayData.clear();
                folderAbsPathSet.clear();

                // The three lists are already cleared here, so when the query returns null they
                // stay empty and the pair list keeps its old content.
                Pair<ArrayList<String>, ArrayList<String>> result = albumDBHelper.getFolderInfoList();
                if (result != null) {
                    // If either half is null, no albums are added, but the add/remove entry still
                    // is.
                    if (result.first != null && result.second != null) {
                        folderAbsPathData.addAll(result.first);
                        folderDisplayData.addAll(result.second);
                    }

                    // add abspath into set
                    folderAbsPathSet.addAll(folderAbsPathData);

                    // add extra item for add/remove albums
                    folderAbsPathData.add(ADD_REMOVE_ALBUM);
                    folderDisplayData.add(ADD_REMOVE_ALBUM);

                    folderNameCountList.clear();
                    folderNameCountList.addAll(albumDBHelper.getFolderNameCount());
                    folderNameCountList.add(new Pair<>(ADD_REMOVE_ALBUM, ""));

                    // set item all photos to default if current folder is not exist in new folder list
                    if (!folderAbsPathSet.contains(showType.folderAbsPath)) {
                        showType.folderAbsPath = PhotoVideoPreviewer.ITEMS_ALL_ABS_PATH;
                        showType.spinnerPos = 0;
                    }
                }

            }
        } finally {
            folderInfoWriteLock.unlock();
        }
    }

    public ArrayList<String> getFolderDisplayNames() {
        folderInfoReadLock.lock();
        try {
            return folderDisplayData;
        } finally {
            folderInfoReadLock.unlock();
        }
    }

    public ArrayList<Pair<String,String>> getFolderNameCountList() {
        folderInfoReadLock.lock();
        try {
            return folderNameCountList;
        } finally {
            folderInfoReadLock.unlock();
        }
    }

    public Pair<Integer, String> getFolderAbsPath(int spinnerPos) {
        folderInfoReadLock.lock();
        try {
            // Out-of-range positions fall back to the all-items path at position 0. Example: with
            // 3 entries, position 3 yields (0, all-items path).
            if (spinnerPos < folderAbsPathData.size()) {
                return new Pair<>(spinnerPos, folderAbsPathData.get(spinnerPos));
            }
            return new Pair<>(0, PhotoVideoPreviewer.ITEMS_ALL_ABS_PATH);
        } finally {
            folderInfoReadLock.unlock();
        }
    }

    public int getSize() {
        folderInfoReadLock.lock();
        try {
            return folderAbsPathData.size();
        } finally {
            folderInfoReadLock.unlock();
        }
    }

    public boolean albumExist(String albumAbsPath) {
        folderInfoReadLock.lock();
        try {
            return folderAbsPathSet.contains(albumAbsPath);
        } finally {
            folderInfoReadLock.unlock();
        }
    }

    public String getAlbumName(int pos) {
        folderInfoReadLock.lock();
        try {
            // Positions past the end give null, and the last valid position gives the add/remove
            // label.
            return pos < folderNameCountList.size() ? folderNameCountList.get(pos).first : null;
        } finally {
            folderInfoReadLock.unlock();
        }
    }
}
