/*
 * Carries the data of one fixed asset in a sale and, through insert, writes one AF_BAJAS_DETALLE
 * row tying it to a baja. Only idBaja, idMelmeTia, valorLibros, valorVenta, amortizacion and
 * mejoraAsoc reach the database. The description, classification, acquisition values, client,
 * idBajaDetalle and valorLibrosConjunto are not written by this class. Every value is bound as
 * text through texto, which leaves the database to convert it to the column type.
 */
package MelmeTia.Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class beanAfVentas {
	//Datos relacionados con el activo fijo;
	private String idMelmeTia = null;
	/**
	 * idMelmeTia is a String here, unlike the Integer in the traslado detail, and goes to
	 * ID_ACTIVO_FIJO as is.
	 */
	private String descripcion = null;
	private String descripcionExtendida = null;
	private String clasificacion = null;
	private Double valorAquisicion = null;
	private Double valorAquisicionConjunto = null;
	private String Cliente = null;
	private Double valorVenta = null;
	//Campos para el detalle de venta (Bajas detalle)
	private Double amortizacion	=	null;
	private Integer idBajaDetalle	= null;
	//Campos de las bajas
	private	Integer idBaja = null;
	private	Double valorLibros = null;
	private Double valorLibrosConjunto = null;
	
	/**
	 * Written to ID_GRUPO_MEJORA; if it is left null, the column gets SQL NULL.
	 */
	private Integer mejoraAsoc = null;
	
	public void setMejoraAsoc(Integer mejoraAsoc) 
	{
		this.mejoraAsoc = mejoraAsoc;
	}
	public Integer getMejoraAsoc() 
	{
		return this.mejoraAsoc;
	}
	
	public void setIdMelmeTia(String idMelmeTia) 
	{
		this.idMelmeTia = idMelmeTia;
	}
	public String getIdMelmeTia() 
	{
		return this.idMelmeTia;
	}
	public void setDescripcion(String descripcion) 
	{
		this.descripcion = descripcion;
	}
	public String getDescripcion() 
	{
		return this.descripcion;
	}
	public void setDescripcionExtendida(String descripcionExtendida) 
	{
		this.descripcionExtendida = descripcionExtendida;
	}
	public String getDescripcionExtendida() 
	{
		return this.descripcionExtendida;
	}
	public void setClasificacion(String clasificacion) 
	{
		this.clasificacion = clasificacion;
	}
	public String getClasificacion() 
	{
		return this.clasificacion;
	}
	public void setValorAquisicion(Double valorAquisicion) 
	{
		this.valorAquisicion = valorAquisicion;
	}
	public Double getValorAquisicion() 
	{
		return this.valorAquisicion;
	}
	public void setValorAquisicionConjunto(Double valorAquisicionConjunto) 
	{
		this.valorAquisicionConjunto = valorAquisicionConjunto;
	}
	public Double getValorAquisicionConjunto() 
	{
		return this.valorAquisicionConjunto;
	}
	public void setCliente(String Cliente) 
	{
		this.Cliente = Cliente;
	}
	public String getCliente() 
	{
		return this.Cliente;
	}
	public void setValorVenta(Double valorVenta) 
	{
		this.valorVenta = valorVenta;
	}
	public Double getValorVenta() 
	{
		return this.valorVenta;
	}
	
	
	//Datos del detalle de las ventas
	public void setAmortizacion(Double amortizacion) 
	{
		this.amortizacion = amortizacion;
	}
	public Double getAmortizacion() 
	{
		return this.amortizacion;
	}
	public void setIdBajaDetalle(Integer idBajaDetalle) 
	{
		this.idBajaDetalle = idBajaDetalle;
	}
	public Integer getIdBajaDetalle() 
	{
		return this.idBajaDetalle;
	}
	
	//Datos de las bajas principales
	public void setIdBaja(Integer idBaja) 
	{
		this.idBaja = idBaja;
	}
	public Integer getIdBaja() 
	{
		return this.idBaja;
	}
	public void setValorLibros(Double valorLibros) 
	{
		this.valorLibros = valorLibros;
	}
	public Double getValorLibros() 
	{
		return this.valorLibros;
	}
	public void setValorLibrosConjunto(Double valorLibrosConjunto) 
	{
		this.valorLibrosConjunto = valorLibrosConjunto;
	}
	public Double getValorLibrosConjunto() 
	{
		return this.valorLibrosConjunto;
	}
	
	/**
	 * A failure is passed on to the caller, which rolls the sale back.
	 */
	public void insert(Connection conn) throws SQLException{
		// No field is checked before binding, so a bean with nothing set still attempts an
		// all-NULL row, and any constraint violation surfaces as the SQLException.
		try{
			String sql = "INSERT INTO AF_BAJAS_DETALLE(" 
							+"ID_BAJA, ID_ACTIVO_FIJO, VALOR_LIBROS, VALOR_VENTA, AMORTIZACION, ID_GRUPO_MEJORA)" 
							+ " VALUES(?, ?, ?, ?, ?, ?)";
			// An unset field is sent as SQL NULL; set fields go as their String.valueOf text.
			PreparedStatement st = conn.prepareStatement(sql);
			// Los valores se envian como texto, igual que los literales entre comillas
			st.setString(1, texto(getIdBaja()));
			st.setString(2, texto(getIdMelmeTia()));
			st.setString(3, texto(getValorLibros()));
			// A Double is sent in Java's own notation: 1500.5 becomes "1500.5", but 10000000.0
			// becomes "1.0E7", which the database must accept as a number.
			st.setString(4, texto(getValorVenta()));
			st.setString(5, texto(getAmortizacion()));
			st.setString(6, texto(getMejoraAsoc()));
			System.out.print(sql);
			// No commit or rollback is issued here, so whether the row persists depends on the
			// connection's transaction settings.
			st.executeUpdate();
		}catch(Exception e){
			// Because e is effectively final, Java rethrows it with the try block's checked types,
			// here only SQLException, so the throws clause still holds; unchecked exceptions pass
			// through unchanged.
			throw e;
		}
	}
	
	/**
	 * Typed as Object so one helper serves the Integer, Double and String fields alike.
	 */
	private static String texto(Object valor){
		return valor == null ? null : String.valueOf(valor);
	}
}
