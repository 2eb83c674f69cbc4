package com.basic.baselibs.mvp;

/**
 * Marker for every contract's Model.
 */
public interface IModel {
}
