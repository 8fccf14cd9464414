/*
 * RecyclerView adapter for a comment list. Each row shows an avatar, name, time, text with an
 * optional "@parent" prefix, a like icon and a like count. A full bind decodes and fills every
 * field. A bind with a payload updates only the like state and count, and animates the icon when
 * the comment becomes liked. Taps on the like icon and the reply text are passed to the listener
 * with the row position.
 */
package com.android.incongress.cd.conference.ui.poster.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.ui.college.model.CollegeCommentBean;
import com.android.incongress.cd.conference.utils.PicUtils;
import com.android.incongress.cd.conference.widget.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PosterCommentAdapter extends RecyclerView.Adapter<PosterCommentAdapter.CommentViewHolder> {

    private List<CollegeCommentBean> mCommentListBean;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnInnerItemClickListener mOnItemClickListner;

    /**
     * Both callbacks receive the position captured when the row was last bound.
     */
    public interface OnInnerItemClickListener {
        void onSupportClick(int pos);

        void onCommentClick(int pos);
    }


    public PosterCommentAdapter(Context context, List<CollegeCommentBean> list, OnInnerItemClickListener onInnerItemClickListener) {
        this.mCommentListBean = list;
        this.mContext = context;
        mOnItemClickListner = onInnerItemClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_vvtalk_session_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // For a partial update, payloads.get(0) must be the new like flag and get(1) the new
        // count, both as Integers. They are written into the bean so that a later full bind shows
        // the same state.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            CollegeCommentBean data = mCommentListBean.get(position);
            data.setIsLaud2((Integer) payloads.get(0));
            data.setLaudCount((Integer) payloads.get(1));

            // The animation plays only when the new flag is 1 (liked); unliking just swaps the
            // drawable.
            if (data.getIsLaud2() == 1) {
                holder.iv_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_handed));
                holder.iv_support.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.suppor_anim));
            } else {
                holder.iv_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_hand));
            }

            holder.tv_collect_hand.setText(String.valueOf((payloads.get(1))));
        }
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {

        CollegeCommentBean data = mCommentListBean.get(position);

        // UnsupportedEncodingException cannot occur for "utf-8", which every Java platform
        // supports; if it did occur, the content would show a fixed error text.
        try {

            if (!TextUtils.isEmpty(data.getUserImg())) {
                Log.d("sgqtest", "getView: " + position);

                // An empty avatar URL falls back to the default drawable; otherwise the URL is
                // passed through replaceHttps first.
                PicUtils.loadCircleImage(mContext, replaceHttps(data.getUserImg()), holder.civCommentIcon);
            } else {
                holder.civCommentIcon.setImageResource(R.drawable.professor_default);
            }

            if (data.getIsLaud2() == 1) {
                holder.iv_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_handed));
            } else {
                holder.iv_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_hand));
            }

            holder.tv_collect_hand.setText(String.valueOf(mCommentListBean.get(position).getLaudCount()));
            holder.tvCommentTime.setText(data.getTime());

            // The name is decoded twice, so "%2541" becomes "%41" after the first pass and "A"
            // after the second.
            String nameMiddle = URLDecoder.decode(data.getUserName(), "utf-8");
            holder.tvCommentName.setText(URLDecoder.decode(nameMiddle, "utf-8"));

            String contentMiddle = URLDecoder.decode(data.getContent(), "utf-8");
            // After the first decode, any "%" not followed by two hex digits is escaped to "%25",
            // so the second decode keeps it as a literal. For example, "50%" becomes "50%25" and
            // then "50%".
            contentMiddle = contentMiddle.replaceAll("%(?![0-9a-fA-F]{2})", "%25");//解决无法识别“%”

            String contentMiddleTemp = URLDecoder.decode(contentMiddle, "utf-8");

            // A reply shows "@name", four spaces and then the text; the parent name is decoded
            // twice, like the user name.
            if (!TextUtils.isEmpty(data.getParentUserName())) {
                String parentUserName = URLDecoder.decode(URLDecoder.decode(data.getParentUserName(), "utf-8"), "utf-8");
                holder.tvCommentContent.setText("@" + parentUserName + "    " + contentMiddleTemp);
            } else {
                holder.tvCommentContent.setText(contentMiddleTemp);
            }

        } catch (
                UnsupportedEncodingException e) {
            e.printStackTrace();
            holder.tvCommentContent.setText("数据解析错误");
        }


        // Listeners are set on every full bind and report the position this row was bound at.
        holder.iv_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListner.onSupportClick(position);
            }
        });

        holder.tv_connect_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListner.onCommentClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mCommentListBean.size();
    }


    /**
     * Caches the row's view lookups so each bind skips findViewById.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civCommentIcon;
        TextView tvCommentTime, tvCommentContent, tvCommentName;
        TextView tv_connect_user;
        TextView tv_collect_hand;
        ImageView iv_support;

        public CommentViewHolder(View itemView) {
            super(itemView);
            civCommentIcon = (CircleImageView) itemView.findViewById(R.id.civ_commentPublisher);
            tvCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tvCommentName = (TextView) itemView.findViewById(R.id.tv_comment_name);
            tv_connect_user = (TextView) itemView.findViewById(R.id.tv_connect_user);
            tv_collect_hand = (TextView) itemView.findViewById(R.id.tv_collect_hand);
            iv_support = (ImageView) itemView.findViewById(R.id.iv_support);

        }
    }


    private String replaceHttps(String url) {


        if (url.contains("https")) {
            url = url.replace("https", "http");
        }

        return url;

    }
}
