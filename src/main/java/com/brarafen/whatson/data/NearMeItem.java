/*
 * Displayable type with no fields or methods; its class alone tells it apart from other
 * Displayable items.
 */
package com.brarafen.whatson.data;

public class NearMeItem implements Displayable {

}
