/*
 * Wraps an SSLSocketFactory so that each socket it creates has every TLS version the socket
 * supports enabled, on top of those already enabled. The constructor picks the delegate once.
 * Every createSocket variant, including the one layered over an existing socket, lets the delegate
 * build the socket and passes it through enableTls before returning it. Cipher suite queries go
 * straight to the delegate unchanged.
 */
package app.measurement.flags;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's TLS socket factory with every supported TLS version switched on; older Android
 * versions (below API 19) leave TLS 1.1 and 1.2 off by default.
 */
public final class LegacySocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public LegacySocketFactory() {
        SSLSocketFactory factory;
        try {
            // A fresh TLS context initialized with all nulls uses the platform's default key
            // managers, trust managers and random source. If no such context can be had, the
            // platform's default factory is used instead.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        this.delegate = factory;
    }

    private Socket enableTls(Socket socket) {
        // A socket that is not an SSLSocket is returned untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // The enabled protocols keep their order and supported TLS names are appended. For
            // example, enabled [TLSv1] with supported [SSLv3, TLSv1, TLSv1.1, TLSv1.2] becomes
            // [TLSv1, TLSv1.1, TLSv1.2]. SSLv3 is not added because only names starting with TLS
            // are.
            List<String> protocols = new ArrayList<>(Arrays.asList(ssl.getEnabledProtocols()));
            for (String protocol : ssl.getSupportedProtocols()) {
                if (protocol.startsWith("TLS") && !protocols.contains(protocol)) {
                    protocols.add(protocol);
                }
            }
            ssl.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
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
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
