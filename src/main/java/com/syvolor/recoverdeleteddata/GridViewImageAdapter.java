/*
 * Fills each cell of the folder grid with up to four previews taken from the first four files of
 * one folder. The cell's position picks a key from FilesCollecter.hashMapKeys, and that key picks
 * the folder's file list from FilesCollecter.organizedByFolder; getCount uses the size of that
 * same map, so the two static collections have to stay in step. Each file's extension decides
 * whether Glide loads the file itself into the view for its slot or loads the bundled mp3 icon.
 * The four views are cleared before any load, so a recycled cell starts empty.
 */
package com.syvolor.recoverdeleteddata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Holds only the Context; all data comes from FilesCollecter's static collections at the moment
 * each cell is drawn.
 */
public class GridViewImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The four preview slots are fields, but getView re-binds them from the current cell on every
	 * call, so they point at the cell being filled.
	 */
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;

	public GridViewImageAdapter(Context cntxt) {
		this.context = cntxt;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridViewItemLayout = convertView;

		// GridView passes a scrolled-off cell back as convertView; a new one is inflated only when
		// none is offered, and it is not attached to parent because the GridView adds it itself.
		if (gridViewItemLayout == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			gridViewItemLayout = inflater.inflate(R.layout.gridviewlayout,
					parent, false);
		}

		imageView1 = (ImageView) gridViewItemLayout
				.findViewById(R.id.grid_item_image1);
		imageView2 = (ImageView) gridViewItemLayout
				.findViewById(R.id.grid_item_image2);
		imageView3 = (ImageView) gridViewItemLayout
				.findViewById(R.id.grid_item_image3);
		imageView4 = (ImageView) gridViewItemLayout
				.findViewById(R.id.grid_item_image4);
		// A recycled cell may still hold another folder's previews; clear every slot first.
		Glide.clear(imageView1);
		Glide.clear(imageView2);
		Glide.clear(imageView3);
		Glide.clear(imageView4);

		// Number of files in this position's folder; it decides how many of the four slots below
		// get a load, so a folder of two files fills slots one and two and leaves three and four
		// cleared.
		int folderArraySize = FilesCollecter.organizedByFolder.get(
				FilesCollecter.hashMapKeys.get(position)).size();
		String fileType;
		// Slot one shows the folder's first file, at index 0.
		if (folderArraySize >= 1) {
			fileType = FilesCollecter.organizedByFolder.get(
					FilesCollecter.hashMapKeys.get(position)).get(0).getName();
			// Takes the extension with its dot. For example, "clip.mp4" has its last dot at index
			// 4, which gives ".mp4". The name has to contain a dot, because lastIndexOf returns -1
			// otherwise and substring(-1, ...) throws.
			fileType = fileType.substring(fileType.lastIndexOf("."),
					fileType.length());
			// A String switch compares exactly, so "IMG.JPG" yields ".JPG", matches no case and
			// leaves this slot cleared.
			switch (fileType) {
			// An .mp3 file shows the bundled icon. In all four blocks that icon goes into the
			// fourth view, not into the slot matching the file's index.
			case ".mp3":
				Glide.with(context).load(R.drawable.mp3_icon)
						.into(imageView4);
				break;
			// Image and video extensions alike pass the File to Glide, which decodes it into this
			// slot's view; for a video that is a frame.
			case ".webp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".avi":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".bmp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".3gp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".jpg":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".png":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".mkv":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".jpeg":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".gif":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".mp4":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			case ".flv":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(0))
						.into(imageView1);
				break;
			// Any other extension loads nothing, so the slot keeps the empty state from the clear
			// calls above.
			default:
				break;

			}
		}
		// Slot two repeats the same extension test for the file at index 1 and loads into the
		// second view.
		if (folderArraySize >= 2) {
			fileType = FilesCollecter.organizedByFolder.get(
					FilesCollecter.hashMapKeys.get(position)).get(1).getName();
			fileType = fileType.substring(fileType.lastIndexOf("."),
					fileType.length());
			switch (fileType) {
			case ".mp3":
				Glide.with(context).load(R.drawable.mp3_icon)
						.into(imageView4);
				break;
			case ".webp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			case ".avi":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			case ".bmp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			case ".3gp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			case ".jpg":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			// .png falls through to the .mkv branch; both load the file into the second view, as
			// the other extensions do.
			case ".png":
			case ".mkv":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			case ".jpeg":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			case ".gif":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			case ".mp4":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			case ".flv":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(1))
						.into(imageView2);
				break;
			default:
				break;

			}
		}
		// Slot three: the file at index 2 goes into the third view.
		if (folderArraySize >= 3) {
			fileType = FilesCollecter.organizedByFolder.get(
					FilesCollecter.hashMapKeys.get(position)).get(2).getName();
			fileType = fileType.substring(fileType.lastIndexOf("."),
					fileType.length());
			switch (fileType) {
			case ".mp3":
				Glide.with(context).load(R.drawable.mp3_icon)
						.into(imageView4);
				break;
			case ".webp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".avi":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".bmp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".3gp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".jpg":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".png":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".mkv":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".jpeg":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".gif":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".mp4":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			case ".flv":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(2))
						.into(imageView3);
				break;
			default:
				break;
			}
		}

		// Slot four: the file at index 3 goes into the fourth view, where an .mp3 in an earlier
		// slot may already have set the icon. Glide replaces an earlier request aimed at the same
		// view, so the last load into the fourth view is the one shown.
		if (folderArraySize >= 4) {
			fileType = FilesCollecter.organizedByFolder.get(
					FilesCollecter.hashMapKeys.get(position)).get(3).getName();
			fileType = fileType.substring(fileType.lastIndexOf("."),
					fileType.length());
			switch (fileType) {
			case ".mp3":
				Glide.with(context).load(R.drawable.mp3_icon)
						.into(imageView4);
				break;
			case ".webp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			case ".avi":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			case ".bmp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			case ".3gp":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			case ".jpg":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			case ".png":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			case ".mkv":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			case ".jpeg":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			case ".gif":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			case ".mp4":
			// .mp4 falls through to .flv; both load the file into the fourth view.
			case ".flv":
				Glide.with(context)
						.load(FilesCollecter.organizedByFolder.get(
								FilesCollecter.hashMapKeys.get(position)).get(3))
						.into(imageView4);
				break;
			default:
				break;
			}
		}
		return gridViewItemLayout;
	}

	@Override
	public int getCount() {
		// One grid cell per folder key in organizedByFolder.
		return FilesCollecter.organizedByFolder.size();
	}

	@Override
	public Object getItem(int position) {
		return FilesCollecter.organizedByFolder.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so the id handed to click listeners carries nothing; the
		// position is what identifies a cell.
		return 0;
	}
}
