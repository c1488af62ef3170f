package DAO.beans;

import DAO.Mapa;

/*
 * Classes internamente utilizadas pelo Objeto Registro
 *
 *
 * @param String valor: valor do parametro
 * @param int campo: nome do campo no banco ao qual se refere o parâmetro. Pode ser um dos constantes declaradas no arquivo Mapa
 * ou o número padron da coluna de onde provém o Valor (campo1, campo2, campo3...)
 *
 *
 *
 * */

public class Parametro 
{
	/**
	 * Starts empty, but the two-argument constructor stores null when given null. Values are
	 * trimmed when stored and again when read.
	 */
	private String valor = ""; //valor do parametro a ser incluido na sentença SQL
	
	private int campo; //indica o campo ao qual deve ser incluido o Parâmetro
	
	public Parametro (String valor, int campo)
	{
		setCampo (campo);
		setValor (valor);
	}
	
	//construtor vazio
	public Parametro ()
	{
		
	}
	//getter e setters

	public String getValor() 
	{
		if (this.valor != null) return this.valor.trim();	
		else return this.valor;
	}

	private void setValor(String valor)
	{
		if (valor != null) this.valor = valor.trim();	
		else this.valor = valor;	
	}

	public int getCampo() {
		return campo;
	}

	public void setCampo(int campo) {
		this.campo = campo;
	}
	
	/**
	 * tabela and campo index Mapa.getCamposTabelasB() directly. A null or empty value prints as "
	 * - ".
	 */
	public String getAsString (int tabela)
	{
		return "[ " + Mapa.getCamposTabelasB()[tabela][this.getCampo()] + ": " +  ((this.getValor() != null && this.getValor().length()!= 0) ? this.getValor(): " - ") + " ]";
	}
	
}
