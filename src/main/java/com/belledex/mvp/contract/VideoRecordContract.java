/*
 * Declares the video record contract: the view receives a record list and success signals for
 * clearing all records or deleting one.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.video.VideoRecordBean;

public interface VideoRecordContract {
    interface Model extends IModel {

    }

    interface View extends IView {

        // 视频记录
        void showVideoRecordList(VideoRecordBean videoRecordBean);

        // 清空视频聊天记录成功
        void clearSuccess();

        // 删除一条记录成功
        void deleteSuccess();
    }
}
