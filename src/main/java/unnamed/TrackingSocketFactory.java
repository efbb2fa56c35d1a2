/*
 * SSL socket factory that delegates to the platform default and records each socket it creates.
 * Each createSocket overload builds the socket through the delegate. configureSocket then applies
 * the owner's receive buffer size when it is positive and adds the socket to the owner's sockets
 * collection before it is returned. Cipher suite queries go straight to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLSocketFactory;

public final class TrackingSocketFactory extends SSLSocketFactory {
    /**
     * Fetched once, when this factory is constructed.
     */
    public final SSLSocketFactory delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
    public final SocketFactoryOwner owner;

    public TrackingSocketFactory(SocketFactoryOwner owner) {
        this.owner = owner;
    }

    /**
     * If setting the buffer size throws, the SocketException reaches the caller and the socket is
     * neither recorded nor returned.
     */
    public final void configureSocket(Socket socket) throws SocketException {
        // A zero or negative size leaves the socket's default buffer size.
        if (owner.receiveBufferSize > 0) {
            socket.setReceiveBufferSize(owner.receiveBufferSize);
        }
        // Sockets are only added here, so the owner's collection grows with every socket created.
        owner.sockets.add(socket);
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket socketInternal = delegate.createSocket(socket, host, port, autoClose);
        configureSocket(socketInternal);
        return socketInternal;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        configureSocket(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        configureSocket(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        configureSocket(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socketInternal = delegate.createSocket(address, port, localAddress, localPort);
        configureSocket(socketInternal);
        return socketInternal;
    }
}
