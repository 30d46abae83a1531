package com.melralin.async;

/**
 * An exception that observables throw to break their program flow.
 * 
 * Extends {@link RuntimeException} so that it is possible to throw
 * the exception out of any normal method, including callbacks.
 */
public final class ObservableException extends RuntimeException {
}
