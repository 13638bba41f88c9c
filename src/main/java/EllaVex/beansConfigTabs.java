package EllaVex;

/**
 * Plain holder for one tab configuration: an id, a code and a display name. Every field starts
 * null, and the setters store values without checks.
 */
public class beansConfigTabs {
	private String idConfigTab;
	private String codigoTab;
	private String nombreTab;
	
	/**
	 * @return String return the idConfigTab
	 */
	public String getIdConfigTab() {
		return idConfigTab;
	}
	
	/**
	 * @param idConfigTab the idConfigTab to set
	 */
	public void setIdConfigTab(String idConfigTab) {
		this.idConfigTab = idConfigTab;
	}
	
	/**
	 * @return String return the codigoTab
	 */
	public String getCodigoTab() {
		return codigoTab;
	}
	
	/**
	 * @param codigoTab the codigoTab to set
	 */
	public void setCodigoTab(String codigoTab) {
		this.codigoTab = codigoTab;
	}
	
	/**
	 * @return String return the nombreTab
	 */
	public String getNombreTab() {
		return nombreTab;
	}
	
	/**
	 * @param nombreTab the nombreTab to set
	 */
	public void setNombreTab(String nombreTab) {
		this.nombreTab = nombreTab;
	}

}
