package com.evvelio.mobilesync.utils;

import android.net.Uri;

import java.util.List;

/**
 * SD-card names from document tree Uris and file paths. A tree Uri's document id is
 * "<volume>:<path>", e.g. "1234-ABCD:" for a card's root.
 */
public class SDCardHelper {
    /**
     * True for the tree of a whole card: an empty path on a volume other than "primary".
     */
    public static boolean checkIfSDCardRoot(Uri treeUri) {
        String id = getTreeDocumentId(treeUri);
        return id != null && id.endsWith(":") && !id.equals("primary:");
    }

    /**
     * The volume of a tree Uri string, e.g. "1234-ABCD"; any other text comes back unchanged.
     */
    public static String getSDNameFromDocumentUri(String uriString) {
        String id = getTreeDocumentId(Uri.parse(uriString));
        int index = id == null ? -1 : id.indexOf(':');
        return index > 0 ? id.substring(0, index) : uriString;
    }

    /**
     * The volume of a path under /storage, e.g. "CARD" of "/storage/CARD/DCIM"; otherwise null.
     */
    public static String getSDNameFromAbsPath(String absPath) {
        if (absPath == null) {
            return null;
        }
        String[] parts = absPath.split("/");
        return parts.length > 2 && parts[0].isEmpty() && parts[1].equals("storage") ? parts[2] : null;
    }

    private static String getTreeDocumentId(Uri uri) {
        List<String> segments = uri == null ? null : uri.getPathSegments();
        return segments != null && segments.size() >= 2 && segments.get(0).equals("tree") ? segments.get(1) : null;
    }
}
