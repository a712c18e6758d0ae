/*
 * A checked exception that only carries a message string to its caller.
 */
package com.alravel.miniindiarestaurant.appUpdateChecker;

public class CustomException extends Exception {
    public CustomException(final String message) {
        super(message);
    }
}
