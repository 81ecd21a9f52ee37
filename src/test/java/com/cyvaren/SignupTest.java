/*
 * Runs the signup screen against a database seeded with counter 73624 and code 123272 owned by
 * user 123. Each test fills the three fields and clicks Sign up as a user would.
 */
package com.cyvaren;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class SignupTest extends DatabaseTest {
    signup activity;

    @Before
    public void seededDatabase() throws Exception {
        write("totaluser/refercode", "73624");
        write("ref/123272", "123");
        activity = Robolectric.buildActivity(signup.class).setup().get();
    }

    private void signUp(String name, String number, String code) {
        activity.name.setText(name);
        activity.number.setText(number);
        activity.refer.setText(code);
        click(activity, "Sign up");
    }

    @Test
    public void knownCodeCreatesUserWithNextCodeAndTeamEntryThenLaunchOpensHome() throws Exception {
        signUp("Asha", "5550100001", "123272");
        // The activity finishes only after all of its writes are issued, so the reads below see
        // them.
        await(activity::isFinishing);
        // referid 73625 is the seeded 73624 plus one, and By 123 comes from ref/123272.
        assertEquals(map("income", "0", "R", "0", "W", "0", "number", "5550100001", "By", "123", "referid", "73625"), read("user/" + USER));
        assertEquals("73625", read("totaluser/refercode"));
        assertEquals(USER, read("ref/73625"));
        Map<?, ?> team = (Map<?, ?>) read("team/123");
        assertEquals(1, team.size());
        assertEquals(map("studentName", "Asha", "studentPhoneNumber", "5550100001"), team.values().iterator().next());

        // With a user record now present, launching sends the user to home instead of signup.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new_Home.class.getName(), startedClass());
    }

    @Test
    public void emptyFieldOrUnknownCodeIsRefusedAndWritesNothing() throws Exception {
        // The empty number is refused before any database call, so its toast needs no wait.
        signUp("Asha", "", "123272");
        assertEquals("Fill all fields", ShadowToast.getTextOfLatestToast());
        // 999 has no ref entry, so the counter, user and team must all stay as seeded.
        signUp("Asha", "5550100001", "999");
        await(() -> "Invalid Referral Code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(read("user/" + USER));
        assertNull(read("team"));
        assertEquals("73624", read("totaluser/refercode"));
    }
}
