/*
 * Opens HTTP and HTTPS connections, directly or through an HTTP or SOCKS proxy, and either returns
 * a response body as UTF-8 text or saves it into a folder. The three constructors chain: the first
 * builds a TLS socket factory from the keystore, the second adds the proxy and the third registers
 * proxy credentials. Every request goes through abre, which applies the proxy and socket factory
 * set up by the constructors.
 */
package DAO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import negocio.Eventos;

/**
 * Acesso HTTP(S) ao servidor de versão, direto ou por proxy HTTP ou SOCKS, com ou sem autenticação.
 * No HTTPS só são aceitos os certificados da keystore do programa.
 */
public class ConexaoHTTPDAO {

    static {
        // Permite autenticação Basic no proxy também para o túnel HTTPS.
        System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
        // The second property does the same for requests sent through an HTTP proxy without a
        // tunnel; the block runs once, when the class loads.
        System.setProperty("jdk.http.auth.proxying.disabledSchemes", "");
    }

    /**
     * The keystore-only constructor keeps NO_PROXY, so abre connects directly and ignores any
     * system proxy settings.
     */
    private Proxy proxy = Proxy.NO_PROXY;
    /**
     * Stays null when the keystore cannot be loaded; abre then leaves HTTPS connections with their
     * default socket factory.
     */
    private SSLSocketFactory fabricaSSL = null;

    public ConexaoHTTPDAO(String keystore, String senha) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust comes only from the program's keystore, so a server certificate must chain to
            // one of its entries; no key managers are given, so no client certificate is sent.
            tmf.init(KeystoreDAO.carrega(keystore, senha));
            SSLContext contexto = SSLContext.getInstance("TLS");
            contexto.init(null, tmf.getTrustManagers(), null);
            fabricaSSL = contexto.getSocketFactory();
        } catch (Exception ex) {
            Eventos.addErro("Erro ao abrir a keystore " + keystore + ": " + ex.getMessage());
        }
    }

    public ConexaoHTTPDAO(String keystore, String senha, String proxy, int porta, String tipo) {
        this(keystore, senha);
        // Any tipo other than SOCKS in any letter case, null included, gives an HTTP proxy.
        this.proxy = new Proxy("SOCKS".equalsIgnoreCase(tipo) ? Proxy.Type.SOCKS : Proxy.Type.HTTP, new InetSocketAddress(proxy, porta));
    }

    public ConexaoHTTPDAO(String keystore, String senha, String proxy, int porta, String tipo, final String usuario, final String senhaProxy) {
        this(keystore, senha, proxy, porta, tipo);
        // setDefault is JVM-wide: it replaces any earlier default Authenticator and answers every
        // authentication request in the process.
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(usuario, senhaProxy.toCharArray());
            }
        });
    }

    private HttpURLConnection abre(String url) throws IOException {
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection(proxy);
        if (conexao instanceof HttpsURLConnection && fabricaSSL != null) {
            ((HttpsURLConnection) conexao).setSSLSocketFactory(fabricaSSL);
        }
        return conexao;
    }

    /**
     * Corpo da resposta do endereço.
     */
    public String get(String url) throws MalformedURLException, IOException {
        InputStream in = abre(url).getInputStream();
        String corpo = new String(in.readAllBytes(), "UTF-8");
        in.close();
        return corpo;
    }

    /**
     * Grava o arquivo do endereço na pasta, com o nome dado pelo servidor.
     */
    public boolean download(String url, String pasta) {
        try {
            HttpURLConnection conexao = abre(url);
            String nome = conexao.getHeaderField("Content-Disposition");
            if (nome != null && nome.indexOf("filename=") != -1) {
                // For attachment; filename="v.zip" the text after filename= is "v.zip", and
                // removing the quotes gives v.zip.
                nome = nome.substring(nome.indexOf("filename=") + 9).replace("\"", "").trim();
            } else {
                nome = conexao.getURL().getPath();
            }
            InputStream in = conexao.getInputStream();
            // getName keeps only the last path element, so a/b/v.zip is written as v.zip inside
            // pasta, replacing any existing file.
            Files.copy(in, new File(pasta, new File(nome).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            in.close();
            return true;
        } catch (IOException ex) {
            Eventos.addErro("Erro ao baixar " + url + ": " + ex.getMessage());
            return false;
        }
    }

    /**
     * Confere o endereço do proxy (nome, IP ou URL) e devolve o seu IP.
     */
    public static String resolver(String endereco) throws IOException {
        if (endereco.indexOf("://") != -1) {
            endereco = new URL(endereco).getHost();
        }
        if (endereco.trim().equals("")) {
            throw new MalformedURLException("Endereço de proxy vazio.");
        }
        return InetAddress.getByName(endereco.trim()).getHostAddress();
    }
}
