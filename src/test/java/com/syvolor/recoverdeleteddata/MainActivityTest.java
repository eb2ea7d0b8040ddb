/*
 * Robolectric test that builds MainActivity, clicks btnStart and checks by class name that the
 * next started activity is SelectContactOrFilesToRecoverActivity.
 */
package com.syvolor.recoverdeleteddata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void controlOpensChoiceScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(SelectContactOrFilesToRecoverActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
