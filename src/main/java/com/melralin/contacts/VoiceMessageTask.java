/*
 * Runnable that carries a user URI, a conversation URI and the text to another thread and then
 * passes them to the service's static sendMessage.
 */
package com.melralin.contacts;

final class VoiceMessageTask
    implements Runnable
{

    final VoiceCommandService service;
    final String text;
    final String conversationUri;
    final String userUri;

    VoiceMessageTask(VoiceCommandService service1, String userUri, String conversationUri, String s)
    {
        service = service1;
        this.userUri = userUri;
        this.conversationUri = conversationUri;
        text = s;
    }

    @Override
    public final void run()
    {
        VoiceCommandService.sendMessage(service, userUri, conversationUri, text);
    }
}
