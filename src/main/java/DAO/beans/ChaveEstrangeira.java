package DAO.beans;

import DAO.BancoHSQLDB;
import DAO.Mapa;

import java.util.ArrayList;

/*
 *
 *Utilizado internamente pelos Objetos Registro
 *Representa um cadastro referenciado por outro cadastro, no caso do Banco que estamos definindo o parâmtro seria
 *uma chave estrangeira que aponta para outra tabela do Banco de Dados. Possui atributos referente ao numeroDaTabela no banco de Dados e o nome de uma lista de strings de valores dos campos denominada chaves
 *cada campo de uma das strings possui como atributos o numero da tabela e o respectivo nome do campo da referida tabela
 *,além disso, utilizamos o atributo criaSeNaoExistir para indicar que o respectivo objeto de Registro deve ser criado em uma tabela estrangeira caso o mesmo não exista previamente
 *
 *
 * */

public class ChaveEstrangeira
{
	private int numeroTabelaB; //tabela referenciada no Banco de destino
	private int numeroChaveB; //campo da tabela que é chave estrangeira
	private int numerodaLinha; //numero da linha do registro no arquivo de entrada
	private boolean criaSeNaoExistir;//indica se criar um novo registro caso o indicado na chave não exista
	private ArrayList <Registro> chaves; //possui uma lista de valores que esta Chave Estrangeira ira utilizar para tentar recuperar o código no banco de dados desta Chave
	private String numeroCaso; //numero do Caso ao qual esta Chave está ligada para buscar o código no banco de dados
	
	/**
	 * Groups, per table, the values read from one input line that identify a foreign record.
	 * chaves starts empty, and numeroCaso selects the database opened on every getParametro call.
	 */
	public ChaveEstrangeira (String numeroCaso, int numeroTabelaB, int numeroChaveB, int numeroDaLinhaArq, boolean criaSeNaoExistir)
	{
		setNumeroCaso (numeroCaso);
		setNumeroTabelaB (numeroTabelaB);
		setNumeroChaveB (numeroChaveB);
		setNumerodaLinha (numeroDaLinhaArq);
		setCriaSeNaoExistir (criaSeNaoExistir);
		chaves = new ArrayList <Registro> ();
	}
	
	/**
	 * Two keys count as the same only when both the target table and the key field match; Registro
	 * uses this to merge several columns into one key.
	 */
	public boolean equivale (int numeroTabelaB, int numeroChaveB)
	{
		boolean equivale = false;
		if (this.getNumeroTabelaB() == numeroTabelaB && this.getNumeroChaveB() == numeroChaveB) equivale = true;
		return equivale;
	}
	
	/**
	 * Looks up the registros in the order their tables were first added, so a parent table must be
	 * added before its child.
	 */
	public Parametro getParametro(int codArquivoOrigemA)
	{
		//quando entramos neste método os objetos da lista "chaves", iniciando do fundo, vamos buscar o código da chave
		BancoHSQLDB db  = new BancoHSQLDB (getNumeroCaso());
		Parametro paramChave = null;//esta referência aponta para um objeto Parâmetro que armazena o código da chave, no banco
		int tabelaPai = 0;//a tabela Pai do próximo registro  a ser avaliado é adicionado a este registro filho utilizando o método addParametro
		for (Registro regTabela : chaves) //para cada registro da lista de chaves
		{
			// From the second registro on, the code found for the previous table is attached to
			// this one under the reference field that Mapa gives for that parent/child pair.
			if (paramChave!= null)//a chave da tabela pai existe e no registro atualmente avaliado no laço o campo código da Tabela Pai que se encontra na Tabela Filha
			{
				//que referencia a Tabela pai será atualizado com o código Chave da Tabela Pai. Isso será feito adicionando um parametro cujo campo
				// esta relacionado com a tabela pai de maneira padronizada no arquivo de mapeamento
				paramChave.setCampo(Mapa.getReferencia(tabelaPai, regTabela.getNumeroTabela()));
				//populamos os parâmetros desta tabela Filha com os dados atuais dos campos desta tabela
				regTabela.addParametro(paramChave);
			}
			// criaSeNaoExistir is passed on, so the lookup may create the record when it is
			// absent.
			paramChave = db.buscaCodigoChave(codArquivoOrigemA, regTabela, this.getNumerodaLinha(), this.criaSeNaoExistir);
			// One missing code fails the whole key, and the remaining registros are not looked up.
			if (paramChave == null) return null;
			tabelaPai = regTabela.getNumeroTabela(); 
		}
		//quando chamamos este método para a última chave em chaves, este retornará um parâmtro para ser incluido nos 
		//parâmetos do registro que contem esta Chave
		//quando o laço termina, temos que o paramChave possuirá:
		//um parâmtro denominado Parametro referenciado a Todo o conteudo abaixo da árvore de chaves do registro que
		//contem as chaves para o Banco
		if (paramChave == null) paramChave = new Parametro();//no caso de não termos chaves a serem avaliadas, teremos que paramChave=null, criaremos
		//tão somente para que possamos definir qual atributo do Registro deverá ser utilizado pela chave
		paramChave.setCampo(getNumeroChaveB());
		// With no chaves, the Parametro is created with an empty value. In every case its field
		// has just been replaced by numeroChaveB.
		return paramChave; //retornamos o parametro geral para ser alocado nos parâmetros do Registro ao qual esta chave estrangeira está ligada
	}
	
	/**
	 * Values for a table already in chaves join that Registro. A new table is appended, which
	 * fixes its place in the lookup order of getParametro.
	 */
	public void addChave(int indiceTabela, int campoChave, String valor)
	{
		//localiza se já existe relacionada com o numero da tabela da chave, um nome da tabela no arquivo de chaves abaixo
		boolean encontrou = false;
		for (Registro regTabela : chaves)
		{
			if (regTabela.getNumeroTabela() == indiceTabela)
			{
				encontrou = true;
				regTabela.addParametro(valor, campoChave);
			}
		}
		//como não encontrou uma chave deste nome, adiciona o nome da chave neste objeto
		if (!encontrou)
		{
			Registro reg = new Registro (indiceTabela);
			reg.addParametro(valor, campoChave);
			chaves.add(reg);
		}
	}

	public boolean isCriaSeNaoExistir() {
		return criaSeNaoExistir;
	}

	public void setCriaSeNaoExistir(boolean criaSeNaoExistir) {
		this.criaSeNaoExistir = criaSeNaoExistir;
	}

	public int getNumeroTabelaB() {
		return numeroTabelaB;
	}

	public void setNumeroTabelaB(int numeroTabelaB) {
		this.numeroTabelaB = numeroTabelaB;
	}

	public int getNumeroChaveB() {
		return numeroChaveB;
	}

	public void setNumeroChaveB(int numeroChaveB) {
		this.numeroChaveB = numeroChaveB;
	}

	public String getNumeroCaso() {
		return numeroCaso;
	}

	public void setNumeroCaso(String numeroCaso) {
		this.numeroCaso = numeroCaso;
	}

	public int getNumerodaLinha() {
		return numerodaLinha;
	}

	public void setNumerodaLinha(int numerodaLinha) {
		this.numerodaLinha = numerodaLinha;
	}
	

}
