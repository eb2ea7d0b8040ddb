package com.syvolor.recoverdeleteddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolor.recoverdeleteddata.host.StartExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeletedContactsTest {
    private DeletedContacts activity;
    private ListView list;

    private static void insert(String name, String number, int deleted) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("data1", number);
        values.put("deleted", deleted);
        RuntimeEnvironment.getApplication().getContentResolver().insert(RawContacts.CONTENT_URI, values);
    }

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StartExample.playPhone();
        insert("Ann", "111", 1);
        insert("Bob", "222", 1);
        insert("Cid", null, 1);
        insert("Dan", "444", 0);
        activity = Robolectric.buildActivity(DeletedContacts.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lvDeletedContacts);
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private List<String> deletedInProvider() {
        List<String> names = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(RawContacts.CONTENT_URI, null, "deleted", null, null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("display_name")));
        }
        cursor.close();
        return names;
    }

    @Test
    public void listsDeletedContactsSearchesAndRefreshes() {
        assertEquals(Arrays.asList("Ann", "Bob", "Cid"), names());
        assertEquals("222", ((TextView) row(1).findViewById(R.id.tvNumber)).getText().toString());
        assertEquals(View.GONE, row(2).findViewById(R.id.tvNumber).getVisibility());

        ((TextView) activity.findViewById(R.id.etSearch)).setText("bo");
        assertEquals(Arrays.asList("Bob"), names());

        insert("Eve", "555", 1);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(Arrays.asList("Ann", "Bob", "Cid", "Eve"), names());
    }

    @Test
    public void tapRestoresThatContact() {
        list.performItemClick(row(0), 0, 0);

        assertEquals(Arrays.asList("Bob", "Cid"), names());
        assertEquals(Arrays.asList("Bob", "Cid"), deletedInProvider());
    }

    @Test
    public void restoreAllRestoresEveryContact() {
        shadowOf(activity).clickMenuItem(R.id.restore_all);

        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, deletedInProvider().size());
        TextView search = (TextView) activity.findViewById(R.id.etSearch);
        assertFalse(search.isEnabled());
        assertEquals(activity.getString(R.string.no_contact), search.getHint().toString());
    }
}
