/*
 * Binds a list of live-broadcast entries into cards and picks a state for each row from its start
 * time, end time and isNow flag. getItemViewType decides the state, and onBindViewHolder switches
 * on it. The bind step sets the header image, the state text and icon, the play button, and, for
 * not-yet-started rows, a day, hour or minute countdown. Session and class names go through the
 * two-language "#@#" rule for both fields before the state branch runs, so the branches may
 * overwrite them. Taps are passed to the itemOnclick callback with the row position and its state.
 */
package com.android.incongress.cd.conference.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.AppApplication;
import com.android.incongress.cd.conference.beans.LiveInfoBean;
import com.android.incongress.cd.conference.utils.DateUtil;
import com.android.incongress.cd.conference.utils.DensityUtil;
import com.android.incongress.cd.conference.utils.PicUtils;
import com.android.incongress.cd.conference.utils.StringUtils;
import com.android.incongress.cd.conference.utils.ToastUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class LiveNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LiveInfoBean> mBeans ;
    /**
     * These five constants are view types from getItemViewType. All share one layout and differ
     * only in how onBindViewHolder fills it.
     */
    public static final int IS_BEGIN = 0;//正在直播
    public static final int NO_BEGIN = 1;//直播未开始
    public static final int IS_SOON = 2;//直播即将开始
    public static final int IS_END = 3;//视频回看
    public static final int IS_NEXT = 4;//即将预告


    /**
     * The list is kept by reference, so changes made by the caller show after a notify call.
     */
    public LiveNewAdapter(Context ctx, List<LiveInfoBean> mBeans, itemOnclick itemOnclick) {
        this.mContext = ctx;
        this.mBeans = mBeans;
        this.itemOnclick = itemOnclick;
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }



    @Override
    public int getItemViewType(int position) {
        // Both times null gives IS_NEXT, and isNow 1 gives IS_BEGIN. With isNow 0, isStart(start)
        // true and isEnd(end) false gives IS_SOON, any row where isEnd(end) is true gives IS_END,
        // and neither true gives NO_BEGIN. Any other isNow gives IS_NEXT. For example, isNow 0
        // with isStart true and isEnd true skips the first two tests and reaches the nested check,
        // which returns IS_END.
        return mBeans.get(position).getStartTime() == null && mBeans.get(position).getEndTime() == null ? IS_NEXT :
                mBeans.get(position).getIsNow() == 1 ? IS_BEGIN : //是否直播中
                        mBeans.get(position).getIsNow() == 0 ?
                                DateUtil.isStart(mBeans.get(position).getStartTime()) && !DateUtil.isEnd(mBeans.get(position).getEndTime()) ? IS_SOON :
                                        !DateUtil.isStart(mBeans.get(position).getStartTime()) && DateUtil.isEnd(mBeans.get(position).getEndTime()) ? IS_END :
                                                DateUtil.isStart(mBeans.get(position).getStartTime()) ? DateUtil.isEnd(mBeans.get(position).getEndTime()) ? IS_END : NO_BEGIN : NO_BEGIN : IS_NEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, so the branches in onBindViewHolder must set
        // each view they rely on.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_live_order_video, parent, false);
        return new MViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final LiveInfoBean bean = mBeans.get(position);
        // A name carries two language variants split by "#@#": part 0 is used for systemLanguage 1
        // and part 1 otherwise, or part 0 when part 1 is empty. Without the separator, the whole
        // name is shown.
        if (bean.getSessionName() != null && bean.getSessionName().contains("#@#")) {
            if (AppApplication.systemLanguage == 1) {
                StringUtils.setTextShow(((MViewHolder) holder).session_name, bean.getSessionName().split("#@#")[0]);
            } else {
                // String.split drops trailing empty parts, so "A#@#" yields one element. The
                // length check keeps index 1 in range.
                if (bean.getSessionName().split("#@#").length > 1 && !"".equals(bean.getSessionName().split("#@#")[1]) && bean.getSessionName().split("#@#")[1] != null) {
                    StringUtils.setTextShow(((MViewHolder) holder).session_name, bean.getSessionName().split("#@#")[1]);
                } else {
                    StringUtils.setTextShow(((MViewHolder) holder).session_name, bean.getSessionName().split("#@#")[0]);
                }
            }
        } else {
            StringUtils.setTextShow(((MViewHolder) holder).session_name, bean.getSessionName());
        }
        // The class name follows the same two-language split as the session name above.
        if (bean.getLiveClassName() != null && bean.getLiveClassName().contains("#@#")) {
            if (AppApplication.systemLanguage == 1) {
                StringUtils.setTextShow(((MViewHolder) holder).metting_nanme, bean.getLiveClassName().split("#@#")[0]);
            } else {
                if (bean.getLiveClassName().split("#@#").length > 1 && !"".equals(bean.getLiveClassName().split("#@#")[1]) && bean.getLiveClassName().split("#@#")[1] != null) {
                    StringUtils.setTextShow(((MViewHolder) holder).metting_nanme, bean.getLiveClassName().split("#@#")[1]);
                } else {
                    StringUtils.setTextShow(((MViewHolder) holder).metting_nanme, bean.getLiveClassName().split("#@#")[0]);
                }
            }
        } else {
            StringUtils.setTextShow(((MViewHolder) holder).metting_nanme, bean.getLiveClassName());
        }
        // The meet_end text is only a placeholder; the countdown below replaces it when any of
        // days, hours or minutes is at least 1.
        if (holder.getItemViewType() == NO_BEGIN) {//直播未开始
            if (!"".equals(bean.getImgUrl()) && bean.getImgUrl() != null) {
                // When there is no image URL, Glide.clear cancels any load still pending on this
                // recycled view before the fallback drawable is set, so a late image cannot
                // replace it.
                Glide.with(mContext).load(bean.getImgUrl()).into(((MViewHolder) holder).image_bg);
            } else {
                Glide.clear(((MViewHolder) holder).image_bg);
                ((MViewHolder) holder).image_bg.setBackgroundResource(R.drawable.video_come_soon_bg);
            }

            ((MViewHolder) holder).live_type.setText(R.string.meet_end);
            ((MViewHolder) holder).live_icon.setBackgroundResource(R.drawable.live_no_begin_icon);
            ((MViewHolder) holder).live_play.setVisibility(View.GONE);
            // With an empty start time, a toast is shown and the placeholder text stays.
            if (TextUtils.isEmpty(bean.getStartTime())) {
                ToastUtils.showToast("直播时间格式错误，请联系指导员");
            }else {
                // Going by the labels, index 0 is days, 1 is hours and 2 is minutes. The first
                // unit at 1 or more wins: {0, 3, 20} shows "3" hours, and {0, 0, 0} leaves the
                // placeholder.
                Long[] remainsTime = DateUtil.getRemainsTimeV2(bean.getStartTime());
                if (remainsTime[0] >= 1) {
                    ((MViewHolder) holder).live_type.setText(longOverString(remainsTime[0]) + " 天后开始");
                    // The Chinese text is set first and then replaced by English whenever
                    // systemLanguage is not 1.
                    if (AppApplication.systemLanguage != 1) {
                        ((MViewHolder) holder).live_type.setText("Live broadcast is about to open in " + longOverString(remainsTime[0]) + " days");
                    }
                } else if (remainsTime[1] >= 1) {
                    ((MViewHolder) holder).live_type.setText(longOverString(remainsTime[1]) + " 小时后开始");
                    if (AppApplication.systemLanguage != 1) {
                        ((MViewHolder) holder).live_type.setText("Live broadcast is about to open in " + longOverString(remainsTime[1]) + " hours");
                    }
                } else if (remainsTime[2] >= 1) {
                    ((MViewHolder) holder).live_type.setText(longOverString(remainsTime[2]) + " 分后开始");
                    if (AppApplication.systemLanguage != 1) {
                        ((MViewHolder) holder).live_type.setText("Live broadcast is about to open in " + longOverString(remainsTime[2]) + " minutes");
                    }
                }
            }
        } else if (holder.getItemViewType() == IS_SOON) {//live_is_soon//直播即将开始
            if (!"".equals(bean.getImgUrl()) && bean.getImgUrl() != null) {
                Glide.with(mContext).load(bean.getImgUrl()).into(((MViewHolder) holder).image_bg);
            } else {
                Glide.clear(((MViewHolder) holder).image_bg);
                ((MViewHolder) holder).image_bg.setBackgroundResource(R.drawable.video_come_soon_bg);
            }
            ((MViewHolder) holder).live_type.setText(R.string.live_is_soon);
            ((MViewHolder) holder).live_icon.setBackgroundResource(R.drawable.live_no_begin_icon);
            ((MViewHolder) holder).live_play.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bean.getStartTime())) {
                ToastUtils.showToast("直播时间格式错误，请联系指导员");
            }else {
                Long[] remainsTime = DateUtil.getRemainsTimeV2(bean.getStartTime());
                if (remainsTime[0] >= 1) {
                    ((MViewHolder) holder).live_type.setText(longOverString(remainsTime[0]) + " 天后开始");
                    if (AppApplication.systemLanguage != 1) {
                        ((MViewHolder) holder).live_type.setText("Live broadcast is about to open in " + longOverString(remainsTime[0]) + " days");
                    }
                } else if (remainsTime[1] >= 1) {
                    ((MViewHolder) holder).live_type.setText(longOverString(remainsTime[1]) + " 小时后开始");
                    if (AppApplication.systemLanguage != 1) {
                        ((MViewHolder) holder).live_type.setText("Live broadcast is about to open in " + longOverString(remainsTime[1]) + " hours");
                    }
                } else if (remainsTime[2] >= 1) {
                    ((MViewHolder) holder).live_type.setText(longOverString(remainsTime[2]) + " 分后开始");
                    if (AppApplication.systemLanguage != 1) {
                        ((MViewHolder) holder).live_type.setText("Live broadcast is about to open in " + longOverString(remainsTime[2]) + " minutes");
                    }
                }
            }
        } else if (holder.getItemViewType() == IS_END) {//直播标题-直播完请到视频回看观看此次直播
                // The end test is repeated here. Both language branches set the same text, icon
                // and image.
                if (DateUtil.isEnd(bean.getEndTime())) {
                    ((MViewHolder) holder).live_play.setVisibility(View.GONE);
                    if (AppApplication.systemLanguage == 1) {
                        ((MViewHolder) holder).live_type.setText(R.string.meet_end);
                        ((MViewHolder) holder).live_icon.setBackgroundResource(R.drawable.live_no_begin_icon);
                        if (!"".equals(bean.getImgUrl()) && bean.getImgUrl() != null) {
                            Glide.with(mContext).load(bean.getImgUrl()).into(((MViewHolder) holder).image_bg);
                        } else {
                            Glide.clear(((MViewHolder) holder).image_bg);
                            ((MViewHolder) holder).image_bg.setBackgroundResource(R.drawable.video_come_soon_bg);
                        }
                    } else {
                        ((MViewHolder) holder).live_type.setText(R.string.meet_end);
                        ((MViewHolder) holder).live_icon.setBackgroundResource(R.drawable.live_no_begin_icon);
                        if (!"".equals(bean.getImgUrl()) && bean.getImgUrl() != null) {
                            Glide.with(mContext).load(bean.getImgUrl()).into(((MViewHolder) holder).image_bg);
                        } else {
                            Glide.clear(((MViewHolder) holder).image_bg);
                            ((MViewHolder) holder).image_bg.setBackgroundResource(R.drawable.video_come_soon_bg);
                        }
                    }
                }
        } else if (holder.getItemViewType() == IS_NEXT) {
            ((MViewHolder) holder).live_icon.setVisibility(View.GONE);
            ((MViewHolder) holder).live_play.setVisibility(View.GONE);
            if (!"".equals(bean.getImgUrl()) && bean.getImgUrl() != null) {
                Glide.with(mContext).load(bean.getImgUrl()).into(((MViewHolder) holder).image_bg);
            } else {
                Glide.clear(((MViewHolder) holder).image_bg);
                ((MViewHolder) holder).image_bg.setBackgroundResource(R.drawable.video_come_soon_bg);
            }
            ((MViewHolder) holder).session_name.setText(R.string.live_is_end);
        } else {//IS_BEGIN//直播进行中,显示ICON
            if (!"".equals(bean.getImgUrl()) && bean.getImgUrl() != null) {
                Glide.with(mContext).load(bean.getImgUrl()).into(((MViewHolder) holder).image_bg);
            } else {
                Glide.clear(((MViewHolder) holder).image_bg);
                ((MViewHolder) holder).image_bg.setBackgroundResource(R.drawable.video_come_start_bg);
            }
            ((MViewHolder) holder).live_play.setVisibility(View.VISIBLE);
            if (AppApplication.systemLanguage == 1) {
                ((MViewHolder) holder).live_type.setText(R.string.meet_type);
                ((MViewHolder) holder).live_icon.setBackgroundResource(R.drawable.live_begin_icon);
                if (!"".equals(bean.getImgUrl()) && bean.getImgUrl() != null) {
                    Glide.with(mContext).load(bean.getImgUrl()).into(((MViewHolder) holder).image_bg);
                } else {
                    ((MViewHolder) holder).image_bg.setBackgroundResource(R.drawable.video_come_start_bg);
                }
            } else {
                ((MViewHolder) holder).live_type.setText(R.string.meet_type);
                ((MViewHolder) holder).live_icon.setBackgroundResource(R.drawable.live_begin_icon);
                if (!"".equals(bean.getImgUrl()) && bean.getImgUrl() != null) {
                    Glide.with(mContext).load(bean.getImgUrl()).into(((MViewHolder) holder).image_bg);
                } else {
                    ((MViewHolder) holder).image_bg.setBackgroundResource(R.drawable.video_come_start_bg);
                }
            }
        }
        // Position is captured at bind time, while the view type is read at click time from the
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnclick.onItemClick(position, holder.getItemViewType());
            }
        });
    }


    /**
     * Zero becomes "00"; any other value prints as is, for example 5 gives "5".
     */
    private String longOverString(Long date) {
        return date == 0 ? date + "0" : String.valueOf(date);
    }

    /**
     * Loads a local image file into a new view sized to the full screen width, with height 0.165
     * of that width. A 1080 px wide screen gives 178 px, because 178.2 is truncated. The context
     * must be an Activity, or the cast fails.
     */
    private ImageView getAdImageView(String filepath) {

        ImageView imageView = new ImageView(mContext);

        File file = new File(filepath);
        PicUtils.loadHomeImageFile(mContext, file, imageView);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtil.getScreenSize((Activity) mContext)[0],
                (int) (DensityUtil.getScreenSize((Activity) mContext)[0] * 0.165));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(lp);

        return imageView;
    }

    /**
     * Divides by the display density and adds 0.5 before truncation to round to the nearest
     * integer. For example, 101 px at density 2.0 gives 50.5 + 0.5 = 51.
     */
    public static int pxTodp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }

    /**
     * Looks up the card's child views once per holder so that each bind reuses them.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        ImageView image_bg;
        TextView live_type, metting_nanme, session_name;
        ImageView live_icon;
        ImageView live_play;
        CardView cardView;
        public MViewHolder(View view) {
            super(view);
            image_bg = (ImageView) view.findViewById(R.id.image_bg);
            live_icon = (ImageView) view.findViewById(R.id.live_icon);
            live_play = (ImageView) view.findViewById(R.id.live_play);
            cardView = (CardView) view.findViewById(R.id.cardView);
            live_type = (TextView) view.findViewById(R.id.live_type);
            metting_nanme = (TextView) view.findViewById(R.id.metting_nanme);
            session_name = (TextView) view.findViewById(R.id.session_name);
        }
    }
    /**
     * Set only in the constructor and used by every row's click listener.
     */
    private LiveNewAdapter.itemOnclick itemOnclick;

    /**
     * isType receives one of the view-type constants above, so the receiver can act by broadcast
     * state.
     */
    public interface itemOnclick {
        void onItemClick(int position, int isType);
    }
}
