/*
 * Builds the validator's help window. It is a fixed-size, centered JFrame that shows the program
 * version, which test environments are active, the proxy host and port, the data folder, a
 * log-output toggle with its folder, and support contacts for a chosen destination computer. The
 * constructor first creates every widget in initComponents, then overwrites the placeholder texts
 * with values from Controlador, Eventos and the configuracoes file under Mapa.BASEBANCO, and last
 * fills the combo through carregaCombo. carregaCombo and the combo's item handler share
 * objCompOrgaos and the position-to-code list CompOrgaoList. The log checkbox and the proxy button
 * both write to that same configuracoes file, and the proxy button also ends the JVM.
 */
package telas;

import DAO.Arquivo;
import DAO.Mapa;
import DAO.beans.ComputadorOrgao;
import DAO.beans.ComputadoresOrgaos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import negocio.Controlador;
import negocio.Eventos;

/**
 * Tela de ajuda do programa.<br>
 *
 */
public class frmAjuda extends JFrame {

  /**
   * Relaciona o índice do item no combo com o código do computador de destino.
   */
  private class deParaCompOrgao {

    /**
     * Position of the entry in jCmbOrgao. Position 0 is the blank first item, so the values stored
     * here start at 1.
     */
    private int indice;
    /**
     * Codigo_computador of the computer shown at that position. On selection it is handed back to
     * objCompOrgaos.getComputadorOrgao to fetch the full record.
     */
    private int codigo;
    /**
     * Arguments come in (indice, codigo) order. carregaCombo passes the combo position first and
     * the computer code second.
     */
    public deParaCompOrgao(int indice, int codigo) {
      this.codigo = codigo;
      this.indice = indice;
    }

    public int getIndice() {
      return indice;
    }

    public int getCodigo() {
      return codigo;
    }

  }

  /**
   * Set by carregaCombo from Controlador.getOrgaosConvenios and read by jCmbOrgaoItemStateChanged.
   * It stays null if that call throws, and the combo then holds only the blank entry.
   */
  private ComputadoresOrgaos objCompOrgaos = null;
  /**
   * Computer last resolved by the item handler. It is kept between selections rather than reset.
   */
  private ComputadorOrgao objComputadorOrgao = null;
  /**
   * One entry per computer added to the combo, in combo order. For example, the first computer
   * gets indice 1 and the third gets indice 3.
   */
  private ArrayList<deParaCompOrgao> CompOrgaoList = new ArrayList<deParaCompOrgao>();

  /**
   * Order matters here. initComponents creates every label, so the setText calls below depend on
   * it running first. carregaCombo runs last, after the contact labels are cleared.
   */
  public frmAjuda() {
    initComponents();
    this.setName("ajuda");
    jLblVersao.setText(Controlador.getVersaoValidador());
    // Two flags give four cases. Both true shows "Orgaos/Vamp", only isSrvTeste shows "Orgaos",
    // only isSrvTesteVAMP shows "Vamp". With neither, the label is hidden, so its placeholder text
    // from initComponents is never seen.
    if (Eventos.isSrvTeste() && Eventos.isSrvTesteVAMP()) {
      jLblAmbiente.setText("Acessando ambiente de testes: Orgaos/Vamp");
    }
    else {
      if (Eventos.isSrvTeste()) {
        jLblAmbiente.setText("Acessando ambiente de testes: Orgaos");
      }
      else {
        if (Eventos.isSrvTesteVAMP()) {
          jLblAmbiente.setText("Acessando ambiente de testes: Vamp");
        }
        else {
          jLblAmbiente.setVisible(false);
        }
      }
    }
    
    // Only "S", in any case, counts as using a proxy. For example, PROXY "proxy.local" with
    // PROXYPORT "3128" shows "proxy.local:3128"; any other USAPROXY value shows "Não usa.".
    if (Controlador.getConfig("USAPROXY").equalsIgnoreCase("S")) {
      jLblProxy.setText(Controlador.getConfig("PROXY") + ":" + Controlador.getConfig("PROXYPORT"));
    }
    else {
      jLblProxy.setText("Não usa.");
    }

    //a pasta de dados: o diretório atual com o último diretório trocado por dadosValidador
    // Example: "C:\apps\validador" shows "C:\apps\dadosValidador" (Mapa.BASEBANCO without its
    // final separator).
    jLblCaminho.setText(new File(Mapa.BASEBANCO).getPath());

    // This is the same configuracoes path that the proxy button and the log checkbox handler use.
    Arquivo arqConfig = new Arquivo(Mapa.BASEBANCO + File.separator + "conf" + File.separator + "configuracoes");

    // A missing key (null) or "N" in any case leaves the box unchecked, and any other value checks
    // it, not only "S". The null test comes first, so a missing key never reaches
    // equalsIgnoreCase. setSelected here does not fire the mouse-release handler, so loading
    // writes nothing back.
    if (arqConfig.getConfig("ESCREVELOG") == null || arqConfig.getConfig("ESCREVELOG").equalsIgnoreCase("N")) {
      chkGeraLog.setSelected(false);
    }
    else {
      chkGeraLog.setSelected(true);
    }

    // Built from the working directory, not from Mapa.BASEBANCO. For example, user.dir "/opt/val"
    // and an output folder "saida" give "/opt/val/saida" on Unix.
    jLblPastaLog.setText(System.getProperty("user.dir") + File.separator + Eventos.getPastaSaida());
    // Clears the sample contact texts set in initComponents. They stay empty until a computer is
    // chosen in the combo.
    jLblNomeOrgao.setText("");
    jLblTelefone.setText("");
    jLblEmail.setText("");
    jLblSiteOrgao.setText("");

    // Adding the first, blank item to the empty combo selects it and fires the item listener. That
    // call takes the index-0 branch and clears the contact labels again, before objCompOrgaos is
    // used.
    carregaCombo();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    jPanel1 = new JPanel();
    jLabel2 = new JLabel();
    jLabel9 = new JLabel();
    jLbl10 = new JLabel();
    jLabel7 = new JLabel();
    jLabel8 = new JLabel();
    jLblVersao = new JLabel();
    jLabel11 = new JLabel();
    jLblCaminho = new JLabel();
    jLabel14 = new JLabel();
    jLabel5 = new JLabel();
    jLabel10 = new JLabel();
    jBtnAlteraProxy = new JButton();
    jLblProxy = new JLabel();
    jLabel21 = new JLabel();
    jCmbOrgao = new JComboBox<>();
    jLabel22 = new JLabel();
    jLblNomeOrgao = new JLabel();
    jLabelTelefone = new JLabel();
    jLblTelefone = new JLabel();
    jLabelemail = new JLabel();
    jLblEmail = new JLabel();
    jLabelSite = new JLabel();
    jLblSiteOrgao = new JLabel();
    jLblAmbiente = new JLabel();
    chkGeraLog = new JCheckBox();
    jLblPastaLog = new JLabel();
    jSeparator1 = new JSeparator();
    jLabel1 = new JLabel();

    // DISPOSE_ON_CLOSE closes only this window, and the rest of the program keeps running.
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    setTitle("Validador Bancário - Ajuda");
    setBackground(new Color(255, 255, 255));
    // Together with the fixed setBounds at the end of this method, this keeps the window at
    // 502x522.
    setResizable(false);

    jPanel1.setBackground(new Color(255, 255, 255));
    jPanel1.setFocusable(false);

    jLabel2.setFont(new Font("Tahoma", 1, 13));
    jLabel2.setForeground(new Color(102, 102, 0));
    jLabel2.setText("Programa de Validação de Dados Bancários");

    jLabel9.setFont(new Font("Tahoma", 1, 13));
    jLabel9.setForeground(new Color(154, 104, 153));
    jLabel9.setText("Versão: ");

    jLbl10.setFont(new Font("Tahoma", 1, 13));
    jLbl10.setForeground(new Color(154, 104, 153));
    // Unlike jLblVersao, this text is never changed by the constructor.
    jLbl10.setText("0.01.3");

    jLabel7.setForeground(new Color(102, 102, 0));
    jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel7.setText("<html>Programa desenvolvido pela Equipe Técnica Exemplo - ETE/EXEMPLO. Contribuições dos órgãos conveniados. Todos os direitos reservados</html");
    jLabel7.setVerticalAlignment(SwingConstants.TOP);
    jLabel7.setVerticalTextPosition(SwingConstants.TOP);

    jLabel8.setForeground(new Color(102, 102, 0));
    jLabel8.setText("Versão:");

    jLblVersao.setForeground(new Color(102, 102, 0));
    jLblVersao.setHorizontalAlignment(SwingConstants.LEFT);
    // Placeholder text; the constructor replaces it with Controlador.getVersaoValidador().
    jLblVersao.setText("1.00.1a");
    jLblVersao.setVerticalAlignment(SwingConstants.TOP);
    jLblVersao.setVerticalTextPosition(SwingConstants.TOP);

    jLabel11.setForeground(new Color(102, 102, 0));
    jLabel11.setText("Pasta Dados:");

    jLblCaminho.setForeground(new Color(102, 102, 0));
    jLblCaminho.setHorizontalAlignment(SwingConstants.LEFT);
    // Placeholder text; the constructor replaces it with the path of Mapa.BASEBANCO.
    jLblCaminho.setText("Diretório Instalação/dadosValidador");
    jLblCaminho.setVerticalAlignment(SwingConstants.TOP);
    jLblCaminho.setVerticalTextPosition(SwingConstants.TOP);

    jLabel14.setForeground(new Color(102, 102, 0));
    jLabel14.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel14.setText("<html>Arquivos de Ajuda<br>- Leiaute dos arquivos. Norma BACEN 3.454/2010<br>- Manual do Usuário: https://manual.example - Menu Sigilo Bancário</html>");
    jLabel14.setVerticalAlignment(SwingConstants.TOP);
    jLabel14.setVerticalTextPosition(SwingConstants.TOP);

    jLabel5.setForeground(new Color(255, 0, 0));
    jLabel5.setText("Para dúvidas do Caso tratar diretamenet com o órgão solicitante");

    jLabel10.setForeground(new Color(102, 102, 0));
    jLabel10.setText("Proxy:");

    jBtnAlteraProxy.setText("Aterar Proxy");
    // The button is wired through mouseReleased, not an ActionListener. Activating it from the
    // keyboard fires no mouse event, so only a mouse release reaches jBtnAlteraProxyMouseReleased.
    jBtnAlteraProxy.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent evt) {
        jBtnAlteraProxyMouseReleased(evt);
      }
    });

    jLblProxy.setForeground(new Color(102, 102, 0));
    jLblProxy.setHorizontalAlignment(SwingConstants.LEFT);
    // Placeholder text; the constructor always replaces it, either with host:port or with "Não
    // usa.".
    jLblProxy.setText("Vem do Conf (Ex: 255.10.10.10)");
    jLblProxy.setVerticalAlignment(SwingConstants.TOP);
    jLblProxy.setVerticalTextPosition(SwingConstants.TOP);

    jLabel21.setForeground(new Color(102, 102, 0));
    jLabel21.setText("Computador destino: ");

    // The five mouse callbacks and the property-change callback below delegate to empty methods.
    // Only the item listener changes what the window shows.
    jCmbOrgao.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jCmbOrgaoMouseClicked(evt);
      }
      @Override
      public void mouseEntered(MouseEvent evt) {
        jCmbOrgaoMouseEntered(evt);
      }
      @Override
      public void mouseExited(MouseEvent evt) {
        jCmbOrgaoMouseExited(evt);
      }
      @Override
      public void mousePressed(MouseEvent evt) {
        jCmbOrgaoMousePressed(evt);
      }
      @Override
      public void mouseReleased(MouseEvent evt) {
        jCmbOrgaoMouseReleased(evt);
      }
    });
    // On a new choice, JComboBox sends a DESELECTED event for the old item and a SELECTED event
    // for the new one. The handler ignores the event state and reads getSelectedIndex, so both
    // calls end with the same labels.
    jCmbOrgao.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent evt) {
        jCmbOrgaoItemStateChanged(evt);
      }
    });
    jCmbOrgao.addPropertyChangeListener(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        jCmbOrgaoPropertyChange(evt);
      }
    });

    jLabel22.setForeground(new Color(102, 102, 0));
    jLabel22.setText("Órgão Solicitante:");

    jLblNomeOrgao.setFont(new Font("Tahoma", 1, 11));
    jLblNomeOrgao.setForeground(new Color(51, 51, 255));
    jLblNomeOrgao.setText("Nome do Órgão");

    jLabelTelefone.setForeground(new Color(102, 102, 0));
    jLabelTelefone.setText("Telefone de suporte: ");

    jLblTelefone.setFont(new Font("Tahoma", 1, 11));
    jLblTelefone.setForeground(new Color(51, 51, 255));
    jLblTelefone.setText("99-9999-9999");

    jLabelemail.setForeground(new Color(102, 102, 0));
    jLabelemail.setText("E-mail de suporte:");

    jLblEmail.setFont(new Font("Tahoma", 1, 11));
    jLblEmail.setForeground(new Color(51, 51, 255));
    jLblEmail.setText("asb@orgao.com.br");

    jLabelSite.setForeground(new Color(102, 102, 0));
    jLabelSite.setText("Site do órgão: ");

    jLblSiteOrgao.setFont(new Font("Tahoma", 1, 11));
    jLblSiteOrgao.setForeground(new Color(51, 51, 255));
    jLblSiteOrgao.setText("www.orgao.com.br");

    jLblAmbiente.setFont(new Font("Tahoma", 1, 12));
    jLblAmbiente.setForeground(new Color(255, 51, 0));
    // Placeholder text; the constructor replaces it with one of three environment texts or hides
    // the label.
    jLblAmbiente.setText("Acessando ambiente de testes: orgaos vamp");

    chkGeraLog.setBackground(new Color(255, 255, 255));
    chkGeraLog.setForeground(new Color(102, 102, 0));
    chkGeraLog.setText("Gerar dados em arquivo de log?");
    // The checkbox is not focusable, so the keyboard cannot toggle it. That leaves the
    // mouse-release handler as the only path that saves ESCREVELOG.
    chkGeraLog.setFocusable(false);
    // Of the four checkbox listeners, only the mouse-release one does work. The change, item and
    // key callbacks lead to empty methods.
    chkGeraLog.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent evt) {
        chkGeraLogMouseReleased(evt);
      }
    });
    chkGeraLog.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent evt) {
        chkGeraLogStateChanged(evt);
      }
    });
    chkGeraLog.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent evt) {
        chkGeraLogItemStateChanged(evt);
      }
    });
    chkGeraLog.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        chkGeraLogKeyReleased(evt);
      }
    });

    jLblPastaLog.setForeground(new Color(102, 102, 0));
    jLblPastaLog.setText("PastaLog");

    // Loaded as a classpath resource from the telas/recursos folder next to this class's package.
    jLabel1.setIcon(new ImageIcon(getClass().getResource("/telas/recursos/Logo Simba.png"))); // NOI18N
    jLabel1.setPreferredSize(new Dimension(61, 45));

    // jPanel1 holds every widget. The content-pane layout further down only stretches this panel
    // to fill the frame.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Horizontal layout. A left column, after the container gap, holds the version row, and the
    // proxy and data-folder rows with their labels fixed at 94 wide plus a 10px gap so the values
    // line up. Below come the log checkbox, the log folder indented 21px, the help texts and the
    // four contact rows. Separate rows hold the title block with the logo to its right, and the
    // jLabel9/jLbl10 pair pushed 317px in.
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                                .addGap(10, 10, 10)
                                .addComponent(jLblVersao, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6)
                                .addComponent(jLblAmbiente))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLblProxy, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jBtnAlteraProxy))
                                    .addComponent(jLblCaminho)))
                            .addComponent(chkGeraLog)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addComponent(jLblPastaLog, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 447, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 447, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel21)
                                .addGap(27, 27, 27)
                                .addComponent(jCmbOrgao, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel22)
                                .addGap(6, 6, 6)
                                .addComponent(jLblNomeOrgao, GroupLayout.PREFERRED_SIZE, 355, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabelTelefone)
                                .addGap(6, 6, 6)
                                .addComponent(jLblTelefone, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabelemail)
                                .addGap(6, 6, 6)
                                .addComponent(jLblEmail, GroupLayout.PREFERRED_SIZE, 354, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabelSite)
                                .addGap(6, 6, 6)
                                .addComponent(jLblSiteOrgao, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 430, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(317, 317, 317)
                        .addComponent(jLabel9)
                        .addGap(6, 6, 6)
                        .addComponent(jLbl10, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // Vertical layout. The title and credits sit beside the logo, then each row follows with a
    // fixed gap (6, 2, 24, 8 or 11 px). A 223px gap comes before the jLabel9/jLbl10 pair at the
    // bottom.
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(162, 162, 162)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLblAmbiente)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel8)
                                    .addComponent(jLblVersao))))
                        .addGap(6, 6, 6)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jBtnAlteraProxy)
                            .addComponent(jLblProxy)
                            .addComponent(jLabel10))
                        .addGap(6, 6, 6)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel11)
                            .addComponent(jLblCaminho))
                        .addGap(2, 2, 2)
                        .addComponent(chkGeraLog)
                        .addGap(2, 2, 2)
                        .addComponent(jLblPastaLog)
                        .addGap(24, 24, 24)
                        .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(8, 8, 8)
                        .addComponent(jLabel5)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(9, 9, 9)
                                .addComponent(jLabel21))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jCmbOrgao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel22)
                            .addComponent(jLblNomeOrgao))
                        .addGap(11, 11, 11)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelTelefone)
                            .addComponent(jLblTelefone))
                        .addGap(11, 11, 11)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelemail)
                            .addComponent(jLblEmail))
                        .addGap(11, 11, 11)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelSite)
                            .addComponent(jLblSiteOrgao))))
                .addGap(223, 223, 223)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9)
                    .addComponent(jLbl10))
        )
    );

    // The content pane holds only jPanel1, with a preferred size of 486x484 that may grow to fill
    // the frame.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 484, Short.MAX_VALUE)
    );

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the fixed 502x522 window on the screen. For example, on a 1366x768 screen, x =
    // (1366-502)/2 = 432 and y = (768-522)/2 = 123. pack is never called, so these bounds, not the
    // layout's preferred size, decide the window size.
    setBounds((screenSize.width-502)/2, (screenSize.height-522)/2, 502, 522);
  }

/**
   * Altera o servidor de proxy. Apaga a configuração de proxy atual e causa o encerramento do programa.
   */
  private void jBtnAlteraProxyMouseReleased(MouseEvent evt) {
    // showConfirmDialog returns YES_OPTION only when Yes is pressed. No, or closing the dialog,
    // leaves the configuration untouched.
    int intOpcao =
        JOptionPane.showConfirmDialog(this, "O programa apagará a configuração de proxy atual e será finalizado, \npara que você altere durante a inicialização.\nConfirma?",
            "Alteração de proxy", JOptionPane.YES_NO_OPTION);
    if (intOpcao==JOptionPane.YES_OPTION) {
      // Works on the same configuracoes file that the constructor reads. As the dialog text says,
      // the proxy is to be entered again when the program next starts.
      Controlador.apagarConfigRede(Mapa.BASEBANCO + File.separator + "conf" + File.separator + "configuracoes");
      jLblProxy.setText("Não configurado.");
      // Ends the whole JVM with status 0, not just this window, so every other open window closes
      // too.
      System.exit(0);
    }
  }

  private void jCmbOrgaoMouseClicked(MouseEvent evt) {
  }

  private void jCmbOrgaoMouseEntered(MouseEvent evt) {
  }

  private void jCmbOrgaoMouseExited(MouseEvent evt) {
  }

  private void jCmbOrgaoMousePressed(MouseEvent evt) {
  }

  private void jCmbOrgaoMouseReleased(MouseEvent evt) {
  }

  /**
   * Resolves the selected combo position to a computer. It scans CompOrgaoList for the entry whose
   * indice equals the selected index, fetches that computer by code from objCompOrgaos, and copies
   * its name and support contacts into the four labels.
   */
  private void jCmbOrgaoItemStateChanged(ItemEvent evt) {
    deParaCompOrgao objDeParaOrgao = null;

    // Index 0 is the blank entry and -1 means nothing is selected. Both take the else branch and
    // clear the four labels.
    if (jCmbOrgao.getSelectedIndex() > 0) {
      for (int i = 0; i < CompOrgaoList.size(); i++) {
        objDeParaOrgao = CompOrgaoList.get(i);
        if (jCmbOrgao.getSelectedIndex() == objDeParaOrgao.getIndice()) {
          // The break stops at the first match. carregaCombo gives each position exactly one
          // entry, so there is only one match to find.
          objComputadorOrgao = objCompOrgaos.getComputadorOrgao(objDeParaOrgao.getCodigo());
          break;
        }
      }
      jLblNomeOrgao.setText(objComputadorOrgao.getNome_orgao());
      // Contact fields may hold the literal text "null" in any case, and such values are shown as
      // empty. For example, a telefone of "NULL" shows "", while "61-0000-0000" shows as is. The
      // name is copied without this check.
      if (!objComputadorOrgao.getTelefone_suporte().equalsIgnoreCase("null")) {
        jLblTelefone.setText(objComputadorOrgao.getTelefone_suporte());
      }
      else {
        jLblTelefone.setText("");
      }
      if (!objComputadorOrgao.getEmail_suporte().equalsIgnoreCase("null")) {
        jLblEmail.setText(objComputadorOrgao.getEmail_suporte());
      }
      else {
        jLblEmail.setText("");
      }
      if (!objComputadorOrgao.getSite_orgao().equalsIgnoreCase("null")) {
        jLblSiteOrgao.setText(objComputadorOrgao.getSite_orgao());
      }
      else {
        jLblSiteOrgao.setText("");
      }
    }
    else {
      jLblNomeOrgao.setText("");
      jLblTelefone.setText("");
      jLblEmail.setText("");
      jLblSiteOrgao.setText("");
    }
  }

  /**
   * Fills the combo and CompOrgaoList in the same pass, so that each combo position maps to the
   * code of the computer shown there.
   */
  private void carregaCombo() {
    // The blank item at index 0 stands for no choice, and it shifts every computer to index 1 or
    // above.
    jCmbOrgao.addItem("");

    ComputadorOrgao objComputador = null;
    try {
      // Called once per window. Every later lookup by code goes through this same objCompOrgaos.
      objCompOrgaos = Controlador.getOrgaosConvenios();

      objComputador = objCompOrgaos.getNextComputadorOrgao();
      // The loop ends only when getNextComputadorOrgao returns null.
      while (objComputador != null) {
        // The item is added first, so getItemCount() - 1 on the next line is its own index. For
        // example, after the blank and one computer the count is 2, which gives indice 1.
        jCmbOrgao.addItem(objComputador.getNome_computador());
        //adiciona em um arraylist o código original do arquivo e código do combo para posterior recuperação
        CompOrgaoList.add(new deParaCompOrgao(jCmbOrgao.getItemCount() - 1, objComputador.getCodigo_computador()));
        objComputador = objCompOrgaos.getNextComputadorOrgao();
      }
    }
    catch (Exception ex) {
      // Any exception while loading ends the loop early. Computers added before the failure keep
      // their combo items and mappings, and the window still opens after this message.
      JOptionPane.showMessageDialog(this,
          "Erro ao tentar obter órgãos e computadores de destino.\nVerifique a conexão com a internet.\nCaso o problema persista, consulte o suporte do sistema.",
          "Mensagem", JOptionPane.ERROR_MESSAGE);
    }

  }

  private void jCmbOrgaoPropertyChange(PropertyChangeEvent evt) {
  }

  private void chkGeraLogStateChanged(ChangeEvent evt) {
  }

  /**
   * Writes ESCREVELOG to configuracoes on each mouse release over the checkbox: "S" when checked,
   * "N" otherwise. The constructor reads the same key to set the box's starting state.
   */
  private void chkGeraLogMouseReleased(MouseEvent evt) {
    Arquivo arqConfig = new Arquivo(Mapa.BASEBANCO + File.separator + "conf" + File.separator + "configuracoes");
    arqConfig.setConfig("ESCREVELOG", (chkGeraLog.isSelected() ? "S" : "N"));
  }

  private void chkGeraLogItemStateChanged(ItemEvent evt) {
  }

  private void chkGeraLogKeyReleased(KeyEvent evt) {
  }

  public static void main(String args[]) {
  }

  // Variables declaration - do not modify
  private JCheckBox chkGeraLog;
  private JButton jBtnAlteraProxy;
  /**
   * Raw JComboBox holding String items: the blank entry at index 0, then the computer names in
   * load order.
   */
  private JComboBox jCmbOrgao;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel14;
  private JLabel jLabel2;
  private JLabel jLabel21;
  private JLabel jLabel22;
  private JLabel jLabel5;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JLabel jLabelSite;
  private JLabel jLabelTelefone;
  private JLabel jLabelemail;
  private JLabel jLbl10;
  private JLabel jLblAmbiente;
  private JLabel jLblCaminho;
  private JLabel jLblEmail;
  private JLabel jLblNomeOrgao;
  private JLabel jLblPastaLog;
  private JLabel jLblProxy;
  private JLabel jLblSiteOrgao;
  private JLabel jLblTelefone;
  private JLabel jLblVersao;
  private JPanel jPanel1;
  private JSeparator jSeparator1;
  // End of variables declaration
}
