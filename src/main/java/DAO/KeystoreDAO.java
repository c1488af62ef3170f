/*
 * Creates, loads, extends and saves a password-protected JKS keystore file. carrega is static so
 * that ConexaoHTTPDAO can load the store for its trust managers. addToKeyStore loads the file,
 * adds an X.509 certificate under an alias and writes the whole store back through grava.
 */
package DAO;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Keystore do programa: os certificados raiz em que as conexões HTTPS confiam.
 */
public class KeystoreDAO {

    public void criaKeyStore(String path, String senha) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        KeyStore ks = KeyStore.getInstance("JKS");
        // Loading from a null stream gives an empty store, which grava then writes as a new file.
        ks.load(null, senha.toCharArray());
        grava(ks, path, senha);
    }

    public void addToKeyStore(String path, String senha, String arquivoCert, String alias) throws KeyStoreException, FileNotFoundException, IOException, NoSuchAlgorithmException, CertificateException {
        KeyStore ks = carrega(path, senha);
        FileInputStream in = new FileInputStream(arquivoCert);
        // An alias that already holds a trusted certificate is overwritten.
        ks.setCertificateEntry(alias, CertificateFactory.getInstance("X.509").generateCertificate(in));
        in.close();
        grava(ks, path, senha);
    }

    public static KeyStore carrega(String path, String senha) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        KeyStore ks = KeyStore.getInstance("JKS");
        FileInputStream in = new FileInputStream(path);
        ks.load(in, senha.toCharArray());
        in.close();
        return ks;
    }

    private void grava(KeyStore ks, String path, String senha) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        // FileOutputStream truncates the file, so the store on disk is fully replaced by ks.
        FileOutputStream out = new FileOutputStream(path);
        ks.store(out, senha.toCharArray());
        out.close();
    }
}
