/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.brarafen.whatson.push;

class Placeholder {

}
