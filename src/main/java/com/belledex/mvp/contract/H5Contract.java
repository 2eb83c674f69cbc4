/*
 * The view receives a ShareUrlBean through resultShareUrl; the model declares nothing beyond
 * IModel.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.ShareUrlBean;

public interface H5Contract {
    interface  View extends IView{
        void resultShareUrl(ShareUrlBean shareUrlBean);
    }

    interface Model extends IModel{

    }
}
