/*
 * Loads the note stored for the meeting id from the intent into an edit box, and writes the box's
 * text back through ConferenceDbUtils.saveNote when clickCoform runs. The title text and a save
 * label built in code sit in views that the binding must fill before initViewsAction.
 */
package com.android.incongress.cd.conference.fragments.meeting_schedule;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;

/**
 * Edits the note of one meeting (MEETING_ID): shows the saved note, confirm saves it and closes,
 * back closes without saving. The title views are bound by the _ViewBinding of the runtime class,
 * so they and the click methods are public for the online subclass's binding.
 */
public class MeetingNoteEditorActionActivity extends BaseActivity {
    public static final String MEETING_ID = "meetingId";

    public TextView title_text;
    public LinearLayout title_right_custom_view;

    EditText et_note;
    int mMeetingId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_meeting_note_editor);
    }

    @Override
    protected void initViewsAction() {
        et_note = (EditText) findViewById(R.id.et_note);
        title_text.setText(R.string.note_editor_title);
        TextView confirm = new TextView(this);
        confirm.setText(R.string.note_save);
        confirm.setTextColor(0xFFFFFFFF);
        title_right_custom_view.addView(confirm);

        // A missing extra gives -1, and both getNote and saveNote are then called with -1.
        mMeetingId = getIntent().getIntExtra(MEETING_ID, -1);
        String note = ConferenceDbUtils.getNote(mMeetingId);
        et_note.setText(note);
        // Puts the cursor after the last character, e.g. at 12 for a 12-character note.
        et_note.setSelection(note.length());
    }

    public void clickCoform() {
        // The text is saved as it stands, empty included, before the screen closes.
        ConferenceDbUtils.saveNote(mMeetingId, et_note.getText().toString());
        finish();
    }

    public void clickBack() {
        finish();
    }
}
