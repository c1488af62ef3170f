/*
 * Checks the content of an imported bank data set after it has been loaded into SQL tables
 * (ATENDIMENTO, AGENCIA, CONTA, PESSOA, TITULARIDADE, EXTRATO, ORIGEM_DESTINO, INVESTIGADO,
 * ENVOLVIDO). Each check runs SQL through one shared BancoHSQLDB connection, and most checks
 * select only the offending rows. Each offending row is reported to Eventos.addErro with a table
 * code and, where one exists, its LINHA_ARQUIVO. Most valida and verifica methods return true only
 * when no row was found and no SQLException occurred, so a caller can AND their results together.
 * The connection sits in a static field that only the constructor sets, so an instance must be
 * built before any method runs, static ones included. The tem methods work the other way round,
 * returning true when a problem exists, and one method deletes AGENCIA rows that no CONTA
 * references.
 */
package negocio.validador;

import DAO.BancoHSQLDB;
import DAO.Mapa;

import java.sql.ResultSet;
import java.sql.SQLException;

import negocio.Eventos;
import negocio.Util;

/**
 * The first argument of Eventos.addErro is a table code, the same index that
 * CamposObrigatoriosPreenchidosTabela uses with Mapa.getNomesTabelasB(). The methods below use 0
 * with ATENDIMENTO, 1 with AGENCIA, 2 with CONTA, 3 with PESSOA and TITULARIDADE, 4 with EXTRATO
 * and 5 with ORIGEM_DESTINO. The second argument is the offending row's LINHA_ARQUIVO, or -1 when
 * the finding covers a group of rows or the query itself failed.
 */
public class ValidaConteudo {

	/**
	 * When true, several checks also write their raw counts or flags through Eventos.escreve for
	 * tracing. As set here it is false, so those writes never run.
	 */
	private static boolean teste = false;
	private static String strNomeClasse = "ValidaConteudo -";
	/**
	 * Static, so every instance and every static method shares one connection. Each constructor
	 * call replaces it for all callers, and any method called before the first constructor has no
	 * connection to use.
	 */
	private static BancoHSQLDB banco;
	private static String numeroCaso;

	/**
	 * Only stores the connection in the shared static field; the object has no per-instance state.
	 */
	public ValidaConteudo(BancoHSQLDB banco) {
		ValidaConteudo.banco = banco;
	}

	// ================Rotinas de ATENDIMENTO=============================
	public static boolean QtdLinhasAtendimento() {
		// COUNT(*) always returns exactly one row, which is why next() is called once before
		// getInt(1). The method returns true only for a count of exactly 1. A count of 0 or 3
		// returns false without adding any error, because the message in the catch block is added
		// only when the query fails.
		int intRet = 0;
		String strSQL = "SELECT COUNT(*) FROM ATENDIMENTO";
		ResultSet result = banco.executaQuery(strSQL);
		try {
			result.next();
			intRet = result.getInt(1);
			if (teste) {
				Eventos.escreve(strNomeClasse + "Qtd Linhas Atendimento: " + intRet);
			}
		} catch (SQLException ex) {
			Eventos.addErro(0, -1, "O arquivo de atendimentos deve conter apenas uma linha.");
			Eventos.escreve(Eventos.stack2string(ex));
		}
		return (intRet == 1);
	}

	/**
	 * Builds a query that selects LINHA_ARQUIVO for rows where any of the given fields is "empty",
	 * with the fields joined by OR. For example, with table CONTA, fields {A, B} and mode 1, the
	 * result is "SELECT LINHA_ARQUIVO FROM CONTA WHERE A IS NULL  OR B IS NULL ".
	 */
	private static String getSQLcampoVazio(String nomeTabela, String[] strNomeCampos, int tipo_0_Zero_1_Null) {
		String strSQL = null;
		if (strNomeCampos != null) {
			strSQL = "SELECT LINHA_ARQUIVO FROM ";
			strSQL = strSQL + nomeTabela + " WHERE ";
			for (int i = 0; i < strNomeCampos.length; i++) {
				if (i != 0) {
					strSQL = strSQL + " OR ";
				}

				// REPEAT(0, LENGTH(field)) builds a string of as many zeros as the field has
				// characters. So "0" and "0000" both match, while "0100" does not, and every
				// all-zero value counts as empty whatever its width.
				if (tipo_0_Zero_1_Null == 0) {
					strSQL = strSQL + strNomeCampos[i].toString() + "= REPEAT(0, LENGTH(" + strNomeCampos[i].toString()
							+ "))";
				} else {
					// Mode 1 produces IS NULL; any other mode that is not 0 produces a comparison
					// with the empty string.
					strSQL = strSQL + strNomeCampos[i].toString()
							+ (tipo_0_Zero_1_Null == 1 ? " IS NULL "
									: (tipo_0_Zero_1_Null == 0 ? " = 0"
											: // igual a zero
											" = ''"));
				}
			}
		}

		// Returns null when no field names are given, so callers must not run the result in that
		// case.
		return strSQL;
	}

	/**
	 * Runs two checks on table codTabelaB. The first flags rows with a NULL in any field that
	 * Mapa.getCamposNaoNulos lists. The second flags rows whose value in any field from
	 * Mapa.getCamposNaoZeros is all zeros. Every offending row adds its own error, and the method
	 * returns false if either check found rows or failed.
	 */
	public boolean CamposObrigatoriosPreenchidosTabela(int codTabelaB) {
		boolean bRet = true;
		Mapa objMapa = new Mapa();
		String[] arrayCamposObrig = null;

		// Cria uma string com os nomes das colunas (usado nas mensagens de erro)
		String strCamposObrig = "";
		// Obtem os campos Not Null da tabela
		arrayCamposObrig = objMapa.getCamposNaoNulos(codTabelaB);

		// codTabelaB is used as an array index into Mapa.getNomesTabelasB(), so it must be a valid
		// position in that array.
		String strSQL = getSQLcampoVazio(Mapa.getNomesTabelasB()[codTabelaB], arrayCamposObrig, 1);
		ResultSet result = null;
		// ======= Para Campos Nulos==========================================
		boolean primeiro = true;
		// Builds the field list that is shown in the messages. For fields {A, B} it yields "A , B
		// ", with a space after each name and a comma before every name but the first.
		for (int i = 0; i < arrayCamposObrig.length; i++) {
			strCamposObrig = strCamposObrig + (primeiro ? "" : ", ") + (arrayCamposObrig[i]) + " ";
			primeiro = false;
		}

		// Verifica em cada linha se os campos obrigatórios estão preenchidos
		try {
			result = banco.executaQuery(strSQL);
			// The OR query cannot tell which field is empty, so each message lists all the
			// required fields. A row with two NULL fields still yields a single error.
			while (result.next()) {
				bRet = false;
				Eventos.addErro(codTabelaB, result.getInt(1),
						"Um dos campos obrigatórios (" + strCamposObrig + ") não está preenchido.");
			}

		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(codTabelaB, -1, "Erro desconhecido: " + ex.getMessage());
		}

		// =======Para Campos Obrigatórios=========================================
		arrayCamposObrig = objMapa.getCamposNaoZeros(codTabelaB);
		// getCamposNaoZeros may return null when the table has no such fields; the whole zero
		// check is then skipped and the result of the NULL check stands.
		if (arrayCamposObrig != null) {
			// Mode 0 selects values made only of zeros, per getSQLcampoVazio.
			strSQL = getSQLcampoVazio(Mapa.getNomesTabelasB()[codTabelaB], arrayCamposObrig, 0);
			// Cria uma string com os nomes das colunas: usado nas mensagens de
			// erro
			strCamposObrig = "";
			// The name list is rebuilt from scratch so that the zero-check messages name only the
			// fields from getCamposNaoZeros.
			primeiro = true;
			for (int i = 0; i < arrayCamposObrig.length; i++) {
				strCamposObrig = strCamposObrig + (primeiro ? "" : ", ") + (arrayCamposObrig[i]) + " ";
				primeiro = false;
			}

			// Verifica em cada linha se os campos obrigatórios estão com valor
			// <> zero
			try {
				result = banco.executaQuery(strSQL);
				while (result.next()) {
					bRet = false;
					Eventos.addErro(codTabelaB, result.getInt(1),
							"Um dos campos obrigatórios (" + strCamposObrig + ") está com valor = 0.");
				}

			} catch (SQLException ex) {
				bRet = false;
				Eventos.addErro(codTabelaB, -1, "Erro desconhecido: " + ex.getMessage());
			}

		}

		// True only when neither query returned a row and neither threw.
		return bRet;
	}

	public boolean validaDatasAtendimento() {
		int intRet = 0;
		// Counts rows where the leave period ends before it starts, or ends after the file was
		// generated. A comparison that involves a NULL date is unknown in SQL, so such a row is
		// not counted.
		String strSQL = "SELECT COUNT(*) FROM ATENDIMENTO WHERE (DATA_INICIO_AFASTAMENTO > DATA_FIM_AFASTAMENTO "
				+ "OR DATA_FIM_AFASTAMENTO > DATA_GERACAO_ARQUIVO )";
		ResultSet result = banco.executaQuery(strSQL);
		try {
			result.next();
			intRet = result.getInt(1);
			if (teste) {
				Eventos.escreve(strNomeClasse + "validaDatasAtendimento: " + intRet);
			}
		} catch (SQLException ex) {
			Eventos.addErro(0, -1, "DATA_INICIO_AFASTAMENTO posterior à " + "DATA_FIM_AFASTAMENTO ou "
					+ "DATA_FIM_AFASTAMENTO posterior à " + "DATA_GERACAO_ARQUIVO.");
			Eventos.escreve(Eventos.stack2string(ex));
		}
		return (intRet == 0);
	}

	// =========Rotinas de Agencia==================
	public boolean validaAgenciaBanco() {
		// Flags every AGENCIA row whose bank number differs from the single bank in ATENDIMENTO.
		boolean bRet = true;

		String strSQL = "SELECT LINHA_ARQUIVO FROM AGENCIA ";
		// The parenthesised subquery is used as a single value, so ATENDIMENTO must hold one row,
		// which QtdLinhasAtendimento checks. With more rows, standard SQL raises an error and the
		// catch block reports it.
		strSQL += " WHERE NUMERO_BANCO <> (" + "SELECT NUMERO_BANCO FROM ATENDIMENTO)";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(1, result.getInt(1), "NUMERO_BANCO diferente do informado em atendimento.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(1, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaAgenciaUF() {
		boolean bRet = true;

		String strSQL = "SELECT LINHA_ARQUIVO, ENDERECO_UF FROM AGENCIA ";
		// Accepts the listed two-letter codes and '--'. A NULL ENDERECO_UF makes NOT IN unknown,
		// so the check does not flag it.
		strSQL += " WHERE ENDERECO_UF NOT IN ('--', 'AC',"
				+ " 'AL', 'AM', 'AP', 'BA', 'CE', 'DF', 'ES', 'GO', 'MA', 'MG', "
				+ "'MS', 'MT', 'PA', 'PB', 'PE', 'PI', 'PR', 'RJ', 'RN', 'RO', 'RR', 'RS', 'SC', 'SE', 'SP', 'TO')";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(1, result.getInt(1), "ENDERECO_UF:" + result.getString(2) + " não é uma sigla válida.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(1, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaAgenciaDatas() {
		boolean bRet = true;

		// Agencies with no closing date are skipped by the IS NOT NULL test, so only closed
		// agencies have their opening date checked.
		String strSQL = "SELECT LINHA_ARQUIVO FROM AGENCIA WHERE "
				+ " DATA_FECHAMENTO_AGENCIA IS NOT NULL " + "AND DATA_ABERTURA_AGENCIA > DATA_FECHAMENTO_AGENCIA";
		// Data de Abertura é obrigatória, mas o preenchimento da Data de
		// encerramento é opcional

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(1, result.getInt(1), "DATA_ABERTURA_AGENCIA posterior à DATA_FECHAMENTO_AGENCIA.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(1, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaAgenciaRepetida() {
		boolean bRet = true;
		// Pads the numbers for display only: NUMERO_BANCO 1 becomes '0001' and then '001', and
		// NUMERO_AGENCIA 25 becomes '00025' and then '0025'.
		String strSQL = "SELECT RIGHT(CONCAT('000', NUMERO_BANCO), 3) AS NUM_BANCO, RIGHT(CONCAT('0000', NUMERO_AGENCIA), 4) AS NUM_AGENCIA, COUNT(*) QTD FROM AGENCIA ";
		// Grouping uses the raw columns, so a pair that appears three times yields one error, not
		// three. Because one error covers several lines, it carries -1 rather than a line.
		strSQL += " GROUP BY NUMERO_BANCO, NUMERO_AGENCIA HAVING COUNT(*) > 1 ";
		ResultSet result = null;

		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(1, -1, "Agência duplicada: NUMERO_BANCO: " + result.getString(1) + ", NUMERO_AGENCIA: "
						+ result.getString(2));
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(1, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	// ======ROTINAS DE CONTAS=======================
	public boolean validaDominioTipoConta() {
		boolean bRet = true;

		// Only TIPO_CONTA values 1 to 4 are accepted; a NULL value is not flagged because the
		// comparisons are unknown.
		String strSQL = "SELECT LINHA_ARQUIVO FROM CONTA WHERE  TIPO_CONTA < 1 OR TIPO_CONTA > 4";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, result.getInt(1), "Tipo de conta inválido. Valores possíveis: 1, 2, 3 e 4.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(2, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaDominioMovimentacaoConta() {
		boolean bRet = true;
		// Only MOVIMENTACAO_CONTA values 1 to 3 are accepted.
		String strSQL = "SELECT LINHA_ARQUIVO FROM CONTA WHERE  MOVIMENTACAO_CONTA < 1 OR MOVIMENTACAO_CONTA > 3";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, result.getInt(1), "Movimentação de Conta inválido. Valores possíveis: 1, 2 e 3");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(2, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public static boolean validaContaRepetida() {
		String strSQL;
		boolean bRet = true;
		// An account counts as a duplicate only when bank, agency, account number and account type
		// all repeat. The same number with types 1 and 2 counts as two different accounts. Bank
		// and agency come from the joined AGENCIA row, so a CONTA without a matching agency is
		// never compared.
		strSQL = "SELECT RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA, NUMERO_CONTA, TIPO_CONTA, COUNT(*) QTD FROM CONTA ";
		strSQL += " INNER JOIN AGENCIA ON CONTA.CODIGO_CHAVE_AGENCIA = AGENCIA.CODIGO_CHAVE_AGENCIA ";
		strSQL += " GROUP BY NUMERO_BANCO, NUMERO_AGENCIA, NUMERO_CONTA, TIPO_CONTA HAVING COUNT(*) > 1 ";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, -1,
						"Conta duplicada: NUMERO_BANCO: " + result.getString(1) + ", NUMERO_AGENCIA: "
								+ result.getString(2) + ", NUMERO_CONTA: " + result.getString(3) + ", TIPO_CONTA: "
								+ result.getString(4));
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(2, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaDatasConta() {
		boolean bRet = true;

		// Flags accounts whose initial balance date is after the final balance date.
		String strSQL = "SELECT LINHA_ARQUIVO FROM CONTA WHERE  DATA_SALDO_INICIAL > DATA_SALDO_FINAL";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, result.getInt(1), "DATA_SALDO_INICIAL posterior à DATA_SALDO_FINAL.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(2, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	// =================Rotinas de Pessoas================
	public boolean validaObrigInvestigado() {
		boolean bRet = true;
		// Walks from a person through the holder, account and agency rows to ATENDIMENTO. Only
		// people holding accounts at the bank in ATENDIMENTO are checked, and only those who are
		// investigated and of holder type 'T'. A person reached through several holder rows is
		// reported once per row.
		String strSQL = "SELECT LINHA_ARQUIVO " + "FROM PESSOA INNER JOIN TITULARIDADE "
				+ "ON PESSOA.CODIGO_CHAVE_PESSOA=TITULARIDADE.CODIGO_CHAVE_PESSOA " + "INNER JOIN CONTA "
				+ "ON TITULARIDADE.CODIGO_CHAVE_CONTA = CONTA.CODIGO_CHAVE_CONTA " + "INNER JOIN AGENCIA "
				+ "ON CONTA.CODIGO_CHAVE_AGENCIA = AGENCIA.CODIGO_CHAVE_AGENCIA " + "INNER JOIN ATENDIMENTO "
				+ "ON AGENCIA.NUMERO_BANCO = ATENDIMENTO.NUMERO_BANCO "
				+ "WHERE PESSOA_INVESTIGADA = 1 AND TIPO_TITULAR = 'T' AND"
				+ " (NOME_DOC_IDENTIFICACAO IS NULL OR NUMERO_DOC_IDENTIFICACAO IS NULL "
				+ "OR ENDERECO_LOGRADOURO IS NULL OR ENDERECO_CIDADE IS NULL OR ENDERECO_UF IS NULL "
				+ "OR ENDERECO_PAIS IS NULL OR ENDERECO_CEP IS NULL OR TELEFONE_PESSOA IS NULL) ";
		try {
			ResultSet result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1),
						"O titular de conta investigada deve ter os seguintes dados preenchidos: TIPO_PESSOA, CPF_CNPJ, NOME_PESSOA, NOME_DOC_IDENTIFICACAO, "
								+ "NUMERO_DOC_IDENTIFICACAO, ENDERECO_LOGRADOURO, CIDADE, UF, PAIS, CEP, TELEFONE_PESSOA");
				if (teste) {
					Eventos.escreve(strNomeClasse + "Pessoa Investigada com campos nulos: " + bRet);
				}
			}

		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;
	}

	public boolean validaCPF_CNPJ() {
		// bRet holds the verdict for the current row and is reset on every row, while bRetFinal
		// accumulates across all rows and starts true.
		boolean bRet = false;
		boolean bRetFinal = true;
		String sCPF = "";
		// The join yields one row per holder link, so a person holding two accounts is checked and
		// reported twice. The NOT NULL filters keep the getString values non-null for the string
		// handling below.
		String strSQL = "SELECT LINHA_ARQUIVO, TIPO_PESSOA, CPF_CNPJ_PESSOA FROM PESSOA "
				+ " INNER JOIN TITULARIDADE ON PESSOA.CODIGO_CHAVE_PESSOA = TITULARIDADE.CODIGO_CHAVE_PESSOA "
				+ " WHERE TIPO_PESSOA IS NOT NULL AND CPF_CNPJ_PESSOA IS NOT NULL";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				// Completa com zeros à esquerda até 14 dígitos; para PF restam os 11 finais
				sCPF = "00000000000000" + result.getString("CPF_CNPJ_PESSOA");
				// Keeps the last 14 characters. An 11-digit value is padded to "000" followed by
				// its 11 digits, and a 15-digit value loses its first digit.
				sCPF = sCPF.substring(sCPF.length() - 14);
				// For type 1 the padded value must start with "000"; that is, the number has at
				// most 11 significant digits. A type-1 value with 12 or more digits is rejected
				// here without going through the digit check.
				if ((result.getString("TIPO_PESSOA")).equalsIgnoreCase("1")
						&& !sCPF.substring(0, 3).equalsIgnoreCase("000")) {
					bRet = false;
				} else {
					if ((result.getString("TIPO_PESSOA")).equalsIgnoreCase("1")) {
						// Drops the three padding zeros, so Util.valida_CpfCnpj receives 11
						// characters for type 1 and all 14 for any other type.
						sCPF = sCPF.substring(3);
					}
					bRet = Util.valida_CpfCnpj(sCPF);
				}
				if (!bRet) {
					Eventos.addErro(3, result.getInt(1),
							"O CPF_CNPJ_PESSOA: " + result.getString("CPF_CNPJ_PESSOA") + " é inválido.");
				}
				// One bad row makes the final result false, but the loop goes on so that every
				// invalid number is reported.
				bRetFinal = bRetFinal && bRet;
			}

		} catch (SQLException ex) {
			bRetFinal = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRetFinal;
	}

	public boolean validaDominioTipoPessoa() {
		boolean bRet = true;

		// Only 1 and 2 are accepted; a NULL TIPO_PESSOA is not flagged because both comparisons
		// are unknown.
		String strSQL = "SELECT LINHA_ARQUIVO FROM PESSOA WHERE  TIPO_PESSOA <> 1 AND TIPO_PESSOA <> 2";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1), "Tipo de pessoa inválido. Valores possíveis: 1 e 2.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaDominioTipoTitular() {
		boolean bRet = true;

		String strSQL = "SELECT LINHA_ARQUIVO FROM TITULARIDADE WHERE ";
		// Accepted holder types are T, 1, 2, 3, R, L, P and O, compared as strings.
		strSQL += " TIPO_TITULAR  NOT IN ('T', '1', '2', '3', 'R', 'L', 'P', 'O')";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1),
						"Tipo de titular inválido. Valores possíveis: T, 1, 2, R, L, P, O");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaDominioContaInvestigada() {
		boolean bRet = true;

		// PESSOA_INVESTIGADA must be 0 or 1.
		String strSQL = "SELECT LINHA_ARQUIVO FROM TITULARIDADE WHERE  PESSOA_INVESTIGADA <> 0 AND PESSOA_INVESTIGADA <> 1";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1), "Tipo de conta investigada inválido. Valores possíveis: 0 e 1");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaDatasRelacionamento() {
		boolean bRet = true;

		// Flags holder links whose start date is after their end date; links with a NULL end date
		// are not flagged.
		String strSQL = "SELECT LINHA_ARQUIVO FROM TITULARIDADE  WHERE DATA_INICIO_RELACIONAMENTO > DATA_FIM_RELACIONAMENTO";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1), "A DATA_INICIO_RELACIONAMENTO está menor que DATA_FIM_RELACIONAMENTO.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaDataRelac_Abertura() {
		boolean bRet = true;

		// A holder link may not start or end before the account opened. Either condition alone
		// flags the row, and a NULL end date leaves only the start-date test in effect.
		String strSQL = "SELECT TITULARIDADE.LINHA_ARQUIVO, CONTA.DATA_ABERTURA_CONTA FROM TITULARIDADE "
				+ "INNER JOIN CONTA ON  TITULARIDADE.CODIGO_CHAVE_CONTA = CONTA.CODIGO_CHAVE_CONTA "
				+ " WHERE TITULARIDADE.DATA_INICIO_RELACIONAMENTO < CONTA.DATA_ABERTURA_CONTA "
				+ " OR TITULARIDADE.DATA_FIM_RELACIONAMENTO < CONTA.DATA_ABERTURA_CONTA ";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1), "A DATA_INICIO_RELACIONAMENTO ou DATA_FIM_RELACIONAMENTO está "
						+ "menor que a DATA_ABERTURA_CONTA (" + result.getString(2) + ")");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaDataRelac_Encerramento() {
		boolean bRet = true;

		// Mirrors the previous check against the closing date. Accounts with a NULL
		// DATA_ENCERRAMENTO_CONTA never match, so open accounts are not checked.
		String strSQL = "SELECT TITULARIDADE.LINHA_ARQUIVO, CONTA.DATA_ENCERRAMENTO_CONTA FROM TITULARIDADE "
				+ "INNER JOIN CONTA ON  TITULARIDADE.CODIGO_CHAVE_CONTA = CONTA.CODIGO_CHAVE_CONTA "
				+ " WHERE TITULARIDADE.DATA_INICIO_RELACIONAMENTO > CONTA.DATA_ENCERRAMENTO_CONTA "
				+ " OR TITULARIDADE.DATA_FIM_RELACIONAMENTO > CONTA.DATA_ENCERRAMENTO_CONTA ";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1), "A DATA_INICIO_RELACIONAMENTO ou DATA_FIM_RELACIONAMENTO está "
						+ "maior que a DATA_ENCERRAMENTO_CONTA (" + result.getString(2) + ")");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean verificaInvestigadoCadastro_SIM_Arquivo_NAO() {
		boolean bRet = true;
		// Both sides are padded to 14 digits before comparing, so "123" in INVESTIGADO matches
		// "00000000000123" in PESSOA. Only INVESTIGADO rows with TEVE_RELACIONAMENTO = 1 and
		// TEVE_CONTA = 1 must appear among the investigated holders.
		String strSQL = "SELECT TIPO_PESSOA, CPF_CNPJ_PESSOA FROM INVESTIGADO WHERE "
				+ " TEVE_RELACIONAMENTO = 1 AND TEVE_CONTA = 1 " + " AND RIGHT(CONCAT('00000000000000', CPF_CNPJ_PESSOA), 14) NOT IN "
				+ " (SELECT RIGHT(CONCAT('00000000000000', CPF_CNPJ_PESSOA), 14) FROM PESSOA INNER JOIN TITULARIDADE "
				+ " ON PESSOA.CODIGO_CHAVE_PESSOA = TITULARIDADE.CODIGO_CHAVE_PESSOA "
				+ " AND PESSOA_INVESTIGADA = 1)";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				// The INVESTIGADO row has no line in the imported files, so this uses the addErro
				// overload that takes only a message.
				Eventos.addErro("O CPF_CNPJ " + result.getString("CPF_CNPJ_PESSOA") + " cadastrado no atendimento como investigado,"
						+ "\n não foi encontrado no arquivo TITULARES como PESSOA_INVESTIGADA=1");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;
	}

	public boolean verificaInvestigado_com_PessoaInvestigada_0() {
		boolean bRet = true;
		// Joins INVESTIGADO to PESSOA on the padded number and flags every holder link of such a
		// person that has PESSOA_INVESTIGADA = 0. A person with two such links is reported twice.
		String strSQL = "SELECT PESSOA.LINHA_ARQUIVO, PESSOA.CPF_CNPJ_PESSOA, TITULARIDADE.PESSOA_INVESTIGADA "
				+ " FROM INVESTIGADO INNER JOIN PESSOA " + " ON RIGHT(CONCAT('00000000000000', INVESTIGADO.CPF_CNPJ_PESSOA), 14) "
				+ "                     = RIGHT(CONCAT('00000000000000', PESSOA.CPF_CNPJ_PESSOA), 14) "
				+ " INNER JOIN TITULARIDADE ON PESSOA.CODIGO_CHAVE_PESSOA = TITULARIDADE.CODIGO_CHAVE_PESSOA "
				+ " WHERE INVESTIGADO.TEVE_RELACIONAMENTO = 1 AND INVESTIGADO.TEVE_CONTA = 1 "
				+ " AND TITULARIDADE.PESSOA_INVESTIGADA = 0 ";
		ResultSet result = null;

		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1), "O CPF_CNPJ " + result.getString("CPF_CNPJ_PESSOA")
						+ " cadastrado no atendimento como investigado, deve possuir o atributo PESSOA_INVESTIGADA=1");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean verificaInvestigadoCadastro_NAO_Arquivo_SIM() {
		boolean bRet = true;
		// The reverse of verificaInvestigadoCadastro_SIM_Arquivo_NAO: it flags holder links marked
		// investigated whose padded number is not among the INVESTIGADO rows that have both flags
		// set to 1.
		String strSQL = "SELECT PESSOA.LINHA_ARQUIVO, CPF_CNPJ_PESSOA FROM PESSOA "
				+ "INNER JOIN TITULARIDADE ON PESSOA.CODIGO_CHAVE_PESSOA = TITULARIDADE.CODIGO_CHAVE_PESSOA "
				+ "AND PESSOA_INVESTIGADA = 1 " + "AND RIGHT(CONCAT('00000000000000', CPF_CNPJ_PESSOA), 14) NOT IN "
				+ "(SELECT RIGHT(CONCAT('00000000000000', CPF_CNPJ_PESSOA), 14) " + "FROM INVESTIGADO WHERE "
				+ " TEVE_RELACIONAMENTO = 1 AND TEVE_CONTA = 1 ) ";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1), "O CPF_CNPJ " + result.getString("CPF_CNPJ_PESSOA")
						+ " informado como PESSOA_INVESTIGADA=1 não foi cadastrado no atendimento.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;
	}

	public boolean validaContaSemRegistroTitular() {
		boolean bRet = true;
		// Flags accounts with a movement code of 1, 2 or 3 that have no TITULARIDADE row at all.
		// Accounts with other codes are left to validaDominioMovimentacaoConta.
		String strSQL = "SELECT CONTA.LINHA_ARQUIVO, RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, " +
				"RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA,  CONTA.NUMERO_CONTA, CONTA.TIPO_CONTA " +
				"FROM AGENCIA " +
				"INNER JOIN CONTA ON AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA " +
				" WHERE MOVIMENTACAO_CONTA IN (1,2,3) AND CONTA.CODIGO_CHAVE_CONTA NOT IN " +
				" (SELECT DISTINCT CODIGO_CHAVE_CONTA FROM TITULARIDADE)";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, result.getInt(1), "Conta sem registro correspondente em Titulares. " +
						"NUMERO_BANCO: " + result.getString(2) + ", " +
						"NUMERO_AGENCIA: " + result.getString(3) + ", " +
						"NUMERO_CONTA: " + result.getString(4) + ", " +
						"TIPO_CONTA: " + result.getString(5) + ".");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;

	}

	public boolean validaTitularRepetido() {
		boolean bRet = true;
		// Groups by account key, holder type and number. The same person may appear on one account
		// only once per TIPO_TITULAR, and a second link with a different type is not flagged.
		String strSQL = "SELECT RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, " +
				"RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA,  " +
				" CONTA.NUMERO_CONTA, CONTA.TIPO_CONTA,  " +
				"TIT_EXT.TIPO_TITULAR, PESSOA.CPF_CNPJ_PESSOA, COUNT(*) QTD " +
				"FROM AGENCIA " +
				"INNER JOIN CONTA ON AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA " +
				"INNER JOIN TITULARIDADE TIT_EXT ON CONTA.CODIGO_CHAVE_CONTA = TIT_EXT.CODIGO_CHAVE_CONTA " +
				"INNER JOIN PESSOA ON PESSOA.CODIGO_CHAVE_PESSOA = TIT_EXT.CODIGO_CHAVE_PESSOA " +
				"GROUP BY AGENCIA.NUMERO_BANCO, AGENCIA.NUMERO_AGENCIA, CONTA.NUMERO_CONTA, CONTA.TIPO_CONTA, " +
				"TIT_EXT.TIPO_TITULAR, PESSOA.CPF_CNPJ_PESSOA " +
				"HAVING COUNT(*) > 1";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				// Each grouped row covers several lines, so the overload without table or line is
				// used.
				Eventos.addErro("O mesmo titular aparece duas vezes no arquivo TITULARES com a mesma conta. " +
						"NUMERO_BANCO: " + result.getString(1) + ", " +
						"NUMERO_AGENCIA: " + result.getString(2) + ", " +
						"NUMERO_CONTA: " + result.getString(3) + ", " +
						"TIPO_CONTA: " + result.getString(4) + ", " +
						"TIPO_TITULAR: " + result.getString(5) + ", " +
						"CPF_CNPJ: " + result.getString(6) + ".");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;
	}

	public boolean validaTitularNaContaInvestigada() {
		boolean bRet = true;

		// Flags each investigated holder link whose account has no holder of type 'T'. An account
		// with two investigated links yields two errors.
		String strSQL = "SELECT TIT_EXT.LINHA_ARQUIVO, RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, " +
				"RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA,   CONTA.NUMERO_CONTA, " +
				"CONTA.TIPO_CONTA, TIT_EXT.CODIGO_CHAVE_CONTA " +
				" FROM AGENCIA " +
				"INNER JOIN CONTA ON AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA " +
				"INNER JOIN TITULARIDADE TIT_EXT ON CONTA.CODIGO_CHAVE_CONTA = TIT_EXT.CODIGO_CHAVE_CONTA " +
				"WHERE TIT_EXT.PESSOA_INVESTIGADA = 1 " +
				" AND TIT_EXT.CODIGO_CHAVE_CONTA NOT IN (SELECT CODIGO_CHAVE_CONTA FROM TITULARIDADE WHERE TIPO_TITULAR = 'T')";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(3, result.getInt(1), "Conta investigada sem Titular do tipo T. " +
						"NUMERO_BANCO: " + result.getString(2) + ", " +
						"NUMERO_AGENCIA: " + result.getString(3) + ", " +
						"NUMERO_CONTA: " + result.getString(4) + ", " +
						"TIPO_CONTA: " + result.getString(5) + ".");
			}

		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaTitularNaContaInvestigadaUnico() { 
		boolean bRet = true;
		// Counts the 'T' holders of each account and keeps the accounts with more than one.
		// CONTA.LINHA_ARQUIVO is part of the group key, so each account line gives at most one
		// error.
		String strSQL = "SELECT CONTA.LINHA_ARQUIVO, RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, " +
				"RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA,  CONTA.NUMERO_CONTA, " +
				"CONTA.TIPO_CONTA,  TIT_EXT.CODIGO_CHAVE_CONTA, COUNT(*) QTD FROM AGENCIA " +
				"INNER JOIN CONTA ON AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA " +
				"INNER JOIN TITULARIDADE TIT_EXT ON CONTA.CODIGO_CHAVE_CONTA = TIT_EXT.CODIGO_CHAVE_CONTA " +
				"WHERE TIPO_TITULAR = 'T' " +
				" GROUP BY CONTA.LINHA_ARQUIVO, AGENCIA.NUMERO_BANCO, AGENCIA.NUMERO_AGENCIA, CONTA.NUMERO_CONTA, " +
				"CONTA.TIPO_CONTA,  TIT_EXT.CODIGO_CHAVE_CONTA HAVING COUNT(*) > 1";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, result.getInt(1), "Conta com mais de um Titular tipo T. " +
						"NUMERO_BANCO: " + result.getString(2) + ", " +
						"NUMERO_AGENCIA: " + result.getString(3) + ", " +
						"NUMERO_CONTA: " + result.getString(4) + ", " +
						"TIPO_CONTA: " + result.getString(5) + ".");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(3, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;
	}

	// =======Rotinas de Extratos=========
	public boolean validaDominioNaturezaDC() {
		boolean bRet = true;

		// Accepts 'D', 'C' and '*'; the '*' is stored literally, not used as a wildcard.
		String strSQL = "SELECT LINHA_ARQUIVO FROM EXTRATO WHERE  NATUREZA_LANCAMENTO <>'D' " +
				"AND NATUREZA_LANCAMENTO <> 'C' AND NATUREZA_LANCAMENTO <>'*' ";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(4, result.getInt(1), "Natureza de Lancamento inválida. Valores possíveis: C, D e *(asterisco).");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaMovimentacaoConta_Investigado_SIM() {
		boolean bRet = true;
		// Accounts with any investigated holder must have movement code 1 or 2. The join yields
		// one row per investigated link, so an account with two such holders is reported twice.
		String strSQL = "SELECT CONTA.LINHA_ARQUIVO, RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, " +
				"RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA,   CONTA.NUMERO_CONTA, " +
				"CONTA.TIPO_CONTA, CONTA.MOVIMENTACAO_CONTA " +
				" FROM AGENCIA INNER JOIN CONTA ON AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA  " +
				"INNER JOIN TITULARIDADE TIT_EXT ON CONTA.CODIGO_CHAVE_CONTA = TIT_EXT.CODIGO_CHAVE_CONTA " +
				"WHERE  TIT_EXT.PESSOA_INVESTIGADA = 1 AND CONTA.MOVIMENTACAO_CONTA NOT IN (1, 2)";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, result.getInt(1), "Conta com atributo MOVIMENTACAO_CONTA incorreto. " +
						"Deve ser 1 ou 2, pois é um investigado. " +
						"NUMERO_BANCO: " + result.getString(2) + ", " +
						"NUMERO_AGENCIA: " + result.getString(3) + ", " +
						"NUMERO_CONTA: " + result.getString(4) + ", " +
						"TIPO_CONTA: " + result.getString(5) + ".");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;
	}

	public boolean validaMovimentacaoConta_Investigado_NAO() {
		boolean bRet = true;
		// Accounts with no investigated holder must have movement code 3. The inner join with
		// TITULARIDADE means accounts with no holder at all are never reached, and each holder
		// link of a matching account adds its own error.
		String strSQL = " SELECT CONTA.LINHA_ARQUIVO, RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, " +
				"RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA,   " +
				"CONTA.NUMERO_CONTA, CONTA.TIPO_CONTA, CONTA.MOVIMENTACAO_CONTA " +
				" FROM AGENCIA INNER JOIN CONTA ON AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA  " +
				"INNER JOIN TITULARIDADE TIT_EXT ON CONTA.CODIGO_CHAVE_CONTA = TIT_EXT.CODIGO_CHAVE_CONTA " +
				"where CONTA.CODIGO_CHAVE_CONTA NOT IN (SELECT TITULARIDADE.CODIGO_CHAVE_CONTA FROM " +
				"TITULARIDADE WHERE TITULARIDADE.PESSOA_INVESTIGADA = 1) " +
				" AND MOVIMENTACAO_CONTA  <> 3";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, result.getInt(1), "Conta com atributo MOVIMENTACAO_CONTA incorreto. " +
						"Deve ser 3, pois não é conta de investigado. " +
						"NUMERO_BANCO: " + result.getString(2) + ", " +
						"NUMERO_AGENCIA: " + result.getString(3) + ", " +
						"NUMERO_CONTA: " + result.getString(4) + ", " +
						"TIPO_CONTA: " + result.getString(5) + ".");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;
	}

	public boolean validaTipoLancamentoC() {
		boolean bRet = true;
		// Credits must use a TIPO_LANCAMENTO from 201 to 219, or 999. For example, 220 and 150 are
		// flagged while 205 and 999 pass.
		String strSQL = "SELECT LINHA_ARQUIVO FROM EXTRATO WHERE  NATUREZA_LANCAMENTO = 'C' " +
				"AND  (TIPO_LANCAMENTO < 201 OR TIPO_LANCAMENTO > 219) AND  TIPO_LANCAMENTO <> 999 ";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(4, result.getInt(1), "TIPO_LANCAMENTO inválido para NATUREZA_LANCAMENTO='C'. " +
						"Veja tabela CNAB-240.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaTipoLancamentoD() {
		boolean bRet = true;

		// Debits must use a TIPO_LANCAMENTO from 101 to 122 with 116 excluded, or 999. For
		// example, 116 and 123 are flagged while 101 and 999 pass.
		String strSQL = "SELECT LINHA_ARQUIVO FROM EXTRATO WHERE  NATUREZA_LANCAMENTO = 'D' " +
				"AND  ((TIPO_LANCAMENTO < 101 OR TIPO_LANCAMENTO > 122) OR TIPO_LANCAMENTO = 116)  AND " +
				"TIPO_LANCAMENTO <> 999 ";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(4, result.getInt(1), "TIPO_LANCAMENTO inválido para NATUREZA_LANCAMENTO='D'. " +
						"Veja tabela CNAB-240.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaTipoLancamentoAsterisco() {
		boolean bRet = true;

		// '*' entries accept the union of the credit and debit ranges, 101 to 122 except 116 and
		// 201 to 219, plus 999. For example, 150 falls in the gap and is flagged.
		String strSQL = "SELECT LINHA_ARQUIVO FROM EXTRATO WHERE  NATUREZA_LANCAMENTO = '*' " +
				"AND  (TIPO_LANCAMENTO < 101 OR ( TIPO_LANCAMENTO > 122 AND TIPO_LANCAMENTO < 201) " +
				" OR TIPO_LANCAMENTO > 219  OR TIPO_LANCAMENTO = 116 )  AND TIPO_LANCAMENTO <> 999 ";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(4, result.getInt(1), "TIPO_LANCAMENTO inválido para NATUREZA_LANCAMENTO='*'. " +
						"Veja tabela CNAB-240.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaDominioNaturezaSaldoDC() {
		boolean bRet = true;

		// Unlike NATUREZA_LANCAMENTO, the balance nature has no '*' option.
		String strSQL = "SELECT LINHA_ARQUIVO FROM EXTRATO WHERE  NATUREZA_SALDO <>'D' AND NATUREZA_SALDO <> 'C' ";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(4, result.getInt(1), "Natureza de saldo inválida. Valores possíveis: C e D.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaLancamentoNegativo() {
		boolean bRet = true;
		// Flags a row when either amount is negative; zero is allowed.
		String strSQL = "SELECT LINHA_ARQUIVO FROM EXTRATO WHERE  VALOR_LANCAMENTO < 0 OR VALOR_SALDO < 0 ";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(4, result.getInt(1), "VALOR_LANCAMENTO e VALOR_SALDO não podem ser negativos.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	/**
	 * Works per investigated person. The first query gets each leave period from INVESTIGADO, and
	 * for each period a second query finds that person's investigated entries dated outside it.
	 * Each entry found adds an error that cites the period in day/month/year form.
	 */
	public boolean validaLancamentoForaPeriodoAfastamento() {
		boolean bRet = true;
		// Colocar o intervalo de datas no formato ano-mes-dia (YYYY-MM-DD)
		// para comparação e dia/mes/ano para as mensagens
		String strSQL = "SELECT CPF_CNPJ_PESSOA, YEAR(DATA_INICIO_AFASTAMENTO) + '-' + RIGHT('0' + MONTH(DATA_INICIO_AFASTAMENTO), 2) + '-' + RIGHT('0' + DAYOFMONTH(DATA_INICIO_AFASTAMENTO), 2) as DT_INI, "
				+ "YEAR(DATA_FIM_AFASTAMENTO) + '-'  + RIGHT('0' + MONTH(DATA_FIM_AFASTAMENTO), 2) + '-' + RIGHT('0' + DAYOFMONTH(DATA_FIM_AFASTAMENTO), 2) as DT_FIM, "
				+ "RIGHT('0' + DAYOFMONTH(DATA_INICIO_AFASTAMENTO), 2) + '/' + RIGHT('0' + MONTH(DATA_INICIO_AFASTAMENTO), 2) + '/' + YEAR(DATA_INICIO_AFASTAMENTO) as DT_INICIO, "
				+ "RIGHT('0' + DAYOFMONTH(DATA_FIM_AFASTAMENTO), 2) + '/' + RIGHT('0' + MONTH(DATA_FIM_AFASTAMENTO), 2) + '/' + YEAR(DATA_FIM_AFASTAMENTO) as DT_FINAL "
				+ "FROM INVESTIGADO";
		ResultSet result = null;
		ResultSet result1 = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				// Columns 4 and 5 are read for the messages; columns 2 and 3 are read directly
				// into the next query.
				String sCPFCNPJ = result.getString(1);
				String dInicio = result.getString(4);
				String dFim = result.getString(5);
				// Duplica apóstrofos para que o valor não altere a consulta
				String sCPFCNPJSql = sCPFCNPJ == null ? null : sCPFCNPJ.replace("'", "''");

				// The number is matched exactly, without the 14-digit padding used in the verifica
				// methods, so "123" does not match "00000000000123" here. A person with several
				// investigated holder links may see the same entry listed once per link.
				strSQL = "SELECT LINHA_ARQUIVO, "
						+ "RIGHT('0' + DAYOFMONTH(DATA_LANCAMENTO), 2) + '/' + RIGHT('0' + MONTH(DATA_LANCAMENTO), 2) + '/' + YEAR(DATA_LANCAMENTO) as DT_LANCAMENTO "
						+ " FROM EXTRATO INNER JOIN TITULARIDADE " + " ON EXTRATO.CODIGO_CHAVE_CONTA = TITULARIDADE.CODIGO_CHAVE_CONTA "
						+ "INNER JOIN PESSOA" + " ON TITULARIDADE.CODIGO_CHAVE_PESSOA = PESSOA.CODIGO_CHAVE_PESSOA"
						+ " WHERE TITULARIDADE.PESSOA_INVESTIGADA = 1" + " AND PESSOA.CPF_CNPJ_PESSOA = '" + sCPFCNPJSql
						+ "' " + " AND (DATA_LANCAMENTO <'" + result.getString(2) + "' OR DATA_LANCAMENTO > '"
						+ result.getString(3) + "')";

				// Runs once per INVESTIGADO row, and result1 is replaced on each pass of the outer
				// loop.
				result1 = banco.executaQuery(strSQL);
				while (result1.next()) {
					bRet = false;
					Eventos.addErro(4, result1.getInt(1), "Lancamento em " + result1.getString(2)
							+ " fora do período de afastamento (" + dInicio + " a " + dFim + ") do investigado: "
							+ "CPF_CNPJ(" + sCPFCNPJ + ")");
				}
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;
	}

	public boolean validaLancamentoForaPeriodoContaAberta() {
		boolean bRet = true;
		// Flags entries dated before the account opened or after it closed. For open accounts the
		// closing comparison is unknown, so only the opening date is checked.
		String strSQL = "SELECT EXTRATO.LINHA_ARQUIVO, EXTRATO.DATA_LANCAMENTO, "
				+ " CONTA.DATA_ABERTURA_CONTA, CONTA.DATA_ENCERRAMENTO_CONTA "
				+ " FROM EXTRATO INNER JOIN CONTA ON  EXTRATO.CODIGO_CHAVE_CONTA = CONTA.CODIGO_CHAVE_CONTA "
				+ " WHERE EXTRATO.DATA_LANCAMENTO < CONTA.DATA_ABERTURA_CONTA "
				+ " OR EXTRATO.DATA_LANCAMENTO > CONTA.DATA_ENCERRAMENTO_CONTA";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(4, result.getInt(1), "A DATA_LANCAMENTO(" + result.getString(2)
						+ ") está fora do período de DATA_ABAERTURA_CONTA e DATA_ENCERRAMENTO_CONTA.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaCtaInv_ComMovimentacao_SemExtrato() {
		boolean bRet = true;
		// Accounts declared with movement code 1 must have at least one EXTRATO row. The
		// subquery's GROUP BY reduces it to one row per account key.
		String strSQL = "SELECT CONTA.LINHA_ARQUIVO, RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, " +
				"RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA,  CONTA.NUMERO_CONTA, " +
				"CONTA.TIPO_CONTA FROM AGENCIA INNER JOIN CONTA ON " +
				"AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA " +
				" WHERE MOVIMENTACAO_CONTA = 1 " +
				" AND CODIGO_CHAVE_CONTA NOT IN (  " +
				"SELECT CODIGO_CHAVE_CONTA FROM EXTRATO GROUP BY CODIGO_CHAVE_CONTA )";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, result.getInt(1), "Conta definda com movimentacao (MOVIMENTACAO_CONTA = 1), " +
						"porém não possui lançamentos em EXTRATO.. " +
						"NUMERO_BANCO: " + result.getString(2) + ", " +
						"NUMERO_AGENCIA: " + result.getString(3) + ", " +
						"NUMERO_CONTA: " + result.getString(4) + ", " +
						"TIPO_CONTA: " + result.getString(5) + ".");
			}

		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaCtaInv_SemMovimentacao_ComExtrato() {
		boolean bRet = true;
		// The reverse case: accounts declared with movement code 2 must not have any EXTRATO row.
		String strSQL = "SELECT CONTA.LINHA_ARQUIVO, RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, " +
				"RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) AS NUM_AGENCIA,  CONTA.NUMERO_CONTA, " +
				"CONTA.TIPO_CONTA FROM AGENCIA INNER JOIN CONTA ON " +
				"AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA " +
				" WHERE MOVIMENTACAO_CONTA = 2 " +
				" AND CODIGO_CHAVE_CONTA IN (  " +
				"SELECT CODIGO_CHAVE_CONTA FROM EXTRATO GROUP BY CODIGO_CHAVE_CONTA )";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(2, result.getInt(1), "Conta definda sem movimentacao (MOVIMENTACAO_CONTA = 2), " +
						"porém possui lançamentos em EXTRATO. " +
						"NUMERO_BANCO: " + result.getString(2) + ", " +
						"NUMERO_AGENCIA: " + result.getString(3) + ", " +
						"NUMERO_CONTA: " + result.getString(4) + ", " +
						"TIPO_CONTA: " + result.getString(5) + ".");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}

		return bRet;
	}

	public boolean validaSaldoContaExtrato() {
		boolean bRet = true;

		// Obtem os créditos e débitos acumulados no extrato
		String strSQL = "SELECT CONTA.LINHA_ARQUIVO, AGENCIA.NUMERO_BANCO, AGENCIA.NUMERO_AGENCIA, CONTA.NUMERO_CONTA, CONTA.TIPO_CONTA, "
				+ "SUM(CASEWHEN(EXTRATO.NATUREZA_LANCAMENTO='C', VALOR_LANCAMENTO, 0)) SOMA_CREDITO, "
				+ "SUM(CASEWHEN(EXTRATO.NATUREZA_LANCAMENTO='D', VALOR_LANCAMENTO, 0)) SOMA_DEBITO "
				+ "FROM AGENCIA INNER JOIN CONTA ON "
				+ "AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA "
				+ "INNER JOIN EXTRATO ON CONTA.CODIGO_CHAVE_CONTA = EXTRATO.CODIGO_CHAVE_CONTA "
				+ "GROUP BY CONTA.LINHA_ARQUIVO,AGENCIA.NUMERO_BANCO, AGENCIA.NUMERO_AGENCIA, CONTA.NUMERO_CONTA, CONTA.TIPO_CONTA "
				+ " ORDER BY CONTA.LINHA_ARQUIVO";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				// Net movement of the statement, credits minus debits; credits of 500 and debits
				// of 200 give 300.
				long SaldoExtrato = result.getLong(6) - result.getLong(7);
				long SaldoConta = result.getLong(9) - result.getLong(8);

				// The two amounts are compared exactly as longs, and each account whose amounts
				// differ adds one error.
				if (SaldoConta != SaldoExtrato) {
					bRet = false;
					Eventos.addErro(2, result.getInt(1),
							"O Saldo da conta não bate com o saldo calculado no EXTRATO. (BANCO:" + result.getString(2)
									+ ", AGENCIA:" + result.getString(3) + ", CONTA:" + result.getString(4)
									+ ", TIPO_CONTA:" + result.getString(5) + ")");

				}
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaLancamentoRepetido() {
		boolean bRet = true;
		// An entry counts as a repeat when account key, date, document, description, amount and
		// nature all match.
		String strSQL = "SELECT NUMERO_BANCO, NUMERO_AGENCIA, NUMERO_CONTA, TIPO_CONTA, DATA_LANCAMENTO, "
				+ "NUMERO_DOCUMENTO, DESCRICAO_LANCAMENTO, VALOR_LANCAMENTO, NATUREZA_LANCAMENTO, COUNT(*) QTD ";
		strSQL += " FROM AGENCIA INNER JOIN CONTA ON AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA ";
		strSQL += " INNER JOIN EXTRATO ON CONTA.CODIGO_CHAVE_CONTA = EXTRATO.CODIGO_CHAVE_CONTA ";
		strSQL += "GROUP BY NUMERO_BANCO, NUMERO_AGENCIA, NUMERO_CONTA, TIPO_CONTA, DATA_LANCAMENTO, "
				+ "NUMERO_DOCUMENTO, DESCRICAO_LANCAMENTO, VALOR_LANCAMENTO, NATUREZA_LANCAMENTO ";
		strSQL += "HAVING COUNT(*) > 1";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				String colunas = "";
				// The loop stops before the last column, so the QTD count is left out and each
				// message reads like " NUMERO_BANCO=1 NUMERO_AGENCIA=25 ...".
				for (int i = 1; i < result.getMetaData().getColumnCount(); i++) {
					colunas += (" " + result.getMetaData().getColumnName(i) + "=" + result.getString(i));
				}
				// Repeats are only warnings: bRet stays true unless the query fails.
				Eventos.addAviso(4, -1, "Possível lancamento de repetido: " + colunas);
			}

		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	// =========ROTINAS DE ORIGEM DESTINO================
	public boolean validaODRepetido() {
		boolean bRet = true;
		// Groups origin/destination rows per statement entry by amount, document and description.
		// Any group with more than one row becomes a warning.
		String strSQL = "SELECT RIGHT(CONCAT('000', AGENCIA.NUMERO_BANCO), 3) AS NUM_BANCO, " +
				"RIGHT(CONCAT('0000', AGENCIA.NUMERO_AGENCIA), 4) " +
				"AS NUM_AGENCIA, NUMERO_CONTA, TIPO_CONTA, CODIGO_CHAVE_EXTRATO, " +
				"VALOR_OPERACAO, NUMERO_DOCUMENTO, DESCRICAO_OD, COUNT(*) QTD ";
		strSQL += " FROM AGENCIA INNER JOIN CONTA ON AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA ";
		strSQL += " INNER JOIN EXTRATO ON CONTA.CODIGO_CHAVE_CONTA = EXTRATO.CODIGO_CHAVE_CONTA ";
		strSQL += " INNER JOIN ORIGEM_DESTINO ON EXTRATO.CODIGO_CHAVE_EXTRATO = ORIGEM_DESTINO.CODIGO_CHAVE_EXTRATO ";
		strSQL += "GROUP BY NUMERO_BANCO, NUMERO_AGENCIA, NUMERO_CONTA, TIPO_CONTA, CODIGO_CHAVE_EXTRATO, "
				+ "VALOR_OPERACAO, NUMERO_DOCUMENTO, DESCRICAO_OD ";
		strSQL += "HAVING COUNT(*) > 1";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				String colunas = "";
				for (int i = 1; i < result.getMetaData().getColumnCount(); i++) {
					colunas += (" " + result.getMetaData().getColumnName(i) + "=" + result.getString(i));
				}
				// As with entries, the loop leaves out QTD and only a warning is raised, so the
				// result stays true.
				Eventos.addAviso(5, -1, "Possível registro repetido: " + colunas);
			}

		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(5, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaODDominioTipoPessoa() {
		boolean bRet = true;

		// Only 1 and 2 are accepted; a NULL TIPO_PESSOA_OD is not flagged.
		String strSQL = "SELECT ORIGEM_DESTINO.LINHA_ARQUIVO, TIPO_PESSOA_OD "
				+ " FROM ORIGEM_DESTINO " + "  WHERE TIPO_PESSOA_OD <> 1 AND TIPO_PESSOA_OD <> 2";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(5, result.getInt(1), "TIPO_PESSOA_OD inválido. Valores possíveis: 1 e 2.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(5, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaODDominioSituacaoIdent() {
		boolean bRet = true;
		// SITUACAO_IDENTIFICACAO must be exactly 0.
		String strSQL = "SELECT LINHA_ARQUIVO FROM ORIGEM_DESTINO WHERE  SITUACAO_IDENTIFICACAO <> 0 ";
		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(5, result.getInt(1), "SITUACAO_IDENTIFICACAO inválida. Valor possível: 0.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(5, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	public boolean validaLancamentoSemOD() {
		boolean bRet = true;

		// The LEFT JOIN keeps every EXTRATO row, and the IS NULL filter keeps only those with no
		// ORIGEM_DESTINO match, so each such entry is reported once.
		String strSQL = "SELECT EXTRATO.LINHA_ARQUIVO, EXTRATO.CODIGO_CHAVE_EXTRATO ";
		strSQL += " FROM EXTRATO LEFT JOIN ORIGEM_DESTINO ";
		strSQL += " ON EXTRATO.CODIGO_CHAVE_EXTRATO = ORIGEM_DESTINO.CODIGO_CHAVE_EXTRATO ";
		strSQL += " WHERE ORIGEM_DESTINO.CODIGO_CHAVE_EXTRATO  IS NULL";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(4, result.getInt(1), "Lançamento em EXTRATO sem correspondente em ORIGEM_DESTINO. "
						+ "CODIGO_CHAVE_EXTRATO: " + result.getInt(2));
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(5, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	// ==========Valida se a somatória das origens e destinos é igual ao valor
	// do extrato
	public boolean validaValorOD_Extrato() {
		boolean bRet = true;

		// Sums ORIGEM_DESTINO amounts per entry and keeps the entries whose sum differs from
		// VALOR_LANCAMENTO. Parts of 60 and 40 against an entry of 100 pass, while 60 and 30 are
		// flagged. Entries with no parts are not joined here; validaLancamentoSemOD reports those.
		String strSQL = "SELECT EXTRATO.LINHA_ARQUIVO, EXTRATO.CODIGO_CHAVE_EXTRATO, SUM(ORIGEM_DESTINO.VALOR_OPERACAO) SOMA_VALOR_OD, EXTRATO.VALOR_LANCAMENTO VALOR_EXTRATO";
		strSQL += " FROM ORIGEM_DESTINO INNER JOIN EXTRATO ";
		strSQL += " ON EXTRATO.CODIGO_CHAVE_EXTRATO = ORIGEM_DESTINO.CODIGO_CHAVE_EXTRATO ";
		strSQL += " GROUP BY EXTRATO.LINHA_ARQUIVO, EXTRATO.CODIGO_CHAVE_EXTRATO, EXTRATO.VALOR_LANCAMENTO ";
		strSQL += " HAVING SUM(ORIGEM_DESTINO.VALOR_OPERACAO) <> EXTRATO.VALOR_LANCAMENTO ";

		ResultSet result = null;
		try {
			result = banco.executaQuery(strSQL);
			while (result.next()) {
				bRet = false;
				Eventos.addErro(4, result.getInt(1), "O Valor do lancamento em EXTRATO (CODIGO_CHAVE: "
						+ result.getString(2) + ") não é igual ao somatório dos registros correspondentes em ORIGEM_DESTINO.");
			}
		} catch (SQLException ex) {
			bRet = false;
			Eventos.addErro(4, -1, "Erro desconhecido: " + ex.getMessage());
		}
		return bRet;
	}

	/**
	 * Returns true when at least one ENVOLVIDO row has a bad length, the opposite sense of the
	 * valida methods. Only whether a first row exists is checked, and no per-row error is added.
	 */
	public static boolean temCPF_CNPJ_TamanhoErrado() {
		boolean bRet = false;
		String strSQL;
		// Type 1 needs exactly 11 characters and type 2 exactly 14. A 10-character type-1 value,
		// such as one whose leading zero was dropped, is flagged.
		strSQL = "SELECT CPF_CNPJ_ENVOLVIDO FROM ENVOLVIDO "
				+ " WHERE (TIPO_PESSOA_ENVOLVIDO = 1 AND LENGTH(CPF_CNPJ_ENVOLVIDO) <> 11) "
				+ " OR (TIPO_PESSOA_ENVOLVIDO = 2 AND LENGTH(CPF_CNPJ_ENVOLVIDO) <> 14) ";
		ResultSet result = banco.executaQuery(strSQL);
		try {
			bRet = result.next();
			if (teste) {
				Eventos.escreve(strNomeClasse + "temCNPJTamanhoErrado: " + bRet);
			}
		} catch (SQLException ex) {
			// On a query failure the warning is added and false is returned, the same result as
			// finding no bad length.
			Eventos.addAviso(3, -1, "Existem CPFs e/ou CNPJs com tamanho fora do padrão.");
			Eventos.escreve(Eventos.stack2string(ex));
		}
		return bRet;
	}

	public static boolean temEnvolvidoCPFCNPJRepetido() {
		boolean bRet = false;
		String strSQL;
		// The numbers are grouped as stored, without padding, so "0123" and "123" count as
		// different values.
		strSQL = "SELECT CPF_CNPJ_ENVOLVIDO FROM ENVOLVIDO ";
		strSQL += " GROUP BY CPF_CNPJ_ENVOLVIDO HAVING COUNT(*) > 1";
		ResultSet result = banco.executaQuery(strSQL);
		try {
			bRet = result.next();
			if (teste) {
				Eventos.escreve(strNomeClasse + " temEnvolvidoCPFCNPJRepetido: " + bRet);
			}
		} catch (SQLException ex) {
			Eventos.escreve(Eventos.stack2string(ex));
		}
		return bRet;
	}

	public static boolean UnificarCPFCNPJRepetido() {
		boolean bRet = false;
		String strSQL;
		// Runs only a SELECT, the same grouping as temEnvolvidoCPFCNPJRepetido, and changes no
		// data. It returns true when some CPF_CNPJ_ENVOLVIDO appears more than once.
		strSQL = "SELECT CPF_CNPJ_ENVOLVIDO FROM ENVOLVIDO ";
		strSQL += " GROUP BY CPF_CNPJ_ENVOLVIDO HAVING COUNT(*) > 1";
		ResultSet result = banco.executaQuery(strSQL);
		try {
			bRet = result.next();
			if (teste) {
				Eventos.escreve(strNomeClasse + "temCNPJTamanhoErrado: " + bRet);
			}
		} catch (SQLException ex) {
			Eventos.escreve(Eventos.stack2string(ex));
		}
		return bRet;
	}

	public static boolean unificarAgenciaRepetida(String strNumCaso) {
		boolean bRet = false;
		return bRet;
	}

	public static boolean apagarAgenciaRepetida(String strNumCaso) {
		boolean bRet = false;
		// Deletes every AGENCIA row that no CONTA references, found through a LEFT OUTER JOIN
		// whose CONTA side is NULL. Every agency that still has an account is kept, and the result
		// of executaUpdate is returned as given.
		String strSQL = "DELETE FROM AGENCIA WHERE CODIGO_CHAVE_AGENCIA IN (";
		strSQL += "SELECT AGENCIA.CODIGO_CHAVE_AGENCIA "
				+ " FROM AGENCIA "
				+ " LEFT OUTER JOIN CONTA " + " ON AGENCIA.CODIGO_CHAVE_AGENCIA = CONTA.CODIGO_CHAVE_AGENCIA "
				+ " WHERE CONTA.CODIGO_CHAVE_AGENCIA IS NULL )";
		bRet = banco.executaUpdate(strSQL);

		if (teste) {
			Eventos.escreve(strNomeClasse + "apagarAgenciaRepetida: " + bRet);
		}

		return bRet;
	}
}
