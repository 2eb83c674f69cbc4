/*
 * Model for the main contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.MainContract;

public class MainModel extends BaseModel implements MainContract.Model {
}
