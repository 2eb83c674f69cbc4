/*
 * Reports a dynamic's like count after a toggle, and whether the current user now likes it; the
 * count stays 0 and the flag false unless set.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * State of a dynamic after a like toggle (api like).
 */
public class LikeResultBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int likeCount;
    private boolean likeMySelf;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLikeMySelf() {
        return likeMySelf;
    }

    public void setLikeMySelf(boolean likeMySelf) {
        this.likeMySelf = likeMySelf;
    }
}
