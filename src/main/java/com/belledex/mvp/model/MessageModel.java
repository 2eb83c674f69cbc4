/*
 * An empty BaseModel that implements the video contract's model interface.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.VideoContract;

public class MessageModel extends BaseModel implements VideoContract.Model {
}
