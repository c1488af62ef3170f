/*
 * Swing window that enters or edits a case's service data and its list of investigated persons,
 * then writes both into the case database. After initComponents, the constructor builds campos and
 * rotulos in the order of CAMPOS; for an existing case, carregaCaso fills them and the table from
 * Controlador. Rows of the table come from frmInvestigado through AddRow or from the database, and
 * exist only in modelo until Gravar. Gravar validates the fields, deletes an existing case or
 * rejects a duplicate, creates the database, turns every field and row into SQL literals, writes
 * them through Controlador, shuts the connection and refreshes passo1.
 */
package telas;

import DAO.ConexaoDAOHSQLDB;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

import negocio.Controlador;
import negocio.Eventos;
import negocio.Util;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Dados do atendimento (tabela ATENDIMENTO) e seus investigados (tabela INVESTIGADO). Serve para
 * cadastrar um caso novo (caso null) ou para ver e gravar de novo um caso existente.
 */
public class frmDadosAtendimento extends JFrame {

    /**
     * Colunas de ATENDIMENTO digitadas na tela, na ordem do array campos.
     */
    private static final String[] CAMPOS = {"NUMERO_CASO", "NUMERO_BANCO", "NOME_BANCO", "NOME_BANCO_ATENDIMENTO",
        "NOME_FUNC_RESPONSAVEL", "TELEFONE_FUNC_RESPONSAVEL", "EMAIL_FUNC_RESPONSAVEL", "NUMERO_CORREIO_BACEN",
        "NUMERO_OFICIO", "DATA_OFICIO", "NUMERO_PROCESSO", "NOME_TRIBUNAL", "NUMERO_VARA", "NOME_MAGISTRADO",
        "CARGO_MAGISTRADO", "DATA_INICIO_AFASTAMENTO", "DATA_FIM_AFASTAMENTO", "DESCRICAO_CONTEUDO"};
    /**
     * Posições de CAMPOS que podem ficar em branco.
     */
    private static final List<Integer> OPCIONAIS = Arrays.asList(3, 7, 12, 13, 14, 17);
    /**
     * Positions in CAMPOS of DATA_INICIO_AFASTAMENTO (15) and DATA_FIM_AFASTAMENTO (16), used for
     * the date-order check and as default dates for investigated rows.
     */
    private static final int INICIO = 15;
    private static final int FIM = 16;

    /**
     * Case list window; its carregaCasos is called after each save attempt that gets as far as
     * writing.
     */
    private frmIdentificaAtendimento passo1;
    /**
     * Null for a new case; otherwise the number of the case being loaded, which Gravar deletes
     * before writing it again.
     */
    private String caso;
    /**
     * Index i of campos, rotulos and CAMPOS refers to the same column, so all three must change
     * together.
     */
    private JTextComponent[] campos;
    private JLabel[] rotulos;
    private DefaultTableModel modelo;

    public frmDadosAtendimento(frmIdentificaAtendimento passo1, String caso) {
        this.passo1 = passo1;
        this.caso = caso;
        initComponents();
        campos = new JTextComponent[]{jTxtNumeroCaso, jTxtNumeroBanco, jTxtNomeBanco, jTxtBancoAtendimento,
            jTxtFuncionario, jTxtTelefone, jTxtEmail, jTxtCorreioBacen, jTxtNumeroOficio, data_oficio,
            jTxtNumeroProcesso, jTxtTribunal, jTxtVara, jTxtMagistrado, jTxtCargoMagistrado,
            data_inicio_afastamento, data_fim_afastamento, jTxtDescricao};
        // Labels supply the field names used in validation messages.
        rotulos = new JLabel[]{jLabel3, jLabel4, jLabel5, jLabel6, jLabel7, jLabel8, jLabel9, jLabel10, jLabel11,
            jLabel12, jLabel13, jLabel14, jLabel15, jLabel16, jLabel17, jLabel18, jLabel19, jLabel20};
        // Needs campos already built, since carregaCaso fills fields through that array.
        if (caso != null) {
            carregaCaso();
        }
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jTxtNumeroCaso = new JTextField();
        jLabel4 = new JLabel();
        jTxtNumeroBanco = new JTextField();
        jLabel5 = new JLabel();
        jTxtNomeBanco = new JTextField();
        jLabel6 = new JLabel();
        jTxtBancoAtendimento = new JTextField();
        jLabel7 = new JLabel();
        jTxtFuncionario = new JTextField();
        jLabel8 = new JLabel();
        jTxtTelefone = new JTextField();
        jLabel9 = new JLabel();
        jTxtEmail = new JTextField();
        jLabel10 = new JLabel();
        jTxtCorreioBacen = new JTextField();
        jLabel11 = new JLabel();
        jTxtNumeroOficio = new JTextField();
        jLabel12 = new JLabel();
        // Date fields get an input mask from criaCampoData; campos tells them apart from the
        // others by their JFormattedTextField type.
        data_oficio = criaCampoData();
        jLabel13 = new JLabel();
        jTxtNumeroProcesso = new JTextField();
        jLabel14 = new JLabel();
        jTxtTribunal = new JTextField();
        jLabel15 = new JLabel();
        jTxtVara = new JTextField();
        jLabel16 = new JLabel();
        jTxtMagistrado = new JTextField();
        jLabel17 = new JLabel();
        jTxtCargoMagistrado = new JTextField();
        jLabel18 = new JLabel();
        data_inicio_afastamento = criaCampoData();
        jLabel19 = new JLabel();
        data_fim_afastamento = criaCampoData();
        jLabel20 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTxtDescricao = new JTextArea();
        jLabel21 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTblInvestigados = new JTable();
        jBtnIncluir = new JButton();
        jBtnExcluir = new JButton();
        jBtnGravar = new JButton();
        jBtnCancelar = new JButton();

        // Closing the window disposes only this frame; nothing is saved.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Validador Bancário - Dados do Atendimento");
        setResizable(false);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setPreferredSize(new Dimension(780, 610));
        // AbsoluteLayout places each component at x, y, width, height; a size of -1 means the
        // preferred size.
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setForeground(new Color(102, 102, 0));
        jLabel1.setText("Passo 1 - Dados do Atendimento");
        jPanel1.add(jLabel1, new AbsoluteConstraints(15, 10, -1, -1));

        jLabel2.setForeground(new Color(154, 104, 153));
        jLabel2.setText("<html>Informe os dados do ofício que determinou o afastamento do sigilo bancário e cadastre os investigados. Os campos marcados com * são obrigatórios.</html>");
        jPanel1.add(jLabel2, new AbsoluteConstraints(15, 40, 750, 30));

        jLabel3.setForeground(new Color(102, 102, 0));
        jLabel3.setText("* Número do caso:");
        jPanel1.add(jLabel3, new AbsoluteConstraints(15, 80, -1, -1));
        jTxtNumeroCaso.setToolTipText("Número do caso informado no ofício, com o dígito verificador.");
        jPanel1.add(jTxtNumeroCaso, new AbsoluteConstraints(210, 78, 170, -1));

        jLabel4.setForeground(new Color(102, 102, 0));
        jLabel4.setText("* Número do banco:");
        jPanel1.add(jLabel4, new AbsoluteConstraints(405, 80, -1, -1));
        jTxtNumeroBanco.setToolTipText("Código do banco, apenas números.");
        jPanel1.add(jTxtNumeroBanco, new AbsoluteConstraints(595, 78, 170, -1));

        jLabel5.setForeground(new Color(102, 102, 0));
        jLabel5.setText("* Nome do banco:");
        jPanel1.add(jLabel5, new AbsoluteConstraints(15, 106, -1, -1));
        jPanel1.add(jTxtNomeBanco, new AbsoluteConstraints(210, 104, 170, -1));

        jLabel6.setForeground(new Color(102, 102, 0));
        jLabel6.setText("Banco de atendimento:");
        jPanel1.add(jLabel6, new AbsoluteConstraints(405, 106, -1, -1));
        jTxtBancoAtendimento.setToolTipText("Nome do banco que atende ao ofício, se diferente do banco acima.");
        jPanel1.add(jTxtBancoAtendimento, new AbsoluteConstraints(595, 104, 170, -1));

        jLabel7.setForeground(new Color(102, 102, 0));
        jLabel7.setText("* Funcionário responsável:");
        jPanel1.add(jLabel7, new AbsoluteConstraints(15, 132, -1, -1));
        jPanel1.add(jTxtFuncionario, new AbsoluteConstraints(210, 130, 170, -1));

        jLabel8.setForeground(new Color(102, 102, 0));
        jLabel8.setText("* Telefone do funcionário:");
        jPanel1.add(jLabel8, new AbsoluteConstraints(405, 132, -1, -1));
        jPanel1.add(jTxtTelefone, new AbsoluteConstraints(595, 130, 170, -1));

        jLabel9.setForeground(new Color(102, 102, 0));
        jLabel9.setText("* E-mail do funcionário:");
        jPanel1.add(jLabel9, new AbsoluteConstraints(15, 158, -1, -1));
        jPanel1.add(jTxtEmail, new AbsoluteConstraints(210, 156, 170, -1));

        jLabel10.setForeground(new Color(102, 102, 0));
        jLabel10.setText("Nº correio Bacen:");
        jPanel1.add(jLabel10, new AbsoluteConstraints(405, 158, -1, -1));
        jPanel1.add(jTxtCorreioBacen, new AbsoluteConstraints(595, 156, 170, -1));

        jLabel11.setForeground(new Color(102, 102, 0));
        jLabel11.setText("* Número do ofício:");
        jPanel1.add(jLabel11, new AbsoluteConstraints(15, 184, -1, -1));
        jPanel1.add(jTxtNumeroOficio, new AbsoluteConstraints(210, 182, 170, -1));

        jLabel12.setForeground(new Color(102, 102, 0));
        jLabel12.setText("* Data do ofício:");
        jPanel1.add(jLabel12, new AbsoluteConstraints(405, 184, -1, -1));
        jPanel1.add(data_oficio, new AbsoluteConstraints(595, 182, 90, -1));

        jLabel13.setForeground(new Color(102, 102, 0));
        jLabel13.setText("* Número do processo:");
        jPanel1.add(jLabel13, new AbsoluteConstraints(15, 210, -1, -1));
        jPanel1.add(jTxtNumeroProcesso, new AbsoluteConstraints(210, 208, 170, -1));

        jLabel14.setForeground(new Color(102, 102, 0));
        jLabel14.setText("* Tribunal:");
        jPanel1.add(jLabel14, new AbsoluteConstraints(405, 210, -1, -1));
        jPanel1.add(jTxtTribunal, new AbsoluteConstraints(595, 208, 170, -1));

        jLabel15.setForeground(new Color(102, 102, 0));
        jLabel15.setText("Vara:");
        jPanel1.add(jLabel15, new AbsoluteConstraints(15, 236, -1, -1));
        jPanel1.add(jTxtVara, new AbsoluteConstraints(210, 234, 170, -1));

        jLabel16.setForeground(new Color(102, 102, 0));
        jLabel16.setText("Magistrado:");
        jPanel1.add(jLabel16, new AbsoluteConstraints(405, 236, -1, -1));
        jPanel1.add(jTxtMagistrado, new AbsoluteConstraints(595, 234, 170, -1));

        jLabel17.setForeground(new Color(102, 102, 0));
        jLabel17.setText("Cargo do magistrado:");
        jPanel1.add(jLabel17, new AbsoluteConstraints(15, 262, -1, -1));
        jPanel1.add(jTxtCargoMagistrado, new AbsoluteConstraints(210, 260, 170, -1));

        jLabel18.setForeground(new Color(102, 102, 0));
        jLabel18.setText("* Início do afastamento:");
        jPanel1.add(jLabel18, new AbsoluteConstraints(15, 288, -1, -1));
        data_inicio_afastamento.setToolTipText("Data inicial de afastamento de sigilo conforme ofício da autoridade judicial.");
        jPanel1.add(data_inicio_afastamento, new AbsoluteConstraints(210, 286, 90, -1));

        jLabel19.setForeground(new Color(102, 102, 0));
        jLabel19.setText("* Fim do afastamento:");
        jPanel1.add(jLabel19, new AbsoluteConstraints(405, 288, -1, -1));
        data_fim_afastamento.setToolTipText("Data final de afastamento de sigilo conforme ofício da autoridade judicial.");
        jPanel1.add(data_fim_afastamento, new AbsoluteConstraints(595, 286, 90, -1));

        jLabel20.setForeground(new Color(102, 102, 0));
        jLabel20.setText("Descrição do conteúdo:");
        jPanel1.add(jLabel20, new AbsoluteConstraints(15, 318, -1, -1));

        jTxtDescricao.setColumns(20);
        jTxtDescricao.setLineWrap(true);
        jTxtDescricao.setRows(3);
        jScrollPane1.setViewportView(jTxtDescricao);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(15, 336, 750, 50));

        jLabel21.setForeground(new Color(102, 102, 0));
        jLabel21.setText("Investigados:");
        jPanel1.add(jLabel21, new AbsoluteConstraints(15, 398, -1, -1));

        // Column order 0 to 8 is the order AddRow fills and getDadosInvestigado reads by index.
        modelo = new DefaultTableModel(new Object[]{"Tipo", "CPF/CNPJ", "Nome", "Relacionamento", "Conta",
            "B/D/V", "Observação", "Início", "Fim"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // No cell is editable; rows change only through Incluir and Excluir.
                return false;
            }
        };
        jTblInvestigados.setModel(modelo);
        // Single selection lets Excluir remove exactly the one selected row.
        jTblInvestigados.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jTblInvestigados);

        jPanel1.add(jScrollPane2, new AbsoluteConstraints(15, 416, 750, 140));

        jBtnIncluir.setText("Incluir Investigado");
        jBtnIncluir.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnIncluirMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnIncluir, new AbsoluteConstraints(15, 570, 170, -1));

        jBtnExcluir.setText("Excluir Investigado");
        jBtnExcluir.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnExcluirMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnExcluir, new AbsoluteConstraints(195, 570, 170, -1));

        jBtnGravar.setText("Gravar");
        jBtnGravar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnGravarMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnGravar, new AbsoluteConstraints(555, 570, 100, -1));

        jBtnCancelar.setText("Cancelar");
        jBtnCancelar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jBtnCancelarMouseReleased(evt);
            }
        });
        jPanel1.add(jBtnCancelar, new AbsoluteConstraints(665, 570, 100, -1));

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the 790 by 645 window: on a 1920 by 1080 screen, x = (1920 - 790) / 2 = 565 and
        // y = (1080 - 645) / 2 = 217.
        setBounds((screenSize.width-790)/2, (screenSize.height-645)/2, 790, 645);
    }

    private JFormattedTextField criaCampoData() {
        try {
            // The mask accepts digits only, with the slashes fixed; an untouched field holds the
            // mask's placeholders, which getValor strips.
            return new JFormattedTextField(new MaskFormatter("##/##/####"));
        } catch (ParseException ex) {
            // ParseException can come only from an invalid mask pattern; the field is then created
            // without a mask.
            JOptionPane.showMessageDialog(this, "Formato Inválido. Use dd/mm/aaaa");
            return new JFormattedTextField();
        }
    }

    /**
     * Preenche a tela com os dados gravados do caso. O número do caso não pode mais ser alterado.
     */
    private void carregaCaso() {
        // dados[i][1] is read as the value of CAMPOS[i], so the rows come back in CAMPOS order.
        String[][] dados = Controlador.getAtendimento(caso, CAMPOS);
        // With no data, only the case number is shown; the collected errors are displayed and then
        // cleared so they are not shown again later.
        if (dados == null) {
            jTxtNumeroCaso.setText(caso);
            JOptionPane.showMessageDialog(this, Eventos.getMensagemErro(), "Atenção", JOptionPane.ERROR_MESSAGE);
            Eventos.apagaMensagensErro();
        } else {
            for (int i = 0; i < campos.length; i++) {
                // Date fields receive dd/mm/aaaa through dataTela; the others get the stored text
                // unchanged.
                campos[i].setText(campos[i] instanceof JFormattedTextField ? dataTela(dados[i][1]) : dados[i][1]);
            }
        }
        // Investigated rows are loaded even when the service data could not be read, in the same
        // display form that AddRow receives from frmInvestigado.
        for (String[] inv : Controlador.getInvestigado(caso)) {
            AddRow(inv[0].equals("1") ? "PF" : "PJ", mascaraCPF_CNPJ(inv[0], inv[1]), inv[2], simNao(inv[3]),
                    simNao(inv[4]), simNao(inv[5]), inv[6] == null ? "" : inv[6], dataTela(inv[7]), dataTela(inv[8]));
        }
        // Locked so the number Gravar uses for the new database stays the one that was loaded and
        // deleted.
        jTxtNumeroCaso.setEditable(false);
    }

    /**
     * Converte aaaa-mm-dd (banco) em dd/mm/aaaa (tela).
     */
    private static String dataTela(String data) {
        // Takes characters 8 to 9 as day, 5 to 6 as month and 0 to 3 as year; a string shorter
        // than 10 characters throws StringIndexOutOfBoundsException.
        return data == null ? "" : data.substring(8, 10) + "/" + data.substring(5, 7) + "/" + data.substring(0, 4);
    }

    private static String simNao(String valor) {
        // Only "1" gives Sim; null and every other value give Não.
        return "1".equals(valor) ? "Sim" : "Não";
    }

    /**
     * Completa com zeros à esquerda e aplica a máscara de CPF (tipo 1) ou de CNPJ (tipo 2).
     */
    private static String mascaraCPF_CNPJ(String tipo, String numero) {
        if (tipo.equals("1")) {
            // Pads to 11 characters with spaces, then turns spaces into zeros: "12345678" becomes
            // "00012345678" and then "000.123.456-78".
            return String.format("%11s", numero).replace(' ', '0').replaceFirst("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4");
        }
        // Any tipo other than "1" is treated as CNPJ: "1" becomes "00000000000001" and then
        // "00.000.000/0000-01".
        return String.format("%14s", numero).replace(' ', '0').replaceFirst("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
    }

    /**
     * Chamado por frmInvestigado ao salvar um investigado.
     */
    public void AddRow(String tipo, String cpfCnpj, String nome, String relacionamento, String conta, String bdv,
            String observacao, String dataInicio, String dataFim) {
        // Values must be in display form (PF/PJ, Sim/Não, dd/mm/aaaa), because getDadosInvestigado
        // converts them back from that form.
        modelo.addRow(new Object[]{tipo, cpfCnpj, nome, relacionamento, conta, bdv, observacao, dataInicio, dataFim});
    }

    /**
     * Texto do campo i sem espaços nas pontas; nas datas, só os números (ddmmaaaa) ou vazio.
     */
    private String getValor(int i) {
        // Masked date fields are stripped of the mask first, so an untouched field reads as empty
        // and counts as not filled.
        if (campos[i] instanceof JFormattedTextField) {
            return Util.tiraFormato(campos[i].getText()).trim();
        }
        return campos[i].getText().trim();
    }

    /**
     * Monta a lista de todos os problemas encontrados, uma linha cada. Vazia se estiver tudo certo.
     */
    private String validaCamposObrigatorios() {
        // Each problem is appended with a leading line break; the first one is dropped on return.
        String sRet = "";
        String sCaso = jTxtNumeroCaso.getText().trim();

        // The number must have at least 8 characters once formatting is removed and must pass
        // Util's check-digit test.
        if (Util.tiraFormato(sCaso).length() < 8 || !Util.valida_DV_Atendimento(sCaso)) {
            sRet += "\nO número do caso é inválido.";
        }
        for (int i = 0; i < campos.length; i++) {
            // Turns a label such as "* Data do ofício:" into "Data do ofício" for the message.
            String sCampo = rotulos[i].getText().replace("* ", "").replace(":", "");
            if (getValor(i).isEmpty()) {
                // contains(i) boxes i to Integer, so it matches the positions listed in OPCIONAIS.
                if (!OPCIONAIS.contains(i)) {
                    sRet += "\nO campo " + sCampo + " é obrigatório.";
                }
            } else if (campos[i] instanceof JFormattedTextField && !Util.verificaData(getValor(i))) {
                sRet += "\nO campo " + sCampo + " não contém uma data válida.";
            }
        }
        // Position 1 is NUMERO_BANCO; it must be digits only because Gravar inserts it unquoted.
        if (!getValor(1).isEmpty() && !getValor(1).matches("\\d+")) {
            sRet += "\nO número do banco deve conter apenas números.";
        }
        // Compared only when both dates are valid, as strings in the database form returned by
        // dataParaDentroDoBanco; equal dates pass.
        if (Util.verificaData(getValor(INICIO)) && Util.verificaData(getValor(FIM))
                && Util.dataParaDentroDoBanco(getValor(INICIO)).compareTo(Util.dataParaDentroDoBanco(getValor(FIM))) > 0) {
            sRet += "\nA data de início do afastamento deve ser menor que a data de fim.";
        }
        // Gravar needs at least one row for the INVESTIGADO table.
        if (modelo.getRowCount() == 0) {
            sRet += "\nCadastre ao menos um investigado.";
        }
        return sRet.isEmpty() ? sRet : sRet.substring(1);
    }

    /**
     * Literal SQL de texto, com as aspas simples duplicadas.
     */
    private static String texto(String valor) {
        // a'b becomes 'a''b', so the quote stays part of the value.
        return "'" + valor.replace("'", "''") + "'";
    }

    private static String data(String ddmmaaaa) {
        // Expects the eight digits ddmmaaaa, as produced by getValor and by stripping a table
        // date.
        return "'" + Util.dataParaDentroDoBanco(ddmmaaaa) + "'";
    }

    /**
     * Literais da linha da tabela na ordem das colunas de INVESTIGADO. Datas em branco ficam com o
     * período de afastamento do caso.
     */
    private ArrayList<String> getDadosInvestigado(int linha) {
        ArrayList<String> dados = new ArrayList<String>();
        // Nine values are built, one for each INVESTIGADO column after CODIGO_CHAVE_INVESTIGADO,
        // in table order.
        dados.add(modelo.getValueAt(linha, 0).equals("PF") ? "1" : "2");
        // The mask is removed so only the digits of the CPF or CNPJ are stored.
        dados.add(texto(Util.tiraFormato((String) modelo.getValueAt(linha, 1))));
        dados.add(texto((String) modelo.getValueAt(linha, 2)));
        for (int c = 3; c <= 5; c++) {
            // Columns 3 to 5 map to TEVE_RELACIONAMENTO, TEVE_CONTA and TEVE_BDV: Sim gives 1,
            // anything else 0.
            dados.add(modelo.getValueAt(linha, c).equals("Sim") ? "1" : "0");
        }
        dados.add(texto((String) modelo.getValueAt(linha, 6)));
        for (int c = 7; c <= 8; c++) {
            String sData = Util.tiraFormato((String) modelo.getValueAt(linha, c)).trim();
            // An empty row date falls back to the case's start (column 7) or end (column 8) date
            // from the form, which validation has already checked.
            dados.add(data(sData.isEmpty() ? getValor(c == 7 ? INICIO : FIM) : sData));
        }
        return dados;
    }

    private void jBtnGravarMouseReleased(MouseEvent evt) {
        // Validation runs before anything is deleted or created, so invalid input leaves the
        // stored case untouched.
        String sRetorno = validaCamposObrigatorios();
        if (!sRetorno.isEmpty()) {
            JOptionPane.showMessageDialog(this, sRetorno, "Atenção", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The number is stripped of its slash and uppercased; this form names the case in every
        // Controlador call below.
        String numero = Util.tiraBarra(jTxtNumeroCaso.getText().trim()).toUpperCase();
        if (caso != null) {
            // Gravar de novo um caso existente (por exemplo, de outra versão do programa) é apagá-lo
            // e criá-lo outra vez.
            ConexaoDAOHSQLDB.desconectar();
            // Runs after the shared connection has been shut down. For an existing case, numero
            // equals caso because the number field is locked.
            Controlador.apagar(caso);
        } else if (Controlador.getListaCasos().contains(numero)) {
            JOptionPane.showMessageDialog(this, "Caso já cadastrado.", "Atenção", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // If creation fails, nothing is written and the window stays open.
        if (!Controlador.criarHSQLDBAtendimento(numero)) {
            JOptionPane.showMessageDialog(this, "Não foi possível criar o caso " + numero + ".", "Atenção", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The names start as CAMPOS; DATA_GERACAO_ARQUIVO is added to both lists below, keeping
        // names and values parallel.
        ArrayList<String> nomes = new ArrayList<String>(Arrays.asList(CAMPOS));
        ArrayList<String> dados = new ArrayList<String>();
        for (int i = 0; i < campos.length; i++) {
            // The normalized number is stored, not the raw text of the field.
            if (i == 0) {
                dados.add(texto(numero));
            } else if (getValor(i).isEmpty()) {
                // An empty field becomes unquoted SQL NULL; after validation this happens only at
                // OPCIONAIS positions.
                dados.add("NULL");
            } else if (campos[i] instanceof JFormattedTextField) {
                dados.add(data(getValor(i)));
            } else {
                // NUMERO_BANCO is an INTEGER column and is inserted unquoted; validation has made
                // sure it holds only digits.
                dados.add(i == 1 ? getValor(i) : texto(getValor(i)));
            }
        }
        nomes.add("DATA_GERACAO_ARQUIVO");
        // The generation date is today, formatted as yyyy-MM-dd.
        dados.add("'" + Util.getDataAtual("yyyy-MM-dd") + "'");

        boolean ok = Controlador.preencheAtendimento(numero, nomes, dados);
        // The loop stops at the first failed row, since ok then turns false.
        for (int linha = 0; ok && linha < modelo.getRowCount(); linha++) {
            ok = Controlador.preencheInvestigado(numero, new ArrayList<String>(Collections.nCopies(9, "")), getDadosInvestigado(linha));
        }
        // Shutting the database down writes its files out completely before the case is either
        // kept or deleted.
        ConexaoDAOHSQLDB.desconectar();
        if (!ok) {
            // The partly written case is deleted. For an edited case, the earlier copy was already
            // deleted above.
            Controlador.apagar(numero);
            passo1.carregaCasos();
            JOptionPane.showMessageDialog(this, "Não foi possível gravar o caso.\n" + Eventos.getMensagemErro(), "Atenção", JOptionPane.ERROR_MESSAGE);
            Eventos.apagaMensagensErro();
        } else {
            // The window closes only on success; after a failure it stays open with its data so
            // the user can try again.
            passo1.carregaCasos();
            JOptionPane.showMessageDialog(this, "Caso gravado com sucesso.", "Validador Bancário", JOptionPane.INFORMATION_MESSAGE);
            dispose();
        }
    }

    private void jBtnIncluirMouseReleased(MouseEvent evt) {
        // Collects column 1 of every row in its masked display form and passes it to
        // frmInvestigado.
        String[] cadastrados = new String[modelo.getRowCount()];
        for (int i = 0; i < cadastrados.length; i++) {
            cadastrados[i] = (String) modelo.getValueAt(i, 1);
        }
        frmInvestigado frm = new frmInvestigado();
        // frmInvestigado adds its result to this window through AddRow.
        frm.setFormulario(this);
        frm.setCPF_CNPJ_Cadastrados(cadastrados);
        // frmInvestigado habilita esta tela de novo ao fechar.
        setEnabled(false);
        frm.setVisible(true);
    }

    private void jBtnExcluirMouseReleased(MouseEvent evt) {
        int linha = jTblInvestigados.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected.
        if (linha < 0) {
            JOptionPane.showMessageDialog(this, "Selecione um investigado.", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            // The view row is used as the model row; no sorter is set on the table, so both
            // indexes match.
            modelo.removeRow(linha);
        }
    }

    private void jBtnCancelarMouseReleased(MouseEvent evt) {
        // Closes without writing; rows added since the last save are lost.
        dispose();
    }

    /**
     * Components created in initComponents; they are null until it runs, which is why the
     * constructor builds campos and rotulos after it.
     */
    private JFormattedTextField data_fim_afastamento;
    private JFormattedTextField data_inicio_afastamento;
    private JFormattedTextField data_oficio;
    private JButton jBtnCancelar;
    private JButton jBtnExcluir;
    private JButton jBtnGravar;
    private JButton jBtnIncluir;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable jTblInvestigados;
    private JTextField jTxtBancoAtendimento;
    private JTextField jTxtCargoMagistrado;
    private JTextField jTxtCorreioBacen;
    private JTextField jTxtEmail;
    private JTextField jTxtFuncionario;
    private JTextField jTxtMagistrado;
    private JTextField jTxtNomeBanco;
    private JTextField jTxtNumeroBanco;
    private JTextField jTxtNumeroCaso;
    private JTextField jTxtNumeroOficio;
    private JTextField jTxtNumeroProcesso;
    private JTextArea jTxtDescricao;
    private JTextField jTxtTelefone;
    private JTextField jTxtTribunal;
    private JTextField jTxtVara;
}
