/*
 * Robolectric test of SynchronizeAccountActivity: three accounts are added and contacts sync is
 * turned off for the second, so the screen must list only the other two, in order. Tapping a row
 * must request a forced contacts sync for that account alone, then show a success toast once the
 * main looper runs.
 */
package com.syvolor.recoverdeleteddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SynchronizeAccountActivityTest {

    @Test
    public void listsSyncableAccountsAndTapForcesTheirSync() {
        // Runs background tasks inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // GET_ACCOUNTS is granted before the activity is built so it can read the accounts.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        Account[] accounts = {new Account("ann@example.com", "com.example"),
                new Account("bob@example.com", "com.example"), new Account("cid@example.com", "com.example")};
        for (int i = 0; i < accounts.length; i++) {
            shadowOf(AccountManager.get(app)).addAccount(accounts[i]);
            // i == 1 gives Bob isSyncable 0, so he is left out; Ann and Cid get 1.
            ContentResolver.setIsSyncable(accounts[i], ContactsContract.AUTHORITY, i == 1 ? 0 : 1);
        }
        SynchronizeAccountActivity activity = Robolectric.buildActivity(SynchronizeAccountActivity.class)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lvAccountList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("ann@example.com", list.getAdapter().getItem(0));
        assertEquals("cid@example.com", list.getAdapter().getItem(1));

        // Position 1 is Cid, since Bob is skipped, so the tap must sync accounts[2].
        list.performItemClick(null, 1, 0);

        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(accounts[2], ContactsContract.AUTHORITY);
        assertEquals(1, status.syncRequests);
        assertTrue(status.syncExtras.getBoolean("force"));
        // Ann was not tapped, so she gets no sync request.
        assertEquals(0, ShadowContentResolver.getStatus(accounts[0], ContactsContract.AUTHORITY).syncRequests);
        // The toast appears only after work posted to the main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Contacts Synchronization Successfull...", ShadowToast.getTextOfLatestToast());
    }
}
