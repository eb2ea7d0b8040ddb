package com.syvolor.recoverdeleteddata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Walks every folder of the given volumes in the background, hidden ones too, collecting media
 * files and grouping them by folder; then opens the folders grid and closes the search screen.
 */
public class SearchMotor extends AsyncTask<Void, Void, Void> {
    private ArrayList<String> volums;
    private Activity activity;
    private Context context;

    public SearchMotor(ArrayList<String> volums, Activity activity, Context context) {
        this.volums = volums;
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // FilesCollecter keeps its results in static lists, so an earlier scan's results are
        // dropped before the walk.
        FilesCollecter.clear();
        for (String volum : volums) {
            search(new File(volum));
        }
        FilesCollecter.organizeByFolder();
        return null;
    }

    private void search(File folder) {
        // listFiles gives null for a folder that cannot be read, and that branch is skipped.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Each folder level adds one stack frame, so the depth of the tree bounds the
                // recursion.
                search(file);
            } else {
                FilesCollecter.collect(file);
            }
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.startActivity(new Intent(context, RecoveredFoldersActivity.class));
        activity.finish();
    }
}
