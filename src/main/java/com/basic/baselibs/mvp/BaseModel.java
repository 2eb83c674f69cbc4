package com.basic.baselibs.mvp;

/**
 * Base class of the models; they call the API service directly and need nothing from here.
 */
public class BaseModel implements IModel {
}
