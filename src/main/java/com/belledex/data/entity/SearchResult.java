package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of user search results (api searchFriends).
 */
public class SearchResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Items reuse the NanshenBean item fields through the subclass below. The list is null when
     * absent.
     */
    private List<SearchFriendsDtosBean> searchFriendsDtos;

    public List<SearchFriendsDtosBean> getSearchFriendsDtos() {
        return searchFriendsDtos;
    }

    public void setSearchFriendsDtos(List<SearchFriendsDtosBean> searchFriendsDtos) {
        this.searchFriendsDtos = searchFriendsDtos;
    }

    /**
     * Same fields as a NanshenBean item.
     */
    public static class SearchFriendsDtosBean extends NanshenBean.SearchFriendsDtosBean {
    }
}
