/*
 * Checks that isFirstTimeLaunch is true until setFirstTimeLaunch(false) is called, using a fresh
 * PrefManager for every call so the answer cannot come from one object's fields.
 */
package com.melrono;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {

    @Test
    public void firstLaunchUntilSetOtherwise() {
        assertTrue(new PrefManager(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        assertFalse(new PrefManager(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
    }
}
