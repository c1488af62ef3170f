/*
 * Minimal proxy on the loopback address, speaking HTTP CONNECT or SOCKS5, optionally with a user
 * name and password. The constructor binds a free port and starts an accept loop. Each client gets
 * its own thread for the handshake, and once the target is reached two more threads copy bytes in
 * each direction. `tuneis` counts the tunnels whose target connection succeeded and is read by the
 * test thread.
 */
package apoio;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;

/**
 * Proxy mínimo em loopback para os testes: HTTP (CONNECT) ou SOCKS5, com usuário e senha quando
 * dados. Conta os túneis abertos.
 */
public class ProxyLocal implements Runnable {

    private final ServerSocket servidor;
    private final boolean socks;
    private final String usuario;
    private final String senha;
    /**
     * Raised once per tunnel after the target connects; volatile so the test thread sees the new
     * value.
     */
    public volatile int tuneis = 0;

    public ProxyLocal(boolean socks, String usuario, String senha) throws IOException {
        // Port 0 lets the system pick a free port, with a backlog of 50, reachable only from
        // loopback.
        this.servidor = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        this.socks = socks;
        this.usuario = usuario;
        this.senha = senha;
        // The accept loop starts in the constructor, so `getPorta` can be handed to the client
        // right away.
        Thread t = new Thread(this);
        t.setDaemon(true);
        t.start();
    }

    public int getPorta() {
        return servidor.getLocalPort();
    }

    /**
     * Each client is handled on its own thread so one slow handshake does not block other accepts.
     * An IOException while serving closes that client. An IOException from `accept` ends the loop.
     */
    public void run() {
        while (true) {
            try {
                final Socket cliente = servidor.accept();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            atende(cliente);
                        } catch (IOException ex) {
                            fecha(cliente);
                        }
                    }
                }).start();
            } catch (IOException ex) {
                return;
            }
        }
    }

    /**
     * SOCKS5 path: the version byte must be 5, the offered methods are read and ignored, and the
     * proxy picks method 2 when a user is set and method 0 otherwise. For method 2 it reads a
     * sub-version byte, then length-prefixed user and password, and replies 1,0 on a match or 1,1
     * before closing. It then skips version, command and reserved bytes and reads the address type
     * and address.
     */
    private void atende(Socket cliente) throws IOException {
        DataInputStream in = new DataInputStream(cliente.getInputStream());
        OutputStream out = cliente.getOutputStream();
        String host;
        int porta;
        if (socks) {
            if (in.readByte() != 5) {
                fecha(cliente);
                return;
            }
            byte[] metodos = new byte[in.readUnsignedByte()];
            in.readFully(metodos);
            if (usuario != null) {
                out.write(new byte[]{5, 2});
                in.readByte();
                byte[] u = new byte[in.readUnsignedByte()];
                in.readFully(u);
                byte[] s = new byte[in.readUnsignedByte()];
                in.readFully(s);
                boolean ok = usuario.equals(new String(u)) && senha.equals(new String(s));
                out.write(new byte[]{1, (byte) (ok ? 0 : 1)});
                if (!ok) {
                    fecha(cliente);
                    return;
                }
            } else {
                out.write(new byte[]{5, 0});
            }
            in.readByte();
            in.readByte();
            in.readByte();
            int tipo = in.readUnsignedByte();
            if (tipo == 3) {
                // Address type 3 is a length-prefixed host name.
                byte[] nome = new byte[in.readUnsignedByte()];
                in.readFully(nome);
                host = new String(nome);
            } else {
                // Type 1 reads four address bytes; any other type reads sixteen.
                byte[] ip = new byte[tipo == 1 ? 4 : 16];
                in.readFully(ip);
                host = InetAddress.getByAddress(ip).getHostAddress();
            }
            porta = in.readUnsignedShort();
            // Success reply: version 5, status 0, reserved 0, address type 1, then four zero
            // address bytes and two zero port bytes.
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        } else {
            // HTTP path: the first line is the request, e.g. "CONNECT localhost:8443 HTTP/1.1".
            // Header lines are read until the blank line.
            String pedido = linha(in);
            String autorizacao = null;
            for (String l = linha(in); !l.isEmpty(); l = linha(in)) {
                if (l.toLowerCase().startsWith("proxy-authorization: basic ")) {
                    // 27 is the length of "proxy-authorization: basic ". What follows is Base64
                    // that decodes to "user:password".
                    autorizacao = new String(Base64.getDecoder().decode(l.substring(27).trim()));
                }
            }
            // With a user set, missing or different credentials get a 407 and the socket is
            // closed. Without a user, every request is accepted.
            if (usuario != null && !(usuario + ":" + senha).equals(autorizacao)) {
                out.write(("HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"teste\"\r\n"
                        + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
                fecha(cliente);
                return;
            }
            // For "CONNECT localhost:8443 HTTP/1.1" the target is "localhost:8443", giving host
            // "localhost" and port 8443. Splitting at the last colon keeps any colons inside the
            // host part.
            String destino = pedido.split(" ")[1];
            host = destino.substring(0, destino.lastIndexOf(':'));
            porta = Integer.parseInt(destino.substring(destino.lastIndexOf(':') + 1));
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
        }
        // If the connection to the target fails, the IOException closes the client and the counter
        // is not raised.
        Socket alvo = new Socket(host, porta);
        tuneis++;
        copia(alvo.getInputStream(), out, cliente, alvo);
        copia(in, alvo.getOutputStream(), cliente, alvo);
    }

    /**
     * Reads one byte at a time up to '\n' and drops '\r'. This way no bytes after the header are
     * consumed, so they stay for the tunnel. At end of stream the text read so far is returned,
     * which ends the header loop with an empty line.
     */
    private static String linha(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /**
     * When either direction ends or fails, both sockets are closed, which also ends the copy
     * thread for the other direction.
     */
    private static void copia(final InputStream de, final OutputStream para, final Socket a, final Socket b) {
        new Thread(new Runnable() {
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    for (int n = de.read(buf); n > 0; n = de.read(buf)) {
                        para.write(buf, 0, n);
                    }
                } catch (IOException ex) {
                    // fim do túnel
                }
                fecha(a);
                fecha(b);
            }
        }).start();
    }

    private static void fecha(Socket s) {
        try {
            s.close();
        } catch (IOException ex) {
            // já fechado
        }
    }
}
