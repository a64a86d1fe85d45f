/*
 * Tests the app's flows end to end in Robolectric. Each test starts from a MainActivity set up in
 * launch, taps list rows, buttons or drawer items, takes the intent that the tap started, and
 * builds the next activity from it with open, which first checks that the intent targets the
 * expected class. Favorites and the font choice written during a test are read back later in that
 * same test, through DatabaseHelper and the "fontsize" preferences.
 */
package com.taldarex.tamilsiruvarstories;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The jobs of ../shared/JOBS.md, each through the activities as the app joins them: a tap, the
 * intent that it starts, and the next activity built from that intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * These are the positions of the two category rows in the main list, in the order the first
     * test checks.
     */
    private static final int STORIES = 0, FAVORITES = 1;
    private MainActivity main;

    @Before
    public void launch() {
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // each test begins with a fully shown main screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Binds the row with a null convertView, so the returned TextView reflects the adapter's
     * current data and font size rather than the row on screen.
     */
    private static TextView row(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title);
    }

    /** Taps a row of the activity's list, lets a shown interstitial close, returns what started. */
    private static Intent tap(Activity activity, int position) {
        ((ListView) activity.findViewById(R.id.list)).performItemClick(row(activity, position), position, position);
        // Idling runs the runnables posted to the main thread, such as the onAdClosed that the
        // interstitial's show posts. Without it the first category tap has started nothing yet, as
        // the interstitial test shows.
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent and returns null when nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The cast requires the view's background to be a plain ColorDrawable.
     */
    private static int colour(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /**
     * Unwraps a chooser. It checks the chooser's action and title, then returns the intent wrapped
     * in EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser, String title) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * performIdentifierAction runs the menu item as if it were tapped, firing the activity's
     * navigation listener.
     */
    private Intent drawerItem(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startShowsTitleToggleBannerAndCategories() {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertEquals("சிறுவர் கதைகள்", toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        assertEquals(2, ((ListView) main.findViewById(R.id.list)).getCount());
        assertEquals("சிறுவர் கதைகள்", row(main, STORIES).getText().toString());
        assertEquals("Favorites", row(main, FAVORITES).getText().toString());
    }

    @Test
    public void categoryOpensItsStoriesAndEmptyFavoritesStays() {
        ListActivity list = open(ListActivity.class, tap(main, STORIES));
        assertEquals("சிறுவர் கதைகள்", list.getTitle().toString());
        assertEquals("3 stories", text(list, R.id.status));
        assertEquals("சிறிய விதை", row(list, 0).getText().toString());

        // The Favorites category is empty at the start of a test, so the tap starts nothing and a
        // toast is shown instead.
        assertNull(tap(main, FAVORITES));
        assertEquals("No stories found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storyOpensWithTitleTextAndPlace() {
        Intent tapped = tap(open(ListActivity.class, tap(main, STORIES)), 1);
        SingleViewActivity story = open(SingleViewActivity.class, tapped);
        assertEquals("பகிர்ந்த மாம்பழம்", story.getTitle().toString());
        assertTrue(text(story, R.id.title).startsWith("ரவியும்"));
        // The status reads position plus one over the count: the second of three stories shows
        // "2/3".
        assertEquals("2/3", text(story, R.id.status));

        // Recreated after the process was killed, before the list screen runs again.
        ListActivity.stories = null;
        assertEquals("2/3", text(open(SingleViewActivity.class, tapped), R.id.status));
    }

    @Test
    public void nextAndPrevPageAndStopAtTheEnds() {
        // Opens the third, last story, so the first Next click stays at "3/3" and shows the end
        // toast.
        SingleViewActivity story = open(SingleViewActivity.class, tap(open(ListActivity.class, tap(main, STORIES)), 2));
        story.findViewById(R.id.btnNext).performClick();
        assertEquals("Showing last story", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", text(story, R.id.status));
        story.findViewById(R.id.btnPrev).performClick();
        // Two Prev clicks move from 3 to 1. A third click at 1 stays there and shows the
        // first-story toast.
        story.findViewById(R.id.btnPrev).performClick();
        assertEquals("1/3", text(story, R.id.status));
        assertEquals("சிறிய விதை", story.getTitle().toString());
        story.findViewById(R.id.btnPrev).performClick();
        assertEquals("Showing first story", ShadowToast.getTextOfLatestToast());
        story.findViewById(R.id.btnNext).performClick();
        assertEquals("2/3", text(story, R.id.status));
    }

    @Test
    public void favMarksAndUnmarks() {
        SingleViewActivity story = open(SingleViewActivity.class, tap(open(ListActivity.class, tap(main, STORIES)), 0));
        DatabaseHelper db = new DatabaseHelper(story);
        // A grayed button marks a story that is not a favorite. The first click stores story id 1,
        // the story of the first row, and the second click removes it.
        assertEquals(ContextCompat.getColor(story, R.color.colorPrimaryGrayed), colour(story, R.id.btnFav));

        story.findViewById(R.id.btnFav).performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(ContextCompat.getColor(story, R.color.colorPrimary), colour(story, R.id.btnFav));
        assertTrue(db.IsStoryExists(1));

        story.findViewById(R.id.btnFav).performClick();
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(ContextCompat.getColor(story, R.color.colorPrimaryGrayed), colour(story, R.id.btnFav));
        assertFalse(db.IsStoryExists(1));
    }

    @Test
    public void favoritesListsMarkedAndClosesWhenNoneIsLeft() {
        ListActivity stories = open(ListActivity.class, tap(main, STORIES));
        open(SingleViewActivity.class, tap(stories, 0)).findViewById(R.id.btnFav).performClick();
        open(SingleViewActivity.class, tap(stories, 1)).findViewById(R.id.btnFav).performClick();

        ListActivity favorites = open(ListActivity.class, tap(main, FAVORITES));
        assertEquals("2 stories", text(favorites, R.id.status));
        Intent first = tap(favorites, 0);
        open(SingleViewActivity.class, first).findViewById(R.id.btnFav).performClick();
        // receiveResult delivers the story screen's return to the favorites list. The list
        // reloads, so one unmarked story leaves "1 stories".
        shadowOf(favorites).receiveResult(first, Activity.RESULT_CANCELED, null);
        assertEquals("1 stories", text(favorites, R.id.status));
        assertFalse(favorites.isFinishing());

        Intent last = tap(favorites, 0);
        SingleViewActivity story = open(SingleViewActivity.class, last);
        assertEquals("பகிர்ந்த மாம்பழம்", story.getTitle().toString());
        story.findViewById(R.id.btnFav).performClick();
        // When the last favorite is unmarked, the reload finds none, shows a toast and finishes
        // the list.
        shadowOf(favorites).receiveResult(last, Activity.RESULT_CANCELED, null);
        assertEquals("No favorite exists", ShadowToast.getTextOfLatestToast());
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void fontChoiceIsStoredAsIndexAndSizesEveryText() {
        // The default index 4 gives 19 sp, which is 19 pixels at the test's density.
        assertEquals(19f, row(main, STORIES).getTextSize(), 0);
        drawerItem(R.id.nav_font);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set Font Size", shadowOf(dialog).getTitle().toString());
        // The dialog preselects the stored index, 4 by default. Clicking item 0 then stores index
        // 0, which is 15 sp.
        assertEquals(4, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);

        // The preference keeps the index into the size table, not the size itself.
        assertEquals(0, main.getSharedPreferences("fontsize", Activity.MODE_PRIVATE).getInt("fontsize", -1));
        // Every later bind reads the new index, so the main list, the story list and the story
        // text all come out at 15.
        assertEquals(15f, row(main, STORIES).getTextSize(), 0);
        ListActivity list = open(ListActivity.class, tap(main, STORIES));
        assertEquals(15f, row(list, 0).getTextSize(), 0);
        SingleViewActivity story = open(SingleViewActivity.class, tap(list, 0));
        assertEquals(15f, ((TextView) story.findViewById(R.id.title)).getTextSize(), 0);
    }

    @Test
    public void shareTheAppClosesTheDrawer() {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open immediately after
        // idling.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Intent send = chosen(drawerItem(R.id.nav_share), "Choose One");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.taldarex.tamilsiruvarstories"));
        // The drawer's closing slide advances during drawing. The test lets a second pass, draws
        // the decor view, then idles, so the close can complete before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.getWindow().getDecorView().draw(new Canvas());
        shadowOf(getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void contactSendsMail() {
        Intent mail = chosen(drawerItem(R.id.nav_contact), "Send mail");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void privacyPolicyIsViewed() {
        Intent view = drawerItem(R.id.nav_privacy);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/privacy-policy", view.getDataString());
    }

    @Test
    public void shareAStoryNamesItsTitle() {
        SingleViewActivity story = open(SingleViewActivity.class, tap(open(ListActivity.class, tap(main, STORIES)), 0));
        story.findViewById(R.id.btnShare).performClick();
        Intent send = chosen(shadowOf(story).getNextStartedActivity(), "Share this Story with your friends");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("சிறிய விதை"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("சிறிய விதை"));
    }

    @Test
    public void interstitialShowsOnceThenCategoriesOpenDirectlyAndBackLeaves() {
        ListView list = (ListView) main.findViewById(R.id.list);
        list.performItemClick(row(main, STORIES), STORIES, STORIES);
        // Right after the click nothing has started yet: the interstitial's show only posted its
        // close callback, and the category opens once the looper idles.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        ListActivity stories = open(ListActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(stories.findViewById(R.id.adMob) instanceof AdView);

        // The second tap starts the list at once without idling, since the interstitial is shown
        // only on the first tap.
        list.performItemClick(row(main, STORIES), STORIES, STORIES);
        assertNotNull(shadowOf(main).getNextStartedActivity());

        // Back from the story list finishes it.
        stories.onBackPressed();
        assertTrue(stories.isFinishing());
    }
}
