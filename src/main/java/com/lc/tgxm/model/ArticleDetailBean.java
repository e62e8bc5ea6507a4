/*
 * Holds one article's details as parsed by PostArticleTitle. It has no setters, so the values stay
 * as parsed from the response.
 */
package com.lc.tgxm.model;

public class ArticleDetailBean {
    private String name;
    private String title;
    private String create_time;
    /**
     * Per PostArticleTitle, an address for the article page rather than the article text.
     */
    private String content;
    /**
     * Collection state as an int; PostArticleTitle stores 0 when the key is missing.
     */
    private int collect;

    public ArticleDetailBean(String name, String title, String create_time, String content, int collect) {
        this.name = name;
        this.title = title;
        this.create_time = create_time;
        this.content = content;
        this.collect = collect;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public int getCollect() {
        return collect;
    }
}
