/*
 * Drives three secondary screens under Robolectric: the video detail screen, both meeting-note
 * editors, and the online room-location screen. Each test builds the activity from intent extras,
 * taps views through click(), and reads fields or views back. click() idles the main looper, so
 * work posted by a tap, such as scrolling or finishing, is done before the assertion. The note
 * test reuses note id 7 for both editor classes and reseeds it on each pass. The room test needs
 * StandInServer to serve an image.
 */
package com.android.incongress.cd.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.incongress.cd.conference.fragments.meeting.online.schedule.MeetingNoteEditorActionOlineActivity;
import com.android.incongress.cd.conference.fragments.meeting.online.schedule.MeetingScheduleRoomLocationActionOlineActivity;
import com.android.incongress.cd.conference.fragments.meeting_schedule.MeetingNoteEditorActionActivity;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    /**
     * Idling after performClick runs anything the click posted to the main looper before the
     * caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void videoScreenPlaysLikesSharesScrollsAndCloses() {
        String url = "http://app.example/video/1.mp4";
        // The people count 12 is shown as "12 views", and the laud count 5 seeds the like counter.
        Intent intent = new Intent().putExtra(VideoPlayDetailActivity.VIDEO_URL, url)
                .putExtra(VideoPlayDetailActivity.VIDEO_TITLE, "Opening").putExtra(VideoPlayDetailActivity.VIDEO_AUTHOR, "Dr. Li")
                .putExtra(VideoPlayDetailActivity.VIDEO_ADDRESS, "Hall A").putExtra(VideoPlayDetailActivity.VIDEO_CONTENT, "About it")
                .putExtra(VideoPlayDetailActivity.VIDEO_PEOPLE_NUMBER, 12).putExtra(VideoPlayDetailActivity.VIDEO_LAUD_COUNT, 5);
        ActivityController<VideoPlayDetailActivity> controller = Robolectric.buildActivity(VideoPlayDetailActivity.class, intent).setup();
        VideoPlayDetailActivity a = controller.get();
        // Reads the activity's fields directly, which works because the test shares its package.
        assertEquals("Opening|Dr. Li|Hall A|About it|12 views", a.lv_top.getText() + "|" + a.sec_author.getText() + "|" + a.title_address.getText()
                + "|" + a.content.getText() + "|" + a.video_peopel_number.getText());
        // Playback starts during setup with the URL from the intent.
        assertTrue(a.videoPlay.isPlaying() && url.equals(a.videoPlay.getUrl()));
        assertEquals(View.VISIBLE, a.empty_view.getVisibility());

        // Likes toggle: the first tap raises the count to 6 and swaps the icon, and the second tap
        // returns to 5 with the original icon.
        click(a, R.id.iv_love);
        assertEquals("6", a.collect_number.getText().toString());
        assertEquals(R.drawable.collect_handed, shadowOf(a.iv_love.getDrawable()).getCreatedFromResId());
        click(a, R.id.iv_love);
        assertEquals("5", a.collect_number.getText().toString());
        assertEquals(R.drawable.collect_hand, shadowOf(a.iv_love.getDrawable()).getCreatedFromResId());

        // Share wraps an ACTION_SEND intent in a chooser; its text is the title, a space, and the
        // video URL.
        click(a, R.id.title_share_polyv);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " Opening " + url, send.getAction() + " " + send.getStringExtra(Intent.EXTRA_TEXT));

        // Both the comment icon and the comment layout scroll the view down. Resetting to the top
        // before each tap checks each one on its own.
        for (int id : new int[]{R.id.iv_comment, R.id.pl_layout}) {
            a.sv_view.scrollTo(0, 0);
            click(a, id);
            assertTrue(a.sv_view.getScrollY() > 0);
        }

        click(a, R.id.title_back);
        assertTrue(a.isFinishing());
        // The player is kept before destroy, because destroying the activity must stop playback,
        // which finishing alone does not prove.
        VideoPlayer player = a.videoPlay;
        controller.destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void noteEditorsShowSaveAndClose() {
        // Both editors read the MEETING_ID extra defined on the offline editor and the same note
        // store.
        for (Class<? extends Activity> screen : new Class[]{MeetingNoteEditorActionActivity.class, MeetingNoteEditorActionOlineActivity.class}) {
            // Reseeding each pass stops the second editor from seeing "second" left by the first
            // pass.
            ConferenceDbUtils.saveNote(7, "first");
            Intent intent = new Intent().putExtra(MeetingNoteEditorActionActivity.MEETING_ID, 7);
            Activity a = Robolectric.buildActivity(screen, intent).setup().get();
            assertEquals("Notes", text(a, R.id.title_text));
            EditText note = (EditText) a.findViewById(R.id.et_note);
            assertEquals("first", note.getText().toString());
            note.setText("second");
            // The right title view saves the typed text, then finishes.
            click(a, R.id.title_right_custom_view);
            assertEquals("second", ConferenceDbUtils.getNote(7));
            assertTrue(a.isFinishing());

            // A fresh instance: going back discards the typed text, so the stored note stays
            // "second".
            a = Robolectric.buildActivity(screen, intent).setup().get();
            ((EditText) a.findViewById(R.id.et_note)).setText("dropped");
            click(a, R.id.title_back_panel);
            assertTrue(a.isFinishing() && ConferenceDbUtils.getNote(7).equals("second"));
        }
    }

    @Test
    public void roomLocationShowsNameAndPicture() throws Exception {
        // The screen loads its picture over HTTP, so the server must be running and serving this
        // file.
        StandInServer.start();
        Files.copy(new File("src/main/res/drawable/collect_hand.png").toPath(), new File(StandInServer.DATA, "room.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new Intent().putExtra(MeetingScheduleRoomLocationActionOlineActivity.ROOM_NAME, "Hall A")
                .putExtra(MeetingScheduleRoomLocationActionOlineActivity.ROOM_PIC_URL, "http://app.example/room.png");
        Activity a = Robolectric.buildActivity(MeetingScheduleRoomLocationActionOlineActivity.class, intent).setup().get();
        assertEquals("Room location", text(a, R.id.title_text));
        assertEquals("Hall A", text(a, R.id.tv_room_name));
        ImageView pic = (ImageView) a.findViewById(R.id.iv_room_pic);
        // Waits until the fetched picture has been set on the image view.
        StandInServer.idleUntil(() -> pic.getDrawable() != null);
        click(a, R.id.title_back_panel);
        assertTrue(a.isFinishing());
    }
}
