/*
 * Displays a room's name and picture taken from the ROOM_NAME and ROOM_PIC_URL extras, under a
 * fixed title. title_text is set by the generated binding, so it has to be bound before
 * initViewsAction uses it; that binding also routes the back panel to clickBack.
 */
package com.android.incongress.cd.conference.fragments.meeting.online.schedule;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.utils.PicUtils;

/**
 * Shows where a room is: its name and its picture, both given by the intent.
 */
public class MeetingScheduleRoomLocationActionOlineActivity extends BaseActivity {
    public static final String ROOM_NAME = "roomName";
    public static final String ROOM_PIC_URL = "roomPicUrl";

    /**
     * Package-private so the binding in this package can assign and clear it.
     */
    TextView title_text;
    private TextView tv_room_name;
    private ImageView iv_room_pic;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_room_location);
    }

    @Override
    protected void initViewsAction() {
        tv_room_name = (TextView) findViewById(R.id.tv_room_name);
        iv_room_pic = (ImageView) findViewById(R.id.iv_room_pic);
        title_text.setText(R.string.room_location_title);
        tv_room_name.setText(getIntent().getStringExtra(ROOM_NAME));
        PicUtils.loadImageUrl(this, getIntent().getStringExtra(ROOM_PIC_URL), iv_room_pic);
    }

    void clickBack() {
        finish();
    }
}
