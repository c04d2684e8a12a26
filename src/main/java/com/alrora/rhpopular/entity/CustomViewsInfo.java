/*
 * Adapts an id, a title and an image address to the XBanner library's BaseBannerInfo, so a banner
 * can read each slide's url and title.
 */
package com.alrora.rhpopular.entity;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

public class CustomViewsInfo implements BaseBannerInfo {
    private int id;
    private String url;
    private String title;

    /**
     * Leaves id at 0 and title null.
     */
    public CustomViewsInfo(String info) {
        this.url = info;
    }

    public CustomViewsInfo(int id, String title, String info) {
        this.id = id;
        this.title = title;
        this.url = info;
    }

    @Override
    public String getXBannerUrl() {
        return url;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }

    public int getXBannerId() {
        return id;
    }
}
