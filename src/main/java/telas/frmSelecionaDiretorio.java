/*
 * Runs the second step for one case: the user picks a folder, and Validate starts a SwingWorker
 * that checks the database version and the presence of the files. The worker then validates
 * position 0, and for each later name in Mapa.getNomesTabelasA it opens the file case + "_" + name
 * + ".txt" and validates it, stopping at the first failure. Results go from the worker thread to
 * the event thread through publish/process, which set one icon per file and append text. Messages
 * pass through the static Eventos buffer, which is drained after each file. While a run is active
 * the buttons are disabled; done enables them again and enables Advance only when every file
 * passed.
 */
package telas;

import DAO.Arquivo;
import DAO.ConexaoDAOHSQLDB;
import DAO.Mapa;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import negocio.Controlador;
import negocio.Eventos;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Passo 2: lê os arquivos do caso da pasta indicada para o banco do caso e valida o conteúdo de
 * cada um, em segundo plano, mostrando um ícone por arquivo e as mensagens do sistema.
 */
public class frmSelecionaDiretorio extends JFrame {

    /**
     * Case number from the constructor; it is shown in the header and used to build the expected
     * file names.
     */
    private String caso;
    /**
     * Folder copied from the text field when Validate is clicked; the worker reads this field, so
     * edits made during a run do not affect that run.
     */
    private String pasta;
    /**
     * Six icon labels, indexes 0 to 5, matching the index of a name in Mapa.getNomesTabelasA and
     * Mensagem.arquivo.
     */
    private JLabel[] icones;
    private final ImageIcon iconeOK = new ImageIcon(getClass().getResource("/telas/recursos/check_OK.jpg"));
    private final ImageIcon iconeErro = new ImageIcon(getClass().getResource("/telas/recursos/check_erro.jpg"));
    private final ImageIcon iconeEspera = new ImageIcon(getClass().getResource("/telas/recursos/check_wait.jpg"));

    /**
     * Resultado de um arquivo, passado da tarefa para process(), com as mensagens geradas até ali.
     */
    private static class Mensagem {

        /**
         * Index into icones for the file this result belongs to; ok chooses the OK or error icon,
         * and texto is appended to the message area.
         */
        private final int arquivo;
        private final boolean ok;
        private final String texto;

        Mensagem(int arquivo, boolean ok, String texto) {
            this.arquivo = arquivo;
            this.ok = ok;
            this.texto = texto;
        }
    }

    /**
     * Valida os arquivos na ordem de Mapa.getNomesTabelasA() e para no primeiro que falhar. As
     * mensagens são tiradas de Eventos nesta thread e mostradas na tela por process() e done().
     */
    private class TarefaBackground extends SwingWorker<Boolean, Mensagem> {

        @Override
        protected Boolean doInBackground() {
            // Clears leftover messages so the first publish carries only text produced by this
            // run.
            Eventos.apagaMensagens();
            // Starts false, so if the version or existence check fails, nothing is published and
            // done receives false.
            boolean ok = false;
            Controlador ctrl = new Controlador(caso);
            // The && operator runs the existence check only after the version check passes.
            if (ctrl.verVersaoBancoSistema() && Controlador.verExistenciaArquivos(pasta, caso)) {
                // Position 0 is validated here without an abrirArquivo call and is published
                // before the loop.
                ok = Controlador.ValidarConteudo(0);
                publica(0, ok);
                List arquivos = Arquivo.listarArquivos(pasta);
                // The ok condition ends the loop at the first failure: if file 2 fails, icons 0
                // and 1 show OK, icon 2 shows error and icons 3 to 5 keep the wait icon.
                for (int i = 1; ok && i < Mapa.getNomesTabelasA().length; i++) {
                    // O nome esperado é comparado sem diferenciar maiúsculas; abre-se o nome real.
                    String nome = caso + "_" + Mapa.getNomesTabelasA()[i] + ".txt";
                    for (Object arquivo : arquivos) {
                        if (((String) arquivo).equalsIgnoreCase(nome)) {
                            nome = (String) arquivo;
                        }
                    }
                    // Any exception from opening or validating becomes an error message and a
                    // failure for this file, so the loop ends normally instead of the worker
                    // throwing.
                    try {
                        ok = ctrl.abrirArquivo(pasta + File.separator + nome, i) && Controlador.ValidarConteudo(i);
                    } catch (Exception ex) {
                        Eventos.addErro(ex.getMessage());
                        ok = false;
                    }
                    // Published for every file that was tried, including the one that failed.
                    publica(i, ok);
                }
            }
            // Runs after the checks whether they passed or failed.
            ConexaoDAOHSQLDB.desconectar();
            if (ok) {
                // This notice stays in the Eventos buffer and is shown by done, not published.
                Eventos.addAviso("Validação concluída com sucesso.");
            }
            return ok;
        }

        /**
         * Called on the worker thread; it drains Eventos so each Mensagem carries only the text
         * produced since the previous publish.
         */
        private void publica(int arquivo, boolean ok) {
            String texto = Eventos.getMensagemSaida();
            Eventos.apagaMensagens();
            publish(new Mensagem(arquivo, ok, texto));
        }

        @Override
        protected void process(List<Mensagem> mensagens) {
            for (Mensagem m : mensagens) {
                icones[m.arquivo].setIcon(m.ok ? iconeOK : iconeErro);
                jTxtMensagens.append(m.texto);
            }
        }

        @Override
        protected void done() {
            // ok stays false if get throws; the cause is the exception raised inside
            // doInBackground, and String.valueOf turns a null cause into "null".
            boolean ok = false;
            try {
                ok = get();
            } catch (Exception ex) {
                Eventos.addErro(String.valueOf(ex.getCause()));
            }
            // Shows what remained in the buffer after the last publish: failure messages from the
            // early checks, the success notice or the error from get.
            jTxtMensagens.append(Eventos.getMensagemSaida());
            Eventos.apagaMensagens();
            jBtnValidar.setEnabled(true);
            jBtnProcurar.setEnabled(true);
            jBtnVoltar.setEnabled(true);
            // Advance is enabled only when the whole run succeeded.
            jBtnAvancar.setEnabled(ok);
        }
    }

    public frmSelecionaDiretorio(String caso) {
        this.caso = caso;
        initComponents();
        // The name is cleared again by the Back handler.
        setName("passo2");
        jLblCaso.setText(caso);
        // Must follow initComponents, which creates these labels; the order matches the rows from
        // Atendimento (0) down to Origem/Destino (5).
        icones = new JLabel[]{jLabel_f0, jLabel_f1, jLabel_f2, jLabel_f3, jLabel_f4, jLabel_f5};
        zeraIcones();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLblCaso = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jTxtPasta = new JTextField();
        jBtnProcurar = new JButton();
        jBtnValidar = new JButton();
        jLabel4 = new JLabel();
        jLabel_f0 = new JLabel();
        jLabel5 = new JLabel();
        jLabel_f1 = new JLabel();
        jLabel6 = new JLabel();
        jLabel_f2 = new JLabel();
        jLabel7 = new JLabel();
        jLabel_f3 = new JLabel();
        jLabel8 = new JLabel();
        jLabel_f4 = new JLabel();
        jLabel9 = new JLabel();
        jLabel_f5 = new JLabel();
        jLblMensagem = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTxtMensagens = new JTextArea();
        jBtnVoltar = new JButton();
        jBtnAvancar = new JButton();

        // Closing this window with the title-bar control ends the whole application.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Validador Bancário - Passo 2");
        setResizable(false);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setPreferredSize(new Dimension(535, 530));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setForeground(new Color(102, 102, 0));
        jLabel1.setText("Passo 2 - Validar os arquivos");
        jPanel1.add(jLabel1, new AbsoluteConstraints(20, 15, -1, -1));

        jLblCaso.setFont(new Font("Tahoma", 1, 14));
        jLblCaso.setForeground(new Color(102, 102, 0));
        jLblCaso.setText("0010000000191");
        jPanel1.add(jLblCaso, new AbsoluteConstraints(20, 45, 400, -1));

        jLabel2.setForeground(new Color(154, 104, 153));
        jLabel2.setText("<html>Informe a pasta onde estão os arquivos deste caso e clique em Validar. Os arquivos devem se chamar número do caso + \"_\" + nome do arquivo + \".txt\".</html>");
        jPanel1.add(jLabel2, new AbsoluteConstraints(20, 70, 495, 45));

        jLabel3.setForeground(new Color(102, 102, 0));
        jLabel3.setText("Pasta dos arquivos:");
        jPanel1.add(jLabel3, new AbsoluteConstraints(20, 125, -1, -1));

        jTxtPasta.setToolTipText("Pasta onde estão os arquivos do caso.");
        jPanel1.add(jTxtPasta, new AbsoluteConstraints(20, 145, 370, -1));

        jBtnProcurar.setText("Procurar...");
        jBtnProcurar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnProcurarMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnProcurar, new AbsoluteConstraints(400, 143, 115, -1));

        jBtnValidar.setText("Validar");
        jBtnValidar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnValidarMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnValidar, new AbsoluteConstraints(20, 180, 90, -1));

        jLabel4.setForeground(new Color(102, 102, 0));
        jLabel4.setText("Atendimento");
        jPanel1.add(jLabel4, new AbsoluteConstraints(40, 220, 120, -1));
        // Each jLabel_fN sits at x 170 on its row, 2 pixels above the row's text label.
        jPanel1.add(jLabel_f0, new AbsoluteConstraints(170, 218, -1, -1));

        jLabel5.setForeground(new Color(102, 102, 0));
        jLabel5.setText("Agências");
        jPanel1.add(jLabel5, new AbsoluteConstraints(40, 245, 120, -1));
        jPanel1.add(jLabel_f1, new AbsoluteConstraints(170, 243, -1, -1));

        jLabel6.setForeground(new Color(102, 102, 0));
        jLabel6.setText("Contas");
        jPanel1.add(jLabel6, new AbsoluteConstraints(40, 270, 120, -1));
        jPanel1.add(jLabel_f2, new AbsoluteConstraints(170, 268, -1, -1));

        jLabel7.setForeground(new Color(102, 102, 0));
        jLabel7.setText("Titulares");
        jPanel1.add(jLabel7, new AbsoluteConstraints(40, 295, 120, -1));
        jPanel1.add(jLabel_f3, new AbsoluteConstraints(170, 293, -1, -1));

        jLabel8.setForeground(new Color(102, 102, 0));
        jLabel8.setText("Extrato");
        jPanel1.add(jLabel8, new AbsoluteConstraints(40, 320, 120, -1));
        jPanel1.add(jLabel_f4, new AbsoluteConstraints(170, 318, -1, -1));

        jLabel9.setForeground(new Color(102, 102, 0));
        jLabel9.setText("Origem/Destino");
        jPanel1.add(jLabel9, new AbsoluteConstraints(40, 345, 120, -1));
        jPanel1.add(jLabel_f5, new AbsoluteConstraints(170, 343, -1, -1));

        jLblMensagem.setForeground(new Color(102, 102, 0));
        jLblMensagem.setText("Mensagens do Sistema");
        jPanel1.add(jLblMensagem, new AbsoluteConstraints(20, 375, -1, -1));

        jTxtMensagens.setColumns(20);
        // Read-only; only the worker callbacks write to it.
        jTxtMensagens.setEditable(false);
        jTxtMensagens.setLineWrap(true);
        jTxtMensagens.setRows(5);
        jScrollPane1.setViewportView(jTxtMensagens);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(20, 395, 495, 85));

        jBtnVoltar.setText("<< Voltar");
        jBtnVoltar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnVoltarMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnVoltar, new AbsoluteConstraints(20, 492, 115, -1));

        jBtnAvancar.setText("Avançar >>");
        // Starts disabled and is enabled only by a successful run in done.
        jBtnAvancar.setEnabled(false);
        jBtnAvancar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnAvancarMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnAvancar, new AbsoluteConstraints(400, 492, 115, -1));

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 545x565 frame on the screen, the same way as in step 1.
        setBounds((screenSize.width-545)/2, (screenSize.height-565)/2, 545, 565);
    }

    /**
     * Puts all six labels back on the waiting icon before each run.
     */
    private void zeraIcones() {
        for (JLabel icone : icones) {
            icone.setIcon(iconeEspera);
        }
    }

    // Os botões desabilitados continuam recebendo eventos de mouse; por isso cada tratador confere
    // se o seu botão está habilitado.
    private void jBtnProcurarMouseReleased(MouseEvent evt) {
        if (jBtnProcurar.isEnabled()) {
            JFileChooser fc = new JFileChooser(jTxtPasta.getText());
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Only an approved choice changes the text; cancelling keeps the current folder.
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                jTxtPasta.setText(fc.getSelectedFile().getAbsolutePath());
            }
        }
    }

    private void jBtnValidarMouseReleased(MouseEvent evt) {
        if (jBtnValidar.isEnabled()) {
            // Disabling all four buttons before starting prevents a second run or leaving the
            // screen while the worker is active; done enables them again.
            jBtnValidar.setEnabled(false);
            jBtnProcurar.setEnabled(false);
            jBtnVoltar.setEnabled(false);
            jBtnAvancar.setEnabled(false);
            jTxtMensagens.setText("");
            zeraIcones();
            // Trimmed so spaces around the typed path do not become part of it.
            pasta = jTxtPasta.getText().trim();
            // A new SwingWorker is created for each run, because a SwingWorker can execute only
            // once; doInBackground then runs off the event thread.
            new TarefaBackground().execute();
        }
    }

    /**
     * Esconde esta tela; o Voltar do passo 3 a mostra de novo, procurando-a pelo nome "passo2".
     */
    private void jBtnAvancarMouseReleased(MouseEvent evt) {
        if (jBtnAvancar.isEnabled()) {
            // The window is hidden, not disposed, so its icons, messages and case remain when it
            // is shown again.
            Controlador.abrirPasso3(caso);
            setVisible(false);
        }
    }

    private void jBtnVoltarMouseReleased(MouseEvent evt) {
        if (jBtnVoltar.isEnabled()) {
            // Tira o nome para que o passo 3 não encontre depois esta tela já fechada.
            setName("");
            dispose();
            // A new step-one window reloads the case list; the server messages are not shown again
            // because Controlador's flag is already false.
            new frmIdentificaAtendimento().setVisible(true);
        }
    }

    /**
     * Widgets created in initComponents; jLabel_f0 to jLabel_f5 are the icon holders gathered into
     * icones.
     */
    private JButton jBtnAvancar;
    private JButton jBtnProcurar;
    private JButton jBtnValidar;
    private JButton jBtnVoltar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabel_f0;
    private JLabel jLabel_f1;
    private JLabel jLabel_f2;
    private JLabel jLabel_f3;
    private JLabel jLabel_f4;
    private JLabel jLabel_f5;
    private JLabel jLblCaso;
    private JLabel jLblMensagem;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextArea jTxtMensagens;
    private JTextField jTxtPasta;
}
