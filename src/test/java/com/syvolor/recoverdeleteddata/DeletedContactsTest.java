/*
 * Robolectric tests for DeletedContacts: setUp fills the contacts provider with three raw contacts
 * flagged deleted and one not, then builds the activity, and each test reads rows straight from
 * the list's adapter. They check that only deleted contacts are listed with any phone number, that
 * search filters by name and refresh reloads, that a tap or Restore All clears the deleted flag in
 * the provider, and that a first launch waits for the contacts permissions before loading.
 */
package com.syvolor.recoverdeleteddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syvolor.recoverdeleteddata.host.StartExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeletedContactsTest {
    private DeletedContacts activity;
    private ListView list;

    /** Inserts a raw contact with an email row and then, when there is a number, a phone row. */
    private static void insert(String name, String number, int deleted) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("deleted", deleted);
        // The raw contact is inserted first because its id, parsed from the returned uri, links
        // each data row to it.
        long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values));
        // Every contact gets an email row, so even Cid, with no number, has one data row.
        insertData(resolver, id, Email.CONTENT_ITEM_TYPE, name + "@example.org");
        if (number != null) {
            insertData(resolver, id, Phone.CONTENT_ITEM_TYPE, number);
        }
    }

    private static void insertData(ContentResolver resolver, long id, String mimetype, String data) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, mimetype);
        values.put(Data.DATA1, data);
        resolver.insert(Data.CONTENT_URI, values);
    }

    @Before
    public void setUp() throws Exception {
        // Runs each AsyncTask's background work inline on the calling thread instead of on a pool
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StartExample.playPhone();
        // Ann, Bob and Cid are flagged deleted in this order; Dan is not, so he must never be
        // listed.
        insert("Ann", "111", 1);
        insert("Bob", "222", 1);
        insert("Cid", null, 1);
        insert("Dan", "444", 0);
        // setup() takes the activity through create, start and resume before the list is looked
        // up.
        activity = Robolectric.buildActivity(DeletedContacts.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lvDeletedContacts);
    }

    private View row(int position) {
        // Asks the adapter for a new row with no view to recycle, so each read reflects the
        // adapter's current data.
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
        // The selection is just the column name, so SQLite keeps the rows whose deleted value is
        // nonzero.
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
        // Only phone rows give the number, though each contact's email row comes first.
        assertEquals("222", ((TextView) row(1).findViewById(R.id.tvNumber)).getText().toString());
        // Cid, who has only an email row, gets his number field hidden entirely.
        assertEquals(View.GONE, row(2).findViewById(R.id.tvNumber).getVisibility());

        ((TextView) activity.findViewById(R.id.etSearch)).setText("bo");
        // The lowercase "bo" still matches "Bob", so the filter ignores case.
        assertEquals(Arrays.asList("Bob"), names());

        // Eve is added to the provider after loading, so she shows only once the refresh item
        // reloads the list.
        insert("Eve", "555", 1);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(Arrays.asList("Ann", "Bob", "Cid", "Eve"), names());
    }

    @Test
    public void tapRestoresThatContact() {
        // Row 0 is Ann; tapping her must drop her from both the list and the provider's deleted
        // rows.
        list.performItemClick(row(0), 0, 0);

        assertEquals(Arrays.asList("Bob", "Cid"), names());
        assertEquals(Arrays.asList("Bob", "Cid"), deletedInProvider());
    }

    @Test
    public void firstLaunchAsksForContactsPermissionsThenLoadsAndRestores() {
        ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
        // Both contacts permissions are denied before a new activity is built, as on a first
        // launch.
        phone.denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        activity = Robolectric.buildActivity(DeletedContacts.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lvDeletedContacts);
        // No adapter is set while the permissions are missing.
        assertNull(list.getAdapter());
        // Restore All from the popup waits for the list too.
        activity.findViewById(R.id.ivMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.restore_all));

        // The user grants what the dialog asks for; 0 is PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        phone.grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // Drains the main looper so work posted after the grant runs before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Ann", "Bob", "Cid"), names());

        list.performItemClick(row(0), 0, 0);
        // Only Ann is restored, so a tap also works on a list loaded after the grant.
        assertEquals(Arrays.asList("Bob", "Cid"), deletedInProvider());
    }

    @Test
    public void restoreAllRestoresEveryContact() {
        // Restore All from the options menu must clear every deleted flag, empty the list, then
        // disable search and show the no_contact hint.
        shadowOf(activity).clickMenuItem(R.id.restore_all);

        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, deletedInProvider().size());
        TextView search = (TextView) activity.findViewById(R.id.etSearch);
        assertFalse(search.isEnabled());
        assertEquals(activity.getString(R.string.no_contact), search.getHint().toString());
    }
}
