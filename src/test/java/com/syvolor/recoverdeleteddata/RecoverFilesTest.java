/*
 * Robolectric tests of file recovery: files are written under the app's external files dir on the
 * primary volume, FirstActivity's scan walks them, FilesCollecter groups them by folder,
 * RecoveredFoldersActivity shows one cell per folder, and FilesActivity selects and copies files.
 * FilesCollecter's static collections are cleared before each test because they outlive every
 * activity. AsyncTasks run inline so the scan completes while the activity is set up.
 */
package com.syvolor.recoverdeleteddata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecoverFilesTest {
    private File storage;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FilesCollecter.clear();
        // A folder on the primary storage volume, which the scan walks.
        storage = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    private File write(String path) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        // Each file's content is its own relative path, so different files never share bytes and a
        // copy can be matched to its source.
        Files.write(file.toPath(), path.getBytes());
        return file;
    }

    /** Runs FirstActivity's scan and returns the screen it opens. */
    private Intent scan() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The scan's end finishes FirstActivity, so a finishing activity shows the scan has run.
        assertTrue(first.isFinishing());
        return shadowOf(first).getNextStartedActivity();
    }

    @Test
    public void scanGroupsMediaByFolderAndGridShowsOneCellEach() throws Exception {
        write("DCIM/a.jpg");
        write("DCIM/b.png");
        write("DCIM/notes.txt");
        // The extension check is case-sensitive, so c.JPG is skipped; with notes.txt also skipped,
        // DCIM keeps 2 of its 4 files.
        write("DCIM/c.JPG");
        write("Music/albums/song.mp3");
        // Hidden folders are walked too; the .mp4 lands in the video list but still gets a folder
        // key.
        write(".hidden/clip.mp4");
        // README has no dot, so collect returns early and Docs gets no key at all.
        write("Docs/README");

        Intent next = scan();

        assertEquals(RecoveredFoldersActivity.class.getName(), next.getComponent().getClassName());
        // Keys are sorted as strings, so "/.hidden" comes before "/DCIM" because '.' sorts before
        // uppercase letters.
        assertEquals(Arrays.asList(storage + "/.hidden", storage + "/DCIM", storage + "/Music/albums"),
                FilesCollecter.hashMapKeys);
        assertEquals(2, FilesCollecter.organizedByFolder.get(storage + "/DCIM").size());
        RecoveredFoldersActivity folders = Robolectric.buildActivity(RecoveredFoldersActivity.class, next)
                .setup().get();
        // Three folder keys give three grid cells.
        assertEquals(3, ((GridView) folders.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void eachCellPreviewsItsFirstFourFilesAndNoneOfAnotherFolder() throws Exception {
        String folder = storage + "/DCIM";
        // The collector is filled by hand, without a scan, keeping keys and map in step so
        // position 0 is DCIM with four files and position 1 is Movies with one.
        FilesCollecter.organizedByFolder.put(folder, new ArrayList<>(Arrays.asList(
                write("DCIM/a.jpg"), write("DCIM/b.png"), write("DCIM/c.gif"), write("DCIM/d.mp4"))));
        FilesCollecter.hashMapKeys.add(folder);
        FilesCollecter.organizedByFolder.put(storage + "/Movies",
                new ArrayList<>(Arrays.asList(write("Movies/e.jpg"))));
        FilesCollecter.hashMapKeys.add(storage + "/Movies");
        RecoveredFoldersActivity activity = Robolectric.buildActivity(RecoveredFoldersActivity.class)
                .setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);

        View cell = grid.getAdapter().getView(0, null, grid);

        for (int id : new int[]{R.id.grid_item_image1, R.id.grid_item_image2,
                R.id.grid_item_image3, R.id.grid_item_image4}) {
            assertNotNull(cell.findViewById(id).getTag());
        }

        // Recycled for the one-file folder, the cell keeps no load of the four-file folder.
        grid.getAdapter().getView(1, cell, grid);
        assertNotNull(cell.findViewById(R.id.grid_item_image1).getTag());
        for (int id : new int[]{R.id.grid_item_image2, R.id.grid_item_image3, R.id.grid_item_image4}) {
            assertNull(cell.findViewById(id).getTag());
        }
    }

    @Test
    public void tapsSelectFilesAndRecoverCopiesOnlyThose() throws Exception {
        write("Pictures/a.jpg");
        write("Pictures/b.png");
        write("Pictures/c.mp4");
        FilesActivity activity = Robolectric.buildActivity(FilesActivity.class,
                scan().putExtra("position", 0)).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // Taps 0, 1, 2 and then 1 again, which unselects 1 and leaves [0, 2] in tap order.
        for (int position : new int[]{0, 1, 2, 1}) {
            grid.performItemClick(null, position, 0);
        }
        assertEquals(Arrays.asList(0, 2), FilesActivity.selectedImagePosition);
        LinearLayout item = (LinearLayout) grid.getAdapter().getView(2, null, grid);
        // Position 2 is selected, so its cell carries the gridviewitemselected background.
        assertEquals(R.drawable.gridviewitemselected, shadowOf(item.getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.btnRecover).performClick();

        // The recovery folder sits at the volume root, the part of the path before "/Android/".
        File recovered = new File(storage.getPath().split("/Android/")[0], "RecoveredFiles");
        assertEquals("2 files recovered to " + recovered, ShadowToast.getTextOfLatestToast());
        // Exactly two entries show that the unselected position 1 was not copied.
        assertEquals(2, recovered.list().length);
        for (int position : new int[]{0, 2}) {
            File file = (File) grid.getAdapter().getItem(position);
            assertArrayEquals(Files.readAllBytes(file.toPath()),
                    Files.readAllBytes(new File(recovered, file.getName()).toPath()));
        }
        // Recovery clears the selection once the copies are done.
        assertTrue(FilesActivity.selectedImagePosition.isEmpty());
    }
}
