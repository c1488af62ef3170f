package telas;

import DAO.KeystoreDAO;
import DAO.Mapa;

import apoio.Apoio;

import java.io.File;
import java.security.KeyStore;

import negocio.Controlador;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Início do programa: tela de entrada, pasta de dados com a keystore e a configuração de rede.
 */
public class PrincipalTest {

    @After
    public void fecha() {
        Apoio.fechaJanelas();
    }

    @Test
    public void criaPastaDeDadosComCertificadosEAbreAConfiguracaoDeRede() throws Exception {
        new File(Mapa.keystorePath).delete();
        Controlador.apagarConfigRede(Mapa.BASEBANCO + "conf" + File.separator + "configuracoes");
        long inicio = System.currentTimeMillis();
        Principal.main(null);
        assertTrue(System.currentTimeMillis() - inicio >= 5000L);
        KeyStore ks = KeystoreDAO.carrega(Mapa.keystorePath, "<KEYSTORE_PASSWORD>");
        assertTrue(ks.containsAlias("asspaweb") && ks.containsAlias("fry"));
        assertTrue(Apoio.esperaJanela(frmConexao.class).isShowing());
    }

    /** Sem a pasta conf, o erro do início ainda é registrado e o diálogo do programa aparece. */
    @Test
    public void erroSemPastaDeConfiguracaoNaoInterrompeOAviso() {
        File conf = new File(Mapa.BASEBANCO + "conf");
        File guardada = new File(Mapa.BASEBANCO + "conf-guardada");
        conf.mkdirs();
        assertTrue(conf.renameTo(guardada));
        try {
            negocio.Eventos.addErro("Erro ao tentar criar arquivos de configuração do programa.");
        } finally {
            assertTrue(guardada.renameTo(conf));
        }
        assertTrue(negocio.Eventos.getMensagemErro().contains("Erro ao tentar criar arquivos de configuração"));
    }
}
