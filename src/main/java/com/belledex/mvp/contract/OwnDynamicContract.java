/*
 * The view shows a DynamicInfo list, a like result whose isLike flag separates like from unlike,
 * and deletion success; the model is empty.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.LikeResultBean;

public interface OwnDynamicContract {
    interface  View extends IView{
        void showDynamicList(DynamicInfo dynamicInfo);
        void likeSuccess(LikeResultBean resultBean,boolean isLike);
        void deleteSuccess();
    }

    interface Model extends IModel{

    }
}
