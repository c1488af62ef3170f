/*
 * Substituto do servidor de versão (VAMP) para testes locais. NÃO é o servidor real.
 *
 * Atende por HTTPS somente no endereço de loopback, com a chave de stubs/servidor.p12,
 * e calcula cada resposta a partir dos arquivos da pasta de dados no momento do pedido:
 *   /vamp/versao?versao=V&codigo=C  -> <rsp>ok|desatualizada|atualizavel|invalida</rsp>  (versoes.txt)
 *   /vamp/orgaos[?T=1]              -> blocos <computador>...</computador>             (orgaos.txt)
 *   /vamp/mensagens?codigo=C        -> <rsp>S|N</rsp> e blocos <mensagem>...</mensagem> (mensagens.txt)
 *   /vamp/download?codigo=C         -> zip dos arquivos da pasta download/C/
 *
 * Uso, a partir da raiz do repositório:
 *   java stubs/ServidorVersao.java [porta] [pastaDados]     (padrão: 8443 e stubs/dados)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorVersao {

	private static final String ARQUIVO_CHAVE = "stubs/servidor.p12";
	private static final char[] SENHA_CHAVE = "vamp-substituto".toCharArray();

	private static Path dados;

	public static void main(String[] args) throws Exception {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		dados = Path.of(args.length > 1 ? args[1] : "stubs/dados");

		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(ARQUIVO_CHAVE)) {
			ks.load(in, SENHA_CHAVE);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, SENHA_CHAVE);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer servidor = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		servidor.setHttpsConfigurator(new HttpsConfigurator(ssl));
		servidor.createContext("/vamp/", ServidorVersao::atende);
		servidor.start();
		System.out.println("Servidor de versão (substituto) em https://localhost:" + porta + "/vamp/");
	}

	private static void atende(HttpExchange troca) throws IOException {
		try {
			String nome = troca.getRequestURI().getPath().substring("/vamp/".length());
			Map<String, String> parametros = lerParametros(troca.getRequestURI().getRawQuery());
			switch (nome) {
				case "versao":
					responderTexto(troca, "<rsp>" + estadoVersao(parametros.get("versao"), parametros.get("codigo")) + "</rsp>");
					break;
				case "orgaos":
					responderTexto(troca, orgaos("1".equals(parametros.get("T"))));
					break;
				case "mensagens":
					responderTexto(troca, mensagens(parametros.get("codigo")));
					break;
				case "download":
					download(troca, parametros.get("codigo"));
					break;
				default:
					naoEncontrado(troca);
			}
		} finally {
			troca.close();
		}
	}

	// Estado da versão V do programa C, conforme versoes.txt
	private static String estadoVersao(String versao, String codigo) throws IOException {
		for (String[] campos : lerDados("versoes.txt")) {
			if (campos.length < 3 || !campos[0].equals(codigo))
				continue;
			int[] v = numeros(versao);
			if (v == null)
				return "invalida";
			int contraAtual = comparar(v, numeros(campos[1]));
			if (contraAtual == 0)
				return "ok";
			if (contraAtual > 0)
				return "invalida";
			if (comparar(v, numeros(campos[2])) >= 0)
				return "desatualizada";
			return Files.isDirectory(dados.resolve("download").resolve(codigo)) ? "atualizavel" : "invalida";
		}
		return "invalida";
	}

	// "3.06.2" -> {3, 6, 2}; null se não for numérica
	private static int[] numeros(String versao) {
		if (versao == null || !versao.matches("\\d+(\\.\\d+)*"))
			return null;
		String[] partes = versao.split("\\.");
		int[] n = new int[partes.length];
		for (int i = 0; i < partes.length; i++)
			n[i] = Integer.parseInt(partes[i]);
		return n;
	}

	// Compara parte a parte; partes que faltam valem 0
	private static int comparar(int[] a, int[] b) {
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? a[i] : 0;
			int y = i < b.length ? b[i] : 0;
			if (x != y)
				return Integer.compare(x, y);
		}
		return 0;
	}

	private static String orgaos(boolean teste) throws IOException {
		String[] marcas = { "codigo_orgao", "sigla_orgao", "nome_orgao", "alias", "telefone_suporte", "email_suporte", "site_orgao", "codigo_comp", "nome_comp", "url" };
		StringBuilder sb = new StringBuilder();
		for (String[] campos : lerDados("orgaos.txt")) {
			if (campos.length < 11 || !campos[0].equals(teste ? "S" : "N"))
				continue;
			sb.append("<computador>");
			for (int i = 0; i < marcas.length; i++)
				sb.append("<").append(marcas[i]).append(">").append(campos[i + 1]).append("</").append(marcas[i]).append(">");
			sb.append("</computador>");
		}
		return sb.toString();
	}

	private static String mensagens(String codigo) throws IOException {
		TreeMap<Integer, String> lista = new TreeMap<>();
		for (String[] campos : lerDados("mensagens.txt")) {
			if (campos.length >= 3 && campos[0].equals(codigo))
				lista.put(Integer.parseInt(campos[1]), campos[2]);
		}
		if (lista.isEmpty())
			return "<rsp>N</rsp>";
		StringBuilder sb = new StringBuilder("<rsp>S</rsp>");
		for (Map.Entry<Integer, String> m : lista.entrySet())
			sb.append("<mensagem><msg>").append(m.getValue()).append("</msg><msgid>").append(m.getKey()).append("</msgid></mensagem>");
		return sb.toString();
	}

	// Compacta a pasta download/C/ a cada pedido
	private static void download(HttpExchange troca, String codigo) throws IOException {
		Path pasta = codigo == null ? null : dados.resolve("download").resolve(codigo);
		if (pasta == null || !Files.isDirectory(pasta)) {
			naoEncontrado(troca);
			return;
		}
		List<Path> arquivos;
		try (Stream<Path> s = Files.list(pasta)) {
			arquivos = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream zos = new ZipOutputStream(zip)) {
			for (Path arquivo : arquivos) {
				zos.putNextEntry(new ZipEntry(arquivo.getFileName().toString()));
				Files.copy(arquivo, zos);
				zos.closeEntry();
			}
		}
		troca.getResponseHeaders().set("Content-Type", "application/zip");
		troca.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + codigo.toLowerCase() + ".zip\"");
		responder(troca, 200, zip.toByteArray());
	}

	// Linhas do arquivo de dados separadas por TAB, sem linhas vazias nem comentários (#)
	private static List<String[]> lerDados(String nome) throws IOException {
		List<String[]> linhas = new ArrayList<>();
		for (String linha : Files.readAllLines(dados.resolve(nome), StandardCharsets.UTF_8)) {
			if (!linha.isBlank() && !linha.startsWith("#"))
				linhas.add(linha.split("\t"));
		}
		return linhas;
	}

	private static Map<String, String> lerParametros(String consulta) {
		Map<String, String> parametros = new HashMap<>();
		if (consulta == null)
			return parametros;
		for (String par : consulta.split("&")) {
			int i = par.indexOf('=');
			String chave = i < 0 ? par : par.substring(0, i);
			String valor = i < 0 ? "" : par.substring(i + 1);
			parametros.put(URLDecoder.decode(chave, StandardCharsets.UTF_8), URLDecoder.decode(valor, StandardCharsets.UTF_8));
		}
		return parametros;
	}

	private static void responderTexto(HttpExchange troca, String texto) throws IOException {
		troca.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		responder(troca, 200, texto.getBytes(StandardCharsets.UTF_8));
	}

	private static void naoEncontrado(HttpExchange troca) throws IOException {
		troca.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		responder(troca, 404, "Não encontrado".getBytes(StandardCharsets.UTF_8));
	}

	private static void responder(HttpExchange troca, int codigo, byte[] corpo) throws IOException {
		// -1 indica corpo vazio (0 significaria envio em partes)
		troca.sendResponseHeaders(codigo, corpo.length == 0 ? -1 : corpo.length);
		try (OutputStream out = troca.getResponseBody()) {
			out.write(corpo);
		}
	}
}
