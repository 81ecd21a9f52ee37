/*
 * Checks MainActivity at launch. On an empty database it seeds the counter, the root referrer and
 * an install record, then opens signup. On the refusing server it closes its spinner with the
 * error. Its Google button shows a toast with an icon after one second. ToastWithView gives text
 * toasts a view so the icon check can look inside.
 */
package com.cyvaren;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

@Config(shadows = ToastWithView.class)
public class MainActivityTest extends DatabaseTest {
    @Test
    public void launchOnEmptyDatabaseSeedsItRecordsTheInstallAndOpensSignup() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(signup.class.getName(), startedClass());
        // The seeded counter 73624 makes the first sign-up's code 73625, and ref/123272 points to
        // user 123.
        awaitValue("totaluser/refercode", "73624");
        assertEquals("123", read("ref/123272"));
        assertEquals("0", read("user/123/income"));
        Map<?, ?> installs = (Map<?, ?>) read("install");
        assertEquals(1, installs.size());
        // The install entry stores the database root in its phone number field.
        assertEquals(map("studentName", "Cyvaren", "studentPhoneNumber", f_link.link), installs.values().iterator().next());
    }

    @Test
    public void deniedLookupClosesTheSpinnerAndSaysWhy() throws Exception {
        f_link.link = CLOSED;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !activity.dialog.isShowing());
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleButtonShowsToastWithIconAfterOneSecondThenOpensSignup() throws Exception {
        user(USER, "0", "123"); // a signed-up user: the launch itself opens home, not sign-up
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, "Google");
        // Nothing at 999 ms and a toast at 1000 ms pins the delay to exactly one second.
        idleFor(999);
        assertNull(ShadowToast.getLatestToast());
        idleFor(1);
        assertEquals("Google Signup Success", ShadowToast.getTextOfLatestToast());
        // The icon must be the toast's first child, ahead of the message text.
        assertTrue(((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0) instanceof ImageView);
        List<String> started = new ArrayList<>();
        while (shadowOf(getApplication()).peekNextStartedActivity() != null) started.add(startedClass());
        assertTrue(started.contains(signup.class.getName()));
    }
}
