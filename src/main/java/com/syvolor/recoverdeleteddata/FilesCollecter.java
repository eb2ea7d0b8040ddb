package com.syvolor.recoverdeleteddata;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The media files found by a scan, and the same files grouped by folder for the grids.
 */
public class FilesCollecter {
    /** Images and audio. */
    static ArrayList<File> foundFiles = new ArrayList<>();
    static ArrayList<File> foundFilesVideo = new ArrayList<>();
    /** Folder path to the files found in it. */
    static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<>();
    /** The keys of organizedByFolder in a fixed order; a grid position indexes this list. */
    static ArrayList<String> hashMapKeys = new ArrayList<>();

    /**
     * A scan calls this first; without it, files from an earlier scan would be listed twice.
     */
    static void clear() {
        foundFiles.clear();
        foundFilesVideo.clear();
        organizedByFolder.clear();
        hashMapKeys.clear();
    }

    /**
     * Keeps the file when its extension, after the last dot and case-sensitive, is a media one.
     */
    static void collect(File file) {
        String name = file.getName();
        // A name with no dot is skipped. A name ending in a dot gives "." and matches no case.
        // "a.tar.jpg" gives ".jpg".
        if (name.lastIndexOf(".") < 0) {
            return;
        }
        switch (name.substring(name.lastIndexOf("."))) {
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".bmp":
            case ".gif":
            case ".webp":
            case ".mp3":
                foundFiles.add(file);
                break;
            case ".mp4":
            case ".3gp":
            case ".mkv":
            case ".avi":
            case ".flv":
                foundFilesVideo.add(file);
                break;
        }
    }

    /**
     * Run this once after clear, because a second run would add every file again and repeat the
     * keys. In each folder, images and audio come before video.
     */
    static void organizeByFolder() {
        ArrayList<File> allFiles = new ArrayList<>(foundFiles);
        allFiles.addAll(foundFilesVideo);
        for (File file : allFiles) {
            String folder = file.getParent();
            if (!organizedByFolder.containsKey(folder)) {
                organizedByFolder.put(folder, new ArrayList<File>());
            }
            organizedByFolder.get(folder).add(file);
        }
        hashMapKeys.addAll(organizedByFolder.keySet());
        // Keys sort in String order, so "/.hidden" sorts before "/DCIM" because a dot sorts before
        // capitals.
        Collections.sort(hashMapKeys);
    }
}
