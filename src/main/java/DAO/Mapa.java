package DAO;

import java.io.File;
import java.sql.Types;

/**
 * Mapa dos arquivos de entrada (arquivos A) e das tabelas do banco de cada caso (tabelas B), e as
 * pastas do programa.
 *
 * O índice t é o mesmo nas duas listas: o arquivo A de índice t é gravado na tabela B de índice t.
 * As tabelas 6 (TITULARIDADE) e 7 (INVESTIGADO) não vêm de arquivo: a primeira é preenchida junto
 * com o arquivo TITULARES e a segunda pela tela de dados do atendimento.
 *
 * Cada coluna de tabela B é descrita uma única vez, na sua definição SQL; nomes, tipos e campos
 * obrigatórios são tirados dessas definições. A coluna 0 das tabelas 1 a 7 é a sua chave.
 */
public class Mapa {

    /**
     * Pasta de dados: "dadosValidador", ao lado da pasta de trabalho do programa. Termina com o
     * separador.
     */
    public static final String BASEBANCO = new File(System.getProperty("user.dir")).getAbsoluteFile().getParent()
            + File.separator + "dadosValidador" + File.separator;
    public static final String keystorePasta = BASEBANCO + "conf" + File.separator + "keystore";
    public static final String keystorePath = keystorePasta + File.separator + "validador.jks";

    private static final String[] nomesTabelasA = {"ATENDIMENTO", "AGENCIAS", "CONTAS", "TITULARES", "EXTRATO", "ORIGEM_DESTINO"};

    private static final String[] nomesTabelasB = {"ATENDIMENTO", "AGENCIA", "CONTA", "PESSOA", "EXTRATO", "ORIGEM_DESTINO", "TITULARIDADE", "INVESTIGADO"};

    private static final String[][] definicoesTabelasB = {
        {"NUMERO_CASO VARCHAR(20) NOT NULL", "NUMERO_BANCO INTEGER NOT NULL", "NOME_BANCO VARCHAR(80) NOT NULL",
            "NOME_BANCO_ATENDIMENTO VARCHAR(80)", "DATA_GERACAO_ARQUIVO DATE NOT NULL",
            "NOME_FUNC_RESPONSAVEL VARCHAR(80) NOT NULL", "TELEFONE_FUNC_RESPONSAVEL VARCHAR(20) NOT NULL",
            "EMAIL_FUNC_RESPONSAVEL VARCHAR(80) NOT NULL", "NUMERO_CORREIO_BACEN VARCHAR(20)",
            "NUMERO_OFICIO VARCHAR(20) NOT NULL", "DATA_OFICIO DATE NOT NULL", "NUMERO_PROCESSO VARCHAR(30) NOT NULL",
            "NOME_TRIBUNAL VARCHAR(80) NOT NULL", "NUMERO_VARA VARCHAR(30)", "NOME_MAGISTRADO VARCHAR(80)",
            "CARGO_MAGISTRADO VARCHAR(80)", "DATA_INICIO_AFASTAMENTO DATE NOT NULL", "DATA_FIM_AFASTAMENTO DATE NOT NULL",
            "HASH_ARQUIVO_1 VARCHAR(32)", "HASH_ARQUIVO_2 VARCHAR(32)", "HASH_ARQUIVO_3 VARCHAR(32)",
            "HASH_ARQUIVO_4 VARCHAR(32)", "HASH_ARQUIVO_5 VARCHAR(32)", "LINHAS_ARQUIVO_1 INTEGER",
            "LINHAS_ARQUIVO_2 INTEGER", "LINHAS_ARQUIVO_3 INTEGER", "LINHAS_ARQUIVO_4 INTEGER",
            "LINHAS_ARQUIVO_5 INTEGER", "DESCRICAO_CONTEUDO VARCHAR(500)", "VERSAO_VALIDADOR VARCHAR(10)"},
        {"CODIGO_CHAVE_AGENCIA INTEGER IDENTITY", "NUMERO_BANCO INTEGER NOT NULL", "NUMERO_AGENCIA INTEGER NOT NULL",
            "ENDERECO_UF VARCHAR(2) NOT NULL", "DATA_ABERTURA_AGENCIA DATE NOT NULL", "DATA_FECHAMENTO_AGENCIA DATE"},
        {"CODIGO_CHAVE_CONTA INTEGER IDENTITY", "CODIGO_CHAVE_AGENCIA INTEGER NOT NULL",
            "NUMERO_CONTA VARCHAR(20) NOT NULL", "TIPO_CONTA INTEGER NOT NULL", "DATA_ABERTURA_CONTA DATE NOT NULL",
            "DATA_ENCERRAMENTO_CONTA DATE", "MOVIMENTACAO_CONTA INTEGER NOT NULL"},
        {"CODIGO_CHAVE_PESSOA INTEGER IDENTITY", "TIPO_PESSOA INTEGER NOT NULL", "CPF_CNPJ_PESSOA BIGINT NOT NULL",
            "NOME_PESSOA VARCHAR(80) NOT NULL", "NOME_DOC_IDENTIFICACAO VARCHAR(50)", "NUMERO_DOC_IDENTIFICACAO VARCHAR(20)",
            "ENDERECO_LOGRADOURO VARCHAR(80)", "ENDERECO_CIDADE VARCHAR(40)", "ENDERECO_UF VARCHAR(2)",
            "ENDERECO_PAIS VARCHAR(40)", "ENDERECO_CEP VARCHAR(8)", "TELEFONE_PESSOA VARCHAR(20)"},
        {"CODIGO_CHAVE_EXTRATO BIGINT NOT NULL PRIMARY KEY", "CODIGO_CHAVE_CONTA INTEGER NOT NULL",
            "DATA_LANCAMENTO DATE NOT NULL", "NUMERO_DOCUMENTO VARCHAR(20)", "DESCRICAO_LANCAMENTO VARCHAR(80) NOT NULL",
            "TIPO_LANCAMENTO INTEGER NOT NULL", "VALOR_LANCAMENTO DECIMAL(17,2) NOT NULL",
            "NATUREZA_LANCAMENTO VARCHAR(1) NOT NULL", "VALOR_SALDO DECIMAL(17,2) NOT NULL",
            "NATUREZA_SALDO VARCHAR(1) NOT NULL"},
        {"CODIGO_CHAVE_OD INTEGER IDENTITY", "CODIGO_CHAVE_EXTRATO BIGINT NOT NULL",
            "VALOR_OPERACAO DECIMAL(17,2) NOT NULL", "TIPO_PESSOA_OD INTEGER NOT NULL",
            "SITUACAO_IDENTIFICACAO INTEGER NOT NULL"},
        {"CODIGO_CHAVE_PESSOA INTEGER NOT NULL", "CODIGO_CHAVE_CONTA INTEGER NOT NULL", "TIPO_TITULAR VARCHAR(1) NOT NULL",
            "PESSOA_INVESTIGADA INTEGER NOT NULL", "DATA_INICIO_RELACIONAMENTO DATE NOT NULL",
            "DATA_FIM_RELACIONAMENTO DATE"},
        {"CODIGO_CHAVE_INVESTIGADO INTEGER IDENTITY", "TIPO_PESSOA INTEGER NOT NULL", "CPF_CNPJ_PESSOA VARCHAR(14) NOT NULL",
            "NOME_PESSOA VARCHAR(80) NOT NULL", "TEVE_RELACIONAMENTO INTEGER NOT NULL", "TEVE_CONTA INTEGER NOT NULL",
            "TEVE_BDV INTEGER NOT NULL", "OBSERVACAO VARCHAR(500)", "DATA_INICIO_AFASTAMENTO DATE NOT NULL",
            "DATA_FIM_AFASTAMENTO DATE NOT NULL"}
    };

    /**
     * Uma entrada por coluna do arquivo, na ordem do arquivo: NOME (coluna da tabela B de mesmo
     * índice), NOME:f:T:F:K (chave obrigatória: busca a linha da tabela T pelo campo F e grava a
     * chave encontrada no campo K), NOME:e:T:F:K (o mesmo, criando a linha que faltar) e NOME:a[:T:F]
     * (só TITULARES: a conta do titular ou os dados da titularidade).
     */
    private static final String[][] camposTabelasA = {
        null,
        {"NUMERO_BANCO", "NUMERO_AGENCIA", "ENDERECO_UF", "DATA_ABERTURA_AGENCIA", "DATA_FECHAMENTO_AGENCIA"},
        {"NUMERO_BANCO:f:1:1:1", "NUMERO_AGENCIA:f:1:2:1", "NUMERO_CONTA", "TIPO_CONTA", "DATA_ABERTURA_CONTA",
            "DATA_ENCERRAMENTO_CONTA", "MOVIMENTACAO_CONTA"},
        {"NUMERO_BANCO:a:1:1", "NUMERO_AGENCIA:a:1:2", "NUMERO_CONTA:a:2:2", "TIPO_CONTA:a:2:3", "TIPO_TITULAR:a",
            "PESSOA_INVESTIGADA:a", "TIPO_PESSOA", "CPF_CNPJ_PESSOA", "NOME_PESSOA", "NOME_DOC_IDENTIFICACAO",
            "NUMERO_DOC_IDENTIFICACAO", "ENDERECO_LOGRADOURO", "ENDERECO_CIDADE", "ENDERECO_UF", "ENDERECO_PAIS",
            "ENDERECO_CEP", "TELEFONE_PESSOA", "DATA_INICIO_RELACIONAMENTO:a", "DATA_FIM_RELACIONAMENTO:a"},
        {"CODIGO_CHAVE_EXTRATO", "NUMERO_BANCO:f:1:1:1", "NUMERO_AGENCIA:f:1:2:1", "NUMERO_CONTA:f:2:2:1",
            "TIPO_CONTA:f:2:3:1", "DATA_LANCAMENTO", "NUMERO_DOCUMENTO", "DESCRICAO_LANCAMENTO", "TIPO_LANCAMENTO",
            "VALOR_LANCAMENTO", "NATUREZA_LANCAMENTO", "VALOR_SALDO", "NATUREZA_SALDO"},
        {"CODIGO_CHAVE_EXTRATO:f:4:0:1", "VALOR_OPERACAO", "TIPO_PESSOA_OD", "SITUACAO_IDENTIFICACAO"}
    };

    /**
     * Campos numéricos que não podem conter só zeros, por tabela B; null onde não há.
     */
    private static final String[][] camposNaoZeros = {
        {"NUMERO_BANCO"}, {"NUMERO_BANCO"}, {"NUMERO_CONTA"}, {"CPF_CNPJ_PESSOA"}, null, null, null, null
    };

    private static final String[][] camposTabelasB = new String[definicoesTabelasB.length][];
    private static final int[][] tipoCamposTabelasB = new int[definicoesTabelasB.length][];

    static {
        camposTabelasA[0] = new String[definicoesTabelasB[0].length];
        for (int t = 0; t < definicoesTabelasB.length; t++) {
            camposTabelasB[t] = new String[definicoesTabelasB[t].length];
            tipoCamposTabelasB[t] = new int[definicoesTabelasB[t].length];
            for (int c = 0; c < definicoesTabelasB[t].length; c++) {
                String[] definicao = definicoesTabelasB[t][c].split(" ");
                camposTabelasB[t][c] = definicao[0];
                tipoCamposTabelasB[t][c] = definicao[1].startsWith("VARCHAR") ? Types.VARCHAR
                        : definicao[1].startsWith("DECIMAL") ? Types.DECIMAL
                        : definicao[1].equals("DATE") ? Types.DATE
                        : definicao[1].equals("BIGINT") ? Types.BIGINT : Types.INTEGER;
            }
        }
        // O arquivo ATENDIMENTO tem as mesmas colunas da tabela.
        System.arraycopy(camposTabelasB[0], 0, camposTabelasA[0], 0, camposTabelasB[0].length);
    }

    public static String[] getNomesTabelasA() {
        return nomesTabelasA;
    }

    public static String[] getNomesTabelasB() {
        return nomesTabelasB;
    }

    public static String[][] getCamposTabelasA() {
        return camposTabelasA;
    }

    public static String[][] getCamposTabelasB() {
        return camposTabelasB;
    }

    public static int[][] getTipoCamposTabelasB() {
        return tipoCamposTabelasB;
    }

    /**
     * Converte a coluna do arquivo A no campo da tabela B de mesmo índice que tem o seu nome.
     */
    public static int colAparaColB(int tabelaA, int coluna) {
        return indiceCampo(tabelaA, camposTabelasA[tabelaA][coluna].split(":")[0]);
    }

    /**
     * Campo da tabela filha que guarda a chave (coluna 0) da tabela pai. Ex.: AGENCIA (1) e CONTA
     * (2) dão 1, o CODIGO_CHAVE_AGENCIA de CONTA.
     */
    public static int getReferencia(int tabelaPai, int tabelaFilha) {
        return indiceCampo(tabelaFilha, camposTabelasB[tabelaPai][0]);
    }

    private static int indiceCampo(int tabelaB, String nomeCampo) {
        for (int c = 0; c < camposTabelasB[tabelaB].length; c++) {
            if (camposTabelasB[tabelaB][c].equalsIgnoreCase(nomeCampo)) {
                return c;
            }
        }
        return -1;
    }

    /**
     * Campos NOT NULL da tabela B; lista vazia se não houver.
     */
    public String[] getCamposNaoNulos(int tabelaB) {
        java.util.ArrayList<String> campos = new java.util.ArrayList<String>();
        for (String definicao : definicoesTabelasB[tabelaB]) {
            if (definicao.indexOf(" NOT NULL") > 0) {
                campos.add(definicao.split(" ")[0]);
            }
        }
        return campos.toArray(new String[campos.size()]);
    }

    public String[] getCamposNaoZeros(int tabelaB) {
        return camposNaoZeros[tabelaB];
    }

    /**
     * CREATE TABLE da tabela B; as tabelas 0 a 6 ganham LINHA_ARQUIVO, a linha do arquivo de origem.
     */
    private static String getSqlCriaTabela(int tabelaB) {
        String sql = "CREATE CACHED TABLE " + nomesTabelasB[tabelaB] + " (";
        for (int c = 0; c < definicoesTabelasB[tabelaB].length; c++) {
            sql += (c == 0 ? "" : ", ") + definicoesTabelasB[tabelaB][c];
        }
        return sql + (tabelaB < 7 ? ", LINHA_ARQUIVO INTEGER)" : ")");
    }

    public static String getSqlCriaTabelaSistema() {
        return "CREATE CACHED TABLE SISTEMA (VERSAO VARCHAR(10))";
    }

    public static String getSqlCriaTabelaAtendimento() {
        return getSqlCriaTabela(0);
    }

    public static String getSqlCriaTabelaAgencia() {
        return getSqlCriaTabela(1);
    }

    public static String getSqlCriaTabelaConta() {
        return getSqlCriaTabela(2);
    }

    public static String getSqlCriaTabelaPessoa() {
        return getSqlCriaTabela(3);
    }

    public static String getSqlCriaTabelaExtrato() {
        return getSqlCriaTabela(4);
    }

    public static String getSqlCriaTabelaOrigemDestino() {
        return getSqlCriaTabela(5);
    }

    public static String getSqlCriaTabelaTitularidade() {
        return getSqlCriaTabela(6);
    }

    public static String getSqlCriaTabelaInvestigado() {
        return getSqlCriaTabela(7);
    }
}
