/*
 * Groups the three lists that make up home-page data: troll holds BannerBean items, list holds
 * HomeRecommendBean items and itunes holds ItunesBean items.
 */
package com.lc.tgxm.model;

import java.util.List;

public class HomeDataBean {
    private List<BannerBean> troll;
    private List<HomeRecommendBean> list;
    private List<ItunesBean> itunes;

    public List<BannerBean> getTroll() {
        return troll;
    }

    public void setTroll(List<BannerBean> troll) {
        this.troll = troll;
    }

    public List<HomeRecommendBean> getList() {
        return list;
    }

    public void setList(List<HomeRecommendBean> list) {
        this.list = list;
    }

    public List<ItunesBean> getItunes() {
        return itunes;
    }

    public void setItunes(List<ItunesBean> itunes) {
        this.itunes = itunes;
    }

    /**
     * Keeps the given list references as they are, so later changes to those lists show through
     * the getters, and nulls are stored without a check.
     */
    public HomeDataBean(List<BannerBean> troll, List<HomeRecommendBean> list, List<ItunesBean> itunes) {
        this.troll = troll;
        this.list = list;
        this.itunes = itunes;
    }
}
