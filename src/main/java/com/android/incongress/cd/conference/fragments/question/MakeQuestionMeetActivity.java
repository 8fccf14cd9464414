/*
 * Screen where a user types a question and sends it to the server, either about a meeting session
 * for a speaker or about a poster for its author. The caller passes speaker and meeting details as
 * intent extras under the ASK_ keys; initViewsAction reads them, sets the title and topic line and
 * adds a right-hand title button. Tapping that button runs askMeeting or askPoster according to
 * mCurrentQuestionType, and each URL-encodes its text, rejects empty input and posts through
 * CHYHttpClientUsage. A reply whose state is 1 shows a success toast, hides the keyboard and
 * closes the screen; other replies keep it open with an error toast.
 */
package com.android.incongress.cd.conference.fragments.question;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.api.CHYHttpClientUsage;
import com.android.incongress.cd.conference.base.AppApplication;
import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.base.Constants;
import com.android.incongress.cd.conference.utils.CommonUtils;
import com.android.incongress.cd.conference.utils.JSONCatch;
import com.android.incongress.cd.conference.utils.StringUtils;
import com.android.incongress.cd.conference.utils.ToastUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 提问
 */

public class MakeQuestionMeetActivity extends BaseActivity{

    /**
     * Values for mCurrentQuestionType, choosing the meeting or poster path.
     */
    private static final int QUESTION_MEETING = 1;
    private static final int QUESTION_POSTER = 2;

    /**
     * Intent extra keys for callers starting this screen; the speaker and meeting ones are read in
     * initViewsAction.
     */
    public static final  String ASK_SPEAKER_NAME = "speakerName";
    public static final  String ASK_SPEAKER_ID   = "speakerId";
    public static final  String ASK_MEETING_ID   = "meetingId";
    public static final  String ASK_MEETING_NAME = "meetingName";
    public static final  String ASK_POSTER_POSTER_ID = "posterId";
    public static final  String ASK_POSTER_TITLE = "posterTitle";
    public static final  String ASK_POSTER_AUTHOR_NAME = "authorName";
    public static final  String ASK_TOPIC           = "topic";

    /**
     * These views are found by id in initViewsAction rather than through the binding class.
     */
    private TextView mTvMeetingName;
    private EditText mEtQuestion;
    private EditText mEtEmail;

    private String mSpeakerName;
    private int mSpeakerId;
    private int mMeetingId;
    private String mMeetingName;

    /**
     * Poster details consumed by askPoster as the post id, topic and author name.
     */
    private int mPosterId;
    private String mPosterTitle;
    private String mAuthorName;

    /**
     * Not private so the binding class can assign these fields directly.
     */
    @BindView(R.id.title_right_custom_view)
    LinearLayout title_right_custom_view;
    @BindView(R.id.title_text)
    TextView title_text;

    /**
     * Chooses both the topic shown in initViewsAction and the request clickRight sends.
     */
    private int mCurrentQuestionType = QUESTION_MEETING;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fragment_make_question);
    }

    @Override
    protected void initViewsAction() {

        // The type is set before anything below reads it, so the meeting branch is the one taken
        // here.
        mCurrentQuestionType = QUESTION_MEETING;

        mSpeakerName = getIntent().getStringExtra(ASK_SPEAKER_NAME);
        // A missing id extra yields 0.
        mSpeakerId = getIntent().getIntExtra(ASK_SPEAKER_ID,0);
        mMeetingId = getIntent().getIntExtra(ASK_MEETING_ID,0);
        mMeetingName = getIntent().getStringExtra(ASK_MEETING_NAME);

        // The speaker name is the format argument of the ask_sb string resource.
        title_text.setText(getString(R.string.ask_sb,mSpeakerName));

        // The right-hand title view is built from its own layout and added to the container whose
        // click sends the question.
        View view = CommonUtils.initView(this,R.layout.title_right_textview);
        title_right_custom_view.addView(view);
        title_right_custom_view.setVisibility(View.VISIBLE);

        mEtQuestion = (EditText) findViewById(R.id.et_question);
        mTvMeetingName = (TextView) findViewById(R.id.tv_topic);
        mEtEmail = (EditText) findViewById(R.id.et_email);

        // The topic shows wrapped in # marks, so a meeting named Opening reads "#Opening#"; it is
        // hidden when the name is null or empty, and the email field is hidden because only the
        // poster request sends an email.
        if(mCurrentQuestionType==QUESTION_MEETING) {
            mTvMeetingName.setText("#"+mMeetingName+"#");
            if(TextUtils.isEmpty(mMeetingName)){
                mTvMeetingName.setVisibility(View.GONE);
            }
            mEtEmail.setVisibility(View.GONE);
        } else{
            mTvMeetingName.setText("#"+mPosterTitle+"#");
            if(TextUtils.isEmpty(mPosterTitle)){
                mTvMeetingName.setVisibility(View.GONE);
            }
        }

    }

    @OnClick(R.id.title_right_custom_view)
    void clickRight(){
        if(mCurrentQuestionType==QUESTION_MEETING) {
            askMeeting();
        } else{
            askPoster();
        }

    }

    @OnClick(R.id.title_back_panel)
    void clickBack(){
        finish();
    }

    /**
     * 会议场景提问
     */
    private void askMeeting() {
        // The text is trimmed, so a question of only spaces counts as empty.
        String question = mEtQuestion.getText().toString().trim();
        try {
            question = URLEncoder.encode(question,"utf-8");
            // Without a meeting name the topic is sent empty.
            String topic = URLEncoder.encode(mMeetingName == null ? "" : mMeetingName,"utf-8");
            if(!StringUtils.isEmpty(question)){
                // The speaker id is sent as a string while the meeting id goes as an int.
                CHYHttpClientUsage.getInstanse().doCreateSceneShowQuestionNew(
                        question,
                        mSpeakerId + "",
                        mMeetingId,
                        topic,
                        new JsonHttpResponseHandler(){
                            // The progress dialog opens when the request starts and closes in
                            // onFinish, which the handler runs after either success or failure.
                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgressBar("正在提问");
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissProgressBar();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                super.onFailure(statusCode, headers, throwable, errorResponse);
                                ToastUtils.showToast("服务器开小差了，请稍后重试");
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);

                                try{
                                    // Only a state of 1 counts as success; any other value keeps
                                    // the screen open so the user can retry.
                                    if (JSONCatch.parseInt("state",response) == 1){
                                        ToastUtils.showToast("提问成功");

                                        // The keyboard is hidden before finish so it does not stay
                                        // up over the previous screen.
                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow( mEtQuestion.getWindowToken(),0);
                                        finish();
                                    } else{
                                        ToastUtils.showToast("提问失败，请稍后重试");
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                );
            } else {
                ToastUtils.showToast("提问不许为空");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }



    }




    /**
     * 壁报提问
     */

    private void askPoster(){
        // Both inputs are trimmed, so a question or email of only spaces counts as empty.
        String question =  mEtQuestion.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        try {
            question = URLEncoder.encode(question,"utf-8");
            // The poster title and author name are encoded up front, before the input checks
            // below.
            String topic = URLEncoder.encode(mPosterTitle,"utf-8");
            String authorName = URLEncoder.encode(mAuthorName,"utf-8");
            // The question is checked before the email, so with both empty only the question toast
            // appears.
            if(StringUtils.isEmpty(question)){
                ToastUtils.showToast("提问不许为空");
            } else{
                if(StringUtils.isEmpty(email)){
                    ToastUtils.showToast("请输入您的email地址");
                } else{
                    // Along with the poster data the request carries the conference id from
                    // Constants and the current user id and type from AppApplication.
                    CHYHttpClientUsage.getInstanse().doCreatePosterQuestion(
                            Constants.getConId(),
                            AppApplication.userId,
                            AppApplication.userType,
                            topic, question, mPosterId,authorName,email,
                            new JsonHttpResponseHandler(){
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showProgressBar("正在提问");
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    dismissProgressBar();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    super.onFailure(statusCode, headers, throwable, errorResponse);
                                    ToastUtils.showToast("服务器开小差了，请稍后重试");
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    super.onSuccess(statusCode, headers, response);
                                    try{
                                        // JSONObject.getInt throws when state is missing or not
                                        // numeric; that lands in the catch below, which prints it
                                        // and shows no toast.
                                        if (response.getInt("state") == 1){
                                            ToastUtils.showToast("提问成功");
                                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow( mEtQuestion.getWindowToken(),0);
                                            finish();
                                        } else{
                                            ToastUtils.showToast("提问失败，请稍后重试");
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }




}
