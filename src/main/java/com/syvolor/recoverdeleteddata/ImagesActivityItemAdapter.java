/*
 * Fills the grid of one folder's files, one cell per file, with a preview and a small type icon.
 * The folder is fixed at construction as an index into FilesCollecter.hashMapKeys, and that key
 * selects the file list in FilesCollecter.organizedByFolder. getCount, getItem and getView all
 * read that same list, so it must not change between their calls. Each cell's background shows
 * whether its position is in FilesActivity.selectedImagePosition.
 */
package com.syvolor.recoverdeleteddata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

public class ImagesActivityItemAdapter extends BaseAdapter {
	ImagesActivityItemAdapter(Context cntxt, int fldrPosition) {
		this.context = cntxt;
		// folderPosition is the folder's index among the map keys, the same index the folder grid
		// used for that folder's cell.
		folderPosition = fldrPosition;

	}

	Context context;
	int folderPosition;

	@Override
	public int getCount() {
		// One cell per file in the chosen folder.
		return FilesCollecter.organizedByFolder.get(
				FilesCollecter.hashMapKeys.get(folderPosition)).size();
	}

	@Override
	public Object getItem(int position) {
		return FilesCollecter.organizedByFolder.get(
				FilesCollecter.hashMapKeys.get(folderPosition)).get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridViewItemLayout = convertView;

		// Reuses a recycled cell when the GridView offers one and inflates a new one otherwise.
		if (gridViewItemLayout == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			gridViewItemLayout = inflater.inflate(
					R.layout.image_activity_grid_item, parent, false);
		}

		ImageView imagePreview = (ImageView) gridViewItemLayout
				.findViewById(R.id.imagepreview);
		ImageView ivFileType = (ImageView) gridViewItemLayout
				.findViewById(R.id.ivFileType);
		LinearLayout llitembackground = (LinearLayout) gridViewItemLayout
				.findViewById(R.id.llitembackground);
		// Both branches set the background, so a recycled cell never keeps the highlight of the
		// position it showed before. Selection is matched by position within this folder.
		if (FilesActivity.selectedImagePosition.contains(position)) {
			llitembackground
					.setBackgroundResource(R.drawable.gridviewitemselected);
		} else {
			llitembackground.setBackgroundResource(R.drawable.gridviewitem);
		}

		String fileType = FilesCollecter.organizedByFolder.get(
				FilesCollecter.hashMapKeys.get(folderPosition)).get(position)
				.getName();
		// Extension with its dot: for example, "song.mp3" gives ".mp3". The name has to contain a
		// dot or substring throws, and the switch below matches case-sensitively.
		fileType = fileType.substring(fileType.lastIndexOf("."),
				fileType.length());
		switch (fileType) {
		// For .mp3 the bundled icon stands in for the preview and also serves as the type icon.
		case ".mp3":
			Glide.with(context)
					.load(R.drawable.mp3_icon).into(imagePreview);
			ivFileType.setImageResource(R.drawable.mp3_icon);
			break;
		// Images and videos pass the File to Glide for the preview, while the type icon is set at
		// once from resources without Glide.
		case ".webp":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.image_file_icon);
			break;
		case ".avi":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.video_file_icon);
			break;
		case ".bmp":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.image_file_icon);
			break;
		case ".3gp":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.video_file_icon);
			break;
		case ".jpg":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.image_file_icon);
			break;
		case ".png":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.image_file_icon);
			break;
		case ".mkv":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.video_file_icon);
			break;
		case ".jpeg":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.image_file_icon);
			break;
		// .gif files get the video type icon, not the image one.
		case ".gif":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.video_file_icon);
			break;
		case ".mp4":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.video_file_icon);
			break;
		case ".flv":
			Glide.with(context)
					.load(FilesCollecter.organizedByFolder
							.get(FilesCollecter.hashMapKeys.get(folderPosition))
							.get(position)).into(imagePreview);
			ivFileType.setImageResource(R.drawable.video_file_icon);
			break;
		// Any other extension changes neither view.
		default:
			break;
		}
		return gridViewItemLayout;
	}

}
