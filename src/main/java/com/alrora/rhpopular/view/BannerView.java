/*
 * Shows a sliding image banner from an XBanner inflated out of a layout, loading each slide with
 * Picasso and passing slide clicks on as a plain position to an OnItemClickListener. setData turns
 * BannerEntity items into CustomViewsInfo by image path and hands them to setBannerData. That
 * method keeps the list the image loader reads by position and hides the banner when the list is
 * empty. setRadius picks between plain and rounded images and is read at each image load.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.CustomViewsInfo;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {
    private XBanner banner;
    private List<CustomViewsInfo> datas;
    /**
     * Zero gives center-cropped images; any other value gives FIT_XY images rounded by
     * RoundTransform with this radius, so set it before the images load.
     */
    int radius = 0;
    private OnItemClickListener mOnItemClickListener;
    public BannerView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and wires up the banner.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.banner_view, this);
        banner = (XBanner) findViewById(R.id.banner);
        initBanner();
    }

    private void initBanner() {
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view;
                if (radius == 0) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // datas.get(position) counts on datas being the same list last given to the
                    // banner in setBannerData.
                    Picasso.with(getContext())
                            .load(datas.get(position).getXBannerUrl())
                            .into(imageView);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Picasso.with(getContext())
                            .load(datas.get(position).getXBannerUrl())
                            .transform(new RoundTransform(radius))
                            .into(imageView);
                }

            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Only the position is passed on; the XBanner, model and view are dropped, and
                // nothing happens when no listener is set.
                if(mOnItemClickListener != null) // our custom listener
                {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    // Set our onItemClick listener
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        mOnItemClickListener = onItemClickListener;
    }

    public void setBannerData(List<CustomViewsInfo> data) {
        // The list is stored before it reaches the banner so that image-load callbacks index the
        // same list.
        datas = data;
        banner.setBannerData(data);
        // An empty list sets the banner to GONE rather than showing an empty slider, and a later
        // non-empty list makes it visible again.
        if (data.isEmpty()) {
            banner.setVisibility(GONE);
        } else {
            banner.setVisibility(VISIBLE);
        }
    }

    public void setRadius(int r) {
        this.radius = r;
    }

    /**
     * Each entity becomes one CustomViewsInfo holding its image path, in order, so banner
     * positions match indexes in the source list.
     */
    public void setData(List<BannerEntity> data) {
        List<CustomViewsInfo> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            BannerEntity bannerEntity = data.get(i);
            String imgurl = bannerEntity.getImagepath();
            list.add(new CustomViewsInfo(imgurl));
        }
        setBannerData(list);
    }

    public XBanner getBanner() {
        return this.banner;
    }
}
