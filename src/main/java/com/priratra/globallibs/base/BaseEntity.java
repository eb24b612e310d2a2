package com.priratra.globallibs.base;

import java.io.Serializable;

/**
 * Base of the entities parsed from server JSON.
 */
public abstract class BaseEntity implements Serializable {
}
