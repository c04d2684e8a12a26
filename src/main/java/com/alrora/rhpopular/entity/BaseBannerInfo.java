package com.alrora.rhpopular.entity;

/**
 * Lets a banner item supply its image, as any Object, and a title.
 */
public interface BaseBannerInfo {
    Object getXBannerUrl();
    String getXBannerTitle();
}
