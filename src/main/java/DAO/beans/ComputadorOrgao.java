package DAO.beans;

/**
 * Pairs one computer with the organ it belongs to, plus the organ's support contacts.
 * ComputadoresOrgaos finds entries by codigo_computador or nome_computador.
 */
public class ComputadorOrgao {
	
	private int codigo_orgao;
	private String nome_orgao;
	private String sigla_orgao;
	private String labelIdentificador;
	private String telefone_suporte;
	private String email_suporte;
	private String site_orgao;
	/**
	 * Lookup key for ComputadoresOrgaos.getComputadorOrgao(int). Only the first entry with a given
	 * code is ever found there.
	 */
	private int codigo_computador;
	/**
	 * Compared case-insensitively by ComputadoresOrgaos. It must not be null there, since
	 * equalsIgnoreCase is called on it.
	 */
	private String nome_computador;
	private String url_computador;
	
	/**
	 * Several String arguments sit together: telefone_suporte, email_suporte and site_orgao follow
	 * labelIdentificador, then codigo_computador. A swap among them still compiles.
	 */
	public ComputadorOrgao (int codigo_orgao, String nome_orgao, String sigla_orgao , String labelIdentificador, String telefone_suporte, String email_suporte ,String site_orgao ,int codigo_computador ,String nome_computador ,String url_computador)
	{
		this.codigo_orgao = codigo_orgao;
		this.nome_orgao = nome_orgao;
		this.sigla_orgao = sigla_orgao;
		this.labelIdentificador = labelIdentificador;
		this.telefone_suporte = telefone_suporte;
		this.email_suporte = email_suporte;
		this.site_orgao = site_orgao;
		this.codigo_computador = codigo_computador;
		this.nome_computador = nome_computador;
		this.url_computador = url_computador;
	}
	
    
	/**
	 * Leaves both codes at 0 and every String null until the setters run.
	 */
	public ComputadorOrgao()
	{
		
	}
	
	
	/**
	 * @return Returns the codigo_orgao.
	 */
	public int getCodigo_orgao() {
		return codigo_orgao;
	}
	/**
	 * @param codigo_orgao The codigo_orgao to set.
	 */
	public void setCodigo_orgao(int codigo_orgao) {
		this.codigo_orgao = codigo_orgao;
	}
	/**
	 * @return Returns the nome_orgao.
	 */
	public String getNome_orgao() {
		return nome_orgao;
	}
	/**
	 * @param nome_orgao The nome_orgao to set.
	 */
	public void setNome_orgao(String nome_orgao) {
		this.nome_orgao = nome_orgao;
	}
	/**
	 * @return Returns the sigla_orgao.
	 */
	public String getSigla_orgao() {
		return sigla_orgao;
	}
	/**
	 * @param sigla_orgao The sigla_orgao to set.
	 */
	public void setSigla_orgao(String sigla_orgao) {
		this.sigla_orgao = sigla_orgao;
	}
	/**
	 * @return Returns the labelIdentificador.
	 */
	public String getLabelIdentificador() {
		return labelIdentificador;
	}
	/**
	 * @param labelIdentificador The labelIdentificador to set.
	 */
	public void setLabelIdentificador(String labelIdentificador) {
		this.labelIdentificador = labelIdentificador;
	}
	/**
	 * @return Returns the codigo_computador.
	 */
	public int getCodigo_computador() {
		return codigo_computador;
	}
	/**
	 * @param codigo_computador The codigo_computador to set.
	 */
	public void setCodigo_computador(int codigo_computador) {
		this.codigo_computador = codigo_computador;
	}
	/**
	 * @return Returns the nome_computador.
	 */
	public String getNome_computador() {
		return nome_computador;
	}
	/**
	 * @param nome_computador The nome_computador to set.
	 */
	public void setNome_computador(String nome_computador) {
		this.nome_computador = nome_computador;
	}
	/**
	 * @return Returns the url_computador.
	 */
	public String getUrl_computador() {
		return url_computador;
	}
	/**
	 * @param url_computador The url_computador to set.
	 */
	public void setUrl_computador(String url_computador) {
		this.url_computador = url_computador;
	}


	/**
	 * @return Returns the telefone_suporte.
	 */
	public String getTelefone_suporte() {
		return telefone_suporte;
	}


	/**
	 * @param telefone_suporte The telefone_suporte to set.
	 */
	public void setTelefone_suporte(String telefone_suporte) {
		this.telefone_suporte = telefone_suporte;
	}


	/**
	 * @return Returns the email_suporte.
	 */
	public String getEmail_suporte() {
		return email_suporte;
	}


	/**
	 * @param email_suporte The email_suporte to set.
	 */
	public void setEmail_suporte(String email_suporte) {
		this.email_suporte = email_suporte;
	}


	/**
	 * @return Returns the site_orgao.
	 */
	public String getSite_orgao() {
		return site_orgao;
	}


	/**
	 * @param site_orgao The site_orgao to set.
	 */
	public void setSite_orgao(String site_orgao) {
		this.site_orgao = site_orgao;
	}
	
}
