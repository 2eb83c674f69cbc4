/*
 * Model for the video end contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.VideoEndContract;

public class VideoEndModel extends BaseModel implements VideoEndContract.Model {
}
