/*
 * Declares an empty class with no fields or methods.
 */
package com.syrabex.create.messaging;

public class NotificationUtil {
}
