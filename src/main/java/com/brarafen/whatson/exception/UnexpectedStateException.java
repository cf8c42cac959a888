/*
 * IllegalStateException subtype with only the default constructor, so it carries no message; being
 * unchecked, methods that throw it need not declare it.
 */
package com.brarafen.whatson.exception;

public class UnexpectedStateException extends IllegalStateException {
}
