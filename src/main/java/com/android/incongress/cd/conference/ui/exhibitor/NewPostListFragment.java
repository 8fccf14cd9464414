/*
 * Shows a grid of exhibitor poster images, two per row, fetched from the server for one type, and
 * opens a full-screen viewer when an image is tapped. getInstance stores the title and type as
 * arguments, and onCreate reads them back. onCreateView inflates the layout, sets up a disk cache
 * named after the type, and starts the request. A successful, non-empty response replaces
 * mPosterBeans, and setView then builds one row per pair of posters. onResume and onPause report
 * the page to Umeng analytics.
 */
package com.android.incongress.cd.conference.ui.exhibitor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.api.CHYHttpClientUsage;
import com.android.incongress.cd.conference.base.BaseFragment;
import com.android.incongress.cd.conference.utils.CommonUtils;
import com.android.incongress.cd.conference.utils.DensityUtil;
import com.android.incongress.cd.conference.utils.JSONCatch;
import com.android.incongress.cd.conference.utils.LogUtils;
import com.android.incongress.cd.conference.utils.PicUtils;
import com.android.incongress.cd.conference.utils.cache.DiskLruCacheUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewPostListFragment extends BaseFragment {
    private static final String BUNDLE_TITLE = "order_title";
    private static final String BUNDLE_TYPE = "order_type";
    private static String EXHIBITORINFO = "exhibitor_info";
    /**
     * Margin in dp, converted to pixels for each row in getInnerLinearLayout.
     */
    private static int IMG_MARGIN = 20;
    private String mTitle;
    /**
     * Sent with the request to choose which poster list the server returns, and appended to the
     * cache name.
     */
    private int type;
    private LinearLayout layout_poster;
    private LinearLayout ll_tips;
    private TextView tv_tips;

    /**
     * Replaced as a whole by each successful non-empty response rather than appended to.
     */
    private List<NewPostBean> mPosterBeans;
    private DiskLruCacheUtil mDiskLruCacheUtil;


    /**
     * The title is stored under the "order_title" key (BUNDLE_TITLE) and the type under
     * "order_type".
     */
    public static final NewPostListFragment getInstance(String title, int type) {
        NewPostListFragment fragment = new NewPostListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putInt(BUNDLE_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, getArguments() is null and the call throws; the exception is caught,
        // so mTitle stays null and type stays 0.
        try {
            mTitle = getArguments().getString(BUNDLE_TITLE);
            type = getArguments().getInt(BUNDLE_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_exhibitor, null);
        layout_poster = (LinearLayout) view.findViewById(R.id.layout_poster);
        ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        mPosterBeans = new ArrayList<NewPostBean>();
        // The cache name is the constant plus the type, so type 3 gives "exhibitor_info3" and each
        // type gets its own cache.
        mDiskLruCacheUtil = new DiskLruCacheUtil(getActivity(), EXHIBITORINFO+type);
        initData();
        return view;

    }

    private void initData() {
        // The initial load passes "-1" as the lastId.
        getAcitvityList("-1");
    }
    private void setView() {

        // The tip row is visible only when there are no posters to lay out.
        if( mPosterBeans.size()==0)
        {
            ll_tips.setVisibility(View.VISIBLE);
        }else
        {
            ll_tips.setVisibility(View.GONE);
        }
        // Steps by two so each row pairs items j and j+1. With 5 beans the rows are (0,1), (2,3)
        // and (4), and the last row's img2 stays empty.
        for (int j = 0; j < mPosterBeans.size(); j+=2) {
            String img1 = mPosterBeans.get(j).getImg();
            String img2 = "";

            if (j+1<mPosterBeans.size()&&mPosterBeans.get(j + 1)!=null) {
                img2 = mPosterBeans.get(j + 1).getImg();
            }
            // Rows are appended to layout_poster without removing what is already there.
            layout_poster.addView(getInnerLinearLayout(img1, img2,j,j+1));

        }

    }

    /**
     * Builds one horizontal row of up to two poster tiles. A tile whose URL is empty is not added,
     * so a row can hold a single tile.
     */
    private LinearLayout getInnerLinearLayout(final String img1, final String img2, final int position1, final int position2) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        View view1 = CommonUtils.initView(getActivity(), R.layout.new_post_single_item);
        View view2 = CommonUtils.initView(getActivity(), R.layout.new_post_single_item);
        ImageView imageView1 = (ImageView) view1.findViewById(R.id.iv_post);
        LinearLayout ll_top1=view1.findViewById(R.id.ll_top);
        ImageView imageView2 = (ImageView) view2.findViewById(R.id.iv_post);
        LinearLayout ll_top2=view2.findViewById(R.id.ll_top);
        int spMargin = DensityUtil.dip2px(getActivity(), IMG_MARGIN);
        // Screen width minus three margins (left, middle and right), halved. On a 1080 px screen
        // with a 60 px margin this gives (1080 - 180) / 2 = 450 px wide and 450 * 3 / 4 = 337 px
        // high.
        int LPWidth = (DensityUtil.getScreenSize(getActivity())[0] - spMargin * 3) / 2;

        //--------------------------------宽高--------------------------------
        LinearLayout.LayoutParams paramsTop1 = (LinearLayout.LayoutParams) ll_top1.getLayoutParams();
        paramsTop1.width=LPWidth;
        paramsTop1.height=LPWidth * 3 / 4;
        LinearLayout.LayoutParams paramsTop2 = (LinearLayout.LayoutParams) ll_top2.getLayoutParams();
        paramsTop2.width=LPWidth;
        paramsTop2.height=LPWidth * 3 / 4;
        // Outer edges get the full margin and inner edges get half, so the gap between the two
        // tiles also adds up to one full margin.
        paramsTop1.setMargins(spMargin, spMargin / 2, spMargin / 2, spMargin / 2);
        paramsTop2.setMargins(spMargin / 2, spMargin / 2, spMargin, spMargin / 2);
        ll_top1.setLayoutParams(paramsTop1);
        ll_top2.setLayoutParams(paramsTop2);
        if (!TextUtils.isEmpty(img1)) {

            PicUtils.loadImageUrl(getActivity(),img1,imageView1);
            linearLayout.addView(view1);

            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is only logged; the viewer receives just the image URL.
                    LogUtils.println("imageView 1 点击  === ? " + (position1));
                    NewScenicXiuPicsViewpagerActivity.startViewPagerActivity(getActivity(),img1);

                }
            });
        }
        if (!TextUtils.isEmpty(img2)) {
            PicUtils.loadImageUrl(getActivity(),img2,imageView2);
            linearLayout.addView(view2);

            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.println("imageView 2 点击  === ? " + (position2));
                    NewScenicXiuPicsViewpagerActivity.startViewPagerActivity(getActivity(),img2);

                }
            });
        }


        return linearLayout;
    }

    private void getAcitvityList(final String lastId) {

        // Asks for 10 items of this type after lastId, and decodes the response body as GBK.
        CHYHttpClientUsage.getInstanse().doGetExhibitorByListInfo("10", type, lastId, new JsonHttpResponseHandler("GBK") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                LogUtils.println("卫星会海报 === ? " + gson.toJson(response));
                // Only resultState 1 is handled; any other value leaves the screen unchanged.
                int result = JSONCatch.parseInt("resultState", response);
                if (result == 1) {
                    List<NewPostBean> TempBean = gson.fromJson(JSONCatch.parseJsonarray("result", response).toString(), new TypeToken<List<NewPostBean>>() {
                    }.getType());

                    // An empty result keeps the current posters and views as they are.
                    if (TempBean.size() > 0) {
                        mPosterBeans = TempBean;
                        setView();


                    }


                }

            }

            // On failure no views are changed.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same label, so Umeng can time each visit to
        // the page.
        MobclickAgent.onPageStart("参展商"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("参展商");
    }


}
