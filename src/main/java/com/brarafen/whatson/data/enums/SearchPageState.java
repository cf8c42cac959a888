/*
 * Source-only annotation listing three search page state strings, each value spelled the same as
 * its constant name.
 */
package com.brarafen.whatson.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchPageState {
    String LOCATION = "LOCATION";
    String NORMAL = "NORMAL";
    String SEARCHING = "SEARCHING";
}
