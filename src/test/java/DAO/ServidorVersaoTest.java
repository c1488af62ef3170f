/*
 * Tests of the network setup screen and of the calls to the version server. Each test drives a
 * `frmConexao` by writing into its private components and releasing the mouse over Salvar. It then
 * waits for the next frame, or for a dialog text that the `Apoio` watcher recorded, and reads back
 * the stored settings. `ProxyLocal` supplies loopback proxies whose tunnel count shows that
 * traffic really went through them. Settings and static flags are shared across tests, so `fecha`
 * closes every frame and puts USAPROXY back to N after each one.
 */
package DAO;

import apoio.Apoio;
import apoio.ProxyLocal;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import negocio.Controlador;
import negocio.Eventos;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import static org.junit.Assert.*;

import telas.frmAjuda;
import telas.frmConexao;
import telas.frmIdentificaAtendimento;

/**
 * Trabalhos com o servidor de versão, contra o substituto de stubs/ iniciado pelo .ci/run.
 */
public class ServidorVersaoTest {

    /**
     * Folder under the data path that holds the network settings file and the downloaded images
     * folder checked by `imagensDesatualizadasSaoBaixadasEAtualizadasFicam`.
     */
    private static final String CONF = Mapa.BASEBANCO + "conf";

    /**
     * A test that waits on a window that never appears fails after 180 seconds instead of holding
     * up the whole run.
     */
    @Rule
    public Timeout limite = Timeout.seconds(180);

    /**
     * The data folder must exist before any setting is written. The dialog watcher must be running
     * before a screen can open a modal dialog, or the test thread would wait on it.
     */
    @BeforeClass
    public static void prepara() {
        Apoio.preparaPastaDados();
        Apoio.vigiaDialogos();
    }

    @After
    public void fecha() {
        // Without this, `esperaJanela` in the next test could match a frame left open by this one.
        Apoio.fechaJanelas();
        // Later tests assume no proxy, whatever this test saved.
        Controlador.setConfig("USAPROXY", "N");
    }

    /** Abre a configuração de rede vazia, preenche como a pessoa faria e clica em Salvar. */
    private frmConexao salva(String proxy, int porta, boolean socks, String usuario, String senha) throws Exception {
        // Same as the full form with the password kept (`guarda` true).
        return salva(proxy, porta, socks, usuario, senha, true);
    }

    /**
     * `proxy` null leaves the no-proxy option; `usuario` null leaves authentication off; `guarda`
     * sets the save-password checkbox.
     */
    private frmConexao salva(String proxy, int porta, boolean socks, String usuario, String senha, boolean guarda) throws Exception {
        // The form must open with no saved network settings, as on a first start.
        Controlador.apagarConfigRede(CONF + File.separator + "configuracoes");
        // Cada teste é um início do programa: nenhuma conexão anterior feita neste processo.
        java.lang.reflect.Field conectando = conexaoHTTP.class.getDeclaredField("conectando");
        conectando.setAccessible(true);
        conectando.set(null, false);
        // One-element array so the Runnable run on the event thread can hand the new form back to
        // the test thread.
        final frmConexao[] tela = new frmConexao[1];
        // `invokeAndWait` builds the form on the event thread and returns only once `tela[0]` is
        // set.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tela[0] = new frmConexao(new Controlador("0"));
            }
        });
        if (proxy != null) {
            ((JRadioButton) Apoio.campo(tela[0], "jRadioComProxy")).setSelected(true);
            ((JTextField) Apoio.campo(tela[0], "jTextProxy")).setText(proxy);
            ((JTextField) Apoio.campo(tela[0], "jTextPorta")).setText(String.valueOf(porta));
            ((JRadioButton) Apoio.campo(tela[0], socks ? "jRadioSocks" : "jRadioHTTP")).setSelected(true);
            if (usuario != null) {
                ((JRadioButton) Apoio.campo(tela[0], "jRadioComAuth")).setSelected(true);
                ((JTextField) Apoio.campo(tela[0], "jTextUser")).setText(usuario);
                // The checkbox is enabled before its selection is set. With `guarda` false the
                // password is not kept, which `proxyAutenticadoSemSenhaGuardadaPedeASenha` relies
                // on.
                JCheckBox salvar = Apoio.campo(tela[0], "jCheckBoxSalvar");
                salvar.setEnabled(true);
                salvar.setSelected(guarda);
                ((JPasswordField) Apoio.campo(tela[0], "jPasswordField1")).setText(senha);
            }
        }
        // The screens react to mouseReleased, so `solta` dispatches that event on the event thread
        // rather than clicking the button.
        Apoio.solta((JButton) Apoio.campo(tela[0], "jButtonSalvar"));
        return tela[0];
    }

    /**
     * Without a proxy, saving opens the identification frame, stores USAPROXY=N and leaves the
     * alias "atualizacao" in the keystore.
     */
    @Test
    public void semProxySalvaInstalaCertificadosEAbrePasso1() throws Exception {
        salva(null, 0, false, null, null);
        Apoio.esperaJanela(frmIdentificaAtendimento.class);
        assertEquals("N", Controlador.getConfig("USAPROXY"));
        assertTrue(KeystoreDAO.carrega(Mapa.keystorePath, "<KEYSTORE_PASSWORD>").containsAlias("atualizacao"));
    }

    @Test
    public void proxyHttpESocksComSenhaGuardada() throws Exception {
        ProxyLocal http = new ProxyLocal(false, "ana", "s3nha");
        salva("localhost", http.getPorta(), false, "ana", "s3nha");
        Apoio.esperaJanela(frmIdentificaAtendimento.class);
        // The counter grows only after the proxy has connected to the target, so a positive count
        // proves the request went through the HTTP proxy.
        assertTrue(http.tuneis > 0);
        // Frames are closed between the two runs so the second `esperaJanela` cannot match the
        // first identification frame.
        Apoio.fechaJanelas();

        ProxyLocal socks = new ProxyLocal(true, "ana", "s3nha");
        salva("localhost", socks.getPorta(), true, "ana", "s3nha");
        Apoio.esperaJanela(frmIdentificaAtendimento.class);
        assertTrue(socks.tuneis > 0);
        // The saved proxy type follows the SOCKS radio button.
        assertEquals("SOCKS", Controlador.getConfig("PROXYTYPE"));
    }

    @Test
    public void proxyAutenticadoSemSenhaGuardadaPedeASenha() throws Exception {
        ProxyLocal socks = new ProxyLocal(true, "ana", "s3nha");
        // Set before saving, so the watcher types this into the password field as soon as the
        // prompt appears.
        Apoio.senhaDigitada = "s3nha";
        salva("localhost", socks.getPorta(), true, "ana", "", false);
        Apoio.esperaJanela(frmIdentificaAtendimento.class);
        Apoio.esperaDialogo("Entre com a senha do proxy para o usuário ana");
        // The typed password was used for the connection but not stored.
        assertEquals("", Controlador.getConfig("PROXYPASS"));
    }

    @Test
    public void enderecoRuimOuServidorForaDoArApagaAConfiguracao() throws Exception {
        // An empty address is refused and the version server cannot be reached, so both dialogs
        // appear and USAPROXY ends up cleared.
        salva("", 3128, false, null, null);
        Apoio.esperaDialogo("Endereço de proxy incorreto.");
        Apoio.esperaDialogo("Impossível conectar ao servidor de versão.");
        assertEquals("", Controlador.getConfig("USAPROXY"));

        // This proxy expects "certa" while the form sends "errada", so it answers 407 and the
        // connection fails.
        ProxyLocal recusa = new ProxyLocal(false, "ana", "certa");
        salva("localhost", recusa.getPorta(), false, "ana", "errada");
        Apoio.esperaDialogo("Não conseguiu conectar em");
        assertEquals("", Controlador.getConfig("PROXYAUTH"));
    }

    @Test
    public void respostasDeVersao() throws Exception {
        // Cleared so the counts below include only dialogs raised by this test.
        Apoio.dialogos.clear();
        conexaoHTTP conn = new conexaoHTTP(CONF);
        assertTrue(conn.isAtual(conexaoHTTP.versao, "VBMPF", true));
        assertFalse(conn.isAtual("9.0", "VBMPF", true));
        assertFalse(conn.isAtual("1.0", "VBMPF", false));
        // None of the first three calls showed a dialog.
        assertEquals(0, Apoio.dialogos.size());
        assertTrue(conn.isAtual("3.05.0", "VBMPF", true));
        assertTrue(conn.isAtual("3.05.0", "VBMPF", true));
        Apoio.esperaDialogo("Existe uma versão mais nova");
        // Gives a possible late second dialog time to be recorded before the count is checked.
        Thread.sleep(300);
        assertEquals(1, Apoio.dialogos.size());
        Apoio.dialogos.clear();
    }

    @Test
    public void imagensDesatualizadasSaoBaixadasEAtualizadasFicam() throws Exception {
        // Version 0 forces a download.
        Controlador.setConfig("versao_imagens", "0");
        Controlador.verificaImagens();
        File pasta = new File(CONF, "imagens");
        // After the download the stored version is "2", and `exemplo.png` exists because `delete`
        // returns true only for a file that was there.
        assertEquals("2", Controlador.getConfig("versao_imagens"));
        assertTrue(new File(pasta, "exemplo.png").delete());
        Controlador.verificaImagens();
        // With the version now current, the second check does not download again, so the deleted
        // file stays missing.
        assertFalse(new File(pasta, "exemplo.png").exists());
    }

    @Test
    public void mensagensDaMaisNovaParaAMaisAntiga() {
        // `getMsg` yields messages from the highest index down, then null once none are left: 2,
        // 1, null.
        DAO.beans.msgs mensagens = Controlador.getMensagens();
        assertTrue(mensagens.possuiMensagens());
        assertEquals(2, mensagens.getMsg().getIndice());
        assertEquals(1, mensagens.getMsg().getIndice());
        assertNull(mensagens.getMsg());
    }

    @Test
    public void ajudaMostraAmbienteOrgaosDeTesteELog() throws Exception {
        // The test-environment flag is on only while the frame is built. The `finally` switches it
        // off even if construction throws, so later tests are unaffected.
        Eventos.setSrvTeste(true);
        final frmAjuda[] tela = new frmAjuda[1];
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    tela[0] = new frmAjuda();
                }
            });
        } finally {
            Eventos.setSrvTeste(false);
        }
        assertEquals("Acessando ambiente de testes: Orgaos", ((JLabel) Apoio.campo(tela[0], "jLblAmbiente")).getText());
        final JComboBox combo = Apoio.campo(tela[0], "jCmbOrgao");
        assertEquals(2, combo.getItemCount());
        // The selection changes on the event thread, where the screen's listeners update the organ
        // name label.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                combo.setSelectedIndex(1);
            }
        });
        assertEquals("Órgão de Teste", ((JLabel) Apoio.campo(tela[0], "jLblNomeOrgao")).getText());

        // Logging is switched on and off through mouse releases, as a user would do it. The notice
        // written between the two toggles must reach the log file.
        JCheckBox log = Apoio.campo(tela[0], "chkGeraLog");
        log.setSelected(true);
        Apoio.solta(log);
        Eventos.addAviso("linha de log do teste");
        log.setSelected(false);
        Apoio.solta(log);
        // The log file name carries today's date in the pattern dd-MM-yyyy, between "log-" and
        // "-validador.txt", inside `Eventos.getPastaSaida()`.
        File arquivoLog = new File(Eventos.getPastaSaida(), "log-" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + "-validador.txt");
        assertTrue(new String(Files.readAllBytes(arquivoLog.toPath()), "UTF-8").contains("linha de log do teste"));
    }
}
