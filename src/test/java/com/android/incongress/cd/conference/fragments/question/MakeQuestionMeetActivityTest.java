/*
 * Tests MakeQuestionMeetActivity, which sends a question to a speaker through CHYHttpClientUsage
 * and closes itself on success. ask() builds the screen with speaker and meeting extras, types the
 * question and taps send; stored() then looks the question up in what StandInServer saved. The
 * server file is not cleared between tests, so each question carries a System.nanoTime() suffix to
 * be unique. The last test swaps the client's shared AsyncHttpClient by reflection and must put
 * the original back, since later tests reuse the same instance.
 */
package com.android.incongress.cd.conference.fragments.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.StandInServer;
import com.android.incongress.cd.conference.api.CHYHttpClientUsage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MakeQuestionMeetActivityTest {
    /**
     * File in which StandInServer keeps the questions it has received.
     */
    private static final String STORE = "createSceneShowQuestionNew.json";

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    private static MakeQuestionMeetActivity ask(String meetingName, String question) {
        Intent intent = new Intent().putExtra(MakeQuestionMeetActivity.ASK_SPEAKER_NAME, "Li Wei")
                .putExtra(MakeQuestionMeetActivity.ASK_SPEAKER_ID, 12)
                .putExtra(MakeQuestionMeetActivity.ASK_MEETING_ID, 34)
                .putExtra(MakeQuestionMeetActivity.ASK_MEETING_NAME, meetingName);
        MakeQuestionMeetActivity activity = Robolectric.buildActivity(MakeQuestionMeetActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_question)).setText(question);
        activity.findViewById(R.id.title_right_custom_view).performClick();
        // Runs the debounced click's re-enable, so later bound clicks are not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static JSONObject stored(String question) throws Exception {
        String data = StandInServer.read(STORE);
        // An empty file is read as an empty array, so a lookup before any question was sent
        // returns null instead of throwing.
        JSONArray all = new JSONArray(data.isEmpty() ? "[]" : data);
        for (int i = 0; i < all.length(); i++) {
            // Matches on the exact question text; returns null when no saved question has it.
            if (question.equals(all.getJSONObject(i).optString("question"))) return all.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void questionReachesTheStandInWithSpeakerMeetingAndTopicAndCloses() throws Exception {
        final String question = "随访间隔多久? " + System.nanoTime();
        final MakeQuestionMeetActivity activity = ask("心衰治疗", question);
        // The title prefixes the speaker name with "Ask ".
        assertEquals("Ask Li Wei", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        TextView topic = activity.findViewById(R.id.tv_topic);
        // A non-empty meeting name is shown as a topic wrapped in "#".
        assertEquals("#心衰治疗#", topic.getText().toString());
        assertEquals(View.VISIBLE, topic.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.et_email).getVisibility());

        // The screen closes only after the server confirms the question.
        StandInServer.idleUntil(activity::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = stored(question);
        // The ids are sent as text, so 12 and 34 arrive as "12" and "34".
        assertEquals("12", sent.getString("speakerId"));
        assertEquals("34", sent.getString("meetingId"));
        assertEquals("心衰治疗", sent.getString("topic"));
    }

    @Test
    public void emptyQuestionToastsAndSendsNothing() throws Exception {
        // Snapshot of the store, compared after the empty send to prove nothing was added.
        String before = StandInServer.read(STORE);
        MakeQuestionMeetActivity activity = ask("", "");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_topic).getVisibility());
        assertEquals("提问不许为空", ShadowToast.getTextOfLatestToast());
        // Leaves time for any request to land before comparing.
        Thread.sleep(300);
        assertEquals(before, StandInServer.read(STORE));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAMeetingNameTheQuestionIsSentWithAnEmptyTopic() throws Exception {
        String question = "no topic " + System.nanoTime();
        // A null meeting name hides the topic label, and an empty topic is sent.
        MakeQuestionMeetActivity activity = ask(null, question);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_topic).getVisibility());
        StandInServer.idleUntil(activity::isFinishing);
        assertEquals("", stored(question).optString("topic"));
    }

    /** The screen always sends a question, a numeric speaker id and conId: here the client drops the speaker id. */
    @Test
    public void stateZeroToastsTheFailureAndStays() throws Exception {
        Field field = CHYHttpClientUsage.class.getDeclaredField("mClient");
        field.setAccessible(true);
        // Kept so the finally block can restore the client shared by later tests.
        Object real = field.get(CHYHttpClientUsage.getInstanse());
        AsyncHttpClient noSpeaker = new AsyncHttpClient() {
            @Override
            public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
                // Blanking the speaker id makes the server answer with state zero.
                params.put("speakerId", "");
                return super.get(url, params, handler);
            }
        };
        noSpeaker.setURLEncodingEnabled(false);
        field.set(CHYHttpClientUsage.getInstanse(), noSpeaker);
        try {
            String question = "no speaker " + System.nanoTime();
            MakeQuestionMeetActivity activity = ask("心衰治疗", question);
            // On failure the screen shows the toast, stays open and the question is not saved.
            StandInServer.idleUntil(() -> "提问失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
            assertNull(stored(question));
        } finally {
            field.set(CHYHttpClientUsage.getInstanse(), real);
        }
    }
}
