package com.syvolor.recoverdeleteddata;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the roots of the storage volumes the app can read.
 */
public class VolumsFetcher {

    /**
     * Each root is the part before "/Android/" of one of the app's external files dirs, so the
     * shared internal storage and any SD card are both found. Null when no volume is mounted.
     */
    public static ArrayList<String> getStorageVolums(Context context) {
        ArrayList<String> volums = new ArrayList<>();
        // An entry is null for a volume that is not available, and such an entry is skipped.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                String path = dir.getAbsolutePath();
                // "/storage/emulated/0/Android/data/..." gives "/storage/emulated/0".
                volums.add(path.substring(0, path.indexOf("/Android/")));
            }
        }
        return volums.isEmpty() ? null : volums;
    }
}
