/*
 * Source-only annotation whose string constants name the two account types, email and social.
 */
package com.brarafen.whatson.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccountType {
    String EMAIL = "email";
    String SOCIAL = "social";
}
