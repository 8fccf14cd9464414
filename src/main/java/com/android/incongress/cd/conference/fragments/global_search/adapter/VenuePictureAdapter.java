/*
 * Turns a list of Map entries into RecyclerView rows with a picture and a text line, and reports
 * row taps to the shared GlobalSearchTypePagerAdapter listener with the tapped position and the
 * full list. On each bind it reads the current language, cuts the matching piece out of the stored
 * remark with getRemark and starts the picture load through PicUtils.
 */
package com.android.incongress.cd.conference.fragments.global_search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.adapters.GlobalSearchTypePagerAdapter;
import com.android.incongress.cd.conference.model.Map;
import com.android.incongress.cd.conference.utils.LanguageUtil;
import com.android.incongress.cd.conference.utils.PicUtils;

import java.util.List;

/**
 * Search-result list of venue pictures; each row shows the picture and its remark in the current
 * language.
 */
public class VenuePictureAdapter extends RecyclerView.Adapter<VenuePictureAdapter.ViewHolder> {

    List<Map> mDataList;

    GlobalSearchTypePagerAdapter.OnItemClickListener mListener;

    public VenuePictureAdapter(List<Map> list, GlobalSearchTypePagerAdapter.OnItemClickListener listener) {
        mDataList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_venue_picture, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Map data = mDataList.get(position);
        boolean english = "en".equals(LanguageUtil.getCurrentLan(holder.tvRemark.getContext()));
        holder.tvRemark.setText(getRemark(data.getMapRemark(), english));
        // Every bind starts a load for the row's own URL, because a reused holder arrives still
        // showing the entry it was last bound to.
        PicUtils.loadImageUrl(holder.ivPicture.getContext(), data.getMapUrl(), holder.ivPicture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onVenuePictureItemClick(position, mDataList);
            }
        });
    }

    /**
     * The part of a "中文#@#English" remark that GlobalSearchUtils matched: before the marker for
     * Chinese, after it for English (the Chinese part when there is no English one). A remark
     * without the marker is shown whole.
     */
    static String getRemark(String remark, boolean english) {
        if (remark == null) return "";
        if (!remark.contains("#@#")) return remark;
        // String.split drops trailing empty pieces: "A#@#B" gives [A, B], "A#@#" gives [A], and a
        // bare "#@#" gives an empty array.
        String[] split = remark.split("#@#");
        // English with a second piece takes it, e.g. "A#@#B" shows B; "A#@#" has no second piece
        // and falls back to A.
        if (english && split.length > 1) return split[1];
        // The length check covers the bare marker, which then shows as an empty line.
        return split.length > 0 ? split[0] : "";
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPicture;
        private TextView tvRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPicture = (ImageView) itemView.findViewById(R.id.iv_venue_picture);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_venue_remark);
        }
    }
}
