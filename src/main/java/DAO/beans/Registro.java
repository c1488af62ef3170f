package DAO.beans;

import DAO.Mapa;

import java.util.ArrayList;

import negocio.Eventos;
import negocio.Util;

/*
 *Representa um registro do futuro DAO
 *
 *
 *
 * */

public class Registro 
{
	private ArrayList<Parametro> parametros = null; //lista de parâmetros do registro (campo=valor)
	private int proximo = 0; //indice de parâmetros em getProximoParametro()
	private ArrayList<ChaveEstrangeira> chaves = new ArrayList <ChaveEstrangeira>(); //armazena os códigos das chaves associadas a tabelas que este registro é referênte
	//este registro contera um ou mais chaves caso existam referências deste registro para outras tabelas
	
	private ChaveEstrangeira ContaDoRelContaEnvolvido;//chave estrangeira que indica qual o código de conta que esta conectada com o registro do relcontaenvolvido associada ao registro atual
	private int numeroTabela; //número da Tabela a qual este registro correspondente ao cadastro no Banco de Dados
	private String numeroCaso; //número do caso ao qual este cadastro se refere
	private boolean teste = false;
	private Registro relContaEnvolvido = null;//caso exista uma conta deste tipo é utilizado para  armazenar os dados do Relacionamento Conta Envolvido 
	//relacionado com este registro
	private boolean criaRelContaEnvolvido = false;//quando true indica que durante o populaParametros foi incluida uma chave estrangeira para uma conta
	/**
	 * -1 means not yet set. It is copied into every foreign key created for the line, for error
	 * messages.
	 */
	private int numeroDaLinha = -1; //recebe o numero da linha do cadastro a ser utilizado em eventual mensagem de erro
	private int codArqOrigem = -1; //indica o código do arquivo onde este cadastro encontravasse
	public Registro()
	{
	}
  //construtor de Registro
	public Registro(int indiceTabelaA)
	{
		this.setNumeroTabela (indiceTabelaA);
	}
	//reinicia os atributos antes de popular o registro com uma nova linha
	private void zeraAtributos()
	{
		
		// Cleared so each input line builds its own parameters, keys and account relation.
		// numeroCaso and numeroTabela survive between lines.
		this.parametros = null;
		this.proximo = 0;
		this.chaves = new ArrayList <ChaveEstrangeira> ();
		this.teste =  false;
		this.relContaEnvolvido = null;
		this.criaRelContaEnvolvido = false;
		this.numeroDaLinha = -1;
		this.codArqOrigem = -1;
		
	}
	
	/*utilizado quando realizamos o populaParametro, agrupamos todos os dados de uma linha em especifico de um arquivo para popular um registro
	 * de parâmetros.
	 * */
	public boolean populaParametros (int tabelaA, String [] linhaA, int numeroDaLinha)
	{
		// Must run first: the account key below copies numeroDaLinha and numeroCaso, and
		// numeroCaso must already be set by the caller.
		this.zeraAtributos();//inicializa
		boolean bRet = true;
		 this.setNumeroTabela(tabelaA);//recebe a tabela de destino do Registro no Banco de Dados
		 this.setNumeroDaLinha(numeroDaLinha);
		 int coluna = 0;
		// The account link always targets table 6, key field 1, and never creates a missing
		// account.
		this.ContaDoRelContaEnvolvido = new ChaveEstrangeira(this.getNumeroCaso(), 6, 1,this.getNumeroDaLinha(), false);
		//além disso, define também o tipo de registro para ser posteriormente armazenado no tipo Conta Relacionamento
		this.getRelContaEnvolvido().setNumeroTabela(6); 
		Parametro oParametro = null;
		String [] dadosCampo = null; //dadosCampo terá em 0: nomeDoCampo 1: flag(se utilizado indica: a: para geração do envolvido f: registro deve ter a chave estrangeira dentro do registro 
							//e: registro deve ter a chave estrangeira realizando fetch pelo nome), 2: tabela utilizado pela chave estrangeira, 3: campo dado a ser utilizado no fetch
		for (String dado: linhaA)
		{
			if (teste) Eventos.escreve("Registro: populaPArametros: dado: " + dado + " criando novo parametro.. ");
		    oParametro = new Parametro (dado, 0);
		    // coluna is the position of dado in linhaA, so linhaA must not hold more values than
		    // the mapping row for tabelaA. For example, "X:f:3:1:5" splits into name, flag, lookup
		    // table 3, lookup field 1, and field 5 of this record, which receives the code.
		    dadosCampo = Mapa.getCamposTabelasA()[tabelaA][coluna].split(":");
		    if (dadosCampo != null)
		    {
			    // Only unflagged columns become plain parameters. Key and account columns stay out
			    // of this record's own values, and a column with an unknown flag is dropped.
			    if (dadosCampo.length == 1) //não possuí chave estrangeira
			    {
			    	oParametro.setCampo(Mapa.colAparaColB(tabelaA, coluna));//converte a coluna de origem para o campo da tabela de destino
			    	this.getParametros().add(oParametro);//adiciona o parametro deste campos ao registro atual
			    }
			    else
			    {
			    	// "f" keys are mandatory, and "e" keys may be created when missing. Both are
			    	// grouped by tabelaA and field [4] in addChave.
			    	if (dadosCampo[1].equalsIgnoreCase("f"))
			    	{
			    		//o campo chave é obrigatório
						if (oParametro.getValor() == null || oParametro.getValor().length() <= 0)
						{
							// Returns at the first empty key, leaving the parameters of earlier
							// columns in place.
							Eventos.addErro (tabelaA, numeroDaLinha, "O campo chave " + dadosCampo[0] + " está vazio." );
							return false;
						}
						else
							//adiciona esta chave ao Registro Pai no qual esta atual será chave estrangeira
							this.addChave(tabelaA, Integer.parseInt(dadosCampo[4]), false, Integer.parseInt(dadosCampo[2]), Integer.parseInt(dadosCampo[3]), oParametro.getValor());
			    	}
			    	else if (dadosCampo[1].equalsIgnoreCase("e"))
			    	{
			    		//este campo não deverá ser incluido no registro da tabela atual, mas sim em tabela estrangeira
			    		this.addChave(tabelaA, Integer.parseInt(dadosCampo[4]), true, Integer.parseInt(dadosCampo[2]), Integer.parseInt(dadosCampo[3]), oParametro.getValor());
			    	}
			    	else if (dadosCampo[1].equalsIgnoreCase("a"))
			    	{
			    		//considerando que caso flag a: está presente, estamos tratando do campo que o PessoaEnvolvida utiliza para setar um registro
			    		//como conta deste Pessoa Envolvida. Para este caso, não podemos utilizar a classe chave estrangeira do mesmo modo que utilizamos para as demais
			    		//então ...
			    		this.setCriaRelContaEnvolvido(true);
			    		//inserimos os campos do registro tipo envolvido/conta relacionado ao registro atualmente em questão
			    			//obs.:  sabemos que o campo 0 será sempre o nome do campo e o campo 1 será 'flag'
			    		String nomeDoCampo = dadosCampo[0];
			    		
						//tratamento para os campos definitivos de Conta Envolvida
						if (oParametro.getValor() != null && ! oParametro.getValor().trim().equalsIgnoreCase("") && oParametro.getValor().length() > 0)
						{
			    			 
			    			 // TIPO_TITULAR, PESSOA_INVESTIGADA and the two dates go to fields 2
			    			 // to 5 of the relation record. Any other "a" column identifies the
			    			 // account through [2] and [3].
			    			 if (nomeDoCampo.equalsIgnoreCase("TIPO_TITULAR"))
			    			 {
			    				 this.getRelContaEnvolvido().addParametro(dado, 2);
			    			 }
			    			 else if (nomeDoCampo.equalsIgnoreCase("PESSOA_INVESTIGADA"))
			    			 {
			    				 this.getRelContaEnvolvido().addParametro(dado, 3);
			    			 }
			    			 else if (nomeDoCampo.equalsIgnoreCase("DATA_INICIO_RELACIONAMENTO"))
			    			 {
			    				 this.getRelContaEnvolvido().addParametro(dado, 4);
			    			 }
			    			 else if (nomeDoCampo.equalsIgnoreCase("DATA_FIM_RELACIONAMENTO"))
			    			 {
			    				 this.getRelContaEnvolvido().addParametro(dado, 5);
			    			 }
			    			 else 
			    				 //a chave estrangeira criará se possível o registro no banco para a tal conta
			    				 ContaDoRelContaEnvolvido.addChave( Integer.parseInt(dadosCampo[2]), Integer.parseInt(dadosCampo[3]), dado);//determinará quais chaves estrangeiras
			    			 //devem ser preenchidas buscando no Banco de dados para este campo
			    			 //2: Tabela 3: campo
						}
						//caso seja um campo obrigatório e este esteja vazio
						else if ((	(oParametro.getValor() == null || oParametro.getValor().trim().equalsIgnoreCase("")  || oParametro.getValor().length() == 0))
								&& ! nomeDoCampo.equalsIgnoreCase("DATA_FIM_RELACIONAMENTO"))
							
						{
							// An empty "a" column rejects the line, except
							// DATA_FIM_RELACIONAMENTO, which may be empty.
							Eventos.addErro(tabelaA, numeroDaLinha, "O campo " + dadosCampo[0] + " é obrigatório." );
							return false;
						}
			    		
			    	}

			    }
		   }
		    coluna++;
		}
		
		//após a varredura e preenchimento de todos os campos da tabela
		
		//verifica se alguma chave estrangeira não encontrou um valor de código no banco
		//e retorna o parâmetro composto por toda árvore de chaves estrangeiras relacionadas a esta tabela
		for(ChaveEstrangeira ch: chaves)
		{
			// Keys are resolved in the order their first column appeared. The first unresolved key
			// returns false, keeping the codes already added.
			Parametro chParam = ch.getParametro(tabelaA);
			if (chParam != null)
			{
				//adiciona o código da chave estrangeira aos parâmetros deste registro
				this.getParametros().add(chParam);
			}
			else
			{
				//a chave esta nula, isso é, não equivale a um código no banco 
				bRet = false;
				return bRet;
			}
		}
		//Verifica se exite Conta para ser relacionada a este registro
		if (criaRelContaEnvolvido)
		{
			//gera o Parametro referente a Conta onde esta chave esta inserida como Chave Estrangeira
			Parametro chConta = this.ContaDoRelContaEnvolvido.getParametro(tabelaA);
			//a conta não existe no banco: a linha é recusada, como nas demais chaves
			if (chConta == null)
				return false;
			this.getRelContaEnvolvido().addParametro(chConta);
		}
		
		return bRet;
	}
	
	/* @var numeroTabelaB: quando informada, o sistema procura em todos os campos qual codigo deve ser id desta Tabela do Banco utilizado na 
	 * chave estrangeira
	 * */
	
	private void addChave (int numeroTabelaB, int numeroChaveB,  boolean criaSeNaoExistir, int tabela, int campoChave, String valor)
	{
		//localiza se já existe relacionada com o numero da tabela da chave, um nome da tabela no arquivo de chaves abaixo
		boolean encontrou = false;
		// At most one ChaveEstrangeira exists per table and key field pair, since a new one is
		// created only when none matches.
		for (ChaveEstrangeira ch : chaves)
		{
			
			//comparo todas as chaves filhas em ch.
			if (ch.equivale(numeroTabelaB, numeroChaveB))
			{
				//informa o numero do campo e o valor informado
				encontrou = true;
				ch.addChave(tabela, campoChave, valor);
			}
		}
		//como não encontrou uma chave deste nome, adiciona o nome da chave neste objeto
		if (!encontrou)
		{
			//cria uma nova chave estrangeira para esta tabela e campo
			ChaveEstrangeira ch = new ChaveEstrangeira(this.getNumeroCaso(), numeroTabelaB, numeroChaveB, numeroDaLinha, criaSeNaoExistir);
			ch.addChave(tabela, campoChave, valor);
			chaves.add(ch);
		}
		
	}
	
	
	
	//reinicia a varredura dos parâmetros feita por getProximoParametro
	public void Reset()
	{
	  //temos que voltar o auxiliar para 0
	  this.proximo = 0;
	}
	
	//returna o próximo parametro contido no registro, ou null ao fim da lista
	public Parametro getProximoParametro ()
	{
		// proximo counts the parameters already returned. Reset or a new populaParametros sets it
		// back to 0.
		if (proximo < this.getParametros().size())
		{
			//inicialmente proximo = 0
			proximo++;
			return this.getParametros().get(proximo-1);
		}
		else {
			return null;
		}
	  
	}
	//getter e setter

	public int getNumeroTabela() {
		return numeroTabela;
	}

	public void setNumeroTabela(int numeroTabela) {
		this.numeroTabela = numeroTabela;
	}
	
	public int getNumeroDeParametros()
	{
		return this.getParametros().size();
	}

	public ArrayList<Parametro> getParametros() {
		if (this.parametros == null)
			this.parametros = new ArrayList<Parametro>();
		return parametros;
	}


	public void addParametro(String valor, int campo)
	{
	  Parametro oParametro = new Parametro(valor, campo);
	  if (teste) Eventos.escreve("Adicionado Parametro: valor: " + valor + "campo:" + campo);
	  this.addParametro(oParametro);
	}

	public void setParametros(ArrayList<Parametro> parametros) {
		this.parametros = parametros;
	}

	public void addParametro(Parametro oParametro) {
		this.getParametros().add(oParametro);
	}

	public String getNumeroCaso() {
		return numeroCaso;
	}

	public void setNumeroCaso(String numeroCaso) {
		this.numeroCaso = numeroCaso;
	}

	public boolean isCriaRelContaEnvolvido() {
		return criaRelContaEnvolvido;
	}

	public void setCriaRelContaEnvolvido(boolean criaRelContaEnvolvido) {
		this.criaRelContaEnvolvido = criaRelContaEnvolvido;
	}

	public Registro getRelContaEnvolvido() {
		// Created on demand without numeroCaso or a table number; populaParametros sets the table
		// to 6.
		if (this.relContaEnvolvido == null)
		{
			relContaEnvolvido = new Registro();
		}	
		return relContaEnvolvido;
	}

	public void setRelContaEnvolvido(Registro relContaEnvolvido) {
		this.relContaEnvolvido = relContaEnvolvido;
	}
	public int getNumeroDaLinha() {
		return numeroDaLinha;
	}
	public void setNumeroDaLinha(int numeroDaLinha) {
		this.numeroDaLinha = numeroDaLinha;
	}
	
	public String getParametrosTXT()
	{
		
		return Util.arrayParaCSV(parametros, numeroTabela);
		
	}
	public int getCodArqOrigem() {
		return codArqOrigem;
	}
	public void setCodArqOrigem(int codArqOrigem) {
		this.codArqOrigem = codArqOrigem;
	}

	

}
