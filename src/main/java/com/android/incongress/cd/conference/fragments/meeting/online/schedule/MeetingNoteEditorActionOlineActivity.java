package com.android.incongress.cd.conference.fragments.meeting.online.schedule;

import com.android.incongress.cd.conference.fragments.meeting_schedule.MeetingNoteEditorActionActivity;

/**
 * The online schedule's note editor: the same screen (MEETING_ID, the saved note, confirm saves,
 * back closes), bound through MeetingNoteEditorActionOlineActivity_ViewBinder.
 */
public class MeetingNoteEditorActionOlineActivity extends MeetingNoteEditorActionActivity {
}
