/*
 * Encrypts and decrypts with AES, building the key directly from the bytes of a password string.
 * One pair of methods wraps and unwraps whole key objects, returning DSA keys on the way back. The
 * other pair turns text into an encrypted string and back through Util's byte and string
 * conversions. Failures are logged and end in null rather than an exception, so callers must check
 * for null. A string from encriptaSimples is read back by decriptaSimples with the same password.
 */
package negocio.criptografia;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import negocio.Eventos;
import negocio.Util;

public class Simetrica {

    /**
     * Wraps the key with an AES key made from the password's default-charset bytes. AES accepts
     * only 16, 24 or 32 byte keys, so any other length makes init fail, and the method returns
     * null after writing the stack trace to Eventos.
     */
    static byte[] encriptaAES(String senhaSeguranca, Key chave) {
        byte[] chaveSegura = null;
        try {
            Cipher cifra = Cipher.getInstance("AES");
            SecretKeySpec chaveAES = new SecretKeySpec(senhaSeguranca.getBytes(),
                                                       "AES");
            cifra.init(Cipher.WRAP_MODE, chaveAES);
            chaveSegura = cifra.wrap(chave);
        } catch (Exception ex) {
            Eventos.escreve(Eventos.stack2string(ex));
        }
        return chaveSegura;
    }

    /**
     * Reverses encriptaAES with the same password and always rebuilds the result as a DSA key. The
     * flag chooses the private or public key type and must match what was wrapped. Any failure is
     * written to Eventos and yields null.
     */
    static Key decriptaAES(String senhaSeguranca, byte[] chaveEncriptada,
                           boolean privada) {
        Key resposta = null;

        try {
            Cipher cifra = Cipher.getInstance("AES");
            SecretKeySpec chaveAES = new SecretKeySpec(senhaSeguranca.getBytes(),
                                                       "AES");
            cifra.init(Cipher.UNWRAP_MODE, chaveAES);
            if (privada) {
                resposta = cifra.unwrap(chaveEncriptada, "DSA",
                                        Cipher.PRIVATE_KEY);
            } else {
                resposta = cifra.unwrap(chaveEncriptada, "DSA",
                                        Cipher.PUBLIC_KEY);
            }
        } catch (Exception ex) {
            Eventos.escreve(Eventos.stack2string(ex));
        }
        return resposta;
    }

    //Testes
    public static void main(String[] args) {

        // A 16-character password gives the 16 bytes an AES key needs, so this round trip can
        // succeed.
        String entrada = "Ola, esta frase esta clara. 1234";

        //Encriptação Simples
        String encriptada = encriptaSimples(entrada, "1234567890123456");
        Eventos.escreve("Frase encriptada: " + encriptada);
        Eventos.escreve("Frase desencriptada: " +
                        decriptaSimples(encriptada, "1234567890123456"));
    }

    /**
     * Encrypts the default-charset bytes of the text and passes the cipher output to
     * Util.arrayDeBytes2String. Checked crypto failures are only logged and leave saida null. A
     * null argument throws NullPointerException out of the method, because that exception is not
     * caught here.
     */
    public static String encriptaSimples(String valor,
                                         String senhaSeguranca) {
        String saida = null;
        try {
            Cipher cifra = Cipher.getInstance("AES");
            SecretKeySpec chaveAES = new SecretKeySpec(senhaSeguranca.getBytes(),
                                                       "AES");
            cifra.init(Cipher.ENCRYPT_MODE, chaveAES);
            byte[] entradaBytes = valor.getBytes();
            byte[] saidaBytes = cifra.doFinal(entradaBytes);
            saida = Util.arrayDeBytes2String(saidaBytes);
        } catch (IllegalBlockSizeException ex ) {
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        } catch (BadPaddingException ex ) {
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        } catch (InvalidKeyException ex ) {
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        } catch (NoSuchAlgorithmException ex ) {
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        } catch (NoSuchPaddingException ex ) {
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        }
        return saida;
    }

    public static String decriptaSimples(String valor,
                                         String senhaSeguranca) {
        String saida = null;
        try {
            Cipher cifra = Cipher.getInstance("AES");
            SecretKeySpec chaveAES = new SecretKeySpec(senhaSeguranca.getBytes(),
                                                       "AES");
            cifra.init(Cipher.DECRYPT_MODE, chaveAES);
            // The input must have been produced by encriptaSimples with this same password. The
            // decrypted bytes are turned back into text by Util.arrayDeBytes2Text.
            byte[] dados = cifra.doFinal(Util.string2ArrayDeBytes(valor)); //Erro AQUI quando tem inconsistencia
            saida = Util.arrayDeBytes2Text(dados);
            
            return saida;
            
        } catch (IllegalBlockSizeException ex) {
            // Each failure is both recorded through Eventos.addErro and logged. The last catch-all
            // also takes runtime errors, so this method returns null instead of throwing.
            Eventos.addErro(ex.getLocalizedMessage());
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        } catch (BadPaddingException ex) {
            Eventos.addErro(ex.getLocalizedMessage());
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        } catch (InvalidKeyException ex) {
            Eventos.addErro(ex.getLocalizedMessage());
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        } catch (NoSuchAlgorithmException ex) {
            Eventos.addErro(ex.getLocalizedMessage());
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        } catch (NoSuchPaddingException ex) {
            Eventos.addErro(ex.getLocalizedMessage());
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        } catch(Exception ex) {
            Eventos.addErro(ex.getLocalizedMessage());
            Logger.getLogger(Simetrica.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        }
        // Reached only after a caught exception, since the success path returns inside the try.
        return  null;

    }

    /**
     * Writes each byte as exactly two lowercase hex digits. Masking with 0xff maps signed bytes to
     * 0..255, and values under 0x10 get a leading zero, so byte 10 gives 0a and byte -1 gives ff.
     * An empty array gives an empty string.
     */
    public static String asHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer(buf.length * 2);
        int i;

        for (i = 0; i < buf.length; i++) {
            if ((buf[i] & 0xff) < 0x10)
                strbuf.append("0");

            strbuf.append(Long.toString(buf[i] & 0xff, 16));
        }

        return strbuf.toString();
    }

}
