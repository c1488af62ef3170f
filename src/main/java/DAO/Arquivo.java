/*
 * Wraps one path, caminho, and offers line reading, tab-separated key/value config storage,
 * appending, copying, MD5 hashing, zipping and unzipping, plus static helpers to list, create and
 * delete files and folders. Reading is stateful: the first getLinha call opens the file, each call
 * returns the next line, and reaching the end closes it, so the next call starts again at line
 * one. The field arquivo being null marks that closed state. getConfig and setConfig build on
 * getLinha with a tab separator, and setConfig rewrites the whole file through escreve. Most
 * errors go to Eventos and become false or null results instead of exceptions.
 */
package DAO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import negocio.Eventos;

/**
 * <p/>
 * Este tipo facilita a leitura de arquivos texto. </br> </br>
 */
public class Arquivo {

    int linhas = 0;
    int linhaAtual = 0;
    /**
     * Path given to the constructor, used as is; every instance method resolves its file from it.
     */
    String caminho = "";
    /**
     * Non-null means a reader is considered open; fecha resets it to null, which makes the next
     * read reopen the file from its first line.
     */
    File arquivo = null;
    FileReader leitor = null;
    BufferedReader buffer = null;
    /**
     * Last line read, or null once the end was reached.
     */
    String linha = null;

    public Arquivo(String caminho) {
        this.caminho = caminho;
    }

    /**
     * Opening the file is the existence test: a missing file makes abrirArquivo throw, the error
     * is logged and fecha clears arquivo, so the result is false. When the file exists it is left
     * open, positioned at its first line, so a following getLinha reads from the start.
     */
    public boolean existe() {
        if (arquivo == null) {
            try {
                abrirArquivo();
            } catch (Exception ex) {
                Eventos.addErro(Eventos.stack2string(ex));
                fecha();
            }
        }
        return arquivo != null && arquivo.exists();
    }

    public static void main(String[] args) {
    }

    /**
     * The destination is pathArquivo and nomeArquivo joined with no separator, so pathArquivo must
     * end with one, e.g. "dados/" plus "a.txt". An existing destination is deleted first and a
     * missing folder is created with all its parents. The copy goes line by line, so every line
     * ending becomes "\r\n".
     */
    public boolean copiarPara(String pathArquivo, String nomeArquivo) {
        boolean bRet = false;
        File fl1 = new File(caminho);
        File fl2 = new File(pathArquivo + nomeArquivo);
        File pasta = new File(pathArquivo);
        if (fl1.exists()) {
            if (pasta.exists()) {
                if (fl2.exists()) {
                    fl2.delete();
                }
            } else {
                pasta.mkdirs();
            }
            try {
                BufferedReader orgReader = new BufferedReader(new FileReader(fl1));
                BufferedWriter dstWriter = new BufferedWriter(new FileWriter(fl2));
                String dados;
                while ((dados = orgReader.readLine()) != null) {
                    dstWriter.write(dados + "\r\n");
                }
                orgReader.close();
                dstWriter.close();
                bRet = true;
            } catch (IOException ex) {
                Eventos.addErro(Eventos.stack2string(ex));
                bRet = false;
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Sets arquivo before creating the reader, so when the file is missing arquivo is already
     * non-null but buffer is not replaced.
     */
    protected void abrirArquivo() throws FileNotFoundException {
        arquivo = new File(caminho);
        leitor = new FileReader(arquivo);
        buffer = new BufferedReader(leitor);
    }

    /**
     * Volta à primeira linha: fecha o arquivo e o abre de novo.
     */
    public boolean reset() {
        try {
            fecha();
            abrirArquivo();
        } catch (IOException ex) {
            Eventos.addErro(Eventos.stack2string(ex));
            return false;
        }
        return true;
    }

    /**
     * Retorna proxima linha do arquivo.
     *
     * @return String linha do arquivo.
     * @throws IOException caso não consiga abrir ou ler o arquivo
     */
    public String getLinha() throws IOException {
        if (arquivo == null) {
            abrirArquivo();
        }
        linha = null;
        linha = buffer.readLine();
        // At end of file the file is closed here, so callers only need fecha when they stop before
        // the end.
        if (linha == null) {
            fecha();
        }
        return linha;
    }

    /**
     * fecha o arquivo ao acabar de ler da forma correta, deixando o arquivo
     * pronto para reutilizacao.
     */
    public void fecha() {
        try {
            if (buffer != null) {
                buffer.close();
            }
            if (leitor != null) {
                leitor.close();
            }
            arquivo = null;
        } catch (IOException ex) {
        }
    }

    /**
     * Collects every remaining line, split as getLinha(separador) does, into a list of String
     * arrays. Since that method catches its own errors and returns null, a read failure simply
     * ends the list early.
     */
    public ArrayList getAsArrayListOfStringArray(String separador) throws FileNotFoundException, IOException {
        ArrayList tudo = new ArrayList();
        String[] sLinha = null;
        while ((sLinha = getLinha(separador)) != null) {
            tudo.add(sLinha);
        }
        return tudo;
    }

    /**
     * The separator is a regular expression, so a character such as "|" must be passed escaped as
     * "\\|". Any exception is printed and gives null, the same result as end of file.
     */
    public String[] getLinha(String separador) {
        linha = null;
        String[] valores = null;
        try {
            if (arquivo == null) {
                abrirArquivo();
            }
            linha = buffer.readLine();
            if (linha == null) {
                fecha();
            } else {
                // Splitting before each separator keeps empty fields: "a\t\tc" gives "a", "\t",
                // "\tc", and removing the separator then yields "a", "", "c". A trailing separator
                // also keeps its empty field, as "a\t" gives "a", "".
                valores = linha.split("(?=" + separador + ")");
                for (int x = 0; x < valores.length; x++) {
                    valores[x] = valores[x].replaceAll(separador, "");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return valores;
    }

    /**
     * Returns false when the file already exists and throws IOException when its folder is
     * missing. It sets arquivo without opening a reader, so abrirArquivo must be called before
     * reading from it.
     */
    public boolean criaArquivo() throws IOException {
        arquivo = new File(caminho);
        return arquivo.createNewFile();
    }

    /**
     * Apenas escreve no arquivo.
     */
    public boolean escreve(String linha) {
        try {
            criaArquivo();
            FileOutputStream file = new FileOutputStream(arquivo, true);
            DataOutputStream output = new DataOutputStream(file);
            output.writeBytes(linha);
            output.flush();
            output.close();
            return true;
        } catch (FileNotFoundException ex) {
            return false;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * With a non-null palavra only names that do not contain it are kept; with null every entry is
     * kept. Each Arquivo is built from the bare entry name, not joined to path, so it resolves
     * against the working directory.
     */
    public static ArrayList encontrar(final String palavra, String path) {
        File dir = new File(path);

        FilenameFilter filter = null;

        if (palavra != null) {
            filter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.indexOf(palavra) < 0;
                }
            };
        }

        // File.list returns null when path is not a readable directory, which leads to the empty
        // list below.
        String[] children = dir.list(filter);

        ArrayList arquivos = new ArrayList();

        if (children != null) {
            for (int i = 0; i < children.length; i++) {

                arquivos.add(new Arquivo(children[i]));

            }
        }

        return arquivos;
    }

    /**
     * Names come back upper-cased. In directory mode a folder named "conf", in any case, is left
     * out.
     */
    public static ArrayList listar(String path, final boolean soDiretorios) {
        File dir = new File(path);

        String[] children;
        if (soDiretorios) {
            children = dir.list(new FilenameFilter() { //filtro para retornar apenas diretorios
                public boolean accept(File dir, String name) {
                    File arquivo = new File(dir.getPath() + File.separator + name);
                    if (name.equalsIgnoreCase("conf")) {
                        return false;
                    }
                    return arquivo.isDirectory();
                }
            });
        } else {
            children = dir.list();
        }
        ArrayList arquivos = new ArrayList();

        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                arquivos.add(children[i].toUpperCase());
            }
        }

        return arquivos;
    }

    /**
     * Returns the names of regular files directly inside path, as they are on disk; folders are
     * skipped and a missing path gives an empty list.
     */
    public static ArrayList listarArquivos(String path) {
        File dir = new File(path);

        String[] children = dir.list(new FilenameFilter() { //filtro para retornar apenas arquivos
            public boolean accept(File dir, String name) {
                File arquivo = new File(dir.getPath() + File.separator + name);
                return arquivo.isFile();
            }
        });
        ArrayList arquivos = new ArrayList();

        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                arquivos.add(children[i]);
            }
        }

        return arquivos;
    }

    /**
     * A folder is removed with all its contents through deleteDir; null or a failed delete gives
     * false.
     */
    public static boolean apaga(String arquivo) {
        if (arquivo != null) {
            File oArquivo = new File(arquivo);
            if (oArquivo.isDirectory()) {
                return deleteDir(oArquivo);
            }
            if (oArquivo.delete()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads from the current position to the end, keeps only two-field lines whose key differs
     * from config (case-insensitive), and appends the new pair last. The file is then deleted,
     * recreated and rewritten line by line, so lines with another field count are dropped. A
     * missing file just yields a file with the one pair.
     */
    public boolean setConfig(String config, String valor) {
        try {
            ArrayList<String[]> novoArquivo = new ArrayList<String[]>();
            String[] linha = null;
            while ((linha = getLinha("\t")) != null) {
                if ((linha.length == 2)) {
                    if (!linha[0].equalsIgnoreCase(config)) {
                        novoArquivo.add(linha);
                    }
                }
            }
            novoArquivo.add(new String[]{config, valor});
            apaga(caminho);
            criaArquivo();
            for (String[] linhax : novoArquivo) {
                escreve(linhax, "\t");
            }
            fecha();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * When a key appears more than once, the last matching line wins, and keys are matched
     * case-insensitively. Reading runs to the end, which closes the file, so the next call scans
     * again from the top.
     */
    public String getConfig(String config) {
        String valor = null;
        try {
            String[] sLinha;
            while ((sLinha = getLinha("\t")) != null) {
                if ((sLinha.length == 2) && sLinha[0].equalsIgnoreCase(config)) {
                    valor = sLinha[1];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return valor;
    }

    /**
     * Depth-first: children go before their folder. The first failure stops the walk and leaves
     * whatever was already removed deleted.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Joins the fields with separator and appends the line with "\r\n", e.g. {"hash", "ab"} with
     * "\t" becomes "hash\tab\r\n".
     */
    public void escreve(String[] linha, String separador) {
        String texto = "";
        for (int i = 0; i < linha.length; i++) {
            if (i == 0) {
                texto += linha[i];
            } else {
                texto += separador + linha[i];
            }
        }
        texto = texto + "\r\n";
        escreve(texto);
    }

    /**
     * Gives the bare file name only while the file is open; otherwise it returns the full caminho.
     */
    public String getNome() {
        if ((arquivo != null) && (arquivo.getName() != null)) {
            return arquivo.getName();
        } else {
            if (caminho != null) {
                return caminho;
            } else {
                return "nao identificado";
            }
        }
    }

    /**
     * The source is caminho/sub/name, e.g. "/dados", "lote", "x.txt" gives "/dados/lote/x.txt",
     * and the result goes to "/dados/lote/x.txt.hash" as the single line "hash", tab, hex digest.
     * The digest is also passed to Eventos.setHashTXT.
     */
    public boolean criarArquivoHash(String subdiretorioArquivoOrigem, String nomeArquivoOrigem) {
        boolean bRet = true;
        String pathArquivos = caminho;
        subdiretorioArquivoOrigem = pathArquivos + File.separator + subdiretorioArquivoOrigem + File.separator;
        File f = new File(subdiretorioArquivoOrigem + nomeArquivoOrigem);
        String output = null;
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(f);
            byte[] sBuffer = new byte[8192];
            int read = 0;
            while ((read = is.read(sBuffer)) > 0) {
                digest.update(sBuffer, 0, read);
            }
            is.close();
            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            // BigInteger drops leading zeros, so the hex string can be shorter than 32 digits; a
            // digest starting with byte 0x0a gives "a..." instead of "0a...".
            output = bigInt.toString(16);
            Arquivo.apaga(subdiretorioArquivoOrigem + nomeArquivoOrigem + ".hash");
            Arquivo arquivoHash = new Arquivo(subdiretorioArquivoOrigem + nomeArquivoOrigem + ".hash");
            arquivoHash.criaArquivo();
            // The new file is empty, so setConfig reads nothing and writes just the hash pair.
            arquivoHash.abrirArquivo();
            arquivoHash.setConfig("hash", output);
            arquivoHash.fecha();
            Eventos.setHashTXT(output);
        } catch (Exception e) {
            Eventos.addErro("Não foi possível criar o arquivo de hash");
            bRet = false;
        }
        return bRet;
    }

    /**
     * Returns the MD5 of caminho as hex without leading zeros, or null if the file cannot be read.
     */
    public String obterHashArquivo() {
        String sRet = null;
        String pathArquivo = caminho;

        File f = new File(pathArquivo);
        String output = null;
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(f);
            byte[] sBuffer = new byte[8192];
            int read = 0;
            while ((read = is.read(sBuffer)) > 0) {
                digest.update(sBuffer, 0, read);
            }
            is.close();
            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            output = bigInt.toString(16);
            sRet = output;
        } catch (Exception e) {
            Eventos.addErro("Erro ao gerar hash de arquivo.");
        }
        return sRet;
    }

    /**
     * The zip is written to sPathDestino/nomeArquivoDestino, replacing any file of that name.
     * Failure to compress gives false after logging.
     */
    public boolean zipArquivos(String sPathDestino, String nomeArquivoDestino) {
        boolean bRet = false;
        String pathArquivos = null;

        File x = new File(caminho);
        try {
            pathArquivos = x.getCanonicalPath();
        } catch (IOException ex) {
            Eventos.addErro(Eventos.stack2string(ex));
        }

        // mkdir creates only the last level and its result is ignored, so the parent of
        // sPathDestino must already exist.
        Arquivo.criaPasta(sPathDestino);
        // Only regular files directly inside caminho are zipped, each as a flat entry named after
        // the file.
        String[] filenames = (String[]) Arquivo.listarArquivos(pathArquivos).toArray(new String[0]);
        byte[] buf = new byte[1024];

        try {
            String outFilename = sPathDestino + File.separator + nomeArquivoDestino;
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFilename));

            // Compress the files
            for (int i = 0; i < filenames.length; i++) {
                FileInputStream in = new FileInputStream(pathArquivos + File.separator + filenames[i]);
                // Add ZIP entry to output stream.
                out.putNextEntry(new ZipEntry(filenames[i]));
                // Transfer bytes from the file to the ZIP file
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                // Complete the entry
                out.closeEntry();
                in.close();
            }
            // Complete the ZIP file
            out.close();
            bRet = true;
        } catch (IOException e) {
            Eventos.addErro("Erro ao compactar os arquivos. Verifique se a pasta onde estão os dados do validador não está em uso.");
            bRet = false;
        }
        return bRet;
    }

    public static boolean criaPasta(String pathPasta) {
        File dir = new File(pathPasta);
        return dir.mkdir();
    }

    public static boolean existeArquivoOuPasta(String pathPasta) {
        File dir = new File(pathPasta);
        return dir.exists();
    }

    /**
     * caminho must contain a dot and a separator: "/tmp/down/certs.zip" yields the folder
     * "/tmp/down", where the archive is unzipped. A certificate that fails to import sets the
     * result to false but the loop goes on with the rest.
     */
    public boolean instalarNovosCertificados(String pathPastaBaseConfig) {
        boolean retorno = true;
        String pastaDownloads = this.caminho.substring(0, this.caminho.lastIndexOf("."));
        pastaDownloads = pastaDownloads.substring(0, pastaDownloads.lastIndexOf(File.separator));

        ArrayList listagem = Arquivo.listarArquivos(pastaDownloads);
        // The extension is compared in lower case, and the names are used as they are on disk. Old
        // certificates are deleted before unzipping, so only the ones from the archive get imported.
        for (int i = 0; i < listagem.size(); i++) {
            // indexOf > 0 matches the extension anywhere after the first character, so "a.cer.bak"
            // counts while a name starting with ".cer" does not.
            if (listagem.get(i) != null && (listagem.get(i).toString().toLowerCase().indexOf(".cer") > 0 || listagem.get(i).toString().toLowerCase().indexOf(".crt") > 0)) {
                Arquivo.apaga(pastaDownloads + File.separator + listagem.get(i).toString());
            }
        }
        this.unZipArquivos(pastaDownloads);
        listagem = Arquivo.listarArquivos(pastaDownloads);

        KeystoreDAO ksDAO = new KeystoreDAO();
        for (int i = 0; i < listagem.size(); i++) {
            if (listagem.get(i) != null && (listagem.get(i).toString().toLowerCase().indexOf(".cer") > 0 || listagem.get(i).toString().toLowerCase().indexOf(".crt") > 0)) {
            try {
                // The alias is the name up to its first dot, e.g. "raiz.v2.cer" becomes "raiz".
                ksDAO.addToKeyStore(Mapa.keystorePath, "<KEYSTORE_PASSWORD>", pastaDownloads + File.separator + listagem.get(i).toString(), listagem.get(i).toString().split("\\.")[0]);
            } catch (KeyStoreException ex) {
                retorno = false;
                Logger.getLogger(Arquivo.class.getName()).log(Level.SEVERE, null, ex);
            } catch (FileNotFoundException ex) {
                retorno = false;
                Logger.getLogger(Arquivo.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                retorno = false;
                Logger.getLogger(Arquivo.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchAlgorithmException ex) {
                retorno = false;
                Logger.getLogger(Arquivo.class.getName()).log(Level.SEVERE, null, ex);
            } catch (CertificateException ex) {
                retorno = false;
                Logger.getLogger(Arquivo.class.getName()).log(Level.SEVERE, null, ex);
            }
            }
        }
        return retorno;
    }

    /**
     * Copies each bundled classpath certificate into Mapa.keystorePasta, creates the keystore and
     * adds each file under the alias in the third column. Any exception stops the loop and gives
     * false, while the closing notice is logged in every case.
     */
    public boolean colocaCertificados(String pathPasta) {
        Eventos.addAviso("Salvando certificados raiz na pasta.");
        boolean bRet = false;
        try {
            Arquivo.criaPasta(Mapa.keystorePasta);
            String[][] arquivos = {{"/certificados/asspaweb.cer", Mapa.keystorePasta + File.separator + "asspaweb.cer", "asspaweb"}, {"/certificados/fry.cer", Mapa.keystorePasta + File.separator + "fry.cer", "fry"}};
            bRet = true;
            KeystoreDAO ksDAO = new KeystoreDAO();
            ksDAO.criaKeyStore(Mapa.keystorePath, "<KEYSTORE_PASSWORD>");
            for (int i = 0; i < arquivos.length; i++) {
                InputStream in = getClass().getResourceAsStream(arquivos[i][0]);
                File certificadoOut = new File(arquivos[i][1]);
                OutputStream out = new FileOutputStream(certificadoOut);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                bRet = true & bRet;
                ksDAO.addToKeyStore(Mapa.keystorePath, "<KEYSTORE_PASSWORD>", arquivos[i][1], arquivos[i][2]);
            }
        } catch (Exception ex) {
            Eventos.addErro(ex.getLocalizedMessage());
            bRet = false;
            Eventos.addErro(Eventos.stack2string(ex));
        }
        Eventos.addAviso("Colocou certificados raiz na pasta.");
        return bRet;
    }

    /**
     * The destination folder is created when missing. Any exception stops extraction and gives
     * false, while the files already written stay in place.
     */
    public boolean unZipArquivos(String diretorioDestino) {
        boolean bRet = true;

        if (!Arquivo.existeArquivoOuPasta(diretorioDestino)) {
            Arquivo.criaPasta(diretorioDestino);
        }
        try {
            File x = new File(caminho);

            FileInputStream fin = new FileInputStream(x);
            ZipInputStream zis = new ZipInputStream(fin);
            ZipEntry z = null;
            // Extrai o conteúdo do arquivo em um buffer de bytes
            while ((z = zis.getNextEntry()) != null) {
                if (!z.isDirectory()) {
                    String nomeArquivo = z.getName();
                    String dd = diretorioDestino;
                    // Each folder level is created one at a time because criaPasta uses mkdir,
                    // which builds only one level: "a/b/c.txt" creates "dest/a" and then
                    // "dest/a/b".
                    if (nomeArquivo.indexOf("/") != -1) {
                        String[] subs = nomeArquivo.split("/");
                        for (int i = 0; i < subs.length - 1; i++) {
                            dd += File.separator + subs[i];
                            Arquivo.criaPasta(dd);
                        }
                    } else if (nomeArquivo.indexOf("\\") != -1) {
                        String[] subs = nomeArquivo.split("\\\\");
                        for (int i = 0; i < subs.length - 1; i++) {
                            dd += File.separator + subs[i];
                            Arquivo.criaPasta(dd);
                        }
                    }
                    Eventos.addAviso("Encontrado arquivo " + nomeArquivo);
                    File arqSaida = new File(diretorioDestino + File.separator + nomeArquivo);
                    // ignora entradas que escapariam da pasta de destino
                    if (!arqSaida.getCanonicalPath().startsWith(new File(diretorioDestino).getCanonicalPath() + File.separator)) {
                        Eventos.addErro("Entrada ignorada fora da pasta de destino: " + nomeArquivo);
                        continue;
                    }
                    FileOutputStream fout = new FileOutputStream(arqSaida);
                    // Transfere bytes do ZIP para o arquivo de saída
                    byte buf[] = new byte[1024];
                    int len;
                    while ((len = zis.read(buf)) > 0) {
                        fout.write(buf, 0, len);
                    }
                    fout.close();
                } else {
                    Eventos.addAviso("Encontrada pasta " + z.getName());
                    // Folder entries are created with one mkdir, so their parent must already
                    // exist from an earlier entry.
                    Arquivo.criaPasta(diretorioDestino + File.separator + z.getName());
                }
            }
            // Fecha o arquivo
            zis.close();
        } catch (Exception ex) {
            Eventos.addErro(Eventos.stack2string(ex));
            bRet = false;
        }
        Eventos.addAviso("Arquivos descomprimidos.");
        return bRet;
    }
}
