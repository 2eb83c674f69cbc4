/*
 * Model for the splash contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.SplashContract;

public class SplashModel extends BaseModel implements SplashContract.Model {
}
