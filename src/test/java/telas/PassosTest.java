/*
 * Drives the case screens end to end through real Swing windows. It clicks buttons, reads private
 * fields by name through Apoio, and checks both what the screens show and what Controlador stored.
 * The tests share one case number, CASO, which is deleted before the first test and after the
 * last, and windows are closed after each test. One test checks the investigado form, one saves,
 * reopens and deletes a new case, and one writes the case and its table files, validates them in
 * step 2 and generates the package in step 3.
 */
package telas;

import DAO.Mapa;

import apoio.Apoio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import negocio.CasoArquivosTest;
import negocio.Controlador;
import negocio.Util;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * As telas do caminho de um caso: passo 1, dados do atendimento, investigado, passo 2 e passo 3.
 */
public class PassosTest {

    /**
     * The base number gets Util's digit appended, so the case number passes the save check that
     * rejects "12345678" in the second test.
     */
    private static final String CASO = "987654321" + Util.get_DV_Atendimento("987654321");

    @BeforeClass
    public static void prepara() {
        Apoio.preparaPastaDados();
        Apoio.vigiaDialogos();
        Apoio.apagaCaso(CASO);
    }

    @After
    public void fecha() {
        Apoio.fechaJanelas();
    }

    @AfterClass
    public static void limpa() {
        Apoio.apagaCaso(CASO);
    }

    /**
     * Builds the frame on the event dispatch thread and blocks until it is shown. The instance
     * stays inside the Runnable, so the frame is fetched back through Apoio.esperaJanela.
     * Reflection errors are rethrown unchecked, and invokeAndWait passes them to the test as an
     * InvocationTargetException.
     */
    private static <T extends JFrame> T abre(final Class<T> tipo, final Object... argumentos) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // An empty argument list uses the no-argument constructor. Anything else must
                    // be exactly an owner frmIdentificaAtendimento and a String, as in the first
                    // test's call with a new step-1 frame and null.
                    JFrame tela = argumentos.length == 0 ? tipo.getConstructor().newInstance()
                            : tipo.getConstructor(frmIdentificaAtendimento.class, String.class).newInstance(argumentos);
                    tela.setVisible(true);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        return Apoio.esperaJanela(tipo);
    }

    private static void espera(JButton botao) throws Exception {
        // Polls every 100 ms, at most 600 times (about 60 s), and returns without failing on
        // timeout, so the assertion after the call is what reports a button that never became
        // enabled.
        for (int i = 0; i < 600 && !botao.isEnabled(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void investigadoConfereSeusCamposEEntraNaTabela() throws Exception {
        frmDadosAtendimento dados = abre(frmDadosAtendimento.class, new frmIdentificaAtendimento(), null);
        Apoio.solta((JButton) Apoio.campo(dados, "jBtnIncluir"));
        frmInvestigado investigado = Apoio.esperaJanela(frmInvestigado.class);
        assertFalse(dados.isEnabled());
        ((JTextField) Apoio.campo(investigado, "jTxtCPF")).setText("111.111.111-11");
        Apoio.solta((JButton) Apoio.campo(investigado, "jBtnSalvar"));
        // The CPF has all equal digits and the name is empty, and one dialog carries both errors.
        String erro = Apoio.esperaDialogo("O CPF não está correto.");
        assertTrue(erro.contains("O Nome do investigado é obrigatório."));

        ((JTextField) Apoio.campo(investigado, "jTxtCPF")).setText("529.982.247-25");
        ((JTextField) Apoio.campo(investigado, "jTxtNome")).setText("jose da silva");
        Apoio.solta((JButton) Apoio.campo(investigado, "jBtnSalvar"));
        JTable tabela = Apoio.campo(dados, "jTblInvestigados");
        assertEquals(1, tabela.getRowCount());
        assertEquals("JOSE DA SILVA", tabela.getValueAt(0, 2));
        assertTrue(dados.isEnabled());
    }

    @Test
    public void gravaCasoNovoMostraDetalhesEExclui() throws Exception {
        frmIdentificaAtendimento passo1 = abre(frmIdentificaAtendimento.class);
        Apoio.solta((JButton) Apoio.campo(passo1, "jBtnNovo"));
        frmDadosAtendimento dados = Apoio.esperaJanela(frmDadosAtendimento.class);
        // campos is the data screen's private array of text fields. The loop needs it to have no
        // more entries than valores (18), and index 17, the last value with its apostrophe, is
        // read back on the detail screen.
        JTextComponent[] campos = Apoio.campo(dados, "campos");
        String[] valores = {"12345678", "1", "BANCO TESTE", "", "FULANO", "6130000000", "fulano@banco.br", "", "OF-1",
            "10/01/2021", "0001234-56.2021", "TRF1", "", "", "", "01/01/2020", "31/12/2020", "Resposta d'O banco"};
        for (int i = 0; i < campos.length; i++) {
            campos[i].setText(valores[i]);
        }
        Apoio.solta((JButton) Apoio.campo(dados, "jBtnGravar"));
        assertTrue(Apoio.esperaDialogo("O número do caso é inválido.").contains("Cadastre ao menos um investigado."));

        campos[0].setText(CASO);
        dados.AddRow("PF", "529.982.247-25", "JOSE DA SILVA", "Sim", "Sim", "Não", "", "  /  /    ", "  /  /    ");
        dados.AddRow("PJ", "11.222.333/0001-81", "EMPRESA X LTDA", "Sim", "Sim", "Sim", "PJ", "01/03/2020", "30/06/2020");
        Apoio.solta((JButton) Apoio.campo(dados, "jBtnGravar"));
        Apoio.esperaDialogo("Caso gravado com sucesso.");
        // The first investigado was added with an empty masked start date, yet the stored value
        // equals field 15 (01/01/2020) in the form 2020-01-01.
        assertEquals("2020-01-01", Controlador.getInvestigado(CASO).get(0)[7]);

        final JList<String> lista = Apoio.campo(passo1, "jLstCasos");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // JList.setSelectedValue selects only a value already in the model, so the check
                // below also proves step 1's list now holds the saved case. Passing false skips
                // scrolling.
                lista.setSelectedValue(CASO, false);
            }
        });
        assertEquals(CASO, lista.getSelectedValue());
        // Disposing the first data screen leaves the one Detalhes opens as the frmDadosAtendimento
        // to wait for.
        dados.dispose();
        Apoio.solta((JButton) Apoio.campo(passo1, "jBtnDetalhes"));
        frmDadosAtendimento detalhes = Apoio.esperaJanela(frmDadosAtendimento.class);
        assertEquals("Resposta d'O banco", ((JTextComponent[]) Apoio.campo(detalhes, "campos"))[17].getText());
        assertEquals("11.222.333/0001-81", ((JTable) Apoio.campo(detalhes, "jTblInvestigados")).getValueAt(1, 1));

        Apoio.solta((JButton) Apoio.campo(passo1, "jBtnExcluir"));
        assertFalse(Controlador.getListaCasos().contains(CASO));
        for (int i = 0; i < lista.getModel().getSize(); i++) {
            assertNotEquals(CASO, lista.getModel().getElementAt(i));
        }
    }

    @Test
    public void passo2ValidaEPasso3GeraOEnvio() throws Exception {
        assertTrue(CasoArquivosTest.grava(CASO, CasoArquivosTest.JOSE, CasoArquivosTest.EMPRESA));
        File pasta = new File(new File(Mapa.BASEBANCO).getParentFile(), "passo2");
        String[][] linhas = CasoArquivosTest.dados();
        // Only the files for table names 1 to 4 are written here. The ORIGEM_DESTINO file is left
        // out so the first validation reports it missing, and it is added before the second
        // validation.
        for (int i = 1; i <= 4; i++) {
            Apoio.escreve(new File(pasta, CASO + "_" + Mapa.getNomesTabelasA()[i] + ".txt"), linhas[i]);
        }
        Controlador.abrirPasso2(CASO);
        frmSelecionaDiretorio passo2 = Apoio.esperaJanela(frmSelecionaDiretorio.class);
        ((JTextField) Apoio.campo(passo2, "jTxtPasta")).setText(pasta.getPath());
        JButton validar = Apoio.campo(passo2, "jBtnValidar");
        JTextArea mensagens = Apoio.campo(passo2, "jTxtMensagens");
        Apoio.solta(validar);
        // The button being enabled again is taken as the end of validation.
        espera(validar);
        assertTrue(mensagens.getText().contains("_ORIGEM_DESTINO.TXT) não encontrado"));

        Apoio.escreve(new File(pasta, CASO + "_ORIGEM_DESTINO.txt"), linhas[5]);
        Apoio.solta(validar);
        JButton avancar = Apoio.campo(passo2, "jBtnAvancar");
        espera(avancar);
        assertTrue(mensagens.getText(), avancar.isEnabled());

        Apoio.solta(avancar);
        frmTrataEnvio passo3 = Apoio.esperaJanela(frmTrataEnvio.class);
        assertFalse(passo2.isVisible());
        final List<String> foraDaTela = Collections.synchronizedList(new ArrayList<String>());
        RepaintManager.setCurrentManager(new RepaintManager() { // anota o que se pinta fora da thread da tela
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (!SwingUtilities.isEventDispatchThread()) {
                    foraDaTela.add(c.getClass().getSimpleName());
                }
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        JButton gerar = Apoio.campo(passo3, "jBtnGerar");
        Apoio.solta(gerar);
        Object tarefa = Apoio.campo(passo3, "tarefa");
        Apoio.solta(gerar); // desabilitado enquanto a geração corre: não começa outra
        // Comparing tarefa by identity before and after the second click shows that no new task
        // replaced the first.
        assertSame(tarefa, Apoio.campo(passo3, "tarefa"));
        JButton voltar = Apoio.campo(passo3, "jBtnVoltar");
        espera(voltar);
        // Passing null lets Swing fall back to a default RepaintManager, so the recorder stops
        // here. An empty list then means nothing was repainted off the event thread during
        // generation.
        RepaintManager.setCurrentManager(null);
        assertEquals("[]", foraDaTela.toString());
        assertTrue(new File(Mapa.BASEBANCO + CASO + "/envio/" + CASO + ".zip.hash").exists());
        Apoio.solta(voltar);
        assertTrue(passo2.isVisible());
        // The input folder lies beside BASEBANCO, not in it, so it is removed here and not with
        // the case.
        DAO.Arquivo.apaga(pasta.getPath());
    }
}
