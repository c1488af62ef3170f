/*
 * Builds the step-3 screen for one case number, where pressing Gerar runs a SwingWorker that asks
 * Controlador to generate the send file and then, only if that succeeds, its hash file. Each step
 * is marked with a wait, OK or error icon copied from three hidden labels. The worker thread
 * changes widgets only through invokeLater, while process() and done() on the Swing thread append
 * the text gathered in Eventos and then clear it. Gerar and Voltar are disabled while a run is
 * active and enabled again in done(). Voltar disposes this frame and shows any frame named
 * "passo2", and Fechar and the close box ask before ending the JVM.
 */
package telas;

import DAO.Arquivo;
import DAO.Mapa;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import negocio.Controlador;
import negocio.Eventos;
import negocio.Util;

public class frmTrataEnvio extends javax.swing.JFrame {

    /**
     * Set in the constructor; the worker uses it for the Controlador and to build the envio paths.
     */
    private String numeroCaso;
    /**
     * Receives the zip path and its ".hash" path after each run that succeeds in both steps;
     * nothing in this class clears it, so every such run adds two more entries.
     */
    ArrayList arquivos = new ArrayList();
    /**
     * Replaced on every press of Gerar, because a SwingWorker instance can execute only once.
     */
    private TarefaBackground tarefa;

    /**
     * Published once per run with index 0 and the overall result; process() does not read its
     * fields and only drains the Eventos text.
     */
    private static class Mensagem {

        private final int arquivo;
        private final boolean ok;

        Mensagem(int arquivo, boolean ok) {
            this.arquivo = arquivo;
            this.ok = ok;
        }
    }

    /**
     * Runs both generation steps off the Swing thread and reports progress only through
     * invokeLater blocks and the Eventos message store.
     */
    private class TarefaBackground extends SwingWorker<Void, Mensagem> {

        @Override
        protected Void doInBackground() {
            // Starts true and becomes false if either step fails; it is passed along in the single
            // Mensagem.
            boolean ok = true;

            // Clears the previous run's results before starting. The screen is changed only on
            // the Swing thread, here and below.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    jLblDetalhes.setText("");
                    jLblLocalArquivoEnvio.setText("");
                    jLblCodigoHASH.setText("");
                    zeraIcones();
                }
            });

            // The hash step sits inside this if, so a failed send file means the hash is never
            // attempted.
            Controlador objControl = new Controlador(numeroCaso);
            if (objControl.gerarArquivoEnvio()) {
                // String.split takes a regular expression, so on Windows the backslash separator
                // has to be escaped as "\\\\"; on other systems the separator is used as it is.
                String[] sPastaValidador = System.getProperty("user.dir").split(
                        File.separator.equalsIgnoreCase("\\") ? "\\\\" : File.separator);
                String sPastaProgramas = "";
                // Rebuilds the path without its last component, each part followed by a separator;
                // for user.dir C:\Programas\Validador the parts are [C:, Programas, Validador],
                // which gives "C:\Programas\" and then the label text C:\Programas\dadosValidador.
                for (int i = 0; i < sPastaValidador.length - 1; i++) {
                    sPastaProgramas += sPastaValidador[i] + File.separator;
                }
                // Declared final so the anonymous Runnable below can capture it.
                final String sLocal = "<html>" + sPastaProgramas + "dadosValidador" + "</html>";
                Eventos.addAviso("Aquivo de envio gerado com êxito.");
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        jLblLocalArquivoEnvio.setText(sLocal);
                        // Reuses the icon already loaded on the hidden OK label instead of loading
                        // the image again.
                        jLabel_f0.setIcon(jLbl_OK.getIcon());
                    }
                });

                if (objControl.gerarHashArquivoZIP()) {
                    Eventos.addAviso("Aquivo de HASH gerado com êxito.");
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            jLabel_f1.setIcon(jLbl_OK.getIcon());
                        }
                    });
                    // The path has the form BASEBANCO/<case>/envio/<case>.zip, with Util.tiraBarra
                    // applied to the case number in both places; the next line adds the same path
                    // with ".hash" appended.
                    arquivos.add(Mapa.BASEBANCO + File.separator + Util.tiraBarra(numeroCaso) + File.separator + "envio" + File.separator + Util.tiraBarra(numeroCaso) + ".zip");
                    arquivos.add(Mapa.BASEBANCO + File.separator + Util.tiraBarra(numeroCaso) + File.separator + "envio" + File.separator + Util.tiraBarra(numeroCaso) + ".zip" + ".hash");
                    // Reached only when both the send file and its hash were generated.
                    Controlador.setConfig(numeroCaso, Controlador.getVersaoValidador());
                } else {
                    ok = false;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            jLabel_f1.setIcon(jLbl_erro.getIcon());
                        }
                    });
                }
            } else {
                ok = false;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Both icons are reset to wait before step 0 is marked as failed, so the
                        // hash step keeps showing wait because it was never attempted.
                        zeraIcones();
                        jLabel_f0.setIcon(jLbl_erro.getIcon());
                    }
                });
                Eventos.addErro("Não foi possível gerar o arquivo de envio.");
                // Removes the case's envio directory after the send file failed.
                Arquivo.apaga(Mapa.BASEBANCO + Util.tiraBarra(numeroCaso) + File.separator + "envio");
            }
            // The only publish call; process() runs later on the Swing thread, and done() drains
            // Eventos again, so text added after this point still appears.
            publish(new Mensagem(0, ok));
            return null;
        }

        @Override
        protected void process(List<Mensagem> mensagens) {
            // Pending Eventos text is appended and then cleared so done() does not show it twice.
            jLblDetalhes.append(Eventos.getMensagemSaida());
            Eventos.apagaMensagens();
        }

        @Override
        public void done() {
            // Runs on the Swing thread after doInBackground returns, and shows any messages that
            // process() did not already drain.
            jLblDetalhes.append(Eventos.getMensagemSaida());
            Eventos.apagaMensagens();
            // Enables both buttons again so the user can repeat the run or go back, whether or not
            // the run succeeded.
            jBtnGerar.setEnabled(true);
            jBtnVoltar.setEnabled(true);
            try {
                finalize();
            } catch (Throwable ex) {
                Eventos.addErro(ex.toString());
            }
            // Reads the hash text held by Eventos; it is set whatever the value of ok was.
            jLblCodigoHASH.setText(Eventos.getHashTXT());
        }
    }

    /**
     * Puts both step icons back to wait; it touches widgets, so it is called from the constructor
     * or inside invokeLater blocks.
     */
    private void zeraIcones() {
        jLabel_f0.setIcon(jLbl_wait.getIcon());
        jLabel_f1.setIcon(jLbl_wait.getIcon());
    }

    /** Creates new form frmTrataEnvio */
    public frmTrataEnvio(String numCaso) {
        initComponents();
        numeroCaso = numCaso;
        jLblCaso.setText(numCaso);
        jLblCodigoHASH.setText("");
        jLblDetalhes.setText("");
        jLblLocalArquivoEnvio.setText("");
        jLbl_OK.setVisible(false);
        jLbl_erro.setVisible(false);
        jLbl_wait.setVisible(false);
        zeraIcones();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jBtnGerar = new JButton();
        jLabel8 = new JLabel();
        jLabel_f0 = new JLabel();
        jLabel_f1 = new JLabel();
        jLabel18 = new JLabel();
        jBtnVoltar = new JButton();
        jBtnFechar = new JButton();
        jLblMensagem = new JLabel();
        jLblCaso = new JLabel();
        jScrollPane1 = new JScrollPane();
        jLblDetalhes = new JTextArea();
        jLbl_OK = new JLabel();
        jLbl_wait = new JLabel();
        jLbl_erro = new JLabel();
        jLblLocalArquivoEnvio = new JLabel();
        jLabel20 = new JLabel();
        jLblCodigoHASH = new JLabel();
        jLabel7 = new JLabel();

        // The windowClosing listener runs before this default close operation is applied, so
        // answering No there switches the frame to DO_NOTHING_ON_CLOSE in time to keep it open.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Validador Bancário - Passo 3");
        addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(java.awt.event.WindowEvent evt) {
                Antes_do_Close(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setAutoscrolls(true);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18));
        jLabel3.setForeground(new java.awt.Color(102, 102, 0));
        jLabel3.setText("Passo 3 - Gerar arquivo para envio");

        jLabel4.setForeground(new java.awt.Color(154, 104, 153));
        jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel4.setText("<html>Este programa visa auxiliar as instituições bancárias no preenchimento dos arquivos de dados de quebras de sigilo bancário.</html");
        jLabel4.setVerticalAlignment(SwingConstants.TOP);
        jLabel4.setVerticalTextPosition(SwingConstants.TOP);

        jLabel5.setForeground(new java.awt.Color(102, 102, 0));
        jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel5.setText("<html>Neste passo o programa irá gerar arquivo(s) para envio pelo programa Transmissor</html>");
        jLabel5.setVerticalAlignment(SwingConstants.TOP);
        jLabel5.setVerticalTextPosition(SwingConstants.TOP);

        jLabel6.setForeground(new java.awt.Color(102, 102, 0));
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText("Gerar arquivo de envio");
        jLabel6.setVerticalAlignment(SwingConstants.TOP);
        jLabel6.setVerticalTextPosition(SwingConstants.TOP);

        jBtnGerar.setText("Gerar");
        // The run is started by mouse release, not by the action listener below, whose handler is
        // empty.
        jBtnGerar.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jBtnGerarMouseReleased(evt);
            }
        });
        jBtnGerar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnGerarActionPerformed(evt);
            }
        });

        jLabel8.setForeground(new java.awt.Color(102, 102, 0));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("Gerar hash");
        jLabel8.setVerticalAlignment(SwingConstants.TOP);
        jLabel8.setVerticalTextPosition(SwingConstants.TOP);

        // These OK icons are replaced by wait icons when the constructor calls zeraIcones().
        jLabel_f0.setIcon(new javax.swing.ImageIcon(getClass().getResource("/telas/recursos/check_OK.jpg"))); // NOI18N

        jLabel_f1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/telas/recursos/check_OK.jpg"))); // NOI18N

        jLabel18.setForeground(new java.awt.Color(102, 102, 0));
        jLabel18.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel18.setText("Local de Gravação:");
        jLabel18.setVerticalAlignment(SwingConstants.TOP);
        jLabel18.setVerticalTextPosition(SwingConstants.TOP);

        jBtnVoltar.setText("<< Voltar");
        jBtnVoltar.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jBtnVoltarMouseReleased(evt);
            }
        });

        jBtnFechar.setText("Fechar");
        jBtnFechar.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jBtnFecharMouseReleased(evt);
            }
        });

        jLblMensagem.setForeground(new java.awt.Color(102, 102, 0));
        jLblMensagem.setHorizontalAlignment(SwingConstants.LEFT);
        jLblMensagem.setText("Mensagens do Sistema");
        jLblMensagem.setVerticalAlignment(SwingConstants.TOP);
        jLblMensagem.setVerticalTextPosition(SwingConstants.TOP);

        jLblCaso.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLblCaso.setForeground(new java.awt.Color(102, 102, 0));
        // Design-time text; the constructor overwrites it with the case number.
        jLblCaso.setText("COMPUTADOR-001082");

        jLblDetalhes.setColumns(20);
        jLblDetalhes.setEditable(false);
        jLblDetalhes.setRows(10);
        jScrollPane1.setViewportView(jLblDetalhes);

        // These three labels load the OK, wait and error images once; the constructor hides them,
        // and the other labels copy their icons with getIcon().
        jLbl_OK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/telas/recursos/check_OK.jpg"))); // NOI18N

        jLbl_wait.setIcon(new javax.swing.ImageIcon(getClass().getResource("/telas/recursos/check_wait.jpg"))); // NOI18N

        jLbl_erro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/telas/recursos/check_erro.jpg"))); // NOI18N

        jLblLocalArquivoEnvio.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLblLocalArquivoEnvio.setForeground(new java.awt.Color(102, 102, 0));
        // Design-time text; the constructor clears it, and a successful run fills it in.
        jLblLocalArquivoEnvio.setText("C:\\WorkNetBean\\dadosPapaDados\\000.001-2007\\Envio");
        jLblLocalArquivoEnvio.setVerticalAlignment(SwingConstants.TOP);

        jLabel20.setForeground(new java.awt.Color(102, 102, 0));
        jLabel20.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel20.setText("Código HASH");
        jLabel20.setVerticalAlignment(SwingConstants.TOP);
        jLabel20.setVerticalTextPosition(SwingConstants.TOP);

        jLblCodigoHASH.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLblCodigoHASH.setForeground(new java.awt.Color(102, 102, 0));
        // Design-time text; the constructor clears it, and done() fills it in from Eventos.
        jLblCodigoHASH.setText("123XPTO987AAB4CC7739GGH0789KCX");

        jLabel7.setForeground(new java.awt.Color(255, 0, 0));
        jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel7.setText("<html>Atenção: Não abra ou altere os arquivos gerados, pois isso caraterizará <br> uma alteração indevida e, assim, os dados não serão aceitos.</html>");
        jLabel7.setVerticalAlignment(SwingConstants.TOP);
        jLabel7.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 399, GroupLayout.PREFERRED_SIZE).addComponent(jBtnGerar, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 476, GroupLayout.PREFERRED_SIZE).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE).addGap(22, 22, 22).addComponent(jLabel_f0)).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).addGap(83, 83, 83).addComponent(jLabel_f1)).addComponent(jLblCaso, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE))).addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addGap(30, 30, 30).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE).addComponent(jLblCodigoHASH, GroupLayout.DEFAULT_SIZE, 495, Short.MAX_VALUE).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jLblLocalArquivoEnvio, GroupLayout.PREFERRED_SIZE, 476, GroupLayout.PREFERRED_SIZE).addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)).addGap(19, 19, 19)))).addGroup(jPanel1Layout.createSequentialGroup().addGap(32, 32, 32).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jLblMensagem, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE).addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false).addGroup(Alignment.LEADING, jPanel1Layout.createSequentialGroup().addComponent(jBtnVoltar, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE).addGap(57, 57, 57).addComponent(jLbl_OK).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLbl_erro).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLbl_wait).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jBtnFechar, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)).addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 463, GroupLayout.PREFERRED_SIZE))))).addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jLabel3).addGap(12, 12, 12).addComponent(jLblCaso))).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel5).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel7).addGap(14, 14, 14).addComponent(jBtnGerar).addGap(1, 1, 1).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false).addComponent(jLabel6, Alignment.TRAILING).addComponent(jLabel_f0, Alignment.TRAILING)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel8, Alignment.TRAILING).addComponent(jLabel_f1, Alignment.TRAILING)).addGap(11, 11, 11).addComponent(jLabel18).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLblLocalArquivoEnvio, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel20).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLblCodigoHASH).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(jLblMensagem).addPreferredGap(ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jBtnVoltar).addComponent(jLbl_wait).addComponent(jLbl_erro).addComponent(jLbl_OK).addComponent(jBtnFechar)).addGap(154, 154, 154)));

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        /**
         * Centraliza a janela/Frame/tela *
         */
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // 543 x 568 is the window size; on a 1920 x 1080 screen the origin is ((1920-543)/2,
        // (1080-568)/2) = (688, 256) with integer division.
        setBounds(((int) screenSize.getWidth() - 543) / 2, ((int) screenSize.getHeight() - 568) / 2,
                543, 568);
    }

    /**
     * Asks before closing. Yes ends the JVM; No leaves the frame open by switching it to
     * DO_NOTHING_ON_CLOSE, and that setting stays for every later close attempt, each of which
     * asks again.
     */
    private void Antes_do_Close(java.awt.event.WindowEvent evt) {
        int intOpcao;
        intOpcao = JOptionPane.showConfirmDialog(this, "Fechar Programa?", "Validador Bancário",
                (JOptionPane.YES_NO_OPTION));
        if (intOpcao == JOptionPane.YES_OPTION) {
            System.exit(0);
        } else {
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }
    }

    /**
     * Has no body, so activating Gerar from the keyboard starts nothing; only the mouse-release
     * handler starts a run.
     */
    private void jBtnGerarActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Uses the same confirmation as the close box; answering No also switches the frame to
     * DO_NOTHING_ON_CLOSE.
     */
    private void jBtnFecharMouseReleased(java.awt.event.MouseEvent evt) {
        int intOpcao;
        intOpcao = JOptionPane.showConfirmDialog(this, "Fechar Programa?", "Validador Bancário",
                (JOptionPane.YES_NO_OPTION));
        if (intOpcao == JOptionPane.YES_OPTION) {
            System.exit(0);
        } else {
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }
    }

    private void jBtnVoltarMouseReleased(java.awt.event.MouseEvent evt) {
        // Does nothing while a run has the button disabled, so a release on the disabled button
        // cannot dispose the frame mid-run.
        if (!jBtnVoltar.isEnabled()) {
            return;
        }
        setVisible(false);
        dispose();
        // Searches every frame of the application by its component name. If none is named
        // "passo2", this frame is disposed and no other frame is shown.
        Frame[] fs = Frame.getFrames();
        for (Frame f : fs) {
            if (f.getName().equals("passo2")) {
                f.setVisible(true);
                f.pack();
            }
        }
    }

    private void jBtnGerarMouseReleased(java.awt.event.MouseEvent evt) {
        // The same enabled check keeps a release during a run from starting a second worker.
        if (jBtnGerar.isEnabled()) {
            abre();
        }
    }

    private void abre() {
        // Both buttons are disabled before the worker starts, and done() enables them again, so
        // only one run is active at a time.
        jBtnGerar.setEnabled(false);
        jBtnVoltar.setEnabled(false);
        tarefa = new TarefaBackground();
        tarefa.execute();
    }

    private JButton jBtnFechar;
    private JButton jBtnGerar;
    private JButton jBtnVoltar;
    private JLabel jLabel18;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel_f0;
    private JLabel jLabel_f1;
    private JLabel jLblCaso;
    private JLabel jLblCodigoHASH;
    private JTextArea jLblDetalhes;
    private JLabel jLblLocalArquivoEnvio;
    private JLabel jLblMensagem;
    private JLabel jLbl_OK;
    private JLabel jLbl_erro;
    private JLabel jLbl_wait;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;

    /**
     * Starts the program from frmSelecionaDiretorio with an empty string, not from this frame.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new frmSelecionaDiretorio("").setVisible(true);
            }
        });
    }
}
