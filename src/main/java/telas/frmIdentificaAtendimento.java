/*
 * Shows the first step of the program: a list of the case folders that Controlador.getListaCasos
 * returns, plus buttons that act on the one case picked. The constructor builds the widgets and
 * then fills the list. Details, Delete and Advance each read the selection through
 * getCasoSelecionado, which warns and yields null when nothing is picked, and then they stop. New
 * and Details open frmDadosAtendimento with this window as owner. Advance hands the case to
 * Controlador.abrirPasso2 and disposes this window. The first time the program shows this window,
 * the messages held by Controlador are displayed once.
 */
package telas;

import DAO.ConexaoDAOHSQLDB;
import DAO.beans.msgs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import negocio.Controlador;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Passo 1: lista os casos cadastrados e permite cadastrar, ver, excluir ou seguir com um deles
 * para a validação dos arquivos.
 */
public class frmIdentificaAtendimento extends JFrame {

    /**
     * initComponents must run before carregaCasos, because carregaCasos writes into jLstCasos,
     * which stays null until initComponents creates it.
     */
    public frmIdentificaAtendimento() {
        initComponents();
        carregaCasos();
    }

    /**
     * Places every widget at fixed pixel coordinates (x, y, width, height) on a 500x370
     * AbsoluteLayout panel, where -1 means the component's preferred size.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jLstCasos = new JList<String>();
        jBtnNovo = new JButton();
        jBtnDetalhes = new JButton();
        jBtnExcluir = new JButton();
        jBtnAjuda = new JButton();
        jBtnAvancar = new JButton();

        // Closing this window with the title-bar control ends the whole application.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Validador Bancário - Passo 1");
        setResizable(false);
        // windowOpened fires only the first time the frame is made visible, so the message check
        // runs when the window appears rather than in the constructor.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setPreferredSize(new Dimension(500, 370));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setForeground(new Color(102, 102, 0));
        jLabel1.setText("Passo 1 - Identificar o atendimento");
        jPanel1.add(jLabel1, new AbsoluteConstraints(20, 15, -1, -1));

        jLabel2.setForeground(new Color(154, 104, 153));
        jLabel2.setText("<html>Cadastre um novo caso ou selecione um caso já cadastrado para ver seus dados, excluí-lo ou seguir para a validação dos arquivos.</html>");
        jPanel1.add(jLabel2, new AbsoluteConstraints(20, 45, 460, 50));

        jLabel3.setForeground(new Color(102, 102, 0));
        jLabel3.setText("Casos cadastrados:");
        jPanel1.add(jLabel3, new AbsoluteConstraints(20, 100, -1, -1));

        // Single selection means getSelectedValue returns the only case that the handlers act on.
        jLstCasos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jLstCasos.setToolTipText("Número dos casos já cadastrados neste computador.");
        jScrollPane1.setViewportView(jLstCasos);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(20, 120, 310, 190));

        jBtnNovo.setText("Novo Caso");
        jBtnNovo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnNovoMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnNovo, new AbsoluteConstraints(350, 120, 130, -1));

        jBtnDetalhes.setText("Ver Detalhes");
        jBtnDetalhes.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnDetalhesMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnDetalhes, new AbsoluteConstraints(350, 155, 130, -1));

        jBtnExcluir.setText("Excluir");
        jBtnExcluir.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnExcluirMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnExcluir, new AbsoluteConstraints(350, 190, 130, -1));

        jBtnAjuda.setText("Ajuda");
        jBtnAjuda.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnAjudaMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnAjuda, new AbsoluteConstraints(20, 330, 100, -1));

        jBtnAvancar.setText("Avançar >>");
        jBtnAvancar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnAvancarMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnAvancar, new AbsoluteConstraints(350, 330, 130, -1));

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // Centres the 510x405 frame: on a 1366x768 screen x = (1366-510)/2 = 428 and y =
        // (768-405)/2 = 181.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-510)/2, (screenSize.height-405)/2, 510, 405);
    }

    /**
     * Na primeira abertura do programa mostra as mensagens do servidor e confere as imagens.
     */
    private void formWindowOpened(WindowEvent evt) {
        // The flag is set to false below, so this block runs once per program run; a new step-one
        // window opened later from step 2 skips it.
        if (Controlador.getExibeMensagem()) {
            msgs mensagens = Controlador.getMensagens();
            // A dialog appears only when a message object exists and actually holds messages.
            if (mensagens != null && mensagens.possuiMensagens()) {
                JOptionPane.showMessageDialog(this, mensagens.getAsHTML(), "Mensagens", JOptionPane.INFORMATION_MESSAGE);
            }
            Controlador.setExibeMensagem(false);
            // showMessageDialog is modal, so the image check starts only after the user closes the
            // messages dialog.
            Controlador.verificaImagens();
        }
    }

    /**
     * Preenche a lista com as pastas de casos. Também é chamado por frmDadosAtendimento depois de
     * gravar um caso.
     */
    void carregaCasos() {
        // Replaces the whole list model with a new array, which also drops any current selection.
        jLstCasos.setListData(Controlador.getListaCasos().toArray(new String[0]));
    }

    /**
     * Devolve o caso selecionado ou, se não houver, avisa e devolve null.
     */
    private String getCasoSelecionado() {
        // getSelectedValue returns null when no row is selected, which includes an empty list.
        String caso = jLstCasos.getSelectedValue();
        if (caso == null) {
            JOptionPane.showMessageDialog(this, "Selecione um caso.", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
        return caso;
    }

    private void jBtnNovoMouseReleased(MouseEvent evt) {
        // A null case tells frmDadosAtendimento to start a new case instead of showing an existing
        // one.
        new frmDadosAtendimento(this, null).setVisible(true);
    }

    private void jBtnDetalhesMouseReleased(MouseEvent evt) {
        String caso = getCasoSelecionado();
        if (caso != null) {
            new frmDadosAtendimento(this, caso).setVisible(true);
        }
    }

    private void jBtnExcluirMouseReleased(MouseEvent evt) {
        String caso = getCasoSelecionado();
        // The && operator shows the confirm dialog only when a case is selected; No or closing the
        // dialog leaves the case untouched.
        if (caso != null && JOptionPane.showConfirmDialog(this, "Confirma a exclusão do caso " + caso + "?",
                "Excluir caso", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Fecha o banco do caso, se estiver aberto, para que seus arquivos possam ser apagados.
            ConexaoDAOHSQLDB.desconectar();
            // The list is reloaded whether or not apagar succeeds, so it always shows the folders
            // that remain.
            if (!Controlador.apagar(caso)) {
                JOptionPane.showMessageDialog(this, "Não foi possível excluir o caso " + caso + ".", "Atenção", JOptionPane.ERROR_MESSAGE);
            }
            carregaCasos();
        }
    }

    private void jBtnAvancarMouseReleased(MouseEvent evt) {
        String caso = getCasoSelecionado();
        if (caso != null) {
            // dispose does not trigger EXIT_ON_CLOSE, which applies only to closing through the
            // window controls, so the program continues in step 2.
            Controlador.abrirPasso2(caso);
            dispose();
        }
    }

    private void jBtnAjudaMouseReleased(MouseEvent evt) {
        // The help window opens alongside this one without closing it.
        new frmAjuda().setVisible(true);
    }

    /**
     * Widgets created in initComponents; each one stays null until that method runs.
     */
    private JButton jBtnAjuda;
    private JButton jBtnAvancar;
    private JButton jBtnDetalhes;
    private JButton jBtnExcluir;
    private JButton jBtnNovo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JList<String> jLstCasos;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
}
