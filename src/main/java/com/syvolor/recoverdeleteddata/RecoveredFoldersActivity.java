/*
 * Shows the recovered files grouped into folders in a grid and opens a folder's file list when one
 * is tapped. onCreate sets an adapter that reads FilesCollecter's folder map, then empties
 * FilesCollecter.foundFiles and foundFilesVideo; the adapter reads neither of those lists. Going
 * back, by the back key or by the back icon, starts SelectContactOrFilesToRecoverActivity and
 * closes this screen.
 */
package com.syvolor.recoverdeleteddata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvolor.recoverdeleteddata.utils.Glob;

public class RecoveredFoldersActivity extends Activity implements
		View.OnClickListener {
	private ImageView ivBack;
	private GridView gridShow;
	/**
	 * Display size in pixels, stored statically on each onCreate.
	 */
	static int ScreenWidth;
	static int ScreenHieght;

	Boolean activateRate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recovered_folders);
		ScreenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		ScreenHieght = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();

		// Glob.foldersHintShown is static, so the hint toast shows only once per process.
		if (!Glob.foldersHintShown) {
			Glob.foldersHintShown = true;
			Toast.makeText(
					RecoveredFoldersActivity.this,
					"You can find your files from any of the folders....",
					Toast.LENGTH_LONG).show();
		}

		bindView();

		// Each column is half the display width minus 50 px; for example, a 1080 px display gives
		// 490 px per column.
		gridShow.setColumnWidth(this.getWindowManager().getDefaultDisplay()
				.getWidth() / 2 - 50);
		gridShow.setAdapter(new GridViewImageAdapter(this));
		FilesCollecter.foundFiles.clear();
		FilesCollecter.foundFilesVideo.clear();
		gridShow.setOnItemClickListener(new FolderItemClickListener());
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a value stored while this screen was in the background is
		// picked up.
		activateRate = MSharedPreferencesManager.getDefaults(
				"ActivateRate", RecoveredFoldersActivity.this);
	}

	private void bindView() {
		ivBack = (ImageView) findViewById(R.id.back);
		ivBack.setOnClickListener(this);
		gridShow = (GridView) findViewById(R.id.gridView1);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the selection screen is started explicitly.
		super.onBackPressed();
		Intent resultActivity = new Intent(RecoveredFoldersActivity.this,
				SelectContactOrFilesToRecoverActivity.class);
		startActivity(resultActivity);
		finish();
	}

	class FolderItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Intent i = new Intent(RecoveredFoldersActivity.this,
					FilesActivity.class);
			// The tapped grid position is the same index GridViewImageAdapter used into
			// FilesCollecter.hashMapKeys; it is passed under the key "position".
			i.putExtra("position", position);
			startActivity(i);
		}
	}
}
