/*
 * Model for the real-auth contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.RealAuthContract;

public class RealAuthModel extends BaseModel implements RealAuthContract.Model {
}
