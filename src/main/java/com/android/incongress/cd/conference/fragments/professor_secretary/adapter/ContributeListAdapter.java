/*
 * Feeds a ListView with one row per ContributeResultBean: each row shows the bean's psResult text
 * as a header and nests a ListViewForFix that gets its own ContributeListItemAdapter over the
 * bean's content. Rows are recycled through a view holder kept in the row view's tag.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.fragments.professor_secretary.bean.ContributeResultBean;
import com.android.incongress.cd.conference.widget.ListViewForFix;

import java.util.List;

public class ContributeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContributeResultBean> mBeans;

    public ContributeListAdapter(Context ctx, List<ContributeResultBean> beans) {
        this.mContext = ctx;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean, so a caller that needs the data must index the
        // bean list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MViewHolder mViewHolder;
        if (convertView == null) {
            // Passing the parent with attach set to false gives the row the parent's layout params
            // while leaving attaching to the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute_result_head, parent, false);
            mViewHolder = new MViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MViewHolder) convertView.getTag();
        }

        mViewHolder.tv_head.setText(mBeans.get(position).getPsResult());
        // A fresh inner adapter is made on every bind, so a recycled row always shows the content
        // of the bean now at this position.
        mViewHolder.inner_list.setAdapter(new ContributeListItemAdapter(mContext, mBeans.get(position).getContent()));
        return convertView;
    }

    /**
     * Holds the header and inner list views so a recycled row skips the findViewById lookups.
     */
    class MViewHolder {
        TextView tv_head;
        ListViewForFix inner_list;

        MViewHolder(View view) {
            tv_head = (TextView) view.findViewById(R.id.tv_head);
            inner_list = (ListViewForFix) view.findViewById(R.id.inner_list);
        }
    }
}
