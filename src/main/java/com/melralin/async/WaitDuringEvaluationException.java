package com.melralin.async;

/**
 * Breaks off an evaluation that has to wait for a value that is still pending; like
 * {@link ObservableException} it is unchecked, so it can leave any method.
 */
public final class WaitDuringEvaluationException extends RuntimeException {
}
