/*
 * Shows live broadcast sessions in a two-column pull-to-refresh grid, with header and footer text
 * taken from app-wide strings and split by system language. On creation it fills the grid from the
 * disk cache when offline, or starts the refresh indicator when online. Each resume and each
 * online pull refresh fetches the list from the server, rewrites the cache and refills allBeans,
 * the list the adapter renders. UI updates after loading go through mHandler, keyed by the MSG_
 * codes. A tap opens the stream or shows a status toast chosen by the item's view type. Static
 * helpers turn server time strings into the day and clock text used when saveBean builds reminder
 * records.
 */
package com.android.incongress.cd.conference.fragments.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.incongress.cd.conference.CollegeActivity;
import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.adapters.LiveNewAdapter;
import com.android.incongress.cd.conference.api.CHYHttpClientUsage;
import com.android.incongress.cd.conference.base.AppApplication;
import com.android.incongress.cd.conference.base.BaseStatisticsFragment;
import com.android.incongress.cd.conference.beans.LiveInfoBean;
import com.android.incongress.cd.conference.beans.LiveListInfoBean;
import com.android.incongress.cd.conference.beans.LiveListNewInfoBean;
import com.android.incongress.cd.conference.model.Alert;
import com.android.incongress.cd.conference.utils.LogUtils;
import com.android.incongress.cd.conference.utils.NetWorkUtils;
import com.android.incongress.cd.conference.utils.ToastUtils;
import com.android.incongress.cd.conference.utils.cache.DiskLruCacheUtil;
import com.android.incongress.cd.conference.widget.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class LiveNewFragment extends BaseStatisticsFragment implements LiveNewAdapter.itemOnclick {
    /**
     * Key for the cached list JSON. It is also passed as the second argument when DiskLruCacheUtil
     * is created.
     */
    private static final String CACHE_LIVE_INFO_LIST = "live_info_list";
    /**
     * Message codes that mHandler handles. MSG_LIST starts a fresh fetch.
     */
    private static final int MSG_NO_DATA = 2;
    private static final int MSG_TOAST_NO_MORE_DATA = 3;
    private static final int MSG_DONE = 4;
    private static final int MSG_LIST = 5;
    private boolean IsNetWorkOpen = true;
    private LiveNewAdapter mAdapter;
    private float fixHeight;
    private static float ScreenHeightLPercent = 0.35f;
    private static float ScreenHeightHPercent = 0.45f;
    private XRecyclerView mRecyclerView;
    private TextView mNetWorkError, mNoDate, live_foot;
    private TextView tv_type, tv_type_day;
    private TextView tv_black_bg;
    private ImageView mTopADImg;

    private View mHeaderView;
    private View mFootView;

    private int dayId;
    /**
     * The same list object is shared with the adapter. Every load changes it in place and then
     * notifies, so replacing it with a new list would leave the adapter showing the old one.
     */
    private List<LiveInfoBean> allBeans = new ArrayList<>();
    private DiskLruCacheUtil mDiskLruCacheUtil;
    private int classId = -1;
    /**
     * Holds the last value from onHiddenChanged. It starts true, so the first resume skips the
     * status-bar call that onCreateView has already made.
     */
    private boolean isBackView = true;

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.println("live_onResume === ");
        if(!isBackView) {
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        }
        hideShurufa();
        //友盟统计
        MobclickAgent.onPageStart("直播");
        // Every resume fetches with isFresh true, so returning to the fragment replaces the list
        // with the server's current data.
        getLiveList(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("直播");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        View view = inflater.inflate(R.layout.live_new_fragment, null);
        mTopADImg = (ImageView) view.findViewById( R.id.layout_ad_top);

        //相关布局获取
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.xr_dzbb);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_type_day = (TextView) view.findViewById(R.id.tv_type_day);
        tv_black_bg = (TextView) view.findViewById(R.id.tv_black_bg);
        mNetWorkError = (TextView) view.findViewById(R.id.itv_net_error);
        mNoDate = (TextView) view.findViewById(R.id.no_bb_data);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Load-more is off, so onLoadMore below stays empty and only a refresh loads data.
        mRecyclerView.setLoadingMoreEnabled(false);
        //头布局
        mHeaderView = inflater.inflate(R.layout.live_new_fragment_headerview, null);
        mRecyclerView.addHeaderView(mHeaderView);

        live_foot = (TextView) view.findViewById(R.id.live_foot);
        //加载尾头布局主题内容
        if(!"".equals(AppApplication.liveNewFootTitile) && AppApplication.liveNewFootTitile != null) {
            if (AppApplication.liveNewFootTitile.contains("#@#")) {
                if (AppApplication.systemLanguage == 1) {
                    live_foot.setText(AppApplication.liveNewFootTitile.split("#@#")[0]);
                } else {
                    live_foot.setText(AppApplication.liveNewFootTitile.split("#@#")[1]);
                }
            }
        }

        TextView header = (TextView) mHeaderView.findViewById(R.id.live_header);
        TextView headerTitle = (TextView) mHeaderView.findViewById(R.id.live_header_title);

        //加载头布局主题内容
        if(!"".equals(AppApplication.liveNewTitile) && AppApplication.liveNewTitile != null) {
            if (AppApplication.liveNewTitile.contains("#@#")) {
                if (AppApplication.systemLanguage == 1) {
                    header.setText(AppApplication.liveNewTitile.split("#@#")[0]);
                } else {
                    header.setText(AppApplication.liveNewTitile.split("#@#")[1]);
                }
            }
        }

        //加载头布局主题内容
        if(!"".equals(AppApplication.liveNewHeaderTitile) && AppApplication.liveNewHeaderTitile != null){
            if (AppApplication.liveNewHeaderTitile.contains("#@#")) {
                if (AppApplication.systemLanguage == 1) {
                    headerTitle.setText(AppApplication.liveNewHeaderTitile.split("#@#")[0]);
                } else {
                    headerTitle.setText(AppApplication.liveNewHeaderTitile.split("#@#")[1]);
                }
            }
        }

        // Created before loadLocalDate and before any fetch can finish, because both read or write
        // the cache through it.
        mDiskLruCacheUtil = new DiskLruCacheUtil(getActivity(), CACHE_LIVE_INFO_LIST);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                LogUtils.println("下拉刷新");
                // An offline pull ends the spinner at once with a toast and leaves the current
                // items shown.
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    ToastUtils.showToast(getString(R.string.nowifi));
                    mRecyclerView.refreshComplete();
                } else {
                    getLiveList(true);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        IsNetWorkOpen = NetWorkUtils.isNetworkConnected(getActivity());

        // The adapter gets allBeans itself, which is why the loaders only change the list and
        // notify.
        mAdapter = new LiveNewAdapter(getActivity(), allBeans, this);
        mRecyclerView.setAdapter(mAdapter);

        // Runs after the adapter is attached, so cached items added here can be shown through the
        // MSG_DONE notify.
        loadLocalDate();
        return view;
    }

    /**
     * When offline, parses the cached JSON as a LiveListInfoBean, replaces allBeans with its
     * sessionArray and posts MSG_DONE. With no cached text nothing changes. The no-connection
     * toast shows whenever cached text exists, even if its array is empty. When online it only
     * turns on the refresh indicator; data arrives from the fetch in onResume.
     */
    private void loadLocalDate() {
        if (!NetWorkUtils.isNetworkConnected(getActivity())) {
            //获取缓存
            String stringJson = mDiskLruCacheUtil.getStringCache(CACHE_LIVE_INFO_LIST);
            if (!TextUtils.isEmpty(stringJson)) {
                allBeans.clear();
                LiveListInfoBean bean = new Gson().fromJson(stringJson,
                        new TypeToken<LiveListInfoBean>() {
                        }.getType());
                // An empty cached array leaves the already cleared list and the visibility of the
                // grid and empty view as they were.
                if (bean.getSessionArray().size() > 0) {
                    allBeans.addAll(bean.getSessionArray());
                    mNoDate.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(MSG_DONE);
                }
                ToastUtils.showToast( getString( com.android.incongress.cd.conference.R.string.nowifi ) );
            }
        } else {
            mRecyclerView.setRefreshing(true);
        }
    }

    //获取直播列表
    private void getLiveList(boolean isFresh ) {
        LogUtils.println("LiveList === ? ");

        // The response handler decodes the body as GBK.
        CHYHttpClientUsage.getInstanse().doGetLiveListOline("", new JsonHttpResponseHandler("GBK") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                LogUtils.println("获取直播列表数据 === ? " + gson.toJson(response));

                final LiveListNewInfoBean bean = gson.fromJson(response.toString(), new TypeToken<LiveListNewInfoBean>() {
                }.getType());
                // Stores classArray under the key "sessionArray", the field loadLocalDate reads
                // back through LiveListInfoBean. This happens before the size check, so an empty
                // response also replaces the cache with an empty array.
                mDiskLruCacheUtil.putStringCache(CACHE_LIVE_INFO_LIST, "{\"sessionArray\":" + gson.toJson(bean.getClassArray()) + "}");

                if (isFresh) {
                    allBeans.clear();
                    // Notifying right after the clear keeps the adapter from keeping old positions
                    // until the refill notify arrives.
                    mAdapter.notifyDataSetChanged();
                }
                if (bean.getClassArray().size() > 0) {
                    allBeans.addAll( bean.getClassArray());
                    mNoDate.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(MSG_DONE);
                } else if(bean.getClassArray().size() == 0) {
                    if (allBeans.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        mNoDate.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessage(MSG_NO_DATA);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mNoDate.setVisibility(View.GONE);
                        mHandler.sendEmptyMessage(MSG_TOAST_NO_MORE_DATA);
                    }
                }
            }

            // A failure is only logged. onFinish still ends the refresh indicator, and the current
            // items stay.
            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtils.println("statusCode:" + statusCode + ",responseString:" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so the spinner stops on both. The null
                // check covers a response with no view set.
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }


    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * fragment. Returning false lets Handler's own empty handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_DONE:
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.refreshComplete();
                    break;
                case MSG_NO_DATA:
                    mRecyclerView.refreshComplete();
                    break;
                case MSG_TOAST_NO_MORE_DATA:
                    // Uses the application context, so the toast does not need the fragment to be
                    // attached.
                    Toast.makeText(AppApplication.getContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_LIST:
                    LogUtils.println("MSG_LIST === ? ");
                    getLiveList( true );
                    break;

            }
            return false;
        }
    });


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isBackView = hidden;
        if (!hidden) {
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
            // Redraws the rows from allBeans when the fragment is shown again, without a new
            // fetch.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position is used directly as an index into allBeans, so the adapter must report it relative
     * to that list. Only IS_BEGIN opens CollegeActivity with the session name and live URL. The
     * other known types show a toast, Chinese when systemLanguage is 1. Any other type does
     * nothing.
     */
    @Override
    public void onItemClick(int position, int ItemViewType) {
        LogUtils.println("ItemViewType === ? " + ItemViewType );
        if (ItemViewType == LiveNewAdapter.IS_BEGIN) {
            CollegeActivity.startCitCollegeActivity( getActivity(), allBeans.get(position).getSessionName(), allBeans.get( position).getLiveUrl(),0);
        } else if(LiveNewAdapter.NO_BEGIN == ItemViewType){
            if (AppApplication.systemLanguage == 1) {
                ToastUtils.showToast("敬请期待！");
            } else {
                ToastUtils.showToast("Coming soon!");
            }
        } else if(LiveNewAdapter.IS_SOON == ItemViewType) {
            if (AppApplication.systemLanguage == 1) {
                ToastUtils.showToast("数分钟后即将开始");
            } else {
                ToastUtils.showToast("The live broadcast is coming soon in minutes");
            }
        } else if(LiveNewAdapter.IS_END == ItemViewType){
            if (AppApplication.systemLanguage == 1) {
                ToastUtils.showToast("会议已结束");
            } else {
                ToastUtils.showToast("End");
            }
        } else if(LiveNewAdapter.IS_NEXT == ItemViewType){
            if (AppApplication.systemLanguage == 1) {
                ToastUtils.showToast("本会议室所有学术活动已结束");
            } else {
                ToastUtils.showToast("All the live broadcasts in the room were already over");
            }
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" as GMT+8 time. The exception is swallowed, so unparseable or
     * null input returns null.
     */
    public static Date parseServerTime(String serverTime) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = sdf.parse(serverTime);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Formats in the device's default time zone, not GMT+8. A server time of 23:30 parsed above
     * shows as 15:30 on a device set to UTC.
     */
    public static String getDateStr(Date date) {
        String format = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Gives only the hour and minute, also in the device's default zone.
     */
    public static String getDateHHMM(Date date) {
        String format = "HH:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Full date and time in the same pattern the parser reads, but in the device's zone rather
     * than GMT+8.
     */
    public static String getDateStrAll(Date date) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * For each session whose yuyueCount is 1, builds and saves an Alert of type 3 with its day,
     * start and end times, room, id, title and live URL. The first such session missing a start or
     * end time shows a toast and stops the loop. Alerts saved before it remain, and later sessions
     * are not saved.
     */
    public void saveBean(){
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getYuyueCount()  == 1) {
                Alert alertbean = new Alert();
                if(TextUtils.isEmpty(allBeans.get(i).getStartTime()) ||
                        TextUtils.isEmpty(allBeans.get(i).getEndTime() ) ){
                    ToastUtils.showToast("直播时间不正确，请联系管理员");
                    return;
                }
                // Each time goes through parse-then-format. A start of "... 10:30:00" gives start
                // "10:30" on a device set to GMT+8, and the day part from the same value.
                String sessionDay = getDateStr(parseServerTime(allBeans.get(i).getStartTime()) );
                String startTime = getDateHHMM(parseServerTime(allBeans.get(i).getStartTime()) );
                String EndTime = getDateHHMM(parseServerTime(allBeans.get(i).getEndTime() ) );
                alertbean.setDate(sessionDay);
                alertbean.setStart(startTime);
                alertbean.setEnd(EndTime);
                alertbean.setEnable(1);
                alertbean.setRelativeid(String.valueOf(allBeans.get(i).getSessionId()));
                alertbean.setRepeatdistance("5");
                alertbean.setRepeattimes("0");
                alertbean.setRoom(allBeans.get(i).getLiveClassName() );
                alertbean.setIdenId(allBeans.get(i).getSessionId());
                alertbean.setTitle(allBeans.get(i).getSessionName());
                alertbean.setLiveUrl( allBeans.get(i).getLiveUrl() );
                alertbean.setType(3);
                alertbean.save( );
                Gson gson = new Gson();
                LogUtils.println("预约过的直播数据 --- ? " + gson.toJson(alertbean) );
            }
        }
    }


    /**
     * Reads the whole file at once into a buffer sized by available() and decodes it as UTF-8. Any
     * exception is printed and returns the empty string, so callers cannot tell a failed read from
     * an empty file.
     */
    public String readFileSdcardFile(String fileName) throws IOException {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(fileName);

            int length = fin.available();

            byte[] buffer = new byte[length];
            fin.read(buffer);

            res = EncodingUtils.getString(buffer, "UTF-8");

            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
