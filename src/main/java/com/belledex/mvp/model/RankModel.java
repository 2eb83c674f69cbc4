/*
 * Model for the rank page contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.RankPageContract;

public class RankModel extends BaseModel implements RankPageContract.Model {
}
