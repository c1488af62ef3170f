/*
 * Keeps an in-memory list of ComputadorOrgao entries built by addComputadorOrgao, and finds one by
 * computer code or by case-insensitive name, each returning the first match or null. A shared
 * cursor lets callers walk the list.
 */
package DAO.beans;

import java.util.ArrayList;

public class ComputadoresOrgaos {

	private ArrayList<ComputadorOrgao> comp_orgaoList = null;
	/**
	 * -1 means before the first entry, because getNextComputadorOrgao increments before reading.
	 */
	private int i = -1;
	
	public ComputadoresOrgaos()
	{
		comp_orgaoList = new ArrayList<ComputadorOrgao>();
	}
	
	public void addComputadorOrgao(int codigo_orgao, String nome_orgao, String sigla_orgao , String labelIdentificador,String telefone_suporte, String email_suporte, String site_orgao,int codigo_computador ,String nome_computador ,String url_computador)
	{
		ComputadorOrgao objComputadorOrgao = new ComputadorOrgao(codigo_orgao, nome_orgao,  sigla_orgao , labelIdentificador, telefone_suporte, email_suporte , site_orgao,  codigo_computador,  nome_computador,  url_computador);
		comp_orgaoList.add(objComputadorOrgao);
	}
	
	public ComputadorOrgao getComputadorOrgao(int codigo_computador)
	{
		ComputadorOrgao objCompOrgao = null;
		
		for (ComputadorOrgao ch : comp_orgaoList)
		{
			if (ch.getCodigo_computador() == codigo_computador)
			{
				objCompOrgao = ch;
				break;
			}
		}
		return objCompOrgao;
	}
	public ComputadorOrgao getComputadorOrgao(String nome_computador)
	{
		ComputadorOrgao objCompOrgao = null;
		
		for (ComputadorOrgao ch : comp_orgaoList)
		{
			// "PC1" and "pc1" match alike; with duplicate names, the entry added first wins.
			if (ch.getNome_computador().equalsIgnoreCase(nome_computador))
			{
				objCompOrgao = ch;
				break;
			}
		}
		return objCompOrgao;
	}
	
	//percorre a lista; ao chegar ao fim retorna null e reinicia o indice
	public ComputadorOrgao getNextComputadorOrgao()
	{
		i++;
		if (i < comp_orgaoList.size()) return comp_orgaoList.get(i);
		// With two entries, successive calls give entry 0, entry 1, null, then entry 0 again.
		i = -1;
		return null;
	}
	
}
