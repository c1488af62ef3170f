package negocio;

import DAO.Arquivo;
import DAO.BancoHSQLDB;
import DAO.ConexaoDAOHSQLDB;
import DAO.Mapa;
import DAO.beans.Registro;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Classe encarregada de persistir os dados do validador que serão utilizados em momentos futuros. Esses dados podem se
 * pensados como sendo uma tabela chamada "atendimento" com informações como o número do caso, além do nome dos
 * arquivos a serem validados, entre outros.
 *
 * Esta classe cria uma instancia da classe BancoHSQLDB, que é o banco de dados onde os dados de um caso serão
 * salvos/lidos. Para isso, esta classe também deve saber o número do caso considerado.
 *
 * O método carregaArquivoTipoA não fecha a conexão ao banco porque espera que outras operações se utilizem do mesmo
 * banco.
 */
public class GerenteDadosLocais {

    /**
     * Banco de dados local do caso
     */
    private BancoHSQLDB banco;

    /**
     * O numero do caso atual
     */
    private String numeroAtendimento;

    private static boolean teste = false;

    public static boolean existePastaDados() {

        ArrayList listagem = Arquivo.listar(".", false);
        if (listagem != null && !listagem.isEmpty()) {
            for (int i = 0; i < listagem.size(); i++) {
                String nome = (String) listagem.get(i);
                if (nome.equalsIgnoreCase("dados")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Cria o banco (executa scripts)
     *
     * @return
     */
    public boolean criarBanco() {
        return banco.criaTabelasBancoHSQLDB();
    }

    /**
     * Criando um GerenteDadosLocais inicia também uma instancia de BancoHSQLDB. Dessa forma é possível chamar métodos do
     * HSQLDB.
     *
     * @param numeroAtendimento numero do caso do atendimento sendo considerado.
     */
    public GerenteDadosLocais(String numeroAtendimento) {

        if (teste) {
            Eventos.escreve("GerenteDadosLocais: Nova instância. Caso: " + numeroAtendimento);
        }
        this.setNumeroAtendimento(numeroAtendimento);
        banco = new BancoHSQLDB(numeroAtendimento);
    }

    public static void main(String[] args) {

        if (GerenteDadosLocais.existePastaDados()) {
            Eventos.escreve("Tem a pasta dos dados");

            ArrayList<String> bancos = Arquivo.listar(Mapa.BASEBANCO, true);

            for (String banco : bancos) {
                Eventos.escreve(" - " + banco);
            }

        } else {
            Eventos.escreve("Pasta de dados não encontrada.");
        }
    }

    /**
     * Insere os dados do arquivo Tipo A no banco.
     *
     * @param pathArquivo
     * @param codArquivoA
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     * @throws SQLException
     */
    public boolean carregaArquivoTipoA(String pathArquivo, int codArquivoA)
            throws FileNotFoundException, IOException, SQLException {

        Calendar.getInstance().getTimeInMillis();

        boolean bFuncionou = true;

        String sPastaDestino = Mapa.BASEBANCO + numeroAtendimento + File.separator + "arqtxt" + File.separator;
        String sArquivoDestino = numeroAtendimento + "_" + Mapa.getNomesTabelasA()[codArquivoA] + ".txt";

        Arquivo arquivo = new Arquivo(pathArquivo);
        arquivo.copiarPara(sPastaDestino, sArquivoDestino);

        Controlador objControl = new Controlador(numeroAtendimento);
        String hashArquivo = objControl.gerarHashArquivo(sPastaDestino, sArquivoDestino);

        if (!banco.gravarHashArquivo(codArquivoA, hashArquivo)) {
            return false;
        }

        // TITULARES também preenche TITULARIDADE (tabela 6): as duas são esvaziadas antes de recarregar.
        bFuncionou = banco.apagaDadosTabela(codArquivoA) && (codArquivoA != 3 || banco.apagaDadosTabela(6));

        if (!bFuncionou) {
            return false;
        }

        if (teste) {
            Eventos.escreve("==================================================================================");
        }
        if (teste) {
            Eventos.escreve("COMECANDO ARQUIVO : " + Mapa.getNomesTabelasA()[codArquivoA]);
        }
        if (teste) {
            Eventos.escreve("==================================================================================");
        }

        int numeroDaLinha = 0;
        String linha[] = null;
        int qtdColunasMapa = Mapa.getCamposTabelasA()[codArquivoA].length;

        boolean bRet = true;

        Registro regLinha = new Registro();
        regLinha.setNumeroCaso(this.getNumeroAtendimento());

        while ((linha = arquivo.getLinha("\t")) != null) {
            numeroDaLinha++;

            if (teste) {
                Eventos.escreve("GerenteDadosLocais: Leu uma linha do arquivo " + pathArquivo);
            }

            if (qtdColunasMapa == linha.length) {
                bRet = regLinha.populaParametros(codArquivoA, linha, numeroDaLinha);

                if (bRet) {

                    bFuncionou = bFuncionou && banco.insert(regLinha);
                    if (!bFuncionou) {
                        arquivo.fecha();
                        return false;
                    }

                } else {
                    arquivo.fecha();
                    return false;
                }

            } else {
                Eventos.addErro(codArquivoA, numeroDaLinha, "Número de colunas inválido.");
                arquivo.fecha();
                return false;
            }

        }
        bFuncionou = banco.atualizaQtdLinhasArquivo(codArquivoA, numeroDaLinha);
        Eventos.addAviso(codArquivoA, -1, "Quantidade de linhas: " + numeroDaLinha);
        arquivo.fecha();
        return bFuncionou;

    }

    /**
     *
     * @param camposForm
     * @param dadosForm
     * @return
     */
    public boolean preencheAtendimento(ArrayList camposForm, ArrayList dadosForm) {
        boolean bRet = false;
        String SQL = "INSERT INTO " + "ATENDIMENTO" + " (";
        SQL += Util.arrayParaCSV(camposForm);
        SQL += ", VERSAO_VALIDADOR ) VALUES (";
        SQL += Util.arrayParaCSV(dadosForm);
        SQL += ", '" + Controlador.getVersaoValidador() + "')";
        bRet = banco.executaUpdate(SQL);
        if (!bRet) {
            ConexaoDAOHSQLDB.desconectar();
        }
        return bRet;
    }

    /**
     *
     * @param sCaso
     * @param sCampos
     * @return
     */
    public String[][] getAtendimento(String sCaso, String[] sCampos) {
        String strSQL = "SELECT ";
        boolean primeiro = true;

        for (int j = 0; j < sCampos.length; j++) {
            if (!primeiro) {
                strSQL += ", ";
            }
            primeiro = false;
            strSQL += sCampos[j].toString();
        }
        // Aspas simples duplicadas para não quebrar o literal SQL
        strSQL += " FROM " + "ATENDIMENTO WHERE NUMERO_CASO = '" + String.valueOf(sCaso).replace("'", "''") + "'";

        String[][] sRet = new String[sCampos.length][2];
        ResultSet result = null;
        try {
            result = banco.executaQuery(strSQL);

            if (result.next()) {

                for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                    sRet[i - 1][0] = result.getMetaData().getColumnName(i);
                    sRet[i - 1][1] = result.getString(i);
                }
            } else {
                Eventos.addErro("Dados do caso não encontrados. Favor excluir e cadastrar novamente.");
                return null;
            }
        } catch (SQLException ex) {
            Eventos.addErro("Erro desconhecido: " + ex.getMessage());
            return null;
        } finally {
            ConexaoDAOHSQLDB.desconectar();
        }
        return sRet;
    }

    /**
     *
     * @param camposForm
     * @param dadosForm
     * @return
     */
    public boolean preencheInvestigado(ArrayList camposForm, ArrayList dadosForm) {
        boolean bRet = false;

        // Os nomes dos campos vêm da tabela B de índice 7, pulando a primeira coluna
        for (int i = 0; i < camposForm.size(); i++) {
            camposForm.set(i, Mapa.getCamposTabelasB()[7][i + 1]);
        }

        String SQL = "INSERT INTO " + "INVESTIGADO" + " (";
        SQL += Util.arrayParaCSV(camposForm);
        SQL += ") VALUES (";
        SQL += Util.arrayParaCSV(dadosForm);
        SQL += ")";
        bRet = banco.executaUpdate(SQL);
        if (!bRet) {
            ConexaoDAOHSQLDB.desconectar();
        }
        return bRet;
    }

    /**
     *
     * @param sCampos
     * @return
     */
    public ArrayList<String[]> getInvestigado(String[] sCampos) {
        ArrayList<String[]> sLinhas = new ArrayList<>();

        String strSQL = "SELECT ";
        boolean primeiro = true;
        for (int j = 0; j < sCampos.length; j++) {
            if (!primeiro) {
                strSQL += ", ";
            }
            primeiro = false;
            strSQL += sCampos[j].toString();
        }
        strSQL += " FROM " + "INVESTIGADO";
        ResultSet result = null;
        try {
            result = banco.executaQuery(strSQL);

            while (result.next()) {
                String strColunas[] = new String[sCampos.length];
                for (int i = 1; i <= sCampos.length; i++) {
                    strColunas[i - 1] = result.getString(i);
                }
                sLinhas.add(strColunas);
            }
        } catch (SQLException ex) {
            Eventos.addErro("Erro desconhecido: " + ex.getMessage());
        } finally {
            ConexaoDAOHSQLDB.desconectar();
            // Sempre devolve as linhas lidas até o momento
            return sLinhas;
        }
    }

    /**
     * @return the numeroAtendimento
     */
    public String getNumeroAtendimento() {
        return numeroAtendimento;
    }

    /**
     * @param numeroAtendimento the numeroAtendimento to set
     */
    public void setNumeroAtendimento(String numeroAtendimento) {
        this.numeroAtendimento = numeroAtendimento;
    }

}
