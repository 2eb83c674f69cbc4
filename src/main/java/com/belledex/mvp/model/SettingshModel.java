/*
 * Model for the settings contract; it adds nothing to BaseModel.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.belledex.mvp.contract.SettingsContract;

public class SettingshModel extends BaseModel implements SettingsContract.Model {
}
