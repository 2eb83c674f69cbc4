/*
 * Declares the video call MVP contract with an empty model. Its view receives the started session,
 * a cancel result together with its session id, an IM cancel acknowledgement, and session error
 * text.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.video.CancelSession;
import com.belledex.data.entity.video.StartSession;

public interface VideoCallContract {
    interface Model extends IModel {

    }

    interface View extends IView {
        void startSession(StartSession startSession);

        void cancelSessionSuccess(CancelSession result, String sessionId);

        void sendIMCancelSuccess();

        void sessionException(String errorMsg);
    }
}
