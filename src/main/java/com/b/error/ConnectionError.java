package com.b.error;

/**
 * It declares no constructors, so only the default no-message constructor exists.
 */
public final class ConnectionError extends RuntimeFailure {
}
