/*
 * Robolectric tests that start Home with hand-made extras and check what its three lists show and
 * how taps, edits and deletes change them. A local HTTP server on a free port answers every path
 * with one small PNG and records the paths asked. Before each test, Home.serverUrl is pointed at
 * that server, so image loading is checked without a real server. Views are clicked in laid-out
 * rows and the main looper is idled before each assertion, so posted UI work has finished.
 */
package iamm.com.little_millennium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import iamm.com.little_millennium.adapters.StoriesAdapter;
import iamm.com.little_millennium.adapters.ThoughtAdapter;
import iamm.com.little_millennium.adapters.WeekDayAdapter;
import iamm.com.little_millennium.fragment.student.STTFragment.SubjectTimeModel;
import iamm.com.little_millennium.url.student.StoryModel;
import iamm.com.little_millennium.url.student.ThoughtModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The very tall screen lets every test row be laid out, so findViewByPosition finds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h6000dp")
public class HomeTest {
    private static HttpServer server;
    /**
     * Filled on the server's handler thread and kept across all tests, so the handler adds under a
     * lock.
     */
    private static final List<String> asked = new ArrayList<>();
    private ArrayList<SubjectTimeModel> timetable;
    private Home home;

    @BeforeClass
    public static void serve() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 RGB image; it only needs to decode as a valid PNG.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port, read back in address().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                synchronized (asked) {
                    asked.add(exchange.getRequestURI().getPath());
                }
                // Every path gets status 200 and the same PNG body.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void address() {
        // Runs before each test because serverUrl is static and the port is known only once the
        // server is up.
        Home.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Two entries are in week 2 and one in week 3; the Music entry's start time has no
        // seconds.
        timetable = new ArrayList<>(Arrays.asList(
                new SubjectTimeModel(2, "Maths", "Mr Roy", "09:30:00", "10:15:00"),
                new SubjectTimeModel(3, "Art", "Ms Lee", "11:00:00", "11:45:00"),
                new SubjectTimeModel(2, "Music", "Ms Ann", "10:15", "11:00:00")));
    }

    /** Starts Home as a launcher would with these extras and lays its lists out. */
    private void start(boolean teacher) {
        // Week 2 is passed, so the timetable starts with the two week-2 entries; story 2 has no
        // image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class)
                .putExtra("isTeacher", teacher)
                .putExtra("week", 2)
                .putExtra("timetable", timetable)
                .putExtra("stories", new ArrayList<>(Arrays.asList(
                        new StoryModel(1, "7", "Sports day", "All classes ran.", "Office", "a.png", "2026-12-01"),
                        new StoryModel(2, "7", "Art show", "Paintings.", "Ms Lee", null, "2026-12-02"))))
                .putExtra("thoughts", new ArrayList<>(Arrays.asList(
                        new ThoughtModel(5, "7", "Be kind", "A teacher", "t.png", "2026-12-03"))));
        // setup() creates, starts, resumes and shows the activity, so the RecyclerViews are laid
        // out and rows can be queried.
        home = Robolectric.buildActivity(Home.class, intent).setup().get();
        idle();
    }

    private void idle() {
        // Runs every task queued on the main looper, so adapter updates and dialogs take effect
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    private View row(int list, int position) {
        // Null when the position is not laid out.
        return list(list).getLayoutManager().findViewByPosition(position);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    private ImageView loaded(View row, int id) throws InterruptedException {
        ImageView image = row.findViewById(id);
        // Images arrive asynchronously, so this polls up to 100 times, 50 ms apart (about 5
        // seconds), idling the looper each time; the view is returned either way and the caller
        // asserts.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return image;
    }

    private boolean isHomeColor(int color) {
        for (int id : Home.colors) {
            // Resolves each palette id against the activity before comparing with the actual
            // color.
            if (ContextCompat.getColor(home, id) == color)
                return true;
        }
        return false;
    }

    private void saveEdit(String text) {
        // The latest dialog must be Home's edit dialog, whose view is the EditText from showEdit;
        // its text is replaced, then Save is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void launcherStartWithoutExtrasShowsEmptyLists() {
        // No extras at all, so Home must fall back to empty lists.
        home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(0, list(R.id.stories).getAdapter().getItemCount());
        assertEquals(0, list(R.id.thoughts).getAdapter().getItemCount());
        assertEquals(0, list(R.id.timetable).getAdapter().getItemCount());
    }

    @Test
    public void storiesShowTheirFieldsBadgeAndImage() throws InterruptedException {
        start(false);
        View first = row(R.id.stories, 0);
        assertEquals("Sports day", text(first, R.id.news_title));
        assertEquals("All classes ran.", text(first, R.id.news_desc));
        assertEquals("Source : Office", text(first, R.id.tx_source));
        assertEquals("Published on 2026-12-01", text(first, R.id.tx_category));
        // Only membership in the palette is checked, since which color a row gets is not fixed
        // here.
        PorterDuffColorFilter badge = (PorterDuffColorFilter) first.findViewById(R.id.tx_category).getBackground().getColorFilter();
        assertTrue(isHomeColor(badge.getColor()));
        assertNotNull(loaded(first, R.id.img_news).getDrawable());
        // Story 1 is school "7" with image "a.png", so the request joins the story folder and the
        // file name.
        assertTrue(asked.contains("/stories/7/a.png"));
        // Story 2 has a null image, so its picture frame is hidden.
        assertEquals(View.GONE, row(R.id.stories, 1).findViewById(R.id.frameLayout).getVisibility());
        // In student mode both edit and delete are hidden.
        assertEquals(View.GONE, first.findViewById(R.id.img_bt_edit).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.img_bt_delete).getVisibility());
    }

    @Test
    public void tappingAStoryOpensIt() {
        start(false);
        // Each of these four views opens the same story dialog; the reset makes each round check a
        // new dialog.
        for (int id : new int[]{R.id.news_title, R.id.news_desc, R.id.tx_source, R.id.tx_label_read_more}) {
            ShadowAlertDialog.reset();
            click(row(R.id.stories, 1), id);
            ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
            assertEquals("Art show", dialog.getTitle().toString());
            assertEquals("Paintings.", dialog.getMessage().toString());
        }
    }

    @Test
    public void teacherEditsAndDeletesStories() {
        start(true);
        View first = row(R.id.stories, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_bt_delete).getVisibility());
        click(first, R.id.img_bt_edit);
        assertEquals("All classes ran.", ((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).getText().toString());
        saveEdit("Everyone ran.");
        // The row is looked up again after the edit so the check reads the view now bound to
        // position 0.
        first = row(R.id.stories, 0);
        assertEquals("Everyone ran.", text(first, R.id.news_desc));
        assertEquals("Sports day", text(first, R.id.news_title));
        assertEquals("Source : Office", text(first, R.id.tx_source));
        click(first, R.id.img_bt_delete);
        assertEquals(1, list(R.id.stories).getAdapter().getItemCount());
        assertEquals("Art show", text(row(R.id.stories, 0), R.id.news_title));
        // Story 1 is already gone, so deleting it again returns false.
        assertFalse(((StoriesAdapter) list(R.id.stories).getAdapter()).deleteStory(1));
    }

    @Test
    public void thoughtsShowEditDeleteAndPage() throws InterruptedException {
        start(true);
        View first = row(R.id.thoughts, 0);
        // Thought text is shown in quotes padded by a space on each side.
        assertEquals("\" Be kind \"", text(first, R.id.tx_thought));
        assertEquals("2026-12-03", text(first, R.id.tx_published));
        click(first, R.id.tx_source);
        // Tapping the source shows it as a toast, not a dialog.
        assertEquals("A teacher", ShadowToast.getTextOfLatestToast());
        assertNotNull(loaded(first, R.id.img_back_thoughts).getDrawable());
        assertTrue(asked.contains("/thoughts/7/t.png"));
        click(first, R.id.img_bt_edit);
        saveEdit("Be brave");
        assertEquals("\" Be brave \"", text(row(R.id.thoughts, 0), R.id.tx_thought));
        assertEquals("A teacher", text(row(R.id.thoughts, 0), R.id.tx_source));
        ThoughtAdapter adapter = (ThoughtAdapter) list(R.id.thoughts).getAdapter();
        // addData appends, so the edited thought stays first and the new one follows.
        adapter.addData(Arrays.asList(new ThoughtModel(6, "7", "Share", "A pupil", null, "2026-12-10")));
        idle();
        assertEquals("\" Be brave \"", text(row(R.id.thoughts, 0), R.id.tx_thought));
        assertEquals("\" Share \"", text(row(R.id.thoughts, 1), R.id.tx_thought));
        click(row(R.id.thoughts, 0), R.id.img_bt_delete);
        assertEquals("\" Share \"", text(row(R.id.thoughts, 0), R.id.tx_thought));
        // Thought 6 has no image, so the row now at position 0 must show none, not the picture
        // loaded for thought 5.
        assertNull(((ImageView) row(R.id.thoughts, 0).findViewById(R.id.img_back_thoughts)).getDrawable());
        assertFalse(adapter.deleteThought(5));
    }

    @Test
    public void timetableShowsOneWeekAndChangesWeek() {
        start(false);
        RecyclerView week = list(R.id.timetable);
        // Of the three entries only the two in week 2 are listed.
        assertEquals(2, week.getAdapter().getItemCount());
        View maths = row(R.id.timetable, 0);
        assertEquals("Maths", text(maths, R.id.tx_subject));
        assertEquals("Mr Roy", text(maths, R.id.tx_teacher_name));
        // Seconds are dropped and both times are joined with " - ".
        assertEquals("09:30 - 10:15", text(maths, R.id.tx_time));
        assertTrue(isHomeColor(((ColorDrawable) maths.getBackground()).getColor()));
        // The Music entry's start "10:15" has no seconds, and its time text is expected to be
        // empty.
        assertEquals("", text(row(R.id.timetable, 1), R.id.tx_time));
        ((WeekDayAdapter) week.getAdapter()).changeWeek(timetable, 3);
        idle();
        assertEquals(1, week.getAdapter().getItemCount());
        assertEquals("Art", text(row(R.id.timetable, 0), R.id.tx_subject));
        ((WeekDayAdapter) week.getAdapter()).changeWeek(Arrays.asList(new SubjectTimeModel(3, "Play", null, "12:00:00", "12:30:00")), 3);
        idle();
        // A null teacher name shows as empty text.
        assertEquals("", text(row(R.id.timetable, 0), R.id.tx_teacher_name));
    }
}
