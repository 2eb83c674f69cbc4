/*
 * Model for the mine contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.MineContract;

public class MineModel extends BaseModel implements MineContract.Model {
}
