/*
 * Model for the video contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.VideoContract;

public class VideoModel extends BaseModel implements VideoContract.Model {
}
