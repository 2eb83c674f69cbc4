/*
 * Declares the post-call contract: the view shows the session's end result and learns when the
 * evaluation finishes.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.video.GetSession;

public interface VideoEndContract {
    interface Model extends IModel {

    }

    interface View extends IView {
        void showEndResult(GetSession result);

        // 评价结束
        void evaluateFinish();
    }
}
