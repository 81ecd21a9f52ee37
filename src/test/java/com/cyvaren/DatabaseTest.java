/*
 * Base class for the Robolectric tests that run against a local database server. Before each test
 * it points f_link.link at a new path built from System.nanoTime and sets ANDROID_ID to USER. Its
 * helpers read, write and wait by idling the main looper, where the database's callbacks arrive.
 * Subclasses must build activities after freshDatabase, since signup reads f_link.link in
 * onCreate.
 */
package com.cyvaren;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests run against the local database (stubs/database.sh); each test gets an empty tree of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class DatabaseTest {
    /**
     * Captured once at class load, before freshDatabase changes f_link.link; reading the live
     * field each time would nest every test path inside the last one.
     */
    private static final String SERVER = f_link.link;
    static final String USER = "u1";
    /** The second local server, whose rules refuse every read and write. */
    static final String CLOSED = "http://localhost:5001/";

    @Before
    public void freshDatabase() {
        // nanoTime makes each test's subtree new and empty, so no test sees another's data.
        f_link.link = SERVER + "test" + System.nanoTime() + "/";
        // save is rebuilt from the new root so install records land inside this test's subtree.
        f_link.save = f_link.link + "install/";
        // Every activity reads this as its user id, so records written under USER belong to it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, USER);
        Firebase.setAndroidContext(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (where the database's callbacks arrive) until done holds, for at most 20 s. */
    static void await(Callable<Boolean> done) throws Exception {
        // done is checked before each idle, so a condition already true returns without running
        // the looper.
        for (int i = 0; !done.call(); i++) {
            assertTrue("timed out", i < 2000);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Object read(String path) throws Exception {
        // value[1] is a separate flag because a path with no data gives null, which must still end
        // the wait.
        final Object[] value = new Object[2];
        new Firebase(f_link.link + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot dataSnapshot) { value[0] = dataSnapshot.getValue(); value[1] = true; }
            @Override public void onCancelled(FirebaseError firebaseError) { }
        });
        await(() -> value[1] != null);
        return value[0];
    }

    static void awaitValue(String path, Object expected) throws Exception {
        // Each poll does a full read, which itself awaits, so this waits until the stored value
        // equals expected.
        await(() -> expected.equals(read(path)));
    }

    static void write(String path, Object value) throws Exception {
        final boolean[] done = {false};
        // The completion listener runs on success or on error, so write waits for the answer
        // without proving the write was accepted.
        new Firebase(f_link.link + path).setValue(value, (error, ref) -> done[0] = true);
        await(() -> done[0]);
    }

    static Map<String, Object> map(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Keys and values alternate; a key given twice keeps its later value, and an odd count
        // throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** A signed-up user: income, R and W, Paytm number, referrer and own referral code. */
    static void user(String id, String income, String by) throws Exception {
        // Every user made here gets referid 73625 and number 5550100001, which the home and wallet
        // tests expect.
        write("user/" + id, map("income", income, "R", "0", "W", "0", "number", "5550100001", "By", by, "referid", "73625"));
    }

    static Intent awaitStarted() throws Exception {
        final Intent[] started = {null};
        // getNextStartedActivity removes the intent it returns, so successive calls yield
        // successive started activities.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static String startedClass() throws Exception {
        return awaitStarted().getComponent().getClassName();
    }

    /** Clicks the button that shows this text, as a user would. */
    static void click(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
    }

    private static View find(View view, String text) {
        // Depth first in child order: the first Button whose whole text equals text is returned.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
