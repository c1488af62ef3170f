/*
 * Builds an HTTP client from the "configuracoes" file in pathConfig, either direct, through a
 * proxy, or through an authenticated proxy, and uses it to query the VAMP server for version
 * status, the list of organs and computers, and messages, and to download update, image and
 * certificate archives. The constructor runs fazConexao, and conexao is only assigned when the
 * configuration file exists. The static senhaProxy and conectando are shared by all instances:
 * once testaConexao gets a reply, later connections reuse the typed proxy password instead of
 * prompting again. Server replies are parsed by splitting on literal tag strings.
 */
package DAO;

import DAO.beans.ComputadoresOrgaos;
import DAO.beans.msg;
import DAO.beans.msgs;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import negocio.Eventos;
import negocio.criptografia.Simetrica;

public class conexaoHTTP {

	/**
	 * Proxy password typed by the user, kept across instances; cleared by testaConexao when the
	 * server returns no reply.
	 */
	private static String senhaProxy = null;
	/**
	 * Set by testaConexao after a reply; while true, fazConexao takes senhaProxy instead of
	 * showing the password dialog.
	 */
	private static boolean conectando = false;

	public static String versao = "3.06.2";
	private static String codigoPrograma = "VBMPF";
	/**
	 * Limits the "newer version exists" notice in isAtual to once per process.
	 */
	private static boolean primeiroAviso = true;

	private String pathConfig = null;
	private ConexaoHTTPDAO conexao;

	/**
	 * Base server address, read from the validador.site system property with the shown default.
	 */
	private static String siteVersao = System.getProperty("validador.site", "https://validador.example");
	private String urlDownload = null;
	private boolean erroAcesso = false;
	Arquivo arquivoConfig = null;

	public conexaoHTTP(String pathConfig) {
		this.pathConfig = pathConfig;
		fazConexao();
	}

	public static String getCodigoPrograma() {
		return codigoPrograma;
	}

	private void fazConexao() {
		Eventos.addAviso("Localizando arquivo de configurações.." + pathConfig + File.separator + "configuracoes");
		arquivoConfig = new Arquivo(pathConfig + File.separator + "configuracoes");

		if (arquivoConfig.existe() == true) {
			Eventos.addAviso("Abriu arquivo de configurações.. ");
			// Proxy settings are used only when USAPROXY is "S" in any letter case; any other
			// value builds a direct connection.
			if (arquivoConfig.getConfig("USAPROXY").equalsIgnoreCase("S")) {
				Eventos.addAviso("Usando Proxy");
				if (arquivoConfig.getConfig("PROXYAUTH") != null && arquivoConfig.getConfig("PROXYAUTH").equalsIgnoreCase("S")) {
					Eventos.addAviso("Proxy Autenticado");
					String senha = "";
					if (arquivoConfig.getConfig("PROXYPASS") != null && !arquivoConfig.getConfig("PROXYPASS").equals("")) {
						Eventos.addAviso("Decriptando senha.. ");
						// A null result means the stored value could not be decrypted, so it is
						// wiped from the configuration and the user is asked again below.
						senha = Simetrica.decriptaSimples(arquivoConfig.getConfig("PROXYPASS"), "CHAVE_PROXY_0000");
						if (senha == null) {
							Eventos.addAviso("Senha inválida. Apagada.");
							arquivoConfig.setConfig("PROXYPASS", "");
							senha = "";
						}
					}
					if (senha.equals("")) {
						Eventos.addAviso("Pedir senha do proxy ao usuário.");
						// Reuses the password from an earlier successful connection rather than
						// prompting again.
						if (conectando)
							senha = senhaProxy;
						else {
							JPasswordField password = new JPasswordField(10);
							password.setEchoChar('*');
							JLabel rotulo = new JLabel("Entre com a senha do proxy para o usuário " + arquivoConfig.getConfig("PROXYUSER") + ":");
							JPanel entUsuario = new JPanel();
							entUsuario.add(rotulo);
							entUsuario.add(password);
							// The dialog is modal, so the password is read only after the user
							// closes it; it is also stored in the shared static for later
							// connections.
							JOptionPane.showMessageDialog(null, entUsuario, "Autenticação de Proxy", JOptionPane.PLAIN_MESSAGE);
							senha = senhaProxy = new String(password.getPassword());
						}
					}
					// PROXYPORT goes through Integer.parseInt, so a missing or non-numeric port
					// throws NumberFormatException here.
					conexao = new ConexaoHTTPDAO(Mapa.keystorePath, "<KEYSTORE_PASSWORD>", arquivoConfig.getConfig("PROXY"), Integer.parseInt(arquivoConfig.getConfig("PROXYPORT")), arquivoConfig.getConfig("PROXYTYPE"), arquivoConfig.getConfig("PROXYUSER"), senha);
				}
				else {
					// Unauthenticated proxy: an absent host or an absent or empty port is stored
					// as "0" before parsing, so parseInt never sees null or "".
					if (arquivoConfig.getConfig("PROXY") == null)
						arquivoConfig.setConfig("PROXY", "0");
					if (arquivoConfig.getConfig("PROXYPORT") == null || arquivoConfig.getConfig("PROXYPORT").equals(""))
						arquivoConfig.setConfig("PROXYPORT", "0");
					conexao = new ConexaoHTTPDAO(Mapa.keystorePath, "<KEYSTORE_PASSWORD>", arquivoConfig.getConfig("PROXY"), Integer.parseInt(arquivoConfig.getConfig("PROXYPORT")), arquivoConfig.getConfig("PROXYTYPE"));
				}
			}
			else
				conexao = new ConexaoHTTPDAO(Mapa.keystorePath, "<KEYSTORE_PASSWORD>");
		}
		else
			Eventos.addAviso("Arquivo de configuração de rede inexistente.");
	}

	/**
	 * Stores dados[0] as the proxy user and dados[1] as the shared password, then rebuilds the
	 * connection; fazConexao uses that password only when conectando is true.
	 */
	public void retorno(String[] dados) {
		// [0] = usuario, [1] = senha
		arquivoConfig.setConfig("PROXYUSER", dados[0]);
		senhaProxy = dados[1];
		fazConexao();
	}

	public static String getURLVAMP() {
		if (!Eventos.isSrvTesteVAMP())
			return siteVersao + "/vamp/";
		else
			return System.getProperty("validador.siteTeste", "https://teste.example") + "/vamp/";
	}

	/**
	 * Warns the user, then downloads this program's package into the working directory and returns
	 * whether the download succeeded.
	 */
	private boolean getVersaoNova() {
		Eventos.modal(null, "A versão deste Validador não é atual.\nSerá instalada uma versão mais nova e o programa fechará em seguida.\nApós isso, abra o programa novamente e ele funcionará na nova versão.\nCaso isso não ocorra, verifique se possui permissão na pasta onde ele está instalado.", "Aviso", JOptionPane.WARNING_MESSAGE);
		return getArquivo(".", getURLVAMP() + "download?codigo=" + getCodigoPrograma());
	}

	public static void main(String[] args) throws MalformedURLException, IOException {
		conexaoHTTP conn = new conexaoHTTP("C:\\Program Files (x86)\\ValidadorBancario\\dadosValidador\\conf");
		conn.print("https://www.google.com");
	}

	public void print(String url) throws MalformedURLException, IOException {
		Eventos.escreve(conexao.get(url));
	}

	public static String getSiteVersao() {
		return siteVersao;
	}

	public String getUrlDownload() {
		return urlDownload;
	}

	public void setUrlDownload(String urlDownload) {
		this.urlDownload = urlDownload;
	}

	public boolean testaConexao() {
		String localVersao = getURLVAMP() + "versao?versao=" + versao + "&codigo=" + getCodigoPrograma();
		String retornoServlet = null;
		boolean conectou = false;
		try {
			try {
				if ((retornoServlet = conexao.get(localVersao)) != null) {
					conectou = true;
					conectando = true;
				}
				else {
					conectando = false;
					senhaProxy = null;
				}
			}
			catch (Exception ex) {
				Eventos.modal(null, "Não conseguiu conectar em: " + localVersao, "Erro", JOptionPane.INFORMATION_MESSAGE);
				Eventos.addErro(Eventos.stack2string(ex));
			}
		}
		catch (Throwable e) {
			// qualquer outra falha apenas indica que não conectou
		}

		return conectou;

	}

	/**
	 * Maps the text inside the reply's rsp tag to a result: "ok" and "desatualizada" give true,
	 * while "invalida", "atualizavel" and any other text give false. For "<rsp>ok</rsp>",
	 * split("<rsp>")[1] is "ok</rsp>" and split("</rsp>")[0] is "ok".
	 */
	public boolean isAtual(String versaoLocal, String codigoPrograma, boolean programaValidador) {
		String localVersao = getURLVAMP() + "versao?versao=" + versaoLocal + "&codigo=" + codigoPrograma;
		Eventos.escreve("Conectando em VAMP: " + localVersao);
		String retornoServlet = null;
		boolean versaoValida = false;
		try {
			if ((retornoServlet = conexao.get(localVersao)) != null) {
				// A reply without an rsp tag throws ArrayIndexOutOfBoundsException, which the
				// catch below turns into an error dialog and false.
				String estadoVersao = retornoServlet.split("<rsp>")[1].split("</rsp>")[0];
				if (estadoVersao != null) {
					if (estadoVersao.equals("ok")) {
						versaoValida = true;
					}
					else if (estadoVersao.equals("invalida")) {
						versaoValida = false;
					}
					else if (estadoVersao.equals("desatualizada")) {
						if (programaValidador) {
							if (primeiroAviso)
								Eventos.modal(null, "Existe uma versão mais nova, mas a atual ainda é válida.");
							primeiroAviso = false;
						}
						versaoValida = true;
					}
					else if (estadoVersao.equals("atualizavel")) {
						versaoValida = false;
						if (programaValidador) {
							getVersaoNova();
							// Ends the JVM whatever getVersaoNova returned, so the caller never
							// receives the false result.
							System.exit(0);
						}
					}
				}
			}
		}
		catch (Exception ex) {
			Eventos.modal(null, "Erro de comunicação ao verificar versão. Por favor, feche o programa e tente novamente.", "Erro", JOptionPane.INFORMATION_MESSAGE);
			Eventos.addErro(Eventos.stack2string(ex));
		}

		return versaoValida;
	}

	public boolean isAtual() {
		return isAtual(versao, getCodigoPrograma(), true);
	}

	public boolean isErroAcesso() {
		return erroAcesso;
	}

	public void setErroAcesso(boolean erroAcesso) {
		this.erroAcesso = erroAcesso;
	}

	/**
	 * Index 0 of the split holds the text before the first computador tag and is skipped. Each
	 * later block must contain all ten tags, and codigo_orgao and codigo_comp must be integers.
	 * Otherwise an ArrayIndexOutOfBoundsException or NumberFormatException leaves the method
	 * uncaught. A null reply yields an empty ComputadoresOrgaos.
	 */
	public ComputadoresOrgaos getOrgaosConvenio() throws IOException {
		ComputadoresOrgaos objOrgaos = new ComputadoresOrgaos();

		// Adds T=1 when Eventos.isSrvTeste is true, a different check from the isSrvTesteVAMP
		// check in getURLVAMP.
		String localListaOrgao = getURLVAMP() + "orgaos" + (Eventos.isSrvTeste() ? "?T=1" : "");

		String retornoServlet = null;
		String codigo_orgao = null;
		String sigla_orgao = null;
		String nome_orgao = null;
		String telefone_suporte = null;
		String email_suporte = null;
		String site_orgao = null;
		String codigo_comp = null;
		String nome_comp = null;
		String alias = null;
		String url = null;
		if ((retornoServlet = conexao.get(localListaOrgao)) != null) {
			String[] arrayOrgaos = retornoServlet.split("<computador>");
			for (int i = 1; i < arrayOrgaos.length; i++) {
				codigo_orgao = arrayOrgaos[i].split("<codigo_orgao>")[1].split("</codigo_orgao>")[0];
				sigla_orgao = arrayOrgaos[i].split("<sigla_orgao>")[1].split("</sigla_orgao>")[0];
				nome_orgao = arrayOrgaos[i].split("<nome_orgao>")[1].split("</nome_orgao>")[0];
				alias = arrayOrgaos[i].split("<alias>")[1].split("</alias>")[0];
				telefone_suporte = arrayOrgaos[i].split("<telefone_suporte>")[1].split("</telefone_suporte>")[0];
				email_suporte = arrayOrgaos[i].split("<email_suporte>")[1].split("</email_suporte>")[0];
				site_orgao = arrayOrgaos[i].split("<site_orgao>")[1].split("</site_orgao>")[0];
				codigo_comp = arrayOrgaos[i].split("<codigo_comp>")[1].split("</codigo_comp>")[0];
				nome_comp = arrayOrgaos[i].split("<nome_comp>")[1].split("</nome_comp>")[0];
				url = arrayOrgaos[i].split("<url>")[1].split("</url>")[0];
				objOrgaos.addComputadorOrgao(Integer.parseInt(codigo_orgao), nome_orgao, sigla_orgao, alias, telefone_suporte, email_suporte, site_orgao, Integer.parseInt(codigo_comp), nome_comp, url);
			}
		}
		return objOrgaos;
	}

	public boolean getArquivoImagens(String pastaDestino) {
		return getArquivo(pastaDestino, getURLVAMP() + "download?codigo=IMAGENS");
	}

	private boolean getArquivo(String pastaDestino, String URLOrigem) {
		return conexao.download(URLOrigem, pastaDestino);

	}

	/**
	 * Returns null when any exception occurs. It returns an empty msgs when the reply is null, has
	 * no rsp tag, or rsp is not "S". Each mensagem block needs a msg tag and an integer msgid tag.
	 */
	public msgs getMensagens() {

		msgs mensagensBean = new msgs();
		String URLServlet = getURLVAMP() + "mensagens?codigo=" + codigoPrograma; 

		String resposta = null;
		try {
			if ((resposta = conexao.get(URLServlet)) != null) {
				if (resposta.indexOf("<rsp>") != -1) {
					String possuiMensagens = resposta.split("<rsp>")[1].split("</rsp>")[0];
					if (possuiMensagens.equalsIgnoreCase("S")) {
						String[] mensagens = resposta.split("<mensagem>");
						for (int i = 1; i < mensagens.length; i++) {
							String msg1 = mensagens[i].split("<msg>")[1].split("</msg>")[0];
							int id = Integer.parseInt( mensagens[i].split("<msgid>")[1].split("</msgid>")[0] );
							mensagensBean.addMsg( new msg( id, msg1 ));

						}
					}
				}
			}
		}
		catch (Exception ex) {
			Eventos.modal(null, "Erro obtendo mensagem do VAMP.", "Erro", JOptionPane.INFORMATION_MESSAGE);
			Eventos.addErro(Eventos.stack2string(ex));
			return null;
		}
		return mensagensBean;
	}

	public void getArquivoCertificados(String pastaDestino) {
		// The download result is ignored; installation then expects certificados.zip in
		// pastaDestino and installs its contents under Mapa.BASEBANCO's conf folder.
		getArquivo(pastaDestino, getURLVAMP() + "download?codigo=CERTIFICADOS");
		Arquivo arq = new Arquivo(pastaDestino + File.separator + "certificados.zip");
		arq.instalarNovosCertificados(Mapa.BASEBANCO + File.separator + "conf");
		arq.fecha();
	}

}
