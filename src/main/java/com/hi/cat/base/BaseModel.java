package com.hi.cat.base;

/**
 * Base of the app's data repositories.
 */
public abstract class BaseModel {
}
