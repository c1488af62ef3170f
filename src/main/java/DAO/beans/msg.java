package DAO.beans;

/**
 * Uma mensagem do servidor de versão, com o seu número.
 */
public class msg
{
	private int indice;
	private String mensagem;

	public msg(int indice, String mensagem)
	{
		this.indice = indice;
		this.mensagem = mensagem;
	}

	public int getIndice()
	{
		return indice;
	}

	public String getMensagem()
	{
		return mensagem;
	}
}
