/*
 * Collects one investigated person or company in a Swing form, checks the input and passes it as a
 * row to the calling frmDadosAtendimento through AddRow. The caller must call setFormulario and
 * setCPF_CNPJ_Cadastrados before the user saves, cancels or closes the window, because those paths
 * use formAnterior and the duplicate check reads the array. Radio-button listeners decide which
 * document field is shown and whether the relationship checkboxes can be used. Saving goes through
 * validaCamposObrigatorios, then temCPF_CNPJ_Repetido, then AddRow. Saving, Cancelar and closing
 * the window each re-enable the calling form and dispose this one.
 */
package telas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.MaskFormatter;

import negocio.Util;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class frmInvestigado extends JFrame {

    /**
     * Form that receives the saved row and is re-enabled on every exit; it is set by setFormulario
     * and is null until then.
     */
    frmDadosAtendimento formAnterior = null; 
    /**
     * Documents already registered by the caller. Each entry is compared, ignoring case, with the
     * trimmed text of the visible document field, mask punctuation included.
     */
    String[] aCPF_CNPJ_Cadastrado = null;

    /**
     * Groups the radio buttons so that Sim/Não and PF/PJ each allow one choice, then sets the
     * starting state: Pessoa Física, Não, and both relationship checkboxes cleared and disabled
     * until Sim is chosen.
     */
    public frmInvestigado() {
        initComponents();
        btnGroupRelacionamento.add(jRdoNao);
        btnGroupRelacionamento.add(jRdoSim);
        btnGroupPessoa.add(jRdoPF);
        btnGroupPessoa.add(jRdoPJ);
        // The state listeners are already registered in initComponents, so these selections also
        // run jRdoPFStateChanged and habilitaNAO; the explicit calls below give the same end
        // state.
        jRdoPF.setSelected(true);
        jRdoNao.setSelected(true);
        jChkConta.setSelected(false);
        jChkBDV.setSelected(false);
        jChkConta.setEnabled(false);
        jChkBDV.setEnabled(false);
        // The CPF and CNPJ fields sit at the same spot (70,40), so only one may be visible at a
        // time; here the CPF field is shown.
        jTxtCPF.setVisible(true);
        jTxtCNPJ.setVisible(false);
        jTxtCPF.setLocation(70, 40);
        jTxtCNPJ.setLocation(70, 40);
        // Clears the sample values "999.999.999-99" and "99.999.999/9999-99" that initComponents
        // put in the fields.
        jTxtCPF.setText("");
        jTxtCNPJ.setText("");
    }

    /**
     * Builds every widget and places each one at fixed coordinates on an AbsoluteLayout panel
     * inside a window that cannot be resized.
     */
    private void initComponents() {

        btnGroupRelacionamento = new ButtonGroup();
        btnGroupPessoa = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jTxtCPF = new JTextField();
        try {
            // Replaces the plain field with a masked one. If MaskFormatter throws ParseException,
            // the plain JTextField created just above stays in use and a message is shown. The
            // mask holds 11 digits plus three separators, 14 characters in all, which is the
            // length that validaCamposObrigatorios requires.
            jTxtCPF = new JFormattedTextField(new MaskFormatter("###.###.###-##"));
        } catch (ParseException ex) {
            JOptionPane.showMessageDialog(this, "Formato de CPF inválido. Use 11 números.");
        }
        jTxtNome = new JTextField();
        jLabel5 = new JLabel();
        jRdoNao = new JRadioButton();
        jPanelTipoRel = new JPanel();
        jChkConta = new JCheckBox();
        jChkBDV = new JCheckBox();
        jBtnSalvar = new JButton();
        jBtnCancelar = new JButton();
        jRdoSim = new JRadioButton();
        jLabel6 = new JLabel();
        jRdoPF = new JRadioButton();
        jRdoPJ = new JRadioButton();
        jTxtCNPJ = new JTextField();
        try {
            // The CNPJ mask holds 14 digits plus four separators, 18 characters in all, which is
            // the length required for Pessoa Jurídica.
            jTxtCNPJ = new JFormattedTextField(new MaskFormatter("##.###.###/####-##"));
        } catch (ParseException ex) {
            JOptionPane.showMessageDialog(this, "Formato de CNPJ inválido. Use 14 números.");
        }
        jScrollPane1 = new JScrollPane();
        jTxtObservacao = new JTextArea();
        jLabel7 = new JLabel();
        jLabel9 = new JLabel();
        jLabel14 = new JLabel();
        data_inicio_afastamento = new JFormattedTextField();
            try {
                // Date mask of 10 characters in dd/mm/yyyy form. Validation runs only when the
                // trimmed start date has exactly this length.
                data_inicio_afastamento = new JFormattedTextField(new MaskFormatter("##/##/####"));
            } catch (ParseException ex) {
                JOptionPane.showMessageDialog(this, "Formato Inválido. Use dd/mm/aaaa");
            }
        jLabel15 = new JLabel();
        data_fim_afastamento = new JFormattedTextField();
        try {
            data_fim_afastamento = new JFormattedTextField(new MaskFormatter("##/##/####"));
        } catch (ParseException ex) {
            JOptionPane.showMessageDialog(this, "Formato Inválido. Use dd/mm/aaaa");
        }

        // Closing from the title bar also goes through Antes_do_Close, which re-enables the
        // calling form before disposal.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dados do Investigado");
        setBackground(Color.white);
        setLocationByPlatform(true);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                Antes_do_Close(evt);
            }
        });

        jPanel1.setBackground(Color.white);
        jPanel1.setMinimumSize(new Dimension(550, 203));
        jPanel1.setPreferredSize(new Dimension(550, 203));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel3.setForeground(new Color(102, 102, 0));
        jLabel3.setText("CPF/CNPJ:");
        jPanel1.add(jLabel3, new AbsoluteConstraints(10, 40, -1, -1));

        jLabel4.setForeground(Color.red);
        jLabel4.setText("Use apenas números");
        jPanel1.add(jLabel4, new AbsoluteConstraints(220, 40, -1, -1));

        jTxtCPF.setText("999.999.999-99");
        jTxtCPF.setToolTipText("Números que compõem o CPF do investigado.");
        jTxtCPF.setName("jTxtCPF");
        jTxtCPF.setPreferredSize(new Dimension(110, 20));
        jTxtCPF.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                jTxtCPFFocusLost(evt);
            }
        });
        jPanel1.add(jTxtCPF, new AbsoluteConstraints(70, 40, 120, -1));

        jTxtNome.setToolTipText("Nome completo do investigado, sem abrebiações.(80 posições)");
        jTxtNome.setName("numero_banco");
        jPanel1.add(jTxtNome, new AbsoluteConstraints(70, 70, 390, -1));

        jLabel5.setForeground(new Color(102, 102, 0));
        jLabel5.setText("<html>Preencha as datas abaixo, caso este investigado tenha um período de afastamento <br>diferente do informado para o caso.</html>");
        jPanel1.add(jLabel5, new AbsoluteConstraints(10, 250, 480, 30));

        jRdoNao.setBackground(Color.white);
        jRdoNao.setForeground(new Color(102, 102, 0));
        jRdoNao.setText("Não");
        jRdoNao.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jRdoNaoMouseReleased(evt);
            }
        });
        // A ChangeListener fires on any button model change, such as rollover or press, and not
        // only on selection, so habilitaNAO checks isSelected itself.
        jRdoNao.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jRdoNaoStateChanged(evt);
            }
        });
        jPanel1.add(jRdoNao, new AbsoluteConstraints(10, 120, -1, -1));

        // Titled border around the two checkboxes that describe the relationship type; they can be
        // used only while Sim is selected.
        jPanelTipoRel.setBorder(BorderFactory.createTitledBorder(null, "Tipo de Relacionamento", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(102, 102, 0))); 

        jChkConta.setForeground(new Color(102, 102, 0));
        jChkConta.setText("Conta Depósito");

        jChkBDV.setForeground(new Color(102, 102, 0));
        jChkBDV.setText("B/D/V - Bens, Direitos ou Valores");

        GroupLayout jPanelTipoRelLayout = new GroupLayout(jPanelTipoRel);
        jPanelTipoRel.setLayout(jPanelTipoRelLayout);
        jPanelTipoRelLayout.setHorizontalGroup(
            jPanelTipoRelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTipoRelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jChkConta)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jChkBDV, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelTipoRelLayout.setVerticalGroup(
            jPanelTipoRelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTipoRelLayout.createSequentialGroup()
                .addGroup(jPanelTipoRelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jChkConta)
                    .addComponent(jChkBDV))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1.add(jPanelTipoRel, new AbsoluteConstraints(110, 120, 350, 50));

        jBtnSalvar.setText("Salvar");
        // Saving runs on mouse release only. Keyboard activation of the button fires no mouse
        // event, so it does not save.
        jBtnSalvar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnSalvarMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnSalvar, new AbsoluteConstraints(300, 300, 70, -1));

        jBtnCancelar.setText("Cancelar");
        jBtnCancelar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnCancelarMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnCancelar, new AbsoluteConstraints(390, 300, -1, -1));

        jRdoSim.setBackground(Color.white);
        jRdoSim.setForeground(new Color(102, 102, 0));
        jRdoSim.setText("Sim");
        jRdoSim.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jRdoSimMouseClicked(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                jRdoSimMouseReleased(evt);
            }
        });
        // As with Não, the state listener fires for many model changes, and habilitaSIM acts only
        // while Sim is selected.
        jRdoSim.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jRdoSimStateChanged(evt);
            }
        });
        jRdoSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jRdoSimKeyReleased(evt);
            }
        });
        jPanel1.add(jRdoSim, new AbsoluteConstraints(60, 120, -1, -1));

        jLabel6.setForeground(new Color(102, 102, 0));
        jLabel6.setText("Outras informações julgadas úteis sobre este investigado:");
        jPanel1.add(jLabel6, new AbsoluteConstraints(10, 180, -1, -1));

        jRdoPF.setBackground(Color.white);
        jRdoPF.setForeground(new Color(102, 102, 0));
        jRdoPF.setText("Pessoa Física");
        jRdoPF.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jRdoPFMouseReleased(evt);
            }
        });
        jRdoPF.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jRdoPFStateChanged(evt);
            }
        });
        jPanel1.add(jRdoPF, new AbsoluteConstraints(10, 10, -1, -1));

        jRdoPJ.setBackground(Color.white);
        jRdoPJ.setForeground(new Color(102, 102, 0));
        jRdoPJ.setText("Pessoa Jurídica");
        jRdoPJ.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jRdoPJMouseReleased(evt);
            }
        });
        jRdoPJ.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jRdoPJStateChanged(evt);
            }
        });
        jRdoPJ.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jRdoPJKeyReleased(evt);
            }
        });
        jPanel1.add(jRdoPJ, new AbsoluteConstraints(110, 10, -1, -1));

        jTxtCNPJ.setText("99.999.999/9999-99");
        jTxtCNPJ.setToolTipText("Números que compõem o CNPJ do investigado.");
        jTxtCNPJ.setName("jTxtCPF");
        jTxtCNPJ.setPreferredSize(new Dimension(110, 20));
        jTxtCNPJ.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jTxtCNPJActionPerformed(evt);
            }
        });
        // Placed at the same spot as the CPF field and hidden by the constructor, so the PF/PJ
        // listeners switch which of the two fields can be seen.
        jPanel1.add(jTxtCNPJ, new AbsoluteConstraints(70, 40, 130, -1));

        jTxtObservacao.setColumns(20);
        jTxtObservacao.setRows(10);
        jTxtObservacao.setToolTipText("Campo livre para descrição de algum esclarecimento, caso seja necessário.");
        jTxtObservacao.setMaximumSize(new Dimension(60, 60));
        jScrollPane1.setViewportView(jTxtObservacao);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(10, 200, 450, 40));

        jLabel7.setForeground(new Color(102, 102, 0));
        jLabel7.setText("Nome:");
        jPanel1.add(jLabel7, new AbsoluteConstraints(10, 70, -1, -1));

        jLabel9.setForeground(new Color(102, 102, 0));
        jLabel9.setText("O investigado teve relacionamento com esta instituição no período do afastamento de sigilo ?      ");
        jPanel1.add(jLabel9, new AbsoluteConstraints(10, 100, -1, -1));

        jLabel14.setForeground(new Color(102, 102, 0));
        jLabel14.setText("Início:");
        jPanel1.add(jLabel14, new AbsoluteConstraints(20, 290, -1, -1));

        data_inicio_afastamento.setToolTipText("Data inicial de afastamento de sigilo conforme ofício da autoridiade judicial.");
        jPanel1.add(data_inicio_afastamento, new AbsoluteConstraints(60, 290, 80, -1));

        jLabel15.setForeground(new Color(102, 102, 0));
        jLabel15.setText("Fim:");
        jPanel1.add(jLabel15, new AbsoluteConstraints(160, 290, -1, -1));

        data_fim_afastamento.setToolTipText("Data final de afastamento de sigilo conforme ofício da autoridiade judicial.");
        jPanel1.add(data_fim_afastamento, new AbsoluteConstraints(190, 290, 90, -1));

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the fixed 553x364 window on the screen; on a 1920x1080 screen it lands at
        // x=(1920-553)/2=683, y=(1080-364)/2=358.
        setBounds((screenSize.width-553)/2, (screenSize.height-364)/2, 553, 364);
    }

    /**
     * Runs habilitaNAO on each state change of Não, which disables and clears the relationship
     * checkboxes once Não is selected.
     */
    private void jRdoNaoStateChanged(ChangeEvent evt) {
        habilitaNAO();
    }

    private void jRdoNaoMouseReleased(MouseEvent evt) {

    }

    /**
     * Runs habilitaSIM on each state change of Sim, which enables the checkboxes once Sim is
     * selected.
     */
    private void jRdoSimStateChanged(ChangeEvent evt) {
        habilitaSIM();
    }

    private void jRdoSimMouseReleased(MouseEvent evt) {

    }

    private void jRdoSimMouseClicked(MouseEvent evt) {

    }

    private void jTxtCNPJActionPerformed(ActionEvent evt) {

    }

    /**
     * Shows the CPF field and hides the CNPJ field on mouse release; jRdoPFStateChanged does the
     * same on selection.
     */
    private void jRdoPFMouseReleased(MouseEvent evt) {
        jTxtCPF.setVisible(true);
        jTxtCNPJ.setVisible(false);
    }

    private void jRdoPJMouseReleased(MouseEvent evt) {
        jTxtCPF.setVisible(false);
        jTxtCNPJ.setVisible(true);
    }

    /**
     * Checks the form and, when there are no errors and no duplicate document, maps the choices to
     * "PF"/"PJ" and "Sim"/"Não" strings, sends them to the calling form and closes this window.
     */
    private void jBtnSalvarMouseReleased(MouseEvent evt) {

        String sRetorno = "";
        String sTipo = "";
        String sCPF_CNPJ = "";
        // Defaults that remain "Não" unless the matching radio button or checkbox is selected.
        String sTipoRel = "Não";
        String sConta = "Não";
        String sBDV = "Não";

        sRetorno = validaCamposObrigatorios();
        // An empty string from validaCamposObrigatorios means every check passed; otherwise all
        // collected messages are shown together in one dialog.
        if (!sRetorno.equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this, sRetorno, "Atenção", JOptionPane.ERROR_MESSAGE);
        } else {

            if (jRdoPF.isSelected()) {
                sTipo = "PF";
                // The document is stored with its mask punctuation, for example "123.456.789-09",
                // so the array given to setCPF_CNPJ_Cadastrados must hold the same formatted form
                // for a duplicate to match.
                sCPF_CNPJ = jTxtCPF.getText().trim();
            } else {
                sTipo = "PJ";
                sCPF_CNPJ = jTxtCNPJ.getText().trim();
            }

            if (this.temCPF_CNPJ_Repetido(sCPF_CNPJ)) {
                JOptionPane.showMessageDialog(this, "Este CPF/CNPJ já foi cadastrado.", "Atenção", JOptionPane.ERROR_MESSAGE);
            } else {
                if (jRdoSim.isSelected()) {
                    sTipoRel = "Sim";
                }
                if (jChkConta.isSelected()) {
                    sConta = "Sim";
                }                
                if (jChkBDV.isSelected()) {
                    sBDV = "Sim";
                }
                // The name and notes are trimmed and upper-cased, and the two dates are passed as
                // their raw field text, still in dd/mm/yyyy form.
                formAnterior.AddRow(sTipo, sCPF_CNPJ, jTxtNome.getText().trim().toUpperCase(), sTipoRel, 
                                    sConta, sBDV, jTxtObservacao.getText().trim().toUpperCase(),
                                    this.data_inicio_afastamento.getText(), this.data_fim_afastamento.getText());
                formAnterior.setEnabled(true);
                this.setVisible(false);
                this.dispose();
            }
        }
    }

    /**
     * Appends one newline-prefixed message for each failed rule and returns the joined text; an
     * empty result means the input is valid.
     */
    private String validaCamposObrigatorios() {
        String sRet = "";
        String sDDMMYYYY = "";
        String sDI = "";
        String sDF = "";

        // Only the field of the selected person type is checked; a CPF counts as complete when its
        // trimmed text has the 14 characters of the full mask.
        if (jRdoPF.isSelected() && jTxtCPF.getText().trim().length() != 14) {
            sRet += "\nO CPF deve ser preenchido com 11 números.";
        }
        // The check-digit test runs only when the length is right, so a short CPF gets one
        // message, not two. The text goes through Util.tiraFormato before Util.valida_CpfCnpj.
        if (jRdoPF.isSelected() && jTxtCPF.getText().trim().length() == 14 && !Util.valida_CpfCnpj(Util.tiraFormato(jTxtCPF.getText().trim()))) {
            sRet += "\nO CPF não está correto.";
        }
        // Same rule for CNPJ, with the 18-character masked length.
        if (jRdoPJ.isSelected() && jTxtCNPJ.getText().trim().length() != 18) {
            sRet += "\nO CNPJ deve ser preenchido com 14 números.";
        }
        if (jRdoPJ.isSelected() && jTxtCNPJ.getText().trim().length() == 18 && !Util.valida_CpfCnpj(Util.tiraFormato(jTxtCNPJ.getText().trim()))) {
            sRet += "\nO CNPJ não está correto.";
        }
        if (!jRdoSim.isSelected() && !jRdoNao.isSelected()) {
            sRet += "\nO tipo de relationamento deve ser selecionado.";
        }        
        if (jTxtNome.getText().trim().isEmpty()) {
            sRet += "\nO Nome do investigado é obrigatório.";
        }
        // The 80-character limit counts the untrimmed text, so leading or trailing spaces count
        // toward it.
        if (jTxtNome.getText().length() > 80) {
            sRet += "\nO Nome do investigado não pode ter mais de 80 caracteres.";
        }

        if (jTxtObservacao.getText().length() > 500) {
            sRet += "\nO campo Outras informações não pode ter mais de 500 caracteres.";
        }

        // Choosing Sim requires at least one of Conta and B/D/V.
        if (jRdoSim.isSelected() && (!jChkBDV.isSelected() && !jChkConta.isSelected())) {
            sRet += "\nSe o investigado possuia relacionamento,\n informe se era do tipo Conta, B/D/V ou ambos.";
        }

        // Removes the newline in front of the first message. Date messages are added after this
        // step, so they keep their leading newline.
        if (sRet.indexOf("\n")==0){
            sRet = sRet.substring(1);            
        }

        // Dates are checked only when the start date is fully typed; an end date on its own is not
        // checked here.
        if (data_inicio_afastamento.getText().trim().length() == 10) {
            // Drops the slashes so Util.verificaData gets ddmmyyyy, for example "25/12/2020"
            // becomes "25122020".
            sDDMMYYYY = data_inicio_afastamento.getText().trim().substring(0,2) +
                        data_inicio_afastamento.getText().trim().substring(3,5) +
                        data_inicio_afastamento.getText().trim().substring(6);
            if (!Util.verificaData(sDDMMYYYY)) {
                sRet += "\nA Data de Início do afastamento é inválida.";
            } else {
                // Reorders to yyyymmdd, for example "25122020" becomes "20201225", so comparing
                // the numbers compares the dates.
                sDI = sDDMMYYYY.substring(4,8) + sDDMMYYYY.substring(2,4) + sDDMMYYYY.substring(0,2);
            }

            if (data_fim_afastamento.getText().trim().length() == 10) {
                sDDMMYYYY = data_fim_afastamento.getText().trim().substring(0,2) +
                            data_fim_afastamento.getText().trim().substring(3,5) +
                            data_fim_afastamento.getText().trim().substring(6);
                if (!Util.verificaData(sDDMMYYYY)) {
                    sRet += "\nA Data Final do afastamento é inválida.";
                } else {
                    sDF = sDDMMYYYY.substring(4,8) + sDDMMYYYY.substring(2,4) + sDDMMYYYY.substring(0,2);
                }
            } else {
                // Once a start date is given, the end date must be given as well.
                sRet += "\nA Data de Fim do afastamento é obrigatória, já que a data de início foi preenchida.";
            }

            // Compares only when both dates passed verificaData. For example start 20201225 and
            // end 20200101 gives iDI > iDF and adds the order message; equal dates pass.
            if (!sDI.equalsIgnoreCase("") && !sDF.equalsIgnoreCase("")) {
                int iDI = Integer.parseInt(sDI);
                int iDF = Integer.parseInt(sDF);
                if (iDI > iDF) {
                    sRet += "\nA Data de Início do afastamento deve ser menor que a Data de Fim.";
                }
            }

        }

        return sRet;

    }

    /**
     * Closes without saving and gives control back to the calling form.
     */
    private void jBtnCancelarMouseReleased(MouseEvent evt) {
        formAnterior.setEnabled(true);
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Scans the registered list in order and stops at the first match, ignoring case; an empty
     * array gives false.
     */
    private boolean temCPF_CNPJ_Repetido(String sCPF_CNPJ) {
        boolean bRet = false;

        for (int i=0; i<aCPF_CNPJ_Cadastrado.length; i++){
            if (sCPF_CNPJ.trim().equalsIgnoreCase(aCPF_CNPJ_Cadastrado[i])){
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * Reached from the windowClosing listener; it does the same as Cancelar.
     */
    private void Antes_do_Close(WindowEvent evt) {
        formAnterior.setEnabled(true);
        this.setVisible(false);
        this.dispose();
    }

    private void jTxtCPFFocusLost(FocusEvent evt) {

    }

    private void jRdoPJKeyReleased(KeyEvent evt) {

    }

    /**
     * Shows the CNPJ field and hides the CPF field only once PJ becomes selected, because this
     * listener also fires for other model changes.
     */
    private void jRdoPJStateChanged(ChangeEvent evt) {
        if (jRdoPJ.isSelected()) {
            jTxtCPF.setVisible(false);
            jTxtCNPJ.setVisible(true);
        }
    }

    /**
     * Mirror of jRdoPJStateChanged for Pessoa Física.
     */
    private void jRdoPFStateChanged(ChangeEvent evt) {
        if (jRdoPF.isSelected()) {
            jTxtCPF.setVisible(true);
            jTxtCNPJ.setVisible(false);
        }
    }

    /**
     * A key release on Sim also runs habilitaSIM, which does nothing unless Sim is selected.
     */
    private void jRdoSimKeyReleased(KeyEvent evt) {
        habilitaSIM();
    }

    /**
     * Only enables the checkboxes; the user still has to tick at least one, as
     * validaCamposObrigatorios requires.
     */
    private void habilitaSIM() {
        if (jRdoSim.isSelected()) {
            jChkConta.setEnabled(true);
            jChkBDV.setEnabled(true);
        }
    }

    /**
     * Clears the checkboxes as well as disabling them, so Conta or B/D/V ticked under Sim are not
     * saved as "Sim" after switching to Não.
     */
    private void habilitaNAO() {
        if (jRdoNao.isSelected()) {
            jChkConta.setEnabled(false);
            jChkBDV.setEnabled(false);
            jChkConta.setSelected(false);
            jChkBDV.setSelected(false);
        }
    }

    /**
     * Sets the form that receives the row and is re-enabled on exit; it must be called before any
     * save, cancel or close.
     */
    public void setFormulario(frmDadosAtendimento formulario){
        formAnterior = formulario;
    }    
    
    /**
     * Sets the list that temCPF_CNPJ_Repetido searches; it must be non-null before Salvar is
     * clicked.
     */
    public void setCPF_CNPJ_Cadastrados(String[] arrayCPF_CNPJ){
        aCPF_CNPJ_Cadastrado = arrayCPF_CNPJ;
    }

    /**
     * Opens the window on the event dispatch thread without calling setFormulario or
     * setCPF_CNPJ_Cadastrados.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new frmInvestigado().setVisible(true);
            }
        });
    }

    private ButtonGroup btnGroupPessoa;
    private ButtonGroup btnGroupRelacionamento;
    private JFormattedTextField data_fim_afastamento;
    private JFormattedTextField data_inicio_afastamento;
    private JButton jBtnCancelar;
    private JButton jBtnSalvar;
    private JCheckBox jChkBDV;
    private JCheckBox jChkConta;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanelTipoRel;
    private JRadioButton jRdoNao;
    private JRadioButton jRdoPF;
    private JRadioButton jRdoPJ;
    private JRadioButton jRdoSim;
    private JScrollPane jScrollPane1;
    /**
     * Declared as JTextField, but it holds the masked JFormattedTextField whenever the mask was
     * created.
     */
    private JTextField jTxtCNPJ;
    private JTextField jTxtCPF;
    private JTextField jTxtNome;
    private JTextArea jTxtObservacao;

}
