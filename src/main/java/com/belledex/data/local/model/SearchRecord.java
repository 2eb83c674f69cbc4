package com.belledex.data.local.model;

/**
 * One search keyword kept in the local history; createTime is the date-time text of the search,
 * so the history sorts by it as text.
 */
public class SearchRecord {
    /**
     * Boxed so that null can mean no id assigned yet; the two-argument constructor leaves it null.
     */
    private Long id;
    private String keyword;
    private String createTime;

    public SearchRecord(Long id, String keyword, String createTime) {
        this.id = id;
        this.keyword = keyword;
        this.createTime = createTime;
    }

    /**
     * For a new entry not yet stored: id stays null until one is set.
     */
    public SearchRecord(String keyword, String createTime) {
        this.keyword = keyword;
        this.createTime = createTime;
    }

    public SearchRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
