/*
 * Binds a list of ActivityBean to RecyclerView rows built from the scretary_person_arrange layout,
 * showing a sequence number, title, assigned role, date with start time, location and session
 * name. The language from LanguageUtil.getCurrentLan picks English fields and labels for "en" and
 * Chinese ones for every other value. Taps on a row's scretary_next panel go back to the caller
 * through OnClickItem with the row's position. The constructor keeps the caller's list reference,
 * so changes to that list show only after the usual RecyclerView notify calls.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.beans.ActivityBean;
import com.android.incongress.cd.conference.utils.DateUtil;
import com.android.incongress.cd.conference.utils.LanguageUtil;
import com.android.incongress.cd.conference.utils.StringUtils;

import java.util.List;

public class PersonAssignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * Receives row taps; it is called without a null check, so the caller must pass a listener.
     */
    private OnClickItem onClickItem;
    private List<ActivityBean> activityBeanList;

    public PersonAssignAdapter(Context ctx, List<ActivityBean> activityBeanList, OnClickItem onClickItem) {
        this.mContext = ctx;
        this.onClickItem = onClickItem;
        this.activityBeanList = activityBeanList;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes for an item whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return activityBeanList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one row layout exists, so viewType is not consulted.
        return new MViewHolder(LayoutInflater.from(mContext).inflate(R.layout.scretary_person_arrange, parent, false));
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position) {
        // The position must be within the list; get throws IndexOutOfBoundsException otherwise.
        ActivityBean bean = activityBeanList.get(position);
        ((MViewHolder)holder).number.setText(getNumber(position));
        // The match is exact, so a value such as "EN" also takes the Chinese branch.
        if (LanguageUtil.getCurrentLan(mContext).equals("en")) {
            ((MViewHolder)holder).title.setText(StringUtils.getNeedString(bean.getActivityNameEN()));
            ((MViewHolder)holder).tv_assign.setText(bean.getTypeEnName());
            ((MViewHolder)holder).tv_time.setText(DateUtil.getFormatMonthAndDayEnglish(bean.getDate()) + " " +bean.getStart_time());
            ((MViewHolder)holder).tv_location.setText(bean.getLocationEn());
            ((MViewHolder)holder).tv_session.setText("From Session: "+bean.getActivityNameEN());
        } else {
            ((MViewHolder)holder).title.setText(StringUtils.getNeedString(bean.getActivityName()));
            ((MViewHolder)holder).tv_assign.setText("担任" +bean.getTypeName());
            ((MViewHolder)holder).tv_time.setText(DateUtil.getFormatMonthAndDayChinese(bean.getDate()) + " " + bean.getStart_time());
            ((MViewHolder)holder).tv_location.setText(bean.getLocation());
            ((MViewHolder)holder).tv_session.setText("来自Session: "+bean.getActivityName());
        }

        ((MViewHolder)holder).scretary_next.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on each bind, replacing the one a recycled holder had from its
            // previous row.
            @Override
            public void onClick(View view) {
                // Reports the position this row had when it was bound.
                onClickItem.itemOnClick(position);
            }
        });
    }

    // 1-based item number, zero-padded to two digits
    private String getNumber(int number) {
        // For example position 0 gives "01", 8 gives "09", 9 gives "10" and 99 gives "100", since
        // only values below ten get a leading zero.
        return number + 1 < 10? "0"+ (number+1): String.valueOf(number+1);
    }

    /**
     * Implemented by the caller to act on a tapped row's position.
     */
    public interface OnClickItem {
        void itemOnClick(int position);
    }

    /**
     * Caches the row's text views and the tappable scretary_next panel, looked up once when the
     * holder is created.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        TextView number, title, tv_assign, tv_time,tv_location, tv_session;
        LinearLayout scretary_next;
        public MViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.number);
            title = view.findViewById(R.id.title);
            tv_assign = view.findViewById(R.id.tv_assign);
            tv_time = view.findViewById(R.id.tv_time);
            tv_location = view.findViewById(R.id.tv_location);
            tv_session = view.findViewById(R.id.tv_session);
            scretary_next = view.findViewById(R.id.scretary_next);
        }
    }
}
