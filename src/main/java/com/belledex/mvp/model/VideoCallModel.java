/*
 * Model for the video call contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.VideoCallContract;

public class VideoCallModel extends BaseModel implements VideoCallContract.Model {
}
