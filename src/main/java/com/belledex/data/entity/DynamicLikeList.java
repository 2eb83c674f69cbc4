/*
 * Serializable wrapper around one list of DynamicLikeItems; its getter returns the stored list by
 * reference, or a new unstored empty ArrayList when none is set, so items added to that fallback
 * are lost.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢列表
 */

public class DynamicLikeList  implements Serializable{

    /**
     * dynamicLikeItemList : [{}]
     */


    private static final long serialVersionUID = 2841004654701821972L;
    private List<DynamicLikeItems> dynamicLikeItemList;

    public List<DynamicLikeItems> getDynamicLikeItemList() {
        return dynamicLikeItemList == null ? new ArrayList<>() : dynamicLikeItemList;
    }

    public void setDynamicLikeItemList(List<DynamicLikeItems> dynamicLikeItemList) {
        this.dynamicLikeItemList = dynamicLikeItemList;
    }

}
