/*
 * Model for the video chat contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.VideoChatContract;

public class VideoChatModel extends BaseModel implements VideoChatContract.Model {
}
