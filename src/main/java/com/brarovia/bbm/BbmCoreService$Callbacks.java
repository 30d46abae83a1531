package com.brarovia.bbm;

//---------------------------------------------------------------------
// callback interface to BbmCoreService -- should be implemented
// by the app as required
//---------------------------------------------------------------------
public interface BbmCoreService$Callbacks
{
    /**
     * Reached from the native side through BbmCoreService's prv_serviceReady, prv_serviceStopped
     * and prv_msgFromService.
     */
    public void serviceReady() ;
    public void serviceStopped( boolean restart ) ;
    public void msgFromService( BbmCoreService.MessageType msgType, byte[] message ) ;        
}
