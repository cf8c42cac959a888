/*
 * Marker type with no methods, implemented by Address, Category, Header, NearMeItem and Promotion
 * so they can sit together in one Displayable collection.
 */
package com.brarafen.whatson.data;

public interface Displayable {
}
