package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.belledex.mvp.contract.VideoContract;
import com.belledex.mvp.model.VideoModel;

/**
 * Presenter of the video tab; the tab's lists have presenters of their own.
 */
public class VideoPresenter extends BasePresenter<VideoContract.Model, VideoContract.View> {

    @Override
    protected VideoContract.Model createModel() {
        // Returns a new VideoModel on each call; this presenter adds nothing else.
        return new VideoModel();
    }
}
