package negocio;

import DAO.Arquivo;
import DAO.Mapa;

import java.awt.Component;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Classe para receber e tratar os eventos gerados pelas diversas classes do projeto.
 */
public class Eventos {

    private static StringBuilder mensagemSaida = new StringBuilder("");
    private static StringBuilder mensagemErro = new StringBuilder("");

    /**
     * Numero maximo de erros a guardar
     */
    private static int numMaxErro = 500;
    private static int contaErro = 0;

    private static String hashTXT = "";

    private static boolean srvTeste = false;

    private static boolean srvTesteVAMP = false;

    private static String pastaSaida = "logs";

    private static boolean Debug = false;

    private static void log(String message, boolean pulaLinha) {

        Arquivo arqConfig = new Arquivo(Mapa.BASEBANCO + File.separator + "conf" + File.separator + "configuracoes");
        String sLog = null;
        try {
            sLog = arqConfig.getConfig("ESCREVELOG");
            if (sLog == null) {
                arqConfig.setConfig("ESCREVELOG", "N");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat hora = new SimpleDateFormat("HH:mm:ss");

        Arquivo arq = new Arquivo(Eventos.getPastaSaida() + File.separator + "log-" + sdf.format(now) + "-validador.txt");

        if (!Arquivo.existeArquivoOuPasta(pastaSaida)) {
            Arquivo.criaPasta(pastaSaida);
        }

        if ("S".equalsIgnoreCase(arqConfig.getConfig("ESCREVELOG"))) {
            arq.escreve(hora.format(now) + " - " + message + (pulaLinha
                    ? System.getProperty("line.separator") : ""));
            arq.fecha();
        }
    }

    /**
     * Retorna a pasta onde deve ser gravado o log
     *
     * @return
     */
    public static String getPastaSaida() {
        return pastaSaida;
    }

    /**
     * Seta o local onde o arquivo de log será gravado
     *
     * @param aPastaSaida
     */
    public static void setPastaSaida(String aPastaSaida) {
        pastaSaida = aPastaSaida;
    }

    /**
     * Adiciona um erro às mensagens. Deve ser chamado pelos elementos do sistema para reportar erros encontrados. A
     * mensagem do erro será acrescida de prefixos e sufixos.
     *
     * @param arquivo (posição na lista)
     * @param linha Numero da linha que deu erro
     * @param erro Descrição do erro.
     */
    public static void addErro(int arquivo, int linha, String erro) {
        if (arquivo == 6) //Tratamento especial para os erros da linha 6, que são as CIS
        {
            arquivo = 3;
        }
        addMensagem("ERRO: Arquivo " + Mapa.getNomesTabelasA()[arquivo] + ((linha >= 0) ? ", na linha " + linha : "") + ": " + erro);
        addMensagemErro("ERRO: Arquivo " + Mapa.getNomesTabelasA()[arquivo] + ((linha >= 0) ? ", na linha " + linha : "") + ": " + erro);
    }

    /**
     * Adiciona um erro às mensagens. Deve ser chamado pelos elementos do sistema para reportar erros encontrados. A
     * mensagem do erro será acrescida de prefixos e sufixos.
     *
     * @param erro
     */
    public static void addErro(String erro) {
        addMensagem("ERRO: " + erro);
        addMensagemErro("ERRO: " + erro);
    }

    /**
     * Adiciona um aviso às mensagens. Deve ser chamado pelos elementos do sistema para reportar um aviso encontrado. O
     * aviso será colocado em destaque em meio à tabela de resultados.
     *
     * @param arquivo (posição na lista)
     * @param linha
     * @param aviso
     */
    public static void addAviso(int arquivo, int linha, String aviso) {
        addMensagem("Aviso: No arquivo " + Mapa.getNomesTabelasA()[arquivo] + ((linha >= 0) ? ", na linha " + linha : "") + ": " + aviso);
    }

    /**
     * Adiciona um aviso às mensagens. Deve ser chamado pelos elementos do sistema para reportar um aviso encontrado. O
     * aviso será colocado em destaque em meio à tabela de resultados.
     *
     * @param aviso
     */
    public static void addAviso(String aviso) {
        addMensagem("Aviso: " + aviso);
    }

    /**
     * Adiciona uma mensagem da tabela de mensagens a ser exibida após o processamento da planilha.
     *
     * @param erro aviso a exibir.
     */
    private static void addMensagem(String erro) {
        if (contaErro < numMaxErro) {
            mensagemSaida.append(erro);
            mensagemSaida.append("\n");
            Eventos.log(erro, true);
        } else if (contaErro == numMaxErro) {
            mensagemSaida.append("\nNúmero máximo de erros excedido.\n");
        }
    }

    /**
     * Adiciona uma mensagem da tabela de mensagens de erro, contando o total de erros reportados.
     *
     * @param erro aviso a exibir.
     */
    private static void addMensagemErro(String erro) {
        contaErro++;
        if (contaErro < numMaxErro) {
            mensagemErro.append(erro);
            mensagemErro.append("\n");
        } else if (contaErro == numMaxErro) {
            mensagemErro.append("\nNúmero máximo de erros excedido.\n");
        }
    }

    /**
     * Apaga a tabela de mensagens de erro e avisos.
     */
    public static void apagaMensagens() {
        mensagemSaida = new StringBuilder("");
        contaErro = 0;
    }

    /**
     * Apaga a tabela de mensagens de erro somente.
     */
    public static void apagaMensagensErro() {
        mensagemErro = new StringBuilder("");
        contaErro = 0;
    }

    /**
     * Retorna as mensagens de erro e avisos
     *
     * @return mensagens geradas
     */
    public static String getMensagemSaida() {
        return mensagemSaida.toString();
    }

    /**
     * Retorna mensagem de erro
     *
     * @return mensagens de erro geradas
     */
    public static String getMensagemErro() {
        return mensagemErro.toString();
    }

    public static void setHashTXT(String hash) {
        hashTXT = hash;
    }

    public static String getHashTXT() {
        return hashTXT;
    }

    public static boolean isSrvTeste() {
        return srvTeste;
    }

    public static void setSrvTeste(boolean aSrvTeste) {
        srvTeste = aSrvTeste;
    }

    public static void escreve(String msg) {

        Eventos.log(msg, true);

    }

    static void setSrvTesteVAMP(boolean b) {
        srvTesteVAMP = b;
    }

    public static boolean isSrvTesteVAMP() {
        return srvTesteVAMP;
    }

    public static void modal(Component parentComponent, String message, String title, int messageType) {

        // Somente erro e alerta são mantidos; os demais tipos viram informação
        if (messageType == JOptionPane.ERROR_MESSAGE) {
            messageType = JOptionPane.ERROR_MESSAGE;
        } else if (messageType == JOptionPane.WARNING_MESSAGE) {
            messageType = JOptionPane.WARNING_MESSAGE;
        } else {
            messageType = JOptionPane.INFORMATION_MESSAGE;
        }

        Eventos.log("Modal Título: " + title + " Mensagem: " + message, true);
        message = Util.quebraTexto(message);

        JOptionPane.showMessageDialog(parentComponent, message, title, messageType);

    }

    public static void modal(Component parentComponent, String message) {

        Eventos.log("Modal Mensagem: " + message, true);
        message = Util.quebraTexto(message);

        JOptionPane.showMessageDialog(parentComponent, message, "Aviso", JOptionPane.INFORMATION_MESSAGE);

    }

    public static void escrevels(String string) {
        Eventos.log(string, false);
    }

    public static String stack2string(Exception e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e2) {
            return "Erro ao converter stackTrace.";
        }
    }

    public static boolean isDebug() {
        return Debug;
    }

    public static void setDebug(boolean bDebug) {
        Eventos.Debug = bDebug;
    }

}
