/*
 * Robolectric tests that each control on the choice screen opens its own activity and finishes the
 * choice screen, and that back returns to MainActivity. click performs the tap, checks that the
 * screen is finishing and returns the intent of the activity started next.
 */
package com.syvolor.recoverdeleteddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectContactOrFilesToRecoverActivityTest {

    private Intent click(int id, SelectContactOrFilesToRecoverActivity activity) {
        activity.findViewById(id).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachControlOpensItsScreenAndClosesTheChoice() {
        int[] ids = {R.id.ivRecoverFiles, R.id.ivRecoverContacts, R.id.ivSyncContacts};
        Class<?>[] screens = {FirstActivity.class, DeletedContacts.class, SynchronizeAccountActivity.class};
        // A fresh activity is built for each control because each click finishes the one it acts
        // on; ids and screens are paired by index.
        for (int i = 0; i < ids.length; i++) {
            SelectContactOrFilesToRecoverActivity activity =
                    Robolectric.buildActivity(SelectContactOrFilesToRecoverActivity.class).setup().get();
            assertEquals(screens[i].getName(), click(ids[i], activity).getComponent().getClassName());
        }
    }

    @Test
    public void backReturnsToMainActivity() {
        SelectContactOrFilesToRecoverActivity activity =
                Robolectric.buildActivity(SelectContactOrFilesToRecoverActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), click(R.id.back, activity).getComponent().getClassName());
    }
}
