/*
 * Asks how this computer reaches the internet, stores the answer through Controlador, and lets the
 * program continue only when a connection test succeeds. If a USAPROXY value is already stored and
 * the test passes, the form is never built: the version is checked, and either
 * frmIdentificaAtendimento opens or the user is told to download a newer version. Otherwise the
 * form appears, and releasing the mouse on Salvar runs salvaConfig, then the same test and version
 * check. Radio buttons and the save checkbox enable or disable the fields beneath them.
 */
package telas;

import DAO.ConexaoHTTPDAO;
import DAO.Mapa;
import DAO.conexaoHTTP;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JOptionPane;

import negocio.Controlador;
import negocio.Eventos;
import negocio.criptografia.Simetrica;

/**
 * Closing this window ends the whole program because of EXIT_ON_CLOSE.
 */
public class frmConexao extends javax.swing.JFrame {
    /**
     * Assigned only on the path that builds the form; when the constructor skips the form it stays
     * null.
     */
    Controlador ctrl = null;
    /** Creates new form frmConexao */
    public frmConexao(Controlador ctrl) {
        Eventos.addAviso("Veriicando conexão..");
        // A non-empty USAPROXY, which salvaConfig writes as S or N, means a choice was stored
        // earlier. testaConexao runs only in that case, and on success it also downloads
        // certificates.
        if ((Controlador.getConfig("USAPROXY")!=null && !Controlador.getConfig("USAPROXY").equals("")) && testaConexao()) {
            setVisible(false);
            // Only the current version goes on to frmIdentificaAtendimento; otherwise a message
            // gives the download site and nothing else is opened.
            if (Controlador.isVersaoAtual()) {
                frmIdentificaAtendimento frame = new frmIdentificaAtendimento();
                frame.setVisible(true);
            } else {
                JOptionPane.showMessageDialog(null, "A versão (" + Controlador.getVersaoValidador() + ") de seu validador não é a atual. \n"
                    + "Baixe a versão mais nova em \n" + conexaoHTTP.getSiteVersao() );
            }
            // Runs after both version outcomes, so this frame never stays open on the skip path.
            dispose();
        } else {
            // Reached when no proxy choice is stored or the test failed; only here are the
            // components built.
            this.ctrl=ctrl;
            initComponents();
            setVisible(true);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Each button group makes one pair exclusive: direct or proxy, HTTP or Socks, with or
        // without authentication.
        proxySN = new javax.swing.ButtonGroup();
        httpSocks = new javax.swing.ButtonGroup();
        autenticadoSN = new javax.swing.ButtonGroup();
        jTextProxy = new javax.swing.JTextField();
        jRadioSemProxy = new javax.swing.JRadioButton();
        jRadioComProxy = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jTextPorta = new javax.swing.JTextField();
        jRadioSemAuth = new javax.swing.JRadioButton();
        jRadioComAuth = new javax.swing.JRadioButton();
        jRadioHTTP = new javax.swing.JRadioButton();
        jRadioSocks = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        jTextUser = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPasswordField1 = new javax.swing.JPasswordField();
        jButtonSalvar = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jCheckBoxSalvar = new javax.swing.JCheckBox();
        jLabel5 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Configurar acesso");

        // Starts disabled because the direct option is selected by default; exibeProxy(true)
        // enables it.
        jTextProxy.setEnabled(false);

        proxySN.add(jRadioSemProxy);
        jRadioSemProxy.setSelected(true);
        jRadioSemProxy.setText("Sem Proxy (Conexão Direta)");
        // The toggles below listen for mouse events, so their enable and disable logic runs on
        // mouse use; a radio changed from the keyboard does not run it.
        jRadioSemProxy.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jRadioSemProxyMouseReleased(evt);
            }
        });

        proxySN.add(jRadioComProxy);
        jRadioComProxy.setText("Proxy:");
        jRadioComProxy.addMouseListener(new java.awt.event.MouseAdapter() {
            // Unlike the other toggles this uses mouseClicked, which Swing sends only when the
            // mouse does not move between press and release.
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jRadioComProxyMouseClicked(evt);
            }
        });

        jLabel1.setText("Porta:");
        jLabel1.setEnabled(false);

        // The default port 3128 stays disabled until a proxy is chosen; salvaConfig stores
        // whatever text is here.
        jTextPorta.setText("3128");
        jTextPorta.setEnabled(false);
        jTextPorta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextPortaActionPerformed(evt);
            }
        });

        autenticadoSN.add(jRadioSemAuth);
        // No authentication is the default, so the user, save checkbox and password fields begin
        // disabled.
        jRadioSemAuth.setSelected(true);
        jRadioSemAuth.setText("Sem Autenticação");
        jRadioSemAuth.setEnabled(false);
        jRadioSemAuth.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jRadioSemAuthMouseReleased(evt);
            }
        });
        jRadioSemAuth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioSemAuthActionPerformed(evt);
            }
        });

        autenticadoSN.add(jRadioComAuth);
        jRadioComAuth.setText("Proxy Autenticado");
        jRadioComAuth.setEnabled(false);
        jRadioComAuth.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jRadioComAuthMouseReleased(evt);
            }
        });

        httpSocks.add(jRadioHTTP);
        // HTTP is preselected, and salvaConfig reads only jRadioSocks, so anything other than
        // Socks is saved as HTTP.
        jRadioHTTP.setSelected(true);
        jRadioHTTP.setText("HTTP");
        jRadioHTTP.setEnabled(false);

        httpSocks.add(jRadioSocks);
        jRadioSocks.setText("Socks");
        jRadioSocks.setEnabled(false);

        jLabel2.setText("Usuário:");
        jLabel2.setEnabled(false);

        jTextUser.setEnabled(false);

        jLabel3.setText("Senha:");
        jLabel3.setEnabled(false);

        jPasswordField1.setEnabled(false);

        jButtonSalvar.setText("Salvar");
        // Saving runs on mouse release; the ActionListener added next leads to an empty handler.
        jButtonSalvar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButtonSalvarMouseReleased(evt);
            }
        });
        jButtonSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvarActionPerformed(evt);
            }
        });

        // The HTML form lets the label wrap and show bold text; the br tags make the line breaks.
        jLabel4.setText("<html>Para utilizar o validador, é necessário que este computador acesse a internet para verificação de versão.\n<br><br><b>Configuração de acesso à internet:</b></html>");

        jCheckBoxSalvar.setText("Salvar");
        // Disabled until authentication is chosen; ticking it is the only way to enable the
        // password field.
        jCheckBoxSalvar.setEnabled(false);
        jCheckBoxSalvar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jCheckBoxSalvarMouseReleased(evt);
            }
        });
        jCheckBoxSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSalvarActionPerformed(evt);
            }
        });

        jLabel5.setForeground(new java.awt.Color(255, 0, 51));
        jLabel5.setText("A senha não pode ter acentos.");

        // In the layout, the user and password rows are indented 21 pixels under the auth radios,
        // and the accent warning shares the password field's column.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
                    .addComponent(jRadioSemProxy)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jRadioComProxy)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextProxy, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel1))
                            .addComponent(jRadioHTTP))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioSocks)
                            .addComponent(jTextPorta, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jRadioSemAuth)
                    .addComponent(jRadioComAuth)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextUser, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jPasswordField1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE))
                                .addGap(18, 18, 18)
                                .addComponent(jCheckBoxSalvar))))
                    .addComponent(jButtonSalvar))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioSemProxy)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioComProxy)
                    .addComponent(jTextProxy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(jTextPorta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jRadioSocks)
                            .addComponent(jRadioHTTP)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(31, 31, 31)
                        .addComponent(jRadioSemAuth)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioComAuth)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jPasswordField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxSalvar))
                .addGap(3, 3, 3)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                .addComponent(jButtonSalvar)
                .addContainerGap())
        );
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a fixed 363 by 353 window; on a 1920 by 1080 screen, integer division gives x =
        // 1557/2 = 778 and y = 727/2 = 363.
        setBounds((screenSize.width-363)/2, (screenSize.height-353)/2, 363, 353);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty generated handler; pressing Enter in the port field does nothing.
     */
    private void jTextPortaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextPortaActionPerformed
    }//GEN-LAST:event_jTextPortaActionPerformed

    private void jRadioSemAuthActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioSemAuthActionPerformed
    }//GEN-LAST:event_jRadioSemAuthActionPerformed

    /**
     * exibeProxy(true) also reopens the authentication fields if Proxy Autenticado was already
     * selected.
     */
    private void jRadioComProxyMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jRadioComProxyMouseClicked
        exibeProxy(true);
    }//GEN-LAST:event_jRadioComProxyMouseClicked

    /**
     * Switches all proxy controls together. The authentication fields follow only when Proxy
     * Autenticado is selected: turning the proxy off disables them, and turning it back on
     * re-enables them. With no authentication selected, they are left as they are.
     */
    private void exibeProxy(boolean mostra){
        jTextProxy.setEnabled(mostra);
        jLabel1.setEnabled(mostra);
        jTextPorta.setEnabled(mostra);
        jRadioHTTP.setEnabled(mostra);
        jRadioSocks.setEnabled(mostra);
        jRadioSemAuth.setEnabled(mostra);
        jRadioComAuth.setEnabled(mostra);
        if (jRadioComAuth.isSelected()){
            exibeAutentica(mostra);
        }
    }
    
    /**
     * Toggles the labels, user field and save checkbox. Whatever mostra is, it always unticks the
     * checkbox and disables the password field without clearing it, so the password becomes
     * editable only by ticking the checkbox again.
     */
    private void exibeAutentica(boolean mostra){
        jLabel2.setEnabled(mostra);
        jLabel3.setEnabled(mostra);
        jTextUser.setEnabled(mostra);
        jCheckBoxSalvar.setEnabled(mostra);
        if (jCheckBoxSalvar.isSelected()) {
            jCheckBoxSalvar.setSelected(false);
        }
        jPasswordField1.setEnabled(false);
    }
    
    /**
     * Left empty; the saving is done in jButtonSalvarMouseReleased.
     */
    private void jButtonSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvarActionPerformed

    }//GEN-LAST:event_jButtonSalvarActionPerformed

    /**
     * Disables every proxy control, including the authentication fields when Proxy Autenticado is
     * selected.
     */
    private void jRadioSemProxyMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jRadioSemProxyMouseReleased
        exibeProxy(false);
    }//GEN-LAST:event_jRadioSemProxyMouseReleased

    private void jRadioComAuthMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jRadioComAuthMouseReleased
        // The enabled check keeps a click while the proxy is off from opening the authentication
        // fields.
        if (jRadioComAuth.isEnabled()){
            exibeAutentica(true);
        }
    }//GEN-LAST:event_jRadioComAuthMouseReleased

    private void jRadioSemAuthMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jRadioSemAuthMouseReleased
        // Same guard as for Proxy Autenticado, so clicks while the proxy is off change nothing.
        if (jRadioSemAuth.isEnabled()) {
            exibeAutentica(false);
        }
    }//GEN-LAST:event_jRadioSemAuthMouseReleased

    private void jButtonSalvarMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonSalvarMouseReleased
        // Settings are written before the test. A bad proxy address only shows a dialog inside
        // salvaConfig, and the test still runs.
        salvaConfig();
        if (testaConexao()) {
            // On success this repeats the constructor's skip path: version check, then dispose.
            setVisible(false);
            if (Controlador.isVersaoAtual()) {
                frmIdentificaAtendimento frame = new frmIdentificaAtendimento();
                frame.setVisible(true);

            } else {
                javax.swing.JOptionPane.showMessageDialog(null, "A versão (" + Controlador.getVersaoValidador() + ") de seu validador não é a atual. \n"
                    + "Baixe a versão mais nova em \n" + conexaoHTTP.getSiteVersao() );
            }
            dispose();
        } else {
            javax.swing.JOptionPane.showMessageDialog(this, "Impossível conectar ao servidor de versão.\n"
                    + "Verifique a conexão com a internet.\n"
                    + "Caso o problema persista, consulte o suporte do sistema."); 
            // After a failed test, the form stays open for another try, and
            // Controlador.apagarConfigRede gets the path BASEBANCO/conf/configuracoes.
            Controlador.apagarConfigRede(Mapa.BASEBANCO+File.separator+"conf"+File.separator+"configuracoes");
        }
        
    }//GEN-LAST:event_jButtonSalvarMouseReleased

    private void jCheckBoxSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSalvarActionPerformed

    }//GEN-LAST:event_jCheckBoxSalvarActionPerformed

    private void jCheckBoxSalvarMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jCheckBoxSalvarMouseReleased
        // Both branches clear the password, so each toggle starts from an empty field. The field
        // can be edited only while the box is ticked.
        if (jCheckBoxSalvar.isEnabled()) {
            if (jCheckBoxSalvar.isSelected()) {
                jPasswordField1.setText("");
                jPasswordField1.setEnabled(true);
            } else {
                jPasswordField1.setText("");
                jPasswordField1.setEnabled(false);
            }
        }
    }//GEN-LAST:event_jCheckBoxSalvarMouseReleased

    /**
     * Certificates are downloaded only after a successful test, and both the constructor and
     * Salvar depend on that side effect.
     */
    private boolean testaConexao(){
        if (Controlador.testaConexao()){
            Controlador.baixarCertificados();
            return true;
        }
        return false;
    }
    
    /**
     * Writes the choice as config pairs. For a direct connection only USAPROXY N is written;
     * otherwise it writes the resolved address, port, type and authentication. USAPROXY is set
     * first, so if resolver throws, it is already S while PROXY and the later keys keep their
     * earlier values.
     */
    private void salvaConfig()  {
        try {
            if (jRadioSemProxy.isSelected()) {
                Controlador.setConfig("USAPROXY", "N");
            } else {// Usa Proxy
                Controlador.setConfig("USAPROXY", "S");
                String proxy = jTextProxy.getText();
                // The typed address goes through ConexaoHTTPDAO.resolver, and its result, not the
                // raw text, is stored.
                proxy = ConexaoHTTPDAO.resolver(proxy);
                Controlador.setConfig("PROXY", proxy);
                Controlador.setConfig("PROXYPORT", jTextPorta.getText());
                if (jRadioSocks.isSelected()) {
                    Controlador.setConfig("PROXYTYPE", "SOCKS");
                } else {// Usa HTTP
                    Controlador.setConfig("PROXYTYPE", "HTTP");
                }
                if (jRadioComAuth.isSelected()) {// Autenticado
                    Controlador.setConfig("PROXYAUTH", "S");
                    Controlador.setConfig("PROXYUSER", jTextUser.getText());
                    boolean salvaSenha = false;
                    // The password is kept only when the checkbox is both enabled and ticked. In
                    // every other authenticated case PROXYPASS becomes an empty string, so no
                    // earlier password remains.
                    if (jCheckBoxSalvar.isEnabled() && jCheckBoxSalvar.isSelected()) {
                        salvaSenha = true;
                    }
                    if (salvaSenha) {
                        String senha = new String(jPasswordField1.getPassword());
                        // Stored as encriptaSimples output under a fixed key string, so reading it
                        // back needs decriptaSimples with the same string. On a crypto failure
                        // encriptaSimples returns null, and that null is passed on here.
                        Controlador.setConfig("PROXYPASS", Simetrica.encriptaSimples(senha, "CHAVE_PROXY_0000"));
                    } else {
                        Controlador.setConfig("PROXYPASS", "");
                    }
                } else {
                    Controlador.setConfig("PROXYAUTH", "N");
                }
            }
        } catch (MalformedURLException ex) {
            javax.swing.JOptionPane.showMessageDialog(this, "Endereço de proxy incorreto.");
        } catch (IOException ex) {
            javax.swing.JOptionPane.showMessageDialog(this, "Endereço de proxy incorreto.");
        }
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Launches the frame on the event dispatch thread, using a Controlador built from teste.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new frmConexao(new Controlador("teste")).setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup autenticadoSN;
    /**
     * Holds the HTTP and Socks radios; only jRadioSocks is read when saving.
     */
    private javax.swing.ButtonGroup httpSocks;
    private javax.swing.JButton jButtonSalvar;
    private javax.swing.JCheckBox jCheckBoxSalvar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JRadioButton jRadioComAuth;
    private javax.swing.JRadioButton jRadioComProxy;
    private javax.swing.JRadioButton jRadioHTTP;
    private javax.swing.JRadioButton jRadioSemAuth;
    private javax.swing.JRadioButton jRadioSemProxy;
    private javax.swing.JRadioButton jRadioSocks;
    private javax.swing.JTextField jTextPorta;
    private javax.swing.JTextField jTextProxy;
    private javax.swing.JTextField jTextUser;
    /**
     * Holds the direct and proxy radios; salvaConfig decides by jRadioSemProxy alone.
     */
    private javax.swing.ButtonGroup proxySN;
    // End of variables declaration//GEN-END:variables

}
