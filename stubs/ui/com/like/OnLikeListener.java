/* Stand-in for LikeButton 0.2 (not served here): told when the user likes or unlikes. */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
