/*
 * Source-only annotation holding two sort key strings, where NEAREST carries the value distance.
 */
package com.brarafen.whatson.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SortingOption {
    String NEAREST = "distance";
    String TRENDING = "trending";
}
