/*
 * Gives each case its own HSQLDB database under a folder built from the case number: it creates
 * the schema, checks the stored system version, inserts records built from Registro and Parametro
 * objects, and looks up or creates their key codes. Table names, column names and JDBC column
 * types come from arrays in Mapa, indexed by the record's table number and by each parameter's
 * field index. All instances share one static ConexaoDAOHSQLDB. Each query or update first points
 * that connection at this instance's path through getConexao, then prepares its statement on
 * ConexaoDAOHSQLDB.getObjConexao(). Most errors are reported through Eventos and turned into false
 * or null results instead of being thrown.
 */
package DAO;

import DAO.beans.Parametro;
import DAO.beans.Registro;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import negocio.Controlador;
import negocio.Eventos;
import negocio.Util;

public class BancoHSQLDB{
    
    /**
     * Static, so every instance uses the same connection object; getConexao creates it on first
     * use and repoints its path on every call.
     */
    private static ConexaoDAOHSQLDB conexao = null;
    /**
     * While null, executaQuery and buscaCodigoChave return null, and executaUpdate and insert
     * return true without touching the database.
     */
    private String pathCaso = null;
    /**
     * Only stored and returned; pathCaso is derived from it once in the constructor, so a later
     * setNumeroCaso does not move the database.
     */
    private String numeroCaso = null;


    public BancoHSQLDB(String numeroCaso ){
    	setNumeroCaso(numeroCaso);
        // The case number, after Util.tiraBarra, is used twice: once as the folder under
        // Mapa.BASEBANCO and once as the database name inside that folder.
        setPathCaso( Mapa.BASEBANCO + Util.tiraBarra(numeroCaso) + File.separator + Util.tiraBarra(numeroCaso) );
    }

    /**
     * Whether the database exists is decided by whether SELECT * FROM ATENDIMENTO yields a result
     * set on this instance's path; the argument is only logged. A failing query is swallowed by
     * executaQuery and gives null, hence false.
     */
    public boolean existeBancoQuebra(String caminhoCompleto) {
    	if ( Eventos.isDebug() ) Eventos.escreve( "BancoHSQLDB: existeBancoQuebra: path: " +  caminhoCompleto);
    	return executaQuery("SELECT * FROM ATENDIMENTO", false) != null;
    }

     /**
      * Every row of SISTEMA is compared, trimmed and case-insensitively, with the given version.
      * Each mismatch shows a modal dialog and records an error, returning false. An empty table
      * leaves the result true.
      */
     public boolean  conferirVersaoBanco(String sVersaoSistema){
    	 boolean bRet = true; 
    	 String strSQL = "SELECT VERSAO FROM SISTEMA";
         ResultSet result = null;
         try{
        	 result = executaQuery(strSQL);
        	 // executaQuery returns null on failure instead of throwing, so this turns an
        	 // unreadable SISTEMA into the catch branch and a false result.
        	 if (result == null) throw new SQLException("Não foi possível ler a versão do caso (tabela SISTEMA).");
        	 while (result.next()){
        		 if  (!result.getString(1).trim().equalsIgnoreCase(sVersaoSistema)){
        			  Eventos.modal( null,"A versão do sistema ("+ sVersaoSistema  + ") é diferente da versão do cadastro de atendimento ("+ result.getString(1)+")."
                       + "\nPara solucionar este problema, clique no botão Voltar, selecione o caso, clique em Ver Detalhes e grave o caso novamente.", "Verificando versão do caso", JOptionPane.ERROR_MESSAGE);
				      Eventos.addErro( "A versão do sistema ("+ sVersaoSistema  + ") é diferente da versão do cadastro de atendimento ("+ result.getString(1)+"). "
                        + "Para solucionar este problema, clique no botão Voltar, selecione o caso, clique em Ver Detalhes e grave o caso novamente.");                            
				      bRet = false;
        		 }
        	 }
         }catch (SQLException ex){
        	bRet = false; 
            Eventos.addErro(2,-1,"Erro desconhecido: " + ex.getMessage()); 
         }
         return bRet;
     }

    /**
     * Runs only when a path is set and ATENDIMENTO cannot be read. It then returns true once
     * creation was attempted; the results of the individual executaUpdate calls are not checked.
     */
    public boolean criaTabelasBancoHSQLDB(){
        boolean criou = false;
        if  ( getPathCaso() !=null && !existeBancoQuebra( getPathCaso() ) ) {
            criou = true;
            // Database-wide settings are issued first, before any table exists.
            executaUpdate( "SET LOGSIZE 4" );
            executaUpdate( "SET PROPERTY \"sql.enforce_strict_size\" true" );

            executaUpdate( Mapa.getSqlCriaTabelaSistema() );
            if ( Eventos.isDebug() ) Eventos.escreve( "Criada a tabela de SISTEMA." );

            // The current validator version is stored here; conferirVersaoBanco later compares
            // against this value.
            executaUpdate("INSERT INTO SISTEMA(VERSAO) VALUES ('"+ Controlador.getVersaoValidador() + "')");
            if ( Eventos.isDebug() ) Eventos.escreve( "INSERIDO VERSAO " + Controlador.getVersaoValidador()+ " EM SISTEMA." );            
                                     
            executaUpdate( Mapa.getSqlCriaTabelaAtendimento() );
            if ( Eventos.isDebug() ) Eventos.escreve( "Criada a tabela de ATENDIMENTO." );

            executaUpdate( Mapa.getSqlCriaTabelaInvestigado() );
            if ( Eventos.isDebug() ) Eventos.escreve( "Criada a tabela de INVESTIGADO." );

            executaUpdate( Mapa.getSqlCriaTabelaAgencia () );
            if ( Eventos.isDebug() ) Eventos.escreve( "Criada a tabela de AGENCIA." );

            executaUpdate( Mapa.getSqlCriaTabelaConta () );
            if ( Eventos.isDebug() ) Eventos.escreve( "Criada a tabela de CONTA." );

            executaUpdate( Mapa.getSqlCriaTabelaExtrato());
            if ( Eventos.isDebug() ) Eventos.escreve( "Criada a tabela de EXTRATO." );

            executaUpdate( Mapa.getSqlCriaTabelaPessoa() );
            if ( Eventos.isDebug() ) Eventos.escreve( "Criada a tabela de PESSOA." );

            executaUpdate( Mapa.getSqlCriaTabelaTitularidade() );
            if ( Eventos.isDebug() ) Eventos.escreve( "Criada a tabela de TITULARIDADE." );

            executaUpdate( Mapa.getSqlCriaTabelaOrigemDestino() );
            if ( Eventos.isDebug() ) Eventos.escreve( "Criada a tabela de OD." );
            
            // Indexes come after the tables because they reference tables and columns created
            // above.
            executaUpdate( "CREATE INDEX IDX_AGENCIA ON AGENCIA (NUMERO_BANCO, NUMERO_AGENCIA)" );
            if ( Eventos.isDebug() ) Eventos.escreve( "CREATE INDEX IDX_AGENCIA " );
            
           	executaUpdate( "CREATE INDEX IDX_PESSOA ON PESSOA(TIPO_PESSOA, CPF_CNPJ_PESSOA, NOME_PESSOA, NOME_DOC_IDENTIFICACAO, NUMERO_DOC_IDENTIFICACAO)" );
            if ( Eventos.isDebug() ) Eventos.escreve( "CREATE INDEX IDX_PESSOA " );
            
           	executaUpdate( "CREATE INDEX IDX_CONTA ON CONTA (CODIGO_CHAVE_AGENCIA, NUMERO_CONTA, TIPO_CONTA)" );
            if ( Eventos.isDebug() ) Eventos.escreve( "CREATE INDEX IDX_CONTA " );

            // The shared connection is closed once the new database is built.
            ConexaoDAOHSQLDB.desconectar();
            if ( Eventos.isDebug() ) Eventos.escreve( "Banco desconectado." );

        }
        return criou;
    }

    /**
     * The path is reset on every call, not only on creation, because the connection is static and
     * another instance may have pointed it at a different case.
     */
    private ConexaoDAOHSQLDB getConexao(){
        if ( BancoHSQLDB.conexao == null ) BancoHSQLDB.conexao =  new ConexaoDAOHSQLDB();
        ConexaoDAOHSQLDB.setCaminho( getPathCaso() );
        return BancoHSQLDB.conexao;
    }

    /**
     * The PreparedStatement is left open, since closing it would also close the ResultSet handed
     * back to the caller.
     */
    private ResultSet executaQuery(String SQL, boolean desconectarAoFinal){
        if ( Eventos.isDebug() ) Eventos.escreve( "BancoHSQLDB: executaquery: SQL: "+ SQL);
        ResultSet rs = null;
        if ( getPathCaso() != null ){
            try{
            	
                // Stores the lazily created connection back into the same static field; the call
                // after it only repeats the path update.
                setConexao( getConexao() );
                getConexao() ;
                PreparedStatement p = ConexaoDAOHSQLDB.getObjConexao().prepareStatement( SQL );
                rs = p.executeQuery();
            }catch ( SQLException ex) {
                // Failures of the ATENDIMENTO probe used by existeBancoQuebra are recognised by
                // their message text and stay silent; any other failure is printed with its stack
                // trace.
                if ( ex.getMessage().indexOf("SELECT * FROM ATENDIMENTO") !=-1){
                    // Aqui eu não sei ou não devo exibir uma mensagem de erro.
                }
                else{
                    Eventos.escreve( Eventos.stack2string(ex) );
                }
            }finally{
                // Qualquer falha é ignorada; devolve o que foi obtido (ou null).
                return rs;
            }
        }
        return rs;
    }

    public ResultSet executaQuery(String SQL){
    	// The public form passes true for the end-of-call flag.
    	return this.executaQuery(SQL, true);
    }

    /**
     * Returns false after recording the driver's message when execution fails. The affected row
     * count is discarded, and the statement is closed only on the success path.
     */
    public boolean executaUpdate(String SQL){
        if ( Eventos.isDebug() ) Eventos.escreve( "BancoHSQLDB: executaUpdate: SQL: "+ SQL);
        int resultado =0;
        boolean bRet = true;
        ConexaoDAOHSQLDB con = null;
        if ( getPathCaso() != null ){
            try{
                con = getConexao();
                PreparedStatement p = ConexaoDAOHSQLDB.getObjConexao().prepareStatement( SQL );
                resultado = p.executeUpdate();
                p.close();
                bRet = true;
            }catch ( SQLException ex) {
                Eventos.addErro("Detalhe: "+ ex.getMessage());
                if ( Eventos.isDebug() ) Eventos.escreve( "Erro BancoHSQLDB ExecutaUpdate: " + ex.getMessage() );
                bRet = false;
            }
        }
        return bRet;
    }

    public boolean insert(Registro registro){
        boolean bRet = true;
        String SQL = "";
        String tabela = Mapa.getNomesTabelasB()[registro.getNumeroTabela()];
        int resultado =0;
        ConexaoDAOHSQLDB con = null;
        if ( getPathCaso() != null ){
            try{
                con = getConexao();
                Parametro param;
                ArrayList<String> itens = new  ArrayList<String>();
                for ( int i= 0; i< registro.getNumeroDeParametros();i++){
                    itens.add("?");
                }

                
                String strNomeColuma = "";
                ArrayList<String> nomesCampos = new  ArrayList<String>();
                // This first pass over the parameters only collects column names; Reset rewinds
                // the record so the second pass meets the parameters in the same order, keeping
                // placeholder positions aligned with columns.
                while (( param = registro.getProximoParametro() ) != null){
                    strNomeColuma = Mapa.getCamposTabelasB()[registro.getNumeroTabela()][param.getCampo()];
                    nomesCampos.add(strNomeColuma);
                }
                registro.Reset();
                String variaveis = Util.arrayParaCSV(itens);
                String camposStr = Util.arrayParaCSV(nomesCampos);
                if (registro.getNumeroDaLinha() == -1){
                     SQL = "INSERT INTO " + tabela + " (" + camposStr + ") VALUES (" + variaveis+")";
                }else{
                     SQL = "INSERT INTO " + tabela + " (" + camposStr + ", LINHA_ARQUIVO) VALUES (" + variaveis+", "+registro.getNumeroDaLinha()+")";
                }
                if ( Eventos.isDebug() ) Eventos.escreve( "BancoHSQLDB: insert :SQL : "+ SQL );

                PreparedStatement ps = ConexaoDAOHSQLDB.getObjConexao().prepareStatement( SQL );
                int ref = 0;
                String strDado = "";
                int tipoDado = 0;
                while (( param = registro.getProximoParametro() ) != null){
                   ref++;
                   tipoDado = Mapa.getTipoCamposTabelasB()[registro.getNumeroTabela()][param.getCampo()];
                   // Null or blank values are bound as SQL NULL with the column's own type, so NOT
                   // NULL columns fail later with error code -10.
                   if (param.getValor() == null || param.getValor().trim().equalsIgnoreCase("")){
                        ps.setNull(ref, tipoDado);
                        continue;
                   }
                   strNomeColuma = Mapa.getCamposTabelasB()[registro.getNumeroTabela()][param.getCampo()];
                   // The error text asks for ddmmaaaa and a year of at least 1900.
                   if (tipoDado == Types.DATE){
                        strDado = Util.dataParaDentroDoBanco(param.getValor().trim());
                        // A null conversion means the date is invalid. The statement is closed and
                        // the method returns before anything is executed.
                        if (strDado == null) {
                            Eventos.addErro(registro.getNumeroTabela(), registro.getNumeroDaLinha(),"Data inválida: " + param.getValor().trim() + ". Use formato ddmmaaaa e ano >= 1900.");
                            ps.close();
                            return false;
                        }
                        else{
                            ps.setObject(ref, strDado, tipoDado);
                        }
                   }
                   else{
                       // Não pode ter ponto ou virgula.
                       if ( tipoDado == Types.INTEGER || tipoDado == Types.BIGINT || strNomeColuma.equalsIgnoreCase("NUMERO_CONTA")){
                           // The check also rejects a dash, so "12.5", "1,000" and "-3" all stop
                           // the insert with an error naming the column. The check runs on the raw
                           // value, but the trimmed value is what gets bound.
                           if (param.getValor().indexOf(".") != -1 || param.getValor().indexOf(",") != -1 ||  param.getValor().indexOf("-") != -1){
                                Eventos.addErro(registro.getNumeroTabela(), registro.getNumeroDaLinha(), "Coluna " + strNomeColuma + " (valor:"+ param.getValor()+") não pode conter ponto, vírgula ou traço.");
                                ps.close();
                                return false;
                           }
                           else{
                               ps.setObject(ref, param.getValor().trim(), tipoDado);
                           }
                       }
                       else{
                          // Any other non-date text is trimmed and stored upper-cased.
                          ps.setObject(ref, param.getValor().trim().toUpperCase(), tipoDado);
                       }
                    }
                }
                resultado = ps.executeUpdate();
                // Each row is committed on its own, right after its execution.
                ConexaoDAOHSQLDB.getObjConexao().commit();
                ps.close();
                if (registro.getNumeroDaLinha() %1000 == 0) Eventos.escreve( "BancoHSQLDB: insert LINHA: "+registro.getNumeroDaLinha());
                if (registro.getNumeroDaLinha() %10000 == 0) {
                    ConexaoDAOHSQLDB.desconectar();
                }

                // The linked record receives this record's line number plus one extra parameter
                // with field index 0. That parameter holds the highest CODIGO_CHAVE_PESSOA in
                // PESSOA, and the recursive insert's result becomes this call's result.
                if ( registro.isCriaRelContaEnvolvido() ){
                     Registro registroRelContaEnvolvido = registro.getRelContaEnvolvido();
                     registroRelContaEnvolvido.setNumeroDaLinha(registro.getNumeroDaLinha());
                     ResultSet result = executaQuery("SELECT MAX(CODIGO_CHAVE_PESSOA) FROM PESSOA", false);
                     result.next();
                     Parametro paramEnvolvido = new Parametro(result.getString(1), 0);

                     registroRelContaEnvolvido.addParametro(paramEnvolvido);
                     bRet = insert(registroRelContaEnvolvido);
                }

            }  catch ( SQLException ex) {
                bRet = false;

                // Records with table number below 6 get a message chosen by the driver error code:
                // -104 duplicate key, -124 value too long, -10 required column null. Higher table
                // numbers get a single message about linking an account holder.
                if (registro.getNumeroTabela() < 6 ){
                    switch (ex.getErrorCode()){
                         case -104:
                             Eventos.addErro(registro.getNumeroTabela(), registro.getNumeroDaLinha(),"O CODIGO_CHAVE_" + tabela +" está duplicado.");
                             break;
                         case -124: Eventos.addErro(registro.getNumeroTabela(), registro.getNumeroDaLinha(),"Um dos campos está com mais caracteres que o permitido.");
                             break;
                         case -10:
                             // Coluna obrigatória nula: o nome da coluna é extraído da mensagem de erro.
                             int iInicio = ex.getMessage().indexOf("column: column: ")+16;
                             int iFim = ex.getMessage().indexOf(" table");
                             String sColuna= ex.getMessage().substring(iInicio,iFim);

                             Eventos.addErro(registro.getNumeroTabela(), registro.getNumeroDaLinha(),"O campo obrigatório ("+sColuna+") está nulo."); break;
                         default:
                             Eventos.addErro(registro.getNumeroTabela(), registro.getNumeroDaLinha(),"Erro (" +ex.getErrorCode()+") ao tentar inserir a linha."+ex.getMessage());
                             break;
                    }
                }
                else{
                    Eventos.addErro("Erro ao tentar relacionar um titular com uma conta.");
                }
                if ( Eventos.isDebug() ) Eventos.escreve( Eventos.stack2string(ex) );
            }
            catch(Exception ex){
                bRet = false;
                Eventos.addErro("Erro desconhecido durante gravação");
                Eventos.escreve( Eventos.stack2string(ex) );
            }
        }
        return bRet;
    }

    /**
     * Builds SELECT * FROM table WHERE col1 = ? AND col2 = ? from the record's parameters and
     * reads the first column of the first row as a long key. When no row matches, getLong fails
     * with SQLException, so the not-found handling lives in the catch block. There it either
     * reports the missing record or, if criaSeNaoExistir is set, inserts the record and searches
     * again.
     */
    public Parametro buscaCodigoChave(int codArquivoOrigemA, Registro registro, int numeroDaLinhaArq, boolean criaSeNaoExistir){
        if ( Eventos.isDebug() ) Eventos.escreve( "BancoHSQLDB: buscaCodigoChave: Buscando códigos chaves do registro.. ");
        long lngChave = 0;
        String tabela = Mapa.getNomesTabelasB()[registro.getNumeroTabela()];
        Parametro param;
        ResultSet resultado =null;
        ConexaoDAOHSQLDB con = null;
        Parametro paramRetorno = null;
        if ( getPathCaso() != null ){
            try{
                con = getConexao();
                ArrayList<String> nomeColunas = new ArrayList<String>();
                boolean primeiro = true;
                while (( param = registro.getProximoParametro() ) != null){
                     if ( Eventos.isDebug() ) Eventos.escreve(  "parametro : "+  param.getCampo() + ": valor: "+param.getValor() );
                         // Only the part of the Mapa column entry before any ':' is used as the
                         // column name.
                         nomeColunas.add( (primeiro ? "" : " AND ")  + Mapa.getCamposTabelasB()[registro.getNumeroTabela()][param.getCampo()].split(":")[0]+" = ?" );
                         primeiro = false;
                }
                registro.Reset();
                String variaveis = "";

                for( String x : nomeColunas) variaveis +=x+" ";
                String SQL = "SELECT * FROM " + tabela + " WHERE " + variaveis;
                PreparedStatement ps = ConexaoDAOHSQLDB.getObjConexao().prepareStatement( SQL );
                int ref = 0;
                while (( param = registro.getProximoParametro() ) != null){
                       ref++;
                       ps.setObject(ref, param.getValor(), Mapa.getTipoCamposTabelasB()[registro.getNumeroTabela()][param.getCampo()]);
                       if (Eventos.isDebug()) Eventos.escreve(  "Parametro sendo passado ao SQL: "+  param.getValor() + " referencia: "+ ref);
                }
                if ( Eventos.isDebug() ) Eventos.escreve( "BancoHSQLDB: BuscaCodigoChave: SQL sendo executado: " + SQL );
                resultado = ps.executeQuery();
                // The return value of next is ignored; with no matching row, the getLong below
                // throws and sends control to the not-found branch.
                resultado.next();
                lngChave = resultado.getLong(1);
                if ( Eventos.isDebug() ) Eventos.escreve( "BancoHSQLDB: BuscaCodigoChave: Achou a chave : "+ lngChave);
                paramRetorno = new Parametro(String.valueOf(lngChave),0);
            }
            catch ( SQLException ex) {
                // Rewinds the parameter iterator, which the binding loop above may have consumed,
                // so the description loop or the insert below sees every parameter.
                registro.Reset();
                if (!criaSeNaoExistir){
                    String condicoes = "";
                    Parametro condicao;
                    while (( condicao = registro.getProximoParametro() ) != null){
                        // Se o parâmetro manda buscar o código agencia, pode não existir o código agência para determinado banco e agência
                        // Busca a agencia.
                        if (Mapa.getCamposTabelasB()[registro.getNumeroTabela()][condicao.getCampo()].equalsIgnoreCase("CODIGO_CHAVE_AGENCIA")){
                          String strSQL = "SELECT RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA FROM AGENCIA WHERE CODIGO_CHAVE_AGENCIA = ?";
                          try {
                                if ( Eventos.isDebug() ) Eventos.escreve( "BancoHSQLDB: executaquery: SQL: "+ strSQL);
                                getConexao();
                                PreparedStatement psAgencia = ConexaoDAOHSQLDB.getObjConexao().prepareStatement( strSQL );
                                psAgencia.setObject(1, condicao.getValor(), Mapa.getTipoCamposTabelasB()[registro.getNumeroTabela()][condicao.getCampo()]);
                                ResultSet result = psAgencia.executeQuery();
                                if (result.next()){
                                // códigoBanco (numeroBanco), código Agência (numeroAgencia)
                                 condicoes = " NUMERO_BANCO: " + result.getString(1) + " NUMERO_AGENCIA: " + result.getString(2) + " " + condicoes;
                                }
                            } catch (SQLException ex2) {
                                Eventos.addErro("Erro ao consultar campos com código chave.");
                            }
                        }
                        else{
                             condicoes += Mapa.getCamposTabelasB()[registro.getNumeroTabela()][condicao.getCampo()] + ": "+ condicao.getValor()+ " ";
                        }

                    }
                    // The error is recorded for every origin code except 5; for origin 5 it is
                    // recorded only when the table number is 4.
                    if (codArquivoOrigemA != 5 || (codArquivoOrigemA == 5 && registro.getNumeroTabela() == 4))
                        Eventos.addErro(codArquivoOrigemA, numeroDaLinhaArq,"Não existe no arquivo " + tabela + " um registro que satisfaça as condições: "+ condicoes);
                }
                // After a successful insert, the key is searched again with criaSeNaoExistir
                // false, so the recursion goes at most one level deep. A failed insert returns
                // null.
                if( criaSeNaoExistir){
                        registro.setNumeroDaLinha(numeroDaLinhaArq);
                        if (insert(registro) == false){
                            return null;
                        }
                        else{
                            // Nova busca.
                            registro.Reset();
                            Parametro paramChaveNovinha = buscaCodigoChave(codArquivoOrigemA, registro, numeroDaLinhaArq, false);
                            // For origin 5 only, a lookup that still finds nothing falls back to
                            // the highest value in the table's first column, taken as the key of
                            // the row just inserted.
                            if (paramChaveNovinha == null && codArquivoOrigemA == 5){
                                   String strSQL = "SELECT MAX(" + Mapa.getCamposTabelasB()[registro.getNumeroTabela()][0]+") FROM " + Mapa.getNomesTabelasB()[registro.getNumeroTabela()];
                                    try {
                                        ResultSet result = executaQuery(strSQL);
                                        result.next();
                                        lngChave = result.getLong(1);
                                        paramChaveNovinha = new Parametro(String.valueOf(lngChave),0);
                                    } catch (SQLException ex1) {
                                        Eventos.addErro("Erro Desconhecido em criação de chave origem destino!");
                                        Eventos.escreve( Eventos.stack2string(ex1));
                                    }
                            }
                            return paramChaveNovinha;
                        }
                }
            }
        }
        return paramRetorno;
    }

    public boolean apagaDadosTabela(int codTabela){
        String strTabela = Mapa.getNomesTabelasB()[codTabela];
        // Removes every row of the table chosen by its index in Mapa.getNomesTabelasB.
        return (executaUpdate("DELETE FROM " + strTabela));
    }

    public boolean gravarHashArquivo(int codArquivo, String sHash){
        // The target column is chosen by the file code; for example, code 3 writes HASH_ARQUIVO_3.
        // There is no WHERE clause, so every ATENDIMENTO row gets the hash.
        String strSQL = "UPDATE ATENDIMENTO SET HASH_ARQUIVO_"+String.valueOf(codArquivo) +" ='"+sHash+"'";
        return (executaUpdate(strSQL));
    }

    public boolean atualizaQtdLinhasArquivo (int codArquivo, int qtdLinhas){
        // As with the hash, code 2 and 150 lines set LINHAS_ARQUIVO_2 = 150 on every ATENDIMENTO
        // row.
        return(executaUpdate("UPDATE ATENDIMENTO SET LINHAS_ARQUIVO_"+String.valueOf(codArquivo) +" = "+String.valueOf(qtdLinhas)));
    }
    
    /**
     * Unlike the other methods, the table name here comes from Mapa.getNomesTabelasA. Each row is
     * printed as label <value> pairs, with **nada** for nulls.
     */
    public void showDadosDaTabela(int tabela){
        Eventos.escreve( " Dados atualmente na tabela " + Mapa.getNomesTabelasA()[tabela]);
        ResultSet rs = executaQuery("select * from " + Mapa.getNomesTabelasA()[tabela],false);
        try {
            if ( rs !=null  ) {
                Eventos.escreve( "Resultset existente ");
                while ( rs.next() ) {
                      for ( int i=1; i<=rs.getMetaData().getColumnCount(); i++ ){
                        Eventos.escrevels( rs.getMetaData().getColumnLabel(i)+" <" +  (rs.getObject(i)!=null ? rs.getObject(i).toString() : "**nada**")+"> :" );
                      }
                      Eventos.escreve( "\n");
                }
                Eventos.escreve( "Acabaram os dados. ");
            }
            else{
                Eventos.escreve( "Resultset vazio.. ");             
            }
        } catch ( SQLException ex ) {
            Eventos.escreve( Eventos.stack2string(ex) );            
        }
        Eventos.escreve( "FIM!" );
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String[] args) {
    }

// debugger
     private void showColunasDeTodasAsTabelas(){
        // Starts at index 1 of the table names, skipping index 0. It prints each table's column
        // labels as a brace-wrapped, quoted, comma-separated list, so the whole output reads as a
        // nested array literal.
        Eventos.escreve("{");
        for (int t =1; t < Mapa.getNomesTabelasB().length; t++){
             ResultSet rs = executaQuery("select * from " + Mapa.getNomesTabelasB()[t]);
             try {
                  Eventos.escrevels("{");
                    for ( int i=1; i<=rs.getMetaData().getColumnCount(); i++ ){
                    if (i!=1) Eventos.escrevels(",");
                       Eventos.escrevels("\"" + rs.getMetaData().getColumnLabel(i)+"\"");
                    }
                  Eventos.escreve("},");
              }
             catch ( SQLException ex ) {
                        Eventos.escreve( Eventos.stack2string(ex) );
             }
        }
             Eventos.escreve("\n};");
    }

    /**
     * @return the numeroCaso
     */
    public String getNumeroCaso() {
        return numeroCaso;
    }

    /**
     * @param aConexao the conexao to set
     */
    public static void setConexao(ConexaoDAOHSQLDB aConexao) {
        // Replaces the connection shared by every instance, not just this one.
        conexao = aConexao;
    }

    /**
     * @return the pathCaso
     */
    public String getPathCaso() {
        return pathCaso;
    }

    /**
     * @param pathCaso the pathCaso to set
     */
    public void setPathCaso(String pathCaso) {
        // Changes the database file that the next getConexao call points the shared connection at.
        this.pathCaso = pathCaso;
    }

    /**
     * @param numeroCaso the numeroCaso to set
     */
    public void setNumeroCaso(String numeroCaso) {
        this.numeroCaso = numeroCaso;
    }
    
    public String getResultSetAsCSV(ResultSet rs) throws SQLException{
        // Defaults to writing column names.
        return getResultSetAsCSV(rs, true);
    }
    
    /**
     * Column names, each tagged with its position as "NAME(1) ", are emitted once, before the
     * first row. Only that first row's values carry the "(i) " tag, because escreveNomes is
     * cleared after it. Each row's CSV line ends with a newline, and the row lines are joined once
     * more through Util.arrayParaCSV.
     */
    public String getResultSetAsCSV(ResultSet rs, boolean escreveNomes) throws SQLException{
        ArrayList<String> dados = new ArrayList<String>();
        ArrayList<String> nomes = null;
        ArrayList<String> registro = null;
        while (rs.next()) {
              nomes = new ArrayList<String>();
              registro = new ArrayList<String>();
            // JDBC columns are 1-based, so the loop runs from 1 up to the column count inclusive.
            for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {
                if ( escreveNomes ) nomes.add(rs.getMetaData().getColumnName(i) + "(" + i + ") ");
                registro.add(rs.getString(i) + (escreveNomes ? "(" + i + ") " : ""));
            }
            if (escreveNomes) dados.add(Util.arrayParaCSV(nomes));
            dados.add(Util.arrayParaCSV(registro) + "\n");
            escreveNomes = false;
        }
        return Util.arrayParaCSV(dados);
    }
}
