/*
 * Turns a list of Speaker objects into RecyclerView rows, each a single name label, and passes row
 * taps back to a GlobalSearchTypePagerAdapter.OnItemClickListener together with the full list. The
 * language is looked up again on every bind, so a language change shows on rows as they are
 * rebound. The adapter keeps the caller's list itself rather than a copy, so the caller must
 * notify it after changing that list.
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
import com.android.incongress.cd.conference.model.Speaker;
import com.android.incongress.cd.conference.utils.LanguageUtil;

import java.util.List;

/**
 * Search-result list of speakers; each row shows the speaker's name in the current language.
 */
public class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.ViewHolder> {

    List<Speaker> mDataList;

    GlobalSearchTypePagerAdapter.OnItemClickListener mListener;

    public SpeakerAdapter(List<Speaker> list, GlobalSearchTypePagerAdapter.OnItemClickListener listener) {
        mDataList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_speaker, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Speaker data = mDataList.get(position);
        // Same language rule as ScheduleAdapter and the search itself: only "en" is English.
        if ("en".equals(LanguageUtil.getCurrentLan(holder.tvName.getContext()))) {
            holder.tvName.setText(data.getSpeakerNameEn());
        } else {
            holder.tvName.setText(data.getSpeakerName());
        }
        // The listener is set on each bind because holders are reused for other positions; tapping
        // the third row, for example, calls onSpeakerItemClick(2, list) and the receiver picks the
        // speaker out of the list itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSpeakerItemClick(position, mDataList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only sets text.
            tvName = (TextView) itemView.findViewById(R.id.tv_speaker_name);
        }
    }
}
