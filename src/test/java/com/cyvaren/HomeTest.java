/*
 * Drives the home screen new_Home for a user record of USER with income 150 under referrer 123.
 * Each test clicks a section button and checks that the title changed and the fragment frame
 * replaced the scroll view. It then reads the fragment's fields or the database. The tests cover
 * the referral code, refused reads, withdrawing, history and team lists, the notice, the share and
 * link intents, the demo screen and NotificationFragment.
 */
package com.cyvaren;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends DatabaseTest {
    new_Home home;

    @Before
    public void signedUpHome() throws Exception {
        // Income 150 is below the withdrawal threshold the wallet test starts from.
        user(USER, "150", "123");
        // setup runs create, start and resume, after freshDatabase has set the path and user id.
        home = Robolectric.buildActivity(new_Home.class).setup().get();
    }

    private Fragment open(String button, String title) {
        // idleFor lets the fragment transaction and title change run before they are checked.
        click(home, button);
        idleFor(100);
        assertEquals(title, home.titlea.getText().toString());
        assertEquals(View.VISIBLE, home.frameLayout.getVisibility());
        assertEquals(View.GONE, home.scroll.getVisibility());
        // The returned fragment is whatever now fills framelay, cast by each caller to the type it
        // expects.
        return home.getSupportFragmentManager().findFragmentById(R.id.framelay);
    }

    /**
     * Entries written with push have generated keys, so this checks there is exactly one and
     * returns its value.
     */
    private static Object only(Object entries) {
        assertEquals(1, ((Map<?, ?>) entries).size());
        return ((Map<?, ?>) entries).values().iterator().next();
    }

    @Test
    public void homeLoadsReferralCodeAndBackLeavesWalletForTheList() throws Exception {
        assertEquals("Home", home.titlea.getText().toString());
        // refc arrives from the referid 73625 that the user helper stored.
        await(() -> "73625".equals(home.refc));
        assertTrue(open("Wallet", "Wallet") instanceof RequestFragment);
        home.onBackPressed();
        assertEquals("Home", home.titlea.getText().toString());
        assertEquals(View.GONE, home.frameLayout.getVisibility());
        assertEquals(View.VISIBLE, home.scroll.getVisibility());
    }

    @Test
    public void homeWaitsForAReferralCodeMissingAtFirst() throws Exception {
        // Writing null removes referid, so home starts without a code and must pick up the one
        // written next.
        write("user/" + USER + "/referid", null);
        new_Home fresh = Robolectric.buildActivity(new_Home.class).setup().get();
        write("user/" + USER + "/referid", "73626");
        await(() -> "73626".equals(fresh.refc));
    }

    @Test
    public void deniedReadsCloseTheSpinnerAndSayWhy() throws Exception {
        f_link.link = CLOSED;
        // Each pair is a button and the title that must follow it; Notice leaves the title at
        // Home.
        String[][] sections = {{"Withdraw", "Withdraw"}, {"Notice", "Home"}, {"History", "History"}};
        for (String[] section : sections) {
            ShadowToast.reset();
            open(section[0], section[1]);
            await(() -> "Permission denied".equals(ShadowToast.getTextOfLatestToast()));
            // The latest dialog is the section's spinner, which must close once the refusal
            // arrives.
            assertFalse(section[0], ShadowDialog.getLatestDialog().isShowing());
            home.onBackPressed();
        }
    }

    @Test
    public void withdrawNeedsTwoHundredThenTakesThemOff() throws Exception {
        WalletFragment wallet = (WalletFragment) open("Withdraw", "Withdraw");
        // The expected texts pair income 150 with Rs 3.0 and income 200 with 4rs, that is 50 of
        // income per rupee.
        await(() -> wallet.errortxt.getText().toString().equals("Your Have Rs 3.0 balance. You can make request of 4rs"));
        assertFalse(wallet.req.isEnabled());
        // Written while the wallet is open, so the button turns on only if the fragment follows
        // the income live.
        write("user/" + USER + "/income", "200");
        await(() -> wallet.req.isEnabled());
        assertEquals("Request 4rs Paytm cash to 5550100001", wallet.errortxt.getText().toString());
        wallet.req.performClick();
        assertEquals("Redem Success", ShadowToast.getTextOfLatestToast());
        // The whole 200 moves from income to W.
        awaitValue("user/" + USER + "/income", "0");
        assertEquals("200", read("user/" + USER + "/W"));
        assertEquals(map("5550100001", "4rs Paytm"), only(read("redems/" + USER)));
        // The history entry reuses StudentDetails fields: the Paytm number as name, and the amount
        // text as phone number.
        assertEquals(map("studentName", "5550100001", "studentPhoneNumber", "4rs to Paytm"), only(read("his/" + USER)));
    }

    @Test
    public void historyShowsEachEntryAndAnEmptyTeamNone() throws Exception {
        // Keys a and b put the 8rs entry second, which row 1 is expected to show.
        write("his/" + USER + "/a", map("studentName", "5550100001", "studentPhoneNumber", "4rs to Paytm"));
        write("his/" + USER + "/b", map("studentName", "5550100002", "studentPhoneNumber", "8rs to Paytm"));
        redem_his history = (redem_his) open("History", "History");
        await(() -> history.adapter != null);
        // A further idle lets RecyclerView lay out rows once its adapter is set.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, history.recyclerView.getChildCount());
        View row = history.recyclerView.getChildAt(1);
        assertEquals("5550100002", ((TextView) row.findViewById(R.id.studentName)).getText().toString());
        assertEquals("8rs to Paytm", ((TextView) row.findViewById(R.id.studentPhoneNumber)).getText().toString());
        assertFalse(history.dialog.isShowing());
        home.onBackPressed();
        // My Team opens the same redem_his fragment type; team/USER is empty, so it must show zero
        // rows and still close its spinner.
        redem_his team = (redem_his) open("My Team", "My Team");
        await(() -> team.adapter != null);
        assertEquals(0, team.adapter.getItemCount());
        assertFalse(team.dialog.isShowing());
    }

    @Test
    public void noticeShowsNotiOneElseKeepsItsText() throws Exception {
        // With no noti entry the text stays No notice once the spinner closes.
        ShareFragment none = (ShareFragment) open("Notice", "Home");
        await(() -> !none.dialog.isShowing());
        assertEquals("No notice", none.noti.getText().toString());
        home.onBackPressed();
        write("noti/1", "Double points today");
        ShareFragment notice = (ShareFragment) open("Notice", "Home");
        await(() -> "Double points today".equals(notice.noti.getText().toString()));
    }

    @Test
    public void shareSendsReferralCodeAndLinksOpenTheirAddresses() throws Exception {
        // Waiting for refc first ensures the share text already contains the code.
        await(() -> "73625".equals(home.refc));
        click(home, "Share");
        // The chooser wraps the real send intent, which is taken from EXTRA_INTENT.
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Cyvaren") && text.contains("referral code is 73625"));
        String[][] links = {{"Earn More", "https://app-site.example/pocket-money-for-2019/"},
                {"Terms", "https://app-site.example/privacy-policy/"}, {"Telegram", "https://t.me/examplechannel"},
                {"Rate Us", "market://details?id=com.cyvaren"}};
        for (String[] link : links) {
            click(home, link[0]);
            // Each click's intent is consumed here, so the next loop sees only its own.
            Intent view = awaitStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
        }
    }

    @Test
    public void demoWritesSampleUnderHis() throws Exception {
        // demo writes its sample during setup, so the toast is checked at once and the write is
        // awaited.
        Robolectric.buildActivity(demo.class).setup();
        assertEquals("Data Inserted Successfully into Firebase Database", ShadowToast.getTextOfLatestToast());
        await(() -> read("his") != null);
        assertEquals(map("studentName", "sampleuser", "studentPhoneNumber", "5550100000"), only(read("his")));
    }

    @Test
    public void notificationFragmentShowsItsLayoutInTheFrame() {
        NotificationFragment notification = new NotificationFragment();
        // commitNow attaches the fragment synchronously, so its view's parent can be checked
        // straight away.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.framelay, notification).commitNow();
        assertSame(home.frameLayout, notification.getView().getParent());
    }
}
