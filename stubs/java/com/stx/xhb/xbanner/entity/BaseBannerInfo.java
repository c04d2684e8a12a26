// Stand-in for XBanner (not served here): one banner item, as the banner reads it.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
