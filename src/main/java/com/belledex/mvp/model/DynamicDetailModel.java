/*
 * Model for the dynamic detail contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.DynamicDetailContract;

public class DynamicDetailModel extends BaseModel implements DynamicDetailContract.Model {
}
