/*
 * Tests the daily task screen content_frag and the ad screen main_earn. USER is signed up under
 * referrer 123, whose record holds income and R. task/<user> holds view and total counts, from
 * which Go picks task type i, ii or iii. main_earn then credits the user and referrers when an
 * impression, click or install succeeds and raises the counts.
 */
package com.cyvaren;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class TaskTest extends DatabaseTest {
    @Before
    public void signedUpUnderRootReferrer() throws Exception {
        user(USER, "0", "123");
        // User 123 has only income and R, enough to receive referral credit.
        write("user/123", map("income", "0", "R", "0"));
    }

    private content_frag openTask() throws Exception {
        new_Home home = Robolectric.buildActivity(new_Home.class).setup().get();
        click(home, "Task");
        idleFor(100);
        assertEquals("Task", home.titlea.getText().toString());
        // Opening the screen must create view 0 and total 0, and every test waits for that before
        // going on.
        awaitValue("task/" + USER, map("view", "0", "total", "0")); // the first visit starts the day
        return (content_frag) home.getSupportFragmentManager().findFragmentById(R.id.framelay);
    }

    /** The type of task that Go starts once the screen shows view and total, or null for none. */
    private String go(content_frag task, String view, String total) throws Exception {
        write("task/" + USER, map("view", view, "total", total));
        // Go is clicked only after the fragment shows the written counts, or it would pick from
        // stale ones.
        await(() -> task.views == Integer.parseInt(view) && task.total == Integer.parseInt(total));
        task.go.performClick();
        // No started activity means Go refused; the test then returns null.
        Intent started = shadowOf(getApplication()).getNextStartedActivity();
        return started == null ? null : started.getStringExtra("type");
    }

    private ActivityController<main_earn> earn(String type) {
        // The type extra tells main_earn which task to run.
        ActivityController<main_earn> controller = Robolectric.buildActivity(main_earn.class,
                new Intent(getApplication(), main_earn.class).putExtra("type", type)).setup();
        // The stub AdView posts onAdLoaded to the main looper, so this idle delivers it.
        shadowOf(getMainLooper()).idle(); // the ad loads
        return controller;
    }

    @Test
    public void firstVisitStartsTheDayAtZero() throws Exception {
        content_frag task = openTask();
        // At view 0 and total 0 the screen must show 48 and 1.
        await(() -> "48".equals(task.imptxt.getText().toString()));
        assertEquals("1", task.click.getText().toString());
    }

    @Test
    public void goPicksTheTaskFromViewsAndTotal() throws Exception {
        content_frag task = openTask();
        // Traced pairs: 12 and 0 give ii, 3 and 0 give i, 24 and 1 give iii, and 49 and 4 give
        // none with a toast.
        assertEquals("ii", go(task, "12", "0"));
        assertEquals("i", go(task, "3", "0"));
        assertEquals("iii", go(task, "24", "1"));
        assertNull(go(task, "49", "4"));
        assertEquals("Today TaskCompleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void impressionCountsDownThenCreditsViewAndBothReferrers() throws Exception {
        // The chain is USER to u2 to 123, so both referrers can be credited.
        user(USER, "0", "u2");
        user("u2", "10", "123");
        write("task/" + USER, map("view", "0", "total", "0"));
        main_earn activity = earn("i").get();
        idleFor(9000); // the countdown: 1.2 s twice, then 1.4 s six times
        assertEquals("4", activity.countdown.getText().toString());
        assertNull(ShadowToast.getLatestToast());
        // 2.4 s plus 8.4 s ends at 10.8 s, so at 11 s the countdown has stopped at 2 and the
        // credit is made.
        idleFor(2000);
        assertEquals("2", activity.countdown.getText().toString());
        assertEquals("Impression Success", ShadowToast.getTextOfLatestToast());
        awaitValue("user/123/R", "1");
        assertEquals("1", read("user/123/income"));
        // The first referrer u2 goes from 10 to 12 and from R 0 to 2, and the root 123 gets 1 and
        // 1, while USER itself gets nothing.
        assertEquals("12", read("user/u2/income"));
        assertEquals("2", read("user/u2/R"));
        assertEquals("0", read("user/" + USER + "/income"));
        // An impression raises view by one and leaves total.
        assertEquals(map("view", "1", "total", "0"), read("task/" + USER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clickHeldEighteenSecondsCreditsElseFails() throws Exception {
        write("task/" + USER, map("view", "12", "total", "0"));
        ActivityController<main_earn> early = earn("ii");
        // A click on the stub ad reports onAdLeftApplication, and pausing then resuming stands for
        // returning to the app.
        early.get().mAdView.performClick();
        idleFor(17000);
        // 17 s away is too short, so the click fails and the screen closes.
        early.pause().resume();
        assertEquals("Click Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(early.get().isFinishing());

        ActivityController<main_earn> held = earn("ii");
        held.get().ad2.performClick();
        idleFor(18000);
        held.pause().resume();
        assertEquals("Click Success", ShadowToast.getTextOfLatestToast());
        awaitValue("user/123/R", "2");
        assertEquals("2", read("user/123/income"));
        // A held click gives USER 25 and the referrer 2 income and 2 R, and raises both view and
        // total by one.
        assertEquals("25", read("user/" + USER + "/income"));
        awaitValue("task/" + USER, map("view", "13", "total", "1"));
    }

    @Test
    public void userWithoutReferrerIsCreditedAlone() throws Exception {
        // Overwriting the record drops By, so no referrer is credited.
        write("user/" + USER, map("income", "0", "R", "0"));
        write("task/" + USER, map("view", "12", "total", "0"));
        ActivityController<main_earn> held = earn("ii");
        held.get().ad2.performClick();
        idleFor(18000);
        held.pause().resume();
        awaitValue("user/" + USER + "/income", "25");
        awaitValue("task/" + USER, map("view", "13", "total", "1"));
        assertEquals("0", read("user/123/income"));
    }

    @Test
    public void installBetweenAdAndReturnCreditsElseFails() throws Exception {
        write("task/" + USER, map("view", "24", "total", "1"));
        ActivityController<main_earn> none = earn("iii");
        none.get().mAdView.performClick();
        // Returning with no new package installed counts as a failed install.
        none.pause().resume();
        assertEquals("Install Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(none.get().isFinishing());
        assertEquals("0", read("user/" + USER + "/income"));

        ActivityController<main_earn> unloaded = Robolectric.buildActivity(main_earn.class,
                new Intent(getApplication(), main_earn.class).putExtra("type", "iii")).create().start().resume(); // the interstitial has not loaded
        unloaded.get().mAdView.performClick();
        unloaded.pause().resume();
        assertEquals("Install Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("0", read("user/" + USER + "/income"));

        ActivityController<main_earn> installed = earn("iii");
        installed.get().mAdView.performClick();
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.game";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // Installing a package while the app is paused makes the return count as an install.
        shadowOf(getApplication().getPackageManager()).installPackage(app);
        installed.pause().resume();
        assertEquals("Install Sucess", ShadowToast.getTextOfLatestToast());
        awaitValue("user/" + USER + "/income", "25");
        awaitValue("task/" + USER, map("view", "25", "total", "2"));
    }
}
