/*
 * Shows one folder's files in a grid, choosing the folder by the "position" extra (0 when absent)
 * given to ImagesActivityItemAdapter. Taps toggle positions in the static selectedImagePosition
 * list, and each change calls notifyDataSetChanged so cells redraw with their selected look.
 * Recover copies each selected file into RecoveredFiles at the root of the first storage volume
 * and reports how many copies succeeded in a toast. The selection is cleared on each onCreate and
 * after each recovery.
 */
package com.syvolor.recoverdeleteddata;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Shows the files of one folder; tapped files are selected and Recover copies them into the
 * recovery folder on the primary storage.
 */
public class FilesActivity extends Activity implements View.OnClickListener {
	/**
	 * Positions of the selected files in the folder, read by ImagesActivityItemAdapter.
	 */
	static ArrayList<Integer> selectedImagePosition = new ArrayList<>();
	private ImageView ivBack;
	private GridView gridView;
	private Button btnRecover;
	private ImagesActivityItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_files);
		// The static list outlives any one activity, so picks from an earlier visit must be
		// dropped before the adapter first reads it.
		selectedImagePosition.clear();
		bindView();
		adapter = new ImagesActivityItemAdapter(this, getIntent().getIntExtra(
				"position", 0));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FileItemClickListener());
	}

	private void bindView() {
		ivBack = (ImageView) findViewById(R.id.back);
		ivBack.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridView);
		btnRecover = (Button) findViewById(R.id.btnRecover);
		btnRecover.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btnRecover:
			recoverSelectedFiles();
			break;
		}
	}

	private void recoverSelectedFiles() {
		// The first volume is the primary shared storage.
		File recoveryFolder = new File(VolumsFetcher.getStorageVolums(this)
				.get(0), "RecoveredFiles");
		// The result of mkdirs is not checked, so an existing folder is fine; a file with the same
		// name as an earlier copy is overwritten, since FileOutputStream truncates its target.
		recoveryFolder.mkdirs();
		int copied = 0;
		for (int position : selectedImagePosition) {
			File file = (File) adapter.getItem(position);
			try {
				copy(file, new File(recoveryFolder, file.getName()));
				// Counted only after copy returns, so a file whose copy throws is logged and left
				// out of the toast's number.
				copied++;
			} catch (IOException e) {
				Log.e("FilesActivity", "Could not copy " + file, e);
			}
		}
		Toast.makeText(this, copied + " files recovered to " + recoveryFolder,
				Toast.LENGTH_LONG).show();
		// Clearing and redrawing removes the selected look from every cell once the copies are
		// done.
		selectedImagePosition.clear();
		adapter.notifyDataSetChanged();
	}

	private static void copy(File source, File target) throws IOException {
		// Try-with-resources closes both channels even when a transfer throws partway.
		try (FileChannel in = new FileInputStream(source).getChannel();
				FileChannel out = new FileOutputStream(target).getChannel()) {
			// transferTo may move fewer bytes than asked, so it goes on to the end.
			for (long done = 0; done < in.size();) {
				done += in.transferTo(done, in.size() - done, out);
			}
		}
	}

	class FileItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			if (selectedImagePosition.contains(position)) {
				// Integer.valueOf makes remove drop the element equal to position; remove(int)
				// would instead treat position as an index.
				selectedImagePosition.remove(Integer.valueOf(position));
			} else {
				selectedImagePosition.add(position);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
