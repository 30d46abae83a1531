/*
 * Holds one message's type and payload bytes. getMsgType hands out the type as its enum ordinal,
 * so the receiving side relies on the order of the MessageType declarations.
 */
package com.brarovia.bbm;

//---------------------------------------------------------------------
// one queued outgoing message, polled by the native side through
// BbmCoreService.prv_getNextMessage
//---------------------------------------------------------------------
class BbmCoreService$Message {

    final BbmCoreService m_service ;
    final BbmCoreService.MessageType m_msgType ;
    final byte[] m_message ;

    BbmCoreService$Message(BbmCoreService service, BbmCoreService.MessageType msgType, byte[] message) {
        m_service = service ;
        m_msgType = msgType ;
        m_message = message ;
    }

    /**
     * Reordering or inserting MessageType constants changes these numbers.
     */
    int getMsgType() { return m_msgType.ordinal() ; }
    byte[] getMessage() { return m_message ; }
}
