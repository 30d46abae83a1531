package com.melralin.model;

/**
 * Adds nothing. sendMessage and the other builders come from RequestFactory.
 */
public final class MessageFactory extends RequestFactory
{
}
