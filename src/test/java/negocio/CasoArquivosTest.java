/*
 * Tests the case database: creating and deleting a case, loading the five tab-separated input
 * files, the validation rules and the zip built for sending. Input files are generated from one
 * valid dataset, with at most one field changed or one line removed per scenario. `processa` then
 * loads and validates them in the order of step 2 and reports where it stopped, together with the
 * error messages collected in `Eventos`. The case `CASO` is created once for the whole class and
 * shared by every test; `CASO_NOVO` serves only the create, delete and recreate test.
 */
package negocio;

import DAO.BancoHSQLDB;
import DAO.ConexaoDAOHSQLDB;
import DAO.Mapa;
import apoio.Apoio;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Banco do caso: gravar o caso, carregar e validar os cinco arquivos, gerar o zip de envio.
 */
public class CasoArquivosTest {

    /**
     * Nine digits followed by the check digit computed by `Util.get_DV_Atendimento`. `CASO_NOVO`
     * mixes letters in and is checked with `valida_DV_Atendimento` in the first test.
     */
    private static final String CASO = "123456789" + Util.get_DV_Atendimento("123456789");
    private static final String CASO_NOVO = "001abc123456" + Util.get_DV_Atendimento("001abc123456");
    /**
     * Input folder placed beside the data folder, under the parent of `Mapa.BASEBANCO`.
     */
    private static final File ENTRADA = new File(new File(Mapa.BASEBANCO).getParentFile(), "entrada");

    /**
     * SQL literal values for one investigated row: strings quoted, numbers bare. JOSE's CPF and
     * the company's CNPJ appear in TITULARES with PESSOA_INVESTIGADA=1. Both rows give the absence
     * period 2020-01-01 to 2020-12-31, against which statement dates are checked.
     */
    public static final String[] JOSE = {"1", "'52998224725'", "'JOSE DA SILVA'", "1", "1", "0", "'SEM OBS'", "'2020-01-01'", "'2020-12-31'"};
    public static final String[] EMPRESA = {"2", "'11222333000181'", "'EMPRESA X LTDA'", "1", "1", "1", "'PJ'", "'2020-01-01'", "'2020-12-31'"};

    /** O conjunto válido, por arquivo (1 AGENCIAS .. 5 ORIGEM_DESTINO). */
    public static String[][] dados() {
        // Index 0 is null so `d[i]` matches file number i. A new array is built on every call, so
        // one scenario's change never reaches the next. Agency 100 holds account 12345; agency 200
        // holds 67890 and 55555. Statement key 1 (credit 1000.00) is split in ORIGEM_DESTINO into
        // 600.00 and 400.00; keys 2 and 3 each have one matching line.
        return new String[][]{null,
            {"1\t100\tSP\t01011990\t", "1\t200\tRJ\t01011995\t31122030"},
            {"1\t100\t12345\t1\t01012010\t30112020\t1", "1\t200\t67890\t2\t01012015\t\t3", "1\t200\t55555\t2\t01012018\t30062020\t2"},
            {"1\t100\t12345\t1\tT\t1\t1\t52998224725\tJOSE DA SILVA\tRG\t1234567\tRUA A 10\tSAO PAULO\tSP\tBRASIL\t01001000\t1130000000\t01012010\t",
                "1\t200\t67890\t2\tT\t0\t1\t11144477735\tMARIA SOUZA\tRG\t7654321\tRUA B 20\tRIO DE JANEIRO\tRJ\tBRASIL\t20000000\t2130000000\t01012015\t",
                "1\t200\t55555\t2\tT\t1\t2\t11222333000181\tEMPRESA X LTDA\tCNPJ\t11222333000181\tRUA C 30\tRIO DE JANEIRO\tRJ\tBRASIL\t20000001\t2130000001\t01012018\t30062020"},
            {"1\t1\t100\t12345\t1\t10022020\tDOC1\tDEPOSITO\t201\t1000.00\tC\t1000.00\tC",
                "2\t1\t100\t12345\t1\t15032020\tDOC2\tSAQUE\t101\t300.50\tD\t699.50\tC",
                "3\t1\t100\t12345\t1\t20042020\t\tTED RECEBIDA\t202\t200.00\tC\t899.50\tC"},
            {"1\t600.00\t1\t0", "1\t400.00\t2\t0", "2\t300.50\t1\t0", "3\t200.00\t1\t0"}};
    }

    @BeforeClass
    public static void prepara() {
        Apoio.preparaPastaDados();
        // Leftovers of either case from an earlier run are removed before `CASO` is created with
        // two investigated people.
        Apoio.apagaCaso(CASO);
        Apoio.apagaCaso(CASO_NOVO);
        assertTrue(grava(CASO, JOSE, EMPRESA));
    }

    @AfterClass
    public static void limpa() {
        Apoio.apagaCaso(CASO);
        Apoio.apagaCaso(CASO_NOVO);
        // Removes the generated input files along with both cases.
        DAO.Arquivo.apaga(ENTRADA.getPath());
    }

    /**
     * `&=` keeps running every step even after one fails and returns true only if all succeeded.
     * The case is stored with bank number 1 and the 2020 absence period. Each investigated row is
     * passed with nine null column names next to its nine values.
     */
    public static boolean grava(String caso, String[]... investigados) {
        boolean ok = Controlador.criarHSQLDBAtendimento(caso);
        ok &= Controlador.preencheAtendimento(caso, new ArrayList<>(Arrays.asList("NUMERO_CASO", "NUMERO_BANCO", "NOME_BANCO",
                "DATA_GERACAO_ARQUIVO", "NOME_FUNC_RESPONSAVEL", "TELEFONE_FUNC_RESPONSAVEL", "EMAIL_FUNC_RESPONSAVEL",
                "NUMERO_OFICIO", "DATA_OFICIO", "NUMERO_PROCESSO", "NOME_TRIBUNAL", "DATA_INICIO_AFASTAMENTO", "DATA_FIM_AFASTAMENTO")),
                new ArrayList<>(Arrays.asList("'" + caso + "'", "1", "'BANCO TESTE'", "'" + LocalDate.now() + "'", "'FULANO'",
                        "'6130000000'", "'fulano@banco.br'", "'OF-1'", "'2021-01-10'", "'0001234-56.2021'", "'TRF1'",
                        "'2020-01-01'", "'2020-12-31'")));
        for (String[] inv : investigados) {
            ok &= Controlador.preencheInvestigado(caso, new ArrayList<>(Arrays.asList(new String[9])), new ArrayList<>(Arrays.asList(inv)));
        }
        return ok;
    }

    /** Escreve os cinco arquivos; mutacao = {arquivo, linha, coluna, valor} (valor null apaga a linha). */
    private static File escreveArquivos(String... mutacao) throws Exception {
        String[][] d = dados();
        if (mutacao.length > 0) {
            int a = Integer.parseInt(mutacao[0]), l = Integer.parseInt(mutacao[1]) - 1;
            ArrayList<String> linhas = new ArrayList<>(Arrays.asList(d[a]));
            if (mutacao[3] == null) {
                linhas.remove(l);
            } else {
                String[] campos = linhas.get(l).split("\t", -1);
                campos[Integer.parseInt(mutacao[2])] = mutacao[3];
                linhas.set(l, String.join("\t", campos));
            }
            d[a] = linhas.toArray(new String[0]);
        }
        // Every scenario writes to the same folder, overwriting the previous files.
        File pasta = new File(ENTRADA, CASO);
        for (int i = 1; i <= 5; i++) {
            Apoio.escreve(arquivo(pasta, i), d[i]);
        }
        return pasta;
    }

    private static File arquivo(File pasta, int i) {
        return new File(pasta, CASO + "_" + Mapa.getNomesTabelasA()[i] + ".txt");
    }

    /** Como o passo 2: valida 0, depois carrega i e valida i; diz onde parou. */
    private static String processa(String... mutacao) throws Exception {
        File pasta = escreveArquivos(mutacao);
        // Both message lists are cleared so the error text read afterwards belongs only to this
        // run.
        Eventos.apagaMensagens();
        Eventos.apagaMensagensErro();
        Controlador c = new Controlador(CASO);
        if (!Controlador.ValidarConteudo(0)) {
            return "validação 0";
        }
        for (int i = 1; i <= 5; i++) {
            if (!c.abrirArquivo(arquivo(pasta, i).getPath(), i)) {
                return "carga " + i;
            }
            if (!Controlador.ValidarConteudo(i)) {
                return "validação " + i;
            }
        }
        return "ok";
    }

    /** Cada caso: {arquivo, linha, coluna, valor, onde para, trechos da mensagem de erro separados por |}. */
    private static void confere(String[][] casos) throws Exception {
        StringBuilder falhas = new StringBuilder();
        for (String[] c : casos) {
            String onde = processa(c[0], c[1], c[2], c[3]);
            String erro = Eventos.getMensagemErro();
            boolean contem = true;
            for (String trecho : c[5].split("\\|")) {
                contem &= erro.contains(trecho);
            }
            if (!onde.equals(c[4]) || !contem) {
                falhas.append(Arrays.toString(c)).append(" -> ").append(onde).append(": ").append(erro).append('\n');
            }
        }
        assertEquals("", falhas.toString());
    }

    /**
     * Rows end with ';' and columns are joined by ','. Two counts of 3 give "3,3;".
     */
    private static String consulta(String sql) throws Exception {
        ResultSet rs = new BancoHSQLDB(CASO).executaQuery(sql);
        StringBuilder sb = new StringBuilder();
        while (rs.next()) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                sb.append(i == 1 ? "" : ",").append(rs.getString(i));
            }
            sb.append(';');
        }
        return sb.toString();
    }

    /**
     * Lowercase hexadecimal of the MD5 digest. `BigInteger` drops leading zeros, so the result is
     * not padded to 32 characters.
     */
    private static String md5(byte[] bytes) throws Exception {
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16);
    }

    @Test
    public void gravaLeApagaERegravaOCaso() {
        assertTrue(Util.valida_DV_Atendimento(CASO_NOVO));
        // A blank name and a name with a space are both refused.
        assertFalse(Controlador.criarHSQLDBAtendimento(" "));
        assertFalse(Controlador.criarHSQLDBAtendimento("123 456"));
        assertTrue(grava(CASO_NOVO, JOSE));
        assertFalse("o banco já existe", Controlador.criarHSQLDBAtendimento(CASO_NOVO));

        // Each row of the result holds the requested field's value in column 1, in the order
        // asked.
        String[][] at = Controlador.getAtendimento(CASO_NOVO, new String[]{"NUMERO_CASO", "NOME_BANCO", "DATA_FIM_AFASTAMENTO", "VERSAO_VALIDADOR"});
        assertEquals(CASO_NOVO, at[0][1]);
        assertEquals("BANCO TESTE", at[1][1]);
        assertEquals("2020-12-31", at[2][1]);
        assertEquals(Controlador.getVersaoValidador(), at[3][1]);
        ArrayList<String[]> inv = Controlador.getInvestigado(CASO_NOVO);
        assertEquals(1, inv.size());
        // The values come back without the SQL quotes they were stored with.
        assertArrayEquals(new String[]{"1", "52998224725", "JOSE DA SILVA", "1", "1", "0", "SEM OBS", "2020-01-01", "2020-12-31"}, inv.get(0));
        // The case list holds names in upper case, hence the comparison with `toUpperCase` for a
        // name with lowercase letters.
        assertTrue(Controlador.getListaCasos().contains(CASO_NOVO.toUpperCase()));

        // As in `apagaCaso`, the shared connection is closed before the case is deleted.
        ConexaoDAOHSQLDB.desconectar();
        assertTrue(Controlador.apagar(CASO_NOVO));
        assertFalse(Controlador.getListaCasos().contains(CASO_NOVO.toUpperCase()));
        assertTrue(grava(CASO_NOVO, JOSE));
        assertEquals(1, Controlador.getInvestigado(CASO_NOVO).size());
    }

    @Test
    public void carregaOsCincoArquivosComChavesHashELinhas() throws Exception {
        File pasta = escreveArquivos();
        DAO.Arquivo leitura = new DAO.Arquivo(arquivo(pasta, 1).getPath());
        leitura.getLinha();
        // `reset` goes back to the start, so the next line read is the first one again.
        assertTrue(leitura.reset());
        assertEquals(dados()[1][0], leitura.getLinha());
        leitura.fecha();
        Eventos.apagaMensagensErro();
        // The files sit in `ENTRADA/CASO`, not in `ENTRADA`, so the first missing file, AGENCIAS,
        // is reported under its upper-case name.
        assertFalse(Controlador.verExistenciaArquivos(ENTRADA.getPath(), CASO));
        assertTrue(Eventos.getMensagemErro().contains("(" + CASO + "_AGENCIAS.TXT) não encontrado"));
        assertTrue(Controlador.verExistenciaArquivos(pasta.getPath(), CASO));
        Eventos.apagaMensagensErro();
        for (int vez = 0; vez < 2; vez++) { // a segunda carga, como ao refazer o passo 2, substitui a primeira
            for (int i = 1; i <= 5; i++) {
                assertTrue(Eventos.getMensagemErro(), new Controlador(CASO).abrirArquivo(arquivo(pasta, i).getPath(), i));
            }
        }
        // Three people and three holdings after two loads show that the second load replaced the
        // first rather than adding to it.
        assertEquals("PESSOA e TITULARIDADE após recarregar TITULARES", "3,3;", consulta("SELECT (SELECT COUNT(*) FROM PESSOA), (SELECT COUNT(*) FROM TITULARIDADE) FROM SISTEMA"));
        assertEquals("12345,100;67890,200;55555,200;", consulta("SELECT C.NUMERO_CONTA, A.NUMERO_AGENCIA FROM CONTA C "
                + "JOIN AGENCIA A ON C.CODIGO_CHAVE_AGENCIA = A.CODIGO_CHAVE_AGENCIA ORDER BY C.LINHA_ARQUIVO"));
        assertEquals("12345,52998224725,T,1;67890,11144477735,T,0;55555,11222333000181,T,1;", consulta(
                "SELECT C.NUMERO_CONTA, P.CPF_CNPJ_PESSOA, T.TIPO_TITULAR, T.PESSOA_INVESTIGADA FROM TITULARIDADE T "
                + "JOIN CONTA C ON T.CODIGO_CHAVE_CONTA = C.CODIGO_CHAVE_CONTA "
                + "JOIN PESSOA P ON T.CODIGO_CHAVE_PESSOA = P.CODIGO_CHAVE_PESSOA ORDER BY T.LINHA_ARQUIVO"));
        assertEquals("1,12345;2,12345;3,12345;", consulta("SELECT E.CODIGO_CHAVE_EXTRATO, C.NUMERO_CONTA FROM EXTRATO E "
                + "JOIN CONTA C ON E.CODIGO_CHAVE_CONTA = C.CODIGO_CHAVE_CONTA ORDER BY E.LINHA_ARQUIVO"));
        assertEquals("600.00,1000.00;400.00,1000.00;300.50,300.50;200.00,200.00;", consulta("SELECT O.VALOR_OPERACAO, E.VALOR_LANCAMENTO "
                + "FROM ORIGEM_DESTINO O JOIN EXTRATO E ON O.CODIGO_CHAVE_EXTRATO = E.CODIGO_CHAVE_EXTRATO ORDER BY O.LINHA_ARQUIVO"));

        // The first five values are the hashes and the last five the line counts, so `at[i + 4]`
        // is file i's count, e.g. i=4 gives index 8 and "3".
        String[] campos = {"HASH_ARQUIVO_1", "HASH_ARQUIVO_2", "HASH_ARQUIVO_3", "HASH_ARQUIVO_4", "HASH_ARQUIVO_5",
            "LINHAS_ARQUIVO_1", "LINHAS_ARQUIVO_2", "LINHAS_ARQUIVO_3", "LINHAS_ARQUIVO_4", "LINHAS_ARQUIVO_5"};
        String[][] at = Controlador.getAtendimento(CASO, campos);
        String[][] d = dados();
        for (int i = 1; i <= 5; i++) {
            String copia = CASO + "_" + Mapa.getNomesTabelasA()[i] + ".txt";
            assertEquals(md5(Files.readAllBytes(arquivo(pasta, i).toPath())), at[i - 1][1]);
            // The stored hash must match both the input file and the copy kept under `arqtxt`.
            assertEquals(new Controlador(CASO).gerarHashArquivo(Mapa.BASEBANCO + CASO + File.separator + "arqtxt" + File.separator, copia), at[i - 1][1]);
            assertEquals(String.valueOf(d[i].length), at[i + 4][1]);
        }

        // Leaves agency 200 without accounts, so it is the one removed below.
        assertTrue(new BancoHSQLDB(CASO).executaUpdate("DELETE FROM CONTA WHERE NUMERO_CONTA <> '12345'"));
        new negocio.validador.ValidaConteudo(new BancoHSQLDB(CASO));
        assertTrue(negocio.validador.ValidaConteudo.apagarAgenciaRepetida(CASO));
        assertEquals("agência sem conta apagada", "100;", consulta("SELECT NUMERO_AGENCIA FROM AGENCIA"));
    }

    @Test
    public void linhaRuimParaACarga() throws Exception {
        confere(new String[][]{
            {"1", "2", "4", "31122030\tX", "carga 1", "AGENCIAS, na linha 2: Número de colunas inválido"},
            {"2", "2", "4", "31022015", "carga 2", "CONTAS, na linha 2: Data inválida: 31022015"},
            {"4", "2", "7", "", "carga 4", "EXTRATO, na linha 2: O campo obrigatório (DESCRICAO_LANCAMENTO) está nulo"},
            {"1", "1", "2", "SPX", "carga 1", "AGENCIAS, na linha 1: Um dos campos está com mais caracteres que o permitido"},
            {"2", "2", "3", "2.0", "carga 2", "CONTAS, na linha 2|Coluna TIPO_CONTA (valor:2.0) não pode conter ponto, vírgula ou traço"},
            {"2", "2", "1", "300", "carga 2", "CONTAS, na linha 2: Não existe no arquivo AGENCIA um registro que satisfaça as condições"},
            {"4", "2", "0", "1", "carga 4", "EXTRATO, na linha 2: O CODIGO_CHAVE_EXTRATO está duplicado"},
            {"3", "2", "2", "99999", "carga 3", "TITULARES, na linha 2: Não existe no arquivo CONTA um registro que satisfaça as condições"}});
        assertEquals("a pessoa da linha recusada não fica no banco", "1;", consulta("SELECT COUNT(*) FROM PESSOA"));
    }

    @Test
    public void conjuntoValidoPassaEmTodasAsValidacoes() throws Exception {
        assertEquals(Eventos.getMensagemErro(), "ok", processa());
    }

    @Test
    public void regrasDeAgencias() throws Exception {
        // 501 earlier errors, numbered 0 through 500, are added first. Each case below must still
        // produce its own message.
        for (int i = 0; i <= 500; i++) { // uma validação anterior chegou ao limite de erros
            Eventos.addErro("erro anterior " + i);
        }
        confere(new String[][]{
            {"1", "2", "0", "2", "validação 1", "AGENCIAS, na linha 2: NUMERO_BANCO diferente do informado em atendimento"},
            {"1", "2", "3", "01012031", "validação 1", "AGENCIAS, na linha 2: DATA_ABERTURA_AGENCIA posterior à DATA_FECHAMENTO_AGENCIA"},
            {"1", "1", "2", "XX", "validação 1", "AGENCIAS, na linha 1: ENDERECO_UF:XX não é uma sigla válida"},
            {"1", "2", "1", "100", "validação 1", "AGENCIAS: Agência duplicada: NUMERO_BANCO: 001, NUMERO_AGENCIA: 0100"}});
    }

    @Test
    public void regrasDeContas() throws Exception {
        confere(new String[][]{
            {"2", "2", "3", "5", "validação 2", "CONTAS, na linha 2: Tipo de conta inválido"},
            {"2", "2", "6", "4", "validação 2", "CONTAS, na linha 2: Movimentação de Conta inválido"},
            {"2", "3", "2", "67890", "validação 2", "CONTAS: Conta duplicada: NUMERO_BANCO: 001, NUMERO_AGENCIA: 0200, NUMERO_CONTA: 67890, TIPO_CONTA: 2"}});
    }

    @Test
    public void regrasDeTitulares() throws Exception {
        confere(new String[][]{
            {"3", "2", "7", "11144477736", "validação 3", "TITULARES, na linha 2: O CPF_CNPJ_PESSOA: 11144477736 é inválido"},
            {"3", "3", "6", "3", "validação 3", "TITULARES, na linha 3: Tipo de pessoa inválido"},
            {"3", "2", "4", "X", "validação 3", "TITULARES, na linha 2: Tipo de titular inválido"},
            {"3", "2", "5", "2", "validação 3", "TITULARES, na linha 2: Tipo de conta investigada inválido"},
            {"3", "3", "17", "01072020", "validação 3", "TITULARES, na linha 3: A DATA_INICIO_RELACIONAMENTO"},
            {"3", "3", "5", "0", "validação 3", "O CPF_CNPJ 11222333000181 cadastrado no atendimento como investigado"},
            {"3", "2", "5", "1", "validação 3", "TITULARES, na linha 2: O CPF_CNPJ 11144477735 informado como PESSOA_INVESTIGADA=1 não foi cadastrado"},
            {"3", "2", "0", null, "validação 3", "CONTAS, na linha 2: Conta sem registro correspondente em Titulares"},
            {"2", "3", "6", "3", "validação 3", "CONTAS, na linha 3: Conta com atributo MOVIMENTACAO_CONTA incorreto. Deve ser 1 ou 2"}});
    }

    @Test
    public void regrasDeExtrato() throws Exception {
        confere(new String[][]{
            {"4", "1", "10", "X", "validação 4", "EXTRATO, na linha 1: Natureza de Lancamento inválida"},
            {"4", "1", "8", "150", "validação 4", "EXTRATO, na linha 1: TIPO_LANCAMENTO inválido para NATUREZA_LANCAMENTO='C'"},
            {"4", "2", "9", "-300.50", "validação 4", "EXTRATO, na linha 2: VALOR_LANCAMENTO e VALOR_SALDO não podem ser negativos"},
            {"4", "1", "5", "31122019", "validação 4", "EXTRATO, na linha 1: Lancamento em 31/12/2019 fora do período de afastamento (01/01/2020 a 31/12/2020)"},
            {"4", "3", "5", "15122020", "validação 4", "EXTRATO, na linha 3: A DATA_LANCAMENTO(2020-12-15) está fora do período"},
            {"2", "3", "6", "1", "validação 4", "CONTAS, na linha 3: Conta definda com movimentacao (MOVIMENTACAO_CONTA = 1)"}});
    }

    @Test
    public void regrasDeOrigemDestino() throws Exception {
        confere(new String[][]{
            {"5", "1", "2", "3", "validação 5", "ORIGEM_DESTINO, na linha 1: TIPO_PESSOA_OD inválido"},
            {"5", "2", "3", "1", "validação 5", "ORIGEM_DESTINO, na linha 2: SITUACAO_IDENTIFICACAO inválida"},
            {"5", "4", "0", null, "validação 5", "EXTRATO, na linha 3: Lançamento em EXTRATO sem correspondente em ORIGEM_DESTINO"},
            {"5", "2", "1", "400.01", "validação 5", "EXTRATO, na linha 1: O Valor do lancamento em EXTRATO (CODIGO_CHAVE: 1) não é igual"}});
    }

    @Test
    public void casoGravadoPorOutraVersaoERecusado() throws Exception {
        Apoio.vigiaDialogos();
        assertTrue(new Controlador(CASO).verVersaoBancoSistema());
        // Each change is undone in a `finally`, so the shared case keeps working for the other
        // tests even if an assertion fails.
        assertTrue(new BancoHSQLDB(CASO).executaUpdate("UPDATE SISTEMA SET VERSAO='1.00.0'"));
        try {
            assertFalse(new Controlador(CASO).verVersaoBancoSistema());
            Apoio.esperaDialogo("é diferente da versão do cadastro");
        } finally {
            new BancoHSQLDB(CASO).executaUpdate("UPDATE SISTEMA SET VERSAO='" + Controlador.getVersaoValidador() + "'");
        }
        assertTrue(new BancoHSQLDB(CASO).executaUpdate("ALTER TABLE SISTEMA RENAME TO SISTEMA_ANTIGO"));
        try {
            assertFalse("sem a tabela SISTEMA", new Controlador(CASO).verVersaoBancoSistema());
        } finally {
            new BancoHSQLDB(CASO).executaUpdate("ALTER TABLE SISTEMA_ANTIGO RENAME TO SISTEMA");
        }
    }

    @Test
    public void geraZipDeEnvioComHashERecusaArquivoAlterado() throws Exception {
        assertEquals(Eventos.getMensagemErro(), "ok", processa());
        Controlador c = new Controlador(CASO);
        assertTrue(Eventos.getMensagemErro(), c.gerarArquivoEnvio());
        assertTrue(c.gerarHashArquivoZIP());

        File zip = new File(Mapa.BASEBANCO + CASO + File.separator + "envio" + File.separator + CASO + ".zip");
        // `TreeMap` sorts entries by name, so the seven expected names are listed in alphabetical
        // order.
        Map<String, String> entradas = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entradas.put(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        ArrayList<String> nomes = new ArrayList<>();
        for (String n : new String[]{"AGENCIAS", "ATENDIMENTO", "CONTAS", "EXTRATO", "INVESTIGADO", "ORIGEM_DESTINO", "TITULARES"}) {
            nomes.add(CASO + "_" + n + ".txt");
        }
        assertEquals(nomes, new ArrayList<>(entradas.keySet()));
        String[] inv = entradas.get(CASO + "_INVESTIGADO.txt").split("\r\n");
        // Sorted because line order in the file is not checked. Dates come out as ddMMyyyy and
        // without quotes.
        Arrays.sort(inv);
        assertArrayEquals(new String[]{"1\t52998224725\tJOSE DA SILVA\t1\t1\t0\tSEM OBS\t01012020\t31122020",
            "2\t11222333000181\tEMPRESA X LTDA\t1\t1\t1\tPJ\t01012020\t31122020"}, inv);
        assertTrue(entradas.get(CASO + "_ATENDIMENTO.txt").contains("NUMERO_CASO\t" + CASO + "\r\n"));
        // The hash file holds "hash", a tab, the zip's MD5 and CRLF.
        assertEquals("hash\t" + md5(Files.readAllBytes(zip.toPath())) + "\r\n",
                new String(Files.readAllBytes(new File(zip.getPath() + ".hash").toPath()), StandardCharsets.UTF_8));

        // Appending a line to the EXTRATO copy under `arqtxt` makes its content differ from the
        // stored hash, so the zip is refused.
        Files.write(new File(Mapa.BASEBANCO + CASO + File.separator + "arqtxt" + File.separator + CASO + "_EXTRATO.txt").toPath(),
                "4\r\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        Eventos.apagaMensagensErro();
        assertFalse(c.gerarArquivoEnvio());
        assertTrue(Eventos.getMensagemErro(), Eventos.getMensagemErro().contains("O arquivo " + CASO + "_EXTRATO.txt na pasta "));
        assertTrue(Eventos.getMensagemErro().contains("não está íntegro"));
    }
}
