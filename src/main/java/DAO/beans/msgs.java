package DAO.beans;

import java.util.ArrayList;

public class msgs
{
	private boolean possuiMensagens;
	
	//armazena as mensagens
	ArrayList<msg>mensagens;
	
	//utilizado para recuperar as mensagens, da mais recente para a mais antiga
	int indice = 0;
	
	//construtor
	public msgs()
	{
		mensagens = new ArrayList<msg>();
	}
	
	//adiciona uma nova mensagem ao grupo de mensagens
	public void addMsg(msg mensagem)
	{
		possuiMensagens = true;
		mensagens.add(mensagem);
		indice = indice + 1;
	}
	
	//inicia-se do  indice mais recente para o indice mais antigo
	//uma varredura que pode ser utilizada em caso de uma pilha de mensagens ou erros.
	//caso exista erro é um bom critério apresentar a ultima mensagem de erro.
	public msg getMsg()
	{
		// Walks from newest to oldest and clears possuiMensagens once exhausted. getVSXML and
		// getAsHTML therefore consume the messages, and a second call reports none.
		if (mensagens.size() > 0 && indice <= mensagens.size() && indice > 0)
		{
			indice --;
			return mensagens.get(indice);
		}
		else
		{
			possuiMensagens = false;
			return null;
		}
	}
	
	//retorna um XML
	public String getVSXML()
	{
		//configura  mensagem de retorno
		String VSXML = "<rsp>" + (possuiMensagens? "S" : "N") +"</rsp>";
		
		//adiciona msg caso possua
		if (possuiMensagens)
		{
			msg mensagem = null;
			while ((mensagem = getMsg()) != null)
			{
				VSXML = VSXML + "<mensagem><msg>" + mensagem.getMensagem() + "</msg><msgid>" + mensagem.getIndice()+ "</msgid></mensagem>";
			}
		}
		
		return VSXML;
	}
	
	public boolean possuiMensagens()
	{
		return possuiMensagens;
	}
	
	public String getAsHTML()
	{
		// Stays null when there are no messages.
		String HTML = null;
		
		if (possuiMensagens)
		{
			HTML = "<html>";
			msg mensagem = null;
			while ((mensagem = getMsg()) != null)
			{
				HTML = HTML + "" + mensagem.getMensagem() + "<BR/><BR/>";
			}
			
			HTML = HTML + "</html>";
		}
		
		return HTML;
	}

}
