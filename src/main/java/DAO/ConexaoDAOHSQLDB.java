package DAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import negocio.Eventos;

/**
 * Conexão única com o banco HSQLDB do caso em uso. BancoHSQLDB aponta o caminho antes de cada uso;
 * ao mudar de caso, o banco anterior é fechado e o novo é aberto.
 */
public class ConexaoDAOHSQLDB {

    private static Connection objConexao = null;
    private static String caminho = null;
    private static String caminhoConectado = null;

    public static void setCaminho(String aCaminho) {
        caminho = aCaminho;
    }

    public static Connection getObjConexao() throws SQLException {
        if (objConexao != null && !caminho.equals(caminhoConectado)) {
            desconectar();
        }
        if (objConexao == null) {
            try {
                Class.forName("org.hsqldb.jdbcDriver");
            } catch (ClassNotFoundException ex) {
                throw new SQLException("Driver HSQLDB não encontrado.");
            }
            objConexao = DriverManager.getConnection("jdbc:hsqldb:file:" + caminho, "sa", "");
            caminhoConectado = caminho;
        }
        return objConexao;
    }

    /**
     * Fecha o banco (SHUTDOWN), deixando os seus arquivos completos em disco.
     */
    public static void desconectar() {
        if (objConexao != null) {
            try {
                objConexao.createStatement().execute("SHUTDOWN");
                objConexao.close();
            } catch (SQLException ex) {
                Eventos.escreve(Eventos.stack2string(ex));
            }
            objConexao = null;
        }
    }
}
