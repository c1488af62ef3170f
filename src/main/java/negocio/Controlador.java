/*
 * Runs the workflow for one case ("atendimento"). It checks remote resources and downloads them
 * through conexaoHTTP, and keeps key/value settings in conf/configuracoes. It loads type-A text
 * files into each case's local HSQLDB data through GerenteDadosLocais, applies the ValidaConteudo
 * rule chains and builds the package to send. The case code is a static field that the constructor
 * sets, so every instance and the static validation methods share one current case. A send runs in
 * order: confereHashArquivos, then the ATENDIMENTO and INVESTIGADO files, then zipping arqtxt into
 * envio. gerarHashArquivoZIP then hashes that zip.
 */
package negocio;

import DAO.Arquivo;
import DAO.BancoHSQLDB;
import DAO.Mapa;
import DAO.beans.ComputadoresOrgaos;
import DAO.beans.msgs;
import DAO.conexaoHTTP;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import negocio.validador.ValidaConteudo;

import telas.frmSelecionaDiretorio;
import telas.frmTrataEnvio;

public class Controlador {
    /**
     * Shared by every instance and by static methods such as ValidarConteudo. setNumeroCaso
     * overwrites it for all of them, so building a new Controlador switches the case everywhere.
     */
    private static String codAtendimento = "";
	/**
	 * Filled by the first call to getOrgaosConvenios that returns non-null. A null result is not
	 * kept, so the next call asks the server again.
	 */
	private static ComputadoresOrgaos objOrgaos = null;
	/**
	 * Starts true and is read and written only through getExibeMensagem and setExibeMensagem.
	 */
	private static boolean exibeMensagem = true;
    
	/**
	 * Reads the stored versao_imagens setting and uses "0" when it is absent or blank, then asks
	 * the server whether that version is current. When it is outdated, it deletes conf/imagens,
	 * recreates the folder, downloads and unzips imagens.zip, and stores the version found in
	 * versao.txt. The next start can then skip the download. If the folder cannot be created, the
	 * user sees a modal message and the program ends.
	 */
	public static void verificaImagens() {
		String versaoImagens = "0";
		// Each getConfig call reads the settings file again, and a missing file makes it return
		// null, so both checks are needed before the value is used.
		if (getConfig("versao_imagens") != null && !getConfig("versao_imagens").trim().equals("")) {
			versaoImagens = getConfig("versao_imagens");
		}
		conexaoHTTP conn = new conexaoHTTP(Mapa.BASEBANCO + File.separator + "conf");
		if (!conn.isAtual(versaoImagens, "IMAGENS", false)) {
			Eventos.escreve("Arquivo de imagens desatualizado versao: " + versaoImagens);
			
			String pastaDestinoStr = Mapa.BASEBANCO + "conf" + File.separator + "imagens";
			if (Arquivo.existeArquivoOuPasta(pastaDestinoStr)) {
				Eventos.escreve("Apagando a pasta atual..");
				Arquivo.apaga(pastaDestinoStr);
			}
			
			Eventos.escreve("Criando pasta para salvar arquivos: " + pastaDestinoStr);
			if (Arquivo.criaPasta(pastaDestinoStr)) {
				conn.getArquivoImagens(pastaDestinoStr);
				Arquivo arqZip = new Arquivo(pastaDestinoStr + File.separator + "imagens.zip");
				arqZip.unZipArquivos(pastaDestinoStr);
				Arquivo arqVersao = new Arquivo(pastaDestinoStr + File.separator + "versao.txt");
				// The stored version comes from the unzipped versao.txt, not from the value sent
				// in the server check.
				versaoImagens = arqVersao.getConfig("versao");
				setConfig("versao_imagens", versaoImagens);
			} else {
				Eventos.modal(null, "Erro ao tentar criar pasta para salvar arquivo de imagens. Destino: " + pastaDestinoStr);
				Eventos.escreve("Erro ao tentar criar pasta para salvar arquivo de imagens. Destino: " + pastaDestinoStr);
				System.exit(0);
			}
		} else {
			Eventos.escreve("Versão atual de imagens OK.");
		}
	}
	
	/**
	 * Makes sure conf/downloads exists before conexaoHTTP saves the certificate files into it. The
	 * result of criaPasta is not checked.
	 */
	public static void baixarCertificados() {
		conexaoHTTP conn = new conexaoHTTP(Mapa.BASEBANCO + File.separator + "conf");
		if (!Arquivo.existeArquivoOuPasta(Mapa.BASEBANCO + File.separator + "conf" + File.separator + "downloads")) {
			Arquivo.criaPasta(Mapa.BASEBANCO + File.separator + "conf" + File.separator + "downloads");
		}
		conn.getArquivoCertificados(Mapa.BASEBANCO + File.separator + "conf" + File.separator + "downloads");
	}
	
	/**
	 * Sets each proxy key in the given settings file to an empty string. Later reads then see a
	 * blank value for each key.
	 */
	public static void apagarConfigRede(String pathConfiguracoes) {
		Arquivo confArq = new Arquivo(pathConfiguracoes);
		confArq.setConfig("USAPROXY","");
		confArq.setConfig("PROXY","");
		confArq.setConfig("PROXYPORT","");
		confArq.setConfig("PROXYTYPE","");
		confArq.setConfig("PROXYAUTH","");
		confArq.setConfig("PROXYUSER","");
		confArq.setConfig("PROXYPASS","");
	}
    
/*	----> Rotinas Construtor
	--------------------------------------------->
*/	public Controlador(String numeroCaso) {
		// Writes the static case code, which changes the current case for all other Controlador
		// instances too.
		setNumeroCaso(numeroCaso);
	}
	
	
/*	----> Telas
------------------------------------------------>
*/	public static void abrirPasso2(String caso) {
	//	Abre tela para seleção do diretório
	    new frmSelecionaDiretorio(caso).setVisible(true);
	}
	
	public static void abrirPasso3(String caso) {
	//	Abre tela para trata o envio
	    new frmTrataEnvio(caso).setVisible(true);
	}
	
	
	
/*	----> Rotinas de Negócio
------------------------------------------------>
*/	public static boolean verExistenciaArquivos(String strPath, String numCaso) {
	//	Verifica existência dos Arquivos A dentro do diretório informado
		boolean retorno = true;
		ArrayList<String> vArqInformado = Arquivo.listar(strPath, false);
		// Starts at index 1, so entry 0 of getNomesTabelasA is never required. For case "123" and
		// table name "X", the loop looks for "123_X.TXT". contains is case-sensitive, so a match
		// needs the listing to hold the upper-case name. The loop does not stop at the first gap,
		// so each missing file adds its own error.
		for(int i = 1; i < Mapa.getNomesTabelasA().length; i++){
			if (!vArqInformado.contains((numCaso+"_"+Mapa.getNomesTabelasA()[i]+".txt").toUpperCase())) {
				retorno = false;
				Eventos.addErro("Arquivo esperado (" + (numCaso+"_"+Mapa.getNomesTabelasA()[i]+".txt").toUpperCase() + ") não encontrado.");
			}
		}
		return retorno;
	}
	
    public boolean verVersaoBancoSistema(){
    	// Uses the shared case code, so it checks whichever case was set last, against the version
    	// from conexaoHTTP.versao.
    	BancoHSQLDB bcoHSQLDB = new BancoHSQLDB(codAtendimento);
    	return bcoHSQLDB.conferirVersaoBanco(getVersaoValidador());
    }
	
    public boolean abrirArquivo(String path, int codArquivo) throws FileNotFoundException, IOException, SQLException {
		// Works on the shared case. Read and database exceptions go to the caller.
		GerenteDadosLocais objGerente = new GerenteDadosLocais(getNumeroCaso());
    	return objGerente.carregaArquivoTipoA(path, codArquivo);
	}
    
    //	Função para criar o banco de um determinado atendimento.
    public static boolean criarHSQLDBAtendimento (String caso) {
    	boolean ok = false;
    	if (caso != null) {
    		// Only a plain space is rejected. Other whitespace inside the code passes. A null,
    		// blank or spaced code returns false without creating anything.
    		if ((!caso.trim().equalsIgnoreCase("")) && (caso.indexOf(" ") < 0)) {
    			GerenteDadosLocais objGerente = new GerenteDadosLocais(caso);
    			ok = objGerente.criarBanco();
    		}
    	}
    	return ok;
    }

    public static ArrayList<String> getListaCasos () {
    	return Arquivo.listar(Mapa.BASEBANCO, true);
    }
    
    //	Função para aplicar regras dos arquivos A
    public static boolean ValidarConteudo(int codArquivoA) {
		boolean bRet = false;
		// The database is opened for the shared static case code, not for a case passed in.
		ValidaConteudo vc = new ValidaConteudo(new BancoHSQLDB(codAtendimento));
		
		switch (codArquivoA) {
			case 0: // arquivo ATENDIMENTO
				bRet = vc.CamposObrigatoriosPreenchidosTabela(codArquivoA);
				if (bRet) {
					bRet = vc.validaDatasAtendimento();
				}
				break;
			case 1: // arquivo AGENCIA
				bRet = vc.CamposObrigatoriosPreenchidosTabela(codArquivoA);
				if (bRet) {
					bRet = vc.validaAgenciaBanco();
					if (bRet) {
						bRet = vc.validaAgenciaDatas();
						if (bRet) {
							bRet = vc.validaAgenciaUF();
							if (bRet) {
	    						bRet = vc.validaAgenciaRepetida(); //Existe mais de uma agência co mesmo código na tebela AGENCIA.
							}
						}
					}
				}
				break;
			case 2: // arquivo CONTA
				bRet = vc.CamposObrigatoriosPreenchidosTabela(codArquivoA);
				if (bRet) {
					bRet = vc.validaDominioTipoConta();
					if (bRet) {
						bRet = vc.validaDominioMovimentacaoConta();
						if (bRet) {
							// Called on the class, not on vc, so it does not go through the
							// database object given to vc.
							bRet = ValidaConteudo.validaContaRepetida(); //Existe duas contas com a mesma combinação BANCO+AGENCIA+CONTA.
						}
					}
				}
				break;
			case 3: // arquivo TITULAR
				bRet = vc.CamposObrigatoriosPreenchidosTabela(codArquivoA);
				if (bRet) {
					bRet = vc.validaObrigInvestigado();
					if (bRet) {
							bRet = vc.validaCPF_CNPJ();
							if (bRet) {
								bRet = vc.validaDominioTipoPessoa();
								if (bRet) {
									bRet = vc.validaDominioTipoTitular();
									if (bRet) {
										bRet = vc.validaDominioContaInvestigada(); //O campo não pode conter o valor 0 se investigado = sim
										if (bRet) {
											bRet = vc.validaDatasRelacionamento();
											if (bRet) {
												bRet = vc.validaDataRelac_Abertura();
												if (bRet) {
													bRet = vc.validaDataRelac_Encerramento();
													if (bRet) {
														bRet = vc.verificaInvestigadoCadastro_SIM_Arquivo_NAO();
														if (bRet) {
																bRet = vc.verificaInvestigado_com_PessoaInvestigada_0();
																if (bRet) {
																	bRet = vc.verificaInvestigadoCadastro_NAO_Arquivo_SIM();
																	if (bRet) {
																		bRet = vc.validaContaSemRegistroTitular();
																		if (bRet) {
																			if (bRet) {
																				bRet = vc.validaTitularNaContaInvestigada();
																				if (bRet) {
																					bRet = vc.validaTitularNaContaInvestigadaUnico();
																					if (bRet) {
																			    		bRet = vc.validaMovimentacaoConta_Investigado_NAO();
																			    		if (bRet) {
																			    			bRet = vc.validaMovimentacaoConta_Investigado_SIM();
																			    		}
																					}
																				}
																			}
																		}
																	}
																}
														}
													}
												}
											}
										}
									}
								}
							}
					}
				}
				break;
			case 4: // arquivo LANCAMENTO
				bRet = vc.CamposObrigatoriosPreenchidosTabela(codArquivoA);				
				if (bRet) {
					bRet = vc.validaDominioNaturezaDC();
					if (bRet) {
						bRet = vc.validaTipoLancamentoC();
						if (bRet) {
							bRet = vc.validaTipoLancamentoD();
							if (bRet) {
								bRet = vc.validaTipoLancamentoAsterisco();
								if (bRet) {
									bRet = vc.validaDominioNaturezaSaldoDC();
									if (bRet) {										
										bRet = vc.validaLancamentoNegativo();
										if (bRet) {
											bRet = vc.validaLancamentoForaPeriodoAfastamento();
											if (bRet) {
												bRet = vc.validaLancamentoForaPeriodoContaAberta();
												if (bRet) {
    										    	bRet = vc.validaCtaInv_ComMovimentacao_SemExtrato();    
    										    	if (bRet) {
    										    		bRet = vc.validaCtaInv_SemMovimentacao_ComExtrato();
    										    	}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				break;
			case 5: // arquivo ORDEMDEPOSITO
				bRet = vc.CamposObrigatoriosPreenchidosTabela(codArquivoA);
				if (bRet) {
						if (bRet) {
							bRet = vc.validaODDominioTipoPessoa();
							if (bRet) {
								bRet = vc.validaODDominioSituacaoIdent();
								if (bRet) {									
									bRet = vc.validaLancamentoSemOD();
									if (bRet) {
										bRet = vc.validaValorOD_Extrato();
									}
								}
							}
						}
				}
	    		break;
			default:
				break;
		}
    return bRet;
    }
    
    public static boolean isVersaoAtual () {
		conexaoHTTP conn = new conexaoHTTP(Mapa.BASEBANCO + File.separator + "conf");
		// Creates a new connection on each call, and the answer is not cached.
		return conn.isAtual();
    }
    
    public static ComputadoresOrgaos getOrgaosConvenios() throws IOException {
    	// Only the first successful fetch goes to the server. An IOException goes to the caller
    	// and leaves the cache empty.
    	if (objOrgaos == null) {
    		conexaoHTTP conn = new conexaoHTTP(Mapa.BASEBANCO + File.separator + "conf");
    		objOrgaos = conn.getOrgaosConvenio();
    	}
    	return objOrgaos;
    }

	public String getNumeroCaso() {
		return codAtendimento;
	}


	public void  setNumeroCaso(String numeroCaso) {
		codAtendimento = numeroCaso;
	}
	
	public static boolean apagar(String diretorio_caso) {
		// The case folder name goes through Util.tiraBarra, as in gerarArquivoEnvio, before it is
		// joined to Mapa.BASEBANCO.
		return Arquivo.apaga(Mapa.BASEBANCO + Util.tiraBarra(diretorio_caso));
	}
	
	public boolean gerarArquivoEnvio() {
		boolean bRet = false;
		
		// conferir HASH
		// gerar ATENDIMENTO
		// gerar INVESTIGADO
		if (confereHashArquivos() && gerarArquivoAtendimento() && gerarArquivoInvestigado()) {
			String pathCaso = Mapa.BASEBANCO + Util.tiraBarra(codAtendimento);
			String pathArquivos = pathCaso + File.separator + "arqtxt" + File.separator;
			Arquivo obj = new Arquivo(pathArquivos);
			String nomeArqZip = Util.tiraBarra(codAtendimento) + ".zip";
			// Zips the arqtxt folder into the case's envio folder as CASE.zip, the name
			// gerarHashArquivoZIP expects later.
			bRet = obj.zipArquivos(pathCaso + File.separator + "envio", nomeArqZip);
		}
		
		return bRet;
	}
	
	private boolean confereHashArquivos() {
		boolean bRet = true;
		String sCampos[] = { "HASH_ARQUIVO_1", "HASH_ARQUIVO_2", "HASH_ARQUIVO_3", "HASH_ARQUIVO_4", "HASH_ARQUIVO_5" };
		// getAtendimento must return rows in the order of sCampos, with the value in column 1. Row
		// codArquivoA-1 holds the stored hash for file codArquivoA. A case that is not found (null)
		// or a hash never stored counts as a mismatch.
		String sRet[][] = getAtendimento(codAtendimento, sCampos);
		String sPastaDestino = Mapa.BASEBANCO + codAtendimento + File.separator + "arqtxt" + File.separator;
		// For codArquivoA 3, the stored value is row 2 (HASH_ARQUIVO_3), compared with the hash of
		// CASE_<table 3>.txt. The comparison ignores case. It returns at the first mismatch, so
		// only one error is logged.
		for (int codArquivoA = 1; codArquivoA <= 5; codArquivoA++) {
			String sArquivoDestino = codAtendimento + "_" + Mapa.getNomesTabelasA()[codArquivoA] + ".txt";
			String hashArquivo = gerarHashArquivo(sPastaDestino, sArquivoDestino);
			if (sRet == null || sRet[codArquivoA-1][1] == null || !sRet[codArquivoA-1][1].equalsIgnoreCase(hashArquivo)) {
				bRet = false;
				Eventos.addErro("O arquivo " + sArquivoDestino + " na pasta " + sPastaDestino + " não está íntegro, favor reiniciar validação.");
				return bRet;
			}
		}
		return bRet;
	}
	
	public static boolean testaConexao() {
		conexaoHTTP conn = new conexaoHTTP(Mapa.BASEBANCO + File.separator + "conf");
		return conn.testaConexao();
	}
	
	public boolean gerarArquivoAtendimento() {
		boolean bRet = false;
		
		String sCampos[] = { "NUMERO_CASO", "NUMERO_BANCO", "NOME_BANCO", "NOME_BANCO_ATENDIMENTO", "DATA_GERACAO_ARQUIVO", "NOME_FUNC_RESPONSAVEL", "TELEFONE_FUNC_RESPONSAVEL", "EMAIL_FUNC_RESPONSAVEL",
				"NUMERO_CORREIO_BACEN", "NUMERO_OFICIO", "DATA_OFICIO", "NUMERO_PROCESSO", "NOME_TRIBUNAL", "NUMERO_VARA", "NOME_MAGISTRADO",
				"CARGO_MAGISTRADO", "DATA_INICIO_AFASTAMENTO", "DATA_FIM_AFASTAMENTO", "HASH_ARQUIVO_1", "HASH_ARQUIVO_2", "HASH_ARQUIVO_3",
				"HASH_ARQUIVO_4", "HASH_ARQUIVO_5", "LINHAS_ARQUIVO_1", "LINHAS_ARQUIVO_2", "LINHAS_ARQUIVO_3", "LINHAS_ARQUIVO_4",
				"LINHAS_ARQUIVO_5", "DESCRICAO_CONTEUDO", "VERSAO_VALIDADOR" };
		// Needs one row per entry of sCampos, in the same order, with the value in column 1. The
		// loop below indexes sRet by the sCampos position.
		String sRet[][] = getAtendimento(codAtendimento, sCampos);
		
		if (sRet != null) {
		
			String sDado = "";
			bRet = true;
			for (int i = 0; i < sCampos.length; i++) {
				
				// Null and empty values are both written as an empty string, so all 30 keys appear
				// in the file.
				if ((sRet[i][1] != null) && (sRet[i][1].length() != 0)) {
					sDado = sRet[i][1];
				} else {
					sDado = "";
				}
				
				// A field that fails to be written makes the whole file fail.
				bRet = setAtributoAtendimento(sCampos[i], sDado) && bRet;
			}
		} else {
			bRet = false;
			Eventos.addErro("Erro ao gerar o arquivo de atendimento.");
		}
		
		return bRet;
	}
	
	public boolean gerarArquivoInvestigado() {
		boolean bRet = false;
		
		ArrayList<String[]> sRetInv = getInvestigado(codAtendimento);
				
		if (sRetInv != null) {
			// The first row's length only sizes the array. Each loop pass replaces it with the
			// actual row.
			String[] sCamposInv = new String[sRetInv.get(0).length];
			
			String pathArqInvestigado = Mapa.BASEBANCO + codAtendimento + File.separator + "arqtxt" + File.separator + codAtendimento + "_" + "INVESTIGADO.txt";
			Arquivo arq = new Arquivo(pathArqInvestigado);
			// An existing file is deleted; a missing one is created empty and closed before the
			// rows are written through arq.
			boolean existe = Arquivo.existeArquivoOuPasta(pathArqInvestigado);
			
			try {
				if (existe) {
					Arquivo.apaga(pathArqInvestigado);
				} else {
					arq.criaArquivo();
					arq.fecha();
				}
				
				for (int i = 0; i < sRetInv.size(); i++) {
					sCamposInv = sRetInv.get(i);
					
					// converte as datas para o formato dia/mês/ano
					sCamposInv[7] = Util.dataParaForaDoBanco(sCamposInv[7], "dmy");
					sCamposInv[8] = Util.dataParaForaDoBanco(sCamposInv[8], "dmy");
					
					arq.escreve(sCamposInv, "\t");
				}
				
				bRet = true;
				
			} catch (IOException ex) {
				Eventos.escreve(Eventos.stack2string(ex));
			}
		}
		
		return bRet;
	}
	
	public static String getConfig(String configName) {
		// Returns null when the settings file did not exist; the file is then created empty. If
		// creation fails, the error is only logged.
		String configData = null;
		boolean existe = Arquivo.existeArquivoOuPasta(Mapa.BASEBANCO
				+ "conf" + File.separator + "configuracoes");
		Arquivo arq = new Arquivo(Mapa.BASEBANCO + "conf" + File.separator
				+ "configuracoes");

		if (!existe) {
			try {
				arq.criaArquivo();
			} catch (IOException ex) {
				Eventos.escreve(Eventos.stack2string(ex));
			}
		} else {
			configData = arq.getConfig(configName);
		}

		return configData;
	}
	
	public static boolean setConfig(String configName, String configData) {
		boolean bRet = false;
		boolean existe = Arquivo.existeArquivoOuPasta(Mapa.BASEBANCO
				+ "conf" + File.separator + "configuracoes");
		Arquivo arq = new Arquivo(Mapa.BASEBANCO + "conf" + File.separator
				+ "configuracoes");

		// Creates the settings file first if needed. The value returned is the result of
		// arq.setConfig, even when creation failed.
		if (!existe) {
			try {
				arq.criaArquivo();
			} catch (IOException ex) {
				Eventos.escreve(Eventos.stack2string(ex));
			}
		}

		bRet = arq.setConfig(configName, configData);
		
		return bRet;
	}
	
	public boolean setAtributoAtendimento(String atributoName, String atributoData) {
		boolean bRet = false;
		// The same file that gerarArquivoAtendimento fills. Each call creates it if it is missing,
		// then stores one key.
		String pathArqAtendimento = Mapa.BASEBANCO + codAtendimento + File.separator + "arqtxt" + File.separator + codAtendimento + "_" + "ATENDIMENTO.txt";
		Arquivo arq = new Arquivo(pathArqAtendimento);
		
		boolean existe = Arquivo.existeArquivoOuPasta(pathArqAtendimento);
		
		if (!existe) {
			try {
				arq.criaArquivo();
				arq.fecha();
			} catch (IOException ex) {
				Eventos.escreve(Eventos.stack2string(ex));
			}
		}
		
		bRet = arq.setConfig(atributoName, atributoData);
		
		return bRet;
	}
	
	public boolean gerarHashArquivoZIP() {
		// Hashes the zip that gerarArquivoEnvio leaves in envio, so it gives a useful result only
		// after that method has succeeded.
		String pasta = Mapa.BASEBANCO + Util.tiraBarra(codAtendimento);
		Arquivo obj = new Arquivo(pasta);
		String nomeArqZip = Util.tiraBarra(codAtendimento) + ".zip";
		return obj.criarArquivoHash("envio", nomeArqZip);
	}
	
	public String gerarHashArquivo(String sPasta, String sArquivo) {
		// Joins folder and name without a separator, so sPasta must end with one, as
		// confereHashArquivos supplies.
		Arquivo obj = new Arquivo(sPasta + sArquivo);
		return obj.obterHashArquivo();
	}
	
	/**
	 * The parameter hides the static case field, so these helpers work on the case passed in
	 * rather than the current one.
	 */
	public static boolean preencheAtendimento(String codAtendimento, ArrayList camposForm, ArrayList dadosForm) {
		GerenteDadosLocais ger = new GerenteDadosLocais(codAtendimento);
		return ger.preencheAtendimento(camposForm, dadosForm);
	}
	
	public static String[][] getAtendimento(String codAtendimento, String[] sCampos) {
		GerenteDadosLocais ger = new GerenteDadosLocais(codAtendimento);
		return ger.getAtendimento(codAtendimento, sCampos);
	}
	
	public static boolean preencheInvestigado(String codAtendimento, ArrayList camposForm, ArrayList dadosForm) {
		GerenteDadosLocais ger = new GerenteDadosLocais(codAtendimento);
		return ger.preencheInvestigado(camposForm, dadosForm);
	}
	
	public static ArrayList<String[]> getInvestigado(String codAtendimento) {
		// Takes columns 1 to 9 of entry 7 and leaves column 0 out. gerarArquivoInvestigado relies
		// on this order when it converts positions 7 and 8 as dates.
		String[] sCampos = { Mapa.getCamposTabelasB()[7][1], Mapa.getCamposTabelasB()[7][2]
				, Mapa.getCamposTabelasB()[7][3], Mapa.getCamposTabelasB()[7][4]
				, Mapa.getCamposTabelasB()[7][5], Mapa.getCamposTabelasB()[7][6]
				, Mapa.getCamposTabelasB()[7][7], Mapa.getCamposTabelasB()[7][8]
				, Mapa.getCamposTabelasB()[7][9] };
		GerenteDadosLocais ger = new GerenteDadosLocais(codAtendimento);
		return ger.getInvestigado(sCampos);
	}
	
	public static String getVersaoValidador() {
		// Returns the static conexaoHTTP.versao without any network call.
		return conexaoHTTP.versao;
	}
	
	public static msgs getMensagens() {
		// Opens a new connection and fetches the messages on each call.
		conexaoHTTP conexao = new conexaoHTTP(Mapa.BASEBANCO + File.separator + "conf");
		return conexao.getMensagens();
	}
	
	public static boolean getExibeMensagem() {
		return exibeMensagem;
	}
	
	public static void setExibeMensagem(boolean aExibeMensagem) {
		exibeMensagem = aExibeMensagem;
	}
	
}
