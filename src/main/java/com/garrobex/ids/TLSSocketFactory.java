/*
 * Wraps a socket factory from an SSLContext that is initialised with the given trust managers and
 * with no key managers or random source passed. Every socket it creates is limited to the protocol
 * named by IDS.TLS12. Cipher-suite queries pass straight through, and each createSocket overload
 * delegates first and then restricts the socket it gets back.
 */
package com.garrobex.ids;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Socket factory for IDS connections: trusts only the given (pinned) trust managers and speaks
 * TLS 1.2 on every socket it makes.
 */
final class TLSSocketFactory extends SSLSocketFactory {
	private final SSLSocketFactory delegate;

	TLSSocketFactory(TrustManager[] trustManagers) throws NoSuchAlgorithmException, KeyManagementException {
		// The same IDS.TLS12 name selects the context protocol here and is later the only protocol
		// enabled on each socket.
		SSLContext context = SSLContext.getInstance(IDS.TLS12);
		context.init(null, trustManagers, null);
		delegate = context.getSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// This layering overload wraps the already connected socket s, and autoClose decides
		// whether closing the TLS socket also closes s.
		return enableTls12(delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableTls12(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableTls12(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTls12(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
	}

	private static Socket enableTls12(Socket socket) {
		// A socket that is not an SSLSocket is returned unchanged, and setEnabledProtocols throws
		// IllegalArgumentException if the runtime lacks the named protocol.
		if (socket instanceof SSLSocket) {
			((SSLSocket) socket).setEnabledProtocols(new String[] { IDS.TLS12 });
		}
		return socket;
	}
}
