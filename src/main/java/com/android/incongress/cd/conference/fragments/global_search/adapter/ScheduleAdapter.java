/*
 * Binds search-result sessions into schedule rows that show a title, the day with a start–end
 * time, and a room code. Title and room come from the English fields when LanguageUtil reports
 * "en" and from the default fields otherwise. The room is found at bind time by looking up each
 * session's class id through ConferenceDbUtils. A row tap passes its position and the whole list
 * to the pager's shared listener, which picks out the item itself.
 */
package com.android.incongress.cd.conference.fragments.global_search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.adapters.GlobalSearchTypePagerAdapter;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Session;
import com.android.incongress.cd.conference.utils.LanguageUtil;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {


    /**
     * The caller's list is kept as given. getItemCount and binding read it directly, so the
     * caller's changes appear only after a notify call.
     */
    List<Session> mDataList;

    GlobalSearchTypePagerAdapter.OnItemClickListener mListener;
    public ScheduleAdapter(List<Session> list, GlobalSearchTypePagerAdapter.OnItemClickListener listener) {
        mDataList = list;
        mListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout params set on the item layout's root
        // are not resolved against the RecyclerView.
        View view = LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.item_search_schedule, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Session data = mDataList.get( position );
        // The day, a space, then start and end joined by a dash: day D with 08:30 and 10:00 shows
        // as "D 08:30-10:00".
        holder.tvDateTime.setText(data.getSessionDay()+" "+data.getStartTime()+"-"+data.getEndTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position from bind time and sends it with the full
                // list.
                mListener.onScheduleItemClick( position, mDataList );
            }
        } );

        // The class record is looked up again on every bind; the code below picks its English or
        // default code field.
        com.android.incongress.cd.conference.model.Class classesBean = ConferenceDbUtils.findClassByClassId(data.getClassesId( ));
        // Any language other than exactly "en" uses the default-language title and room code.
        if(LanguageUtil.getCurrentLan(holder.tvLocation.getContext( )).equals( "en" )){
            holder.tvTitle.setText( data.getSessionNameEN( ) );
            holder.tvLocation.setText( classesBean.getClassCodeEn()  );
        }else {
            holder.tvTitle.setText( data.getSessionName( ) );
            holder.tvLocation.setText( classesBean.getClassesCode()  );

        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends  RecyclerView.ViewHolder{

        /**
         * The three text views are found once per inflated row and reused on every bind.
         */
        private TextView tvTitle;
        private TextView tvDateTime;
        private TextView tvLocation;
        public ViewHolder(View itemView) {
            super( itemView );
            tvTitle = (TextView)itemView.findViewById( R.id.tv_title );
            tvDateTime = (TextView)itemView.findViewById( R.id.tv_date_time );
            tvLocation = (TextView)itemView.findViewById( R.id.tv_location );
        }
    }
}
