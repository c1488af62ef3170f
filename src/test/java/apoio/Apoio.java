package apoio;

import DAO.Arquivo;
import DAO.ConexaoDAOHSQLDB;
import DAO.Mapa;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import negocio.Controlador;

/**
 * Apoio aos testes: pasta de dados pronta, arquivos de entrada, acesso aos componentes das telas e
 * um vigia que responde aos diálogos modais (nenhum teste espera por um diálogo).
 */
public class Apoio {

    /** Mensagens dos diálogos fechados pelo vigia. */
    public static final List<String> dialogos = Collections.synchronizedList(new ArrayList<String>());
    /** Resposta dada às confirmações (JOptionPane.YES_OPTION ou NO_OPTION). */
    public static volatile int resposta = JOptionPane.YES_OPTION;
    /** Senha digitada nos diálogos que pedem uma. */
    public static volatile String senhaDigitada = "";
    private static Thread vigia = null;

    static {
        // MouseEvent carregada antes de qualquer janela: se a thread da tela a carrega (em solta) enquanto
        // o X11 entrega um evento do ponteiro a uma janela nova, as duas threads se travam.
        MouseEvent.getMouseModifiersText(0);
    }

    /** Pasta de dados com conf, keystore e rede sem proxy, como o programa deixa após o início. */
    public static void preparaPastaDados() {
        new File(Mapa.BASEBANCO + "conf").mkdirs();
        new Arquivo(Mapa.BASEBANCO).colocaCertificados(Mapa.BASEBANCO + "conf");
        Controlador.setConfig("USAPROXY", "N");
        Controlador.setExibeMensagem(false);
    }

    public static void apagaCaso(String caso) {
        ConexaoDAOHSQLDB.desconectar();
        Controlador.apagar(caso);
    }

    public static File escreve(File arquivo, String... linhas) throws Exception {
        arquivo.getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(arquivo), "UTF-8");
        for (String linha : linhas) {
            w.write(linha + "\r\n");
        }
        w.close();
        return arquivo;
    }

    /** Começa a fechar todo diálogo modal que aparecer, guardando a sua mensagem. */
    public static synchronized void vigiaDialogos() {
        dialogos.clear();
        if (vigia != null) {
            return;
        }
        vigia = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            final JOptionPane painel = procura(w, JOptionPane.class);
                            if (painel != null) {
                                Object mensagem = painel.getMessage();
                                JLabel rotulo = mensagem instanceof Component ? procura((Component) mensagem, JLabel.class) : null;
                                dialogos.add(rotulo != null ? rotulo.getText() : String.valueOf(mensagem));
                                JPasswordField senha = procura(painel, JPasswordField.class);
                                if (senha != null) {
                                    senha.setText(senhaDigitada);
                                }
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        painel.setValue(painel.getOptionType() == JOptionPane.DEFAULT_OPTION ? JOptionPane.OK_OPTION : resposta);
                                    }
                                });
                            }
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
            }
        });
        vigia.setDaemon(true);
        vigia.start();
    }

    /** Espera (até 60 s) um diálogo cuja mensagem contenha o trecho. */
    public static String esperaDialogo(String trecho) throws Exception {
        for (int i = 0; i < 600; i++) {
            synchronized (dialogos) {
                for (String d : dialogos) {
                    if (d.contains(trecho)) {
                        return d;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Diálogo não apareceu: " + trecho + " em " + dialogos);
    }

    @SuppressWarnings("unchecked")
    public static <T> T procura(Component c, Class<T> tipo) {
        if (tipo.isInstance(c)) {
            return (T) c;
        }
        if (c instanceof Container) {
            for (Component filho : ((Container) c).getComponents()) {
                T achado = procura(filho, tipo);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /** Componente privado de uma tela, pelo nome do campo. */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object tela, String nome) throws Exception {
        Field f = tela.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return (T) f.get(tela);
    }

    /** Espera (até 60 s) uma janela visível da classe dada. */
    @SuppressWarnings("unchecked")
    public static <T extends Frame> T esperaJanela(Class<T> tipo) throws Exception {
        for (int i = 0; i < 600; i++) {
            for (Frame f : Frame.getFrames()) {
                if (tipo.isInstance(f) && f.isShowing()) {
                    return (T) f;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Janela não apareceu: " + tipo.getSimpleName());
    }

    /** Solta o botão do mouse sobre o componente, como as telas esperam (mouseReleased). */
    public static void solta(final Component c) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    public static void fechaJanelas() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }
}
