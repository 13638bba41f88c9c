/*
 * Holds one row of the far_clientes table as mutable fields and writes it back through JDBC on a
 * connection the caller supplies. insert and update bind every persisted field by position with a
 * PreparedStatement. anular marks a row inactive and delete removes it, all keyed on idCliente.
 * insertCliente is a separate path: it takes raw form strings, derives the new ID_CLIENTE from a
 * registration, DUI or NIT number or from LoadMaxId, and builds the INSERT text with the literal
 * and numero helpers. After that insert it may replay the same statement through
 * TrasladoCatalogos, depending on the synchronization flags read through GeneralTools.
 */
package EllaVex;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanFarClientes {
    /**
     * ID_CLIENTE value, supplied by the caller and never generated by insert. update, anular and
     * delete also use it as their WHERE key. It starts null and getIdCliente unboxes it, so any of
     * those methods called before setIdCliente throws NullPointerException.
     */
    private Integer idCliente = null;
    private String codigoCliente = null;
    /**
     * Defaults to 1, so insert and update write company 1 unless setIdEmpresa is called.
     */
    private Integer idEmpresa = 1;
    /**
     * idCuenta and idCuentaAnticipo default to the text "0" and are bound as strings, not numbers.
     */
    private String idCuenta = "0";
    private String idCuentaAnticipo = "0";
    /**
     * idSucursal, idPais, idDepartamento and idCiudad also start null, and their int getters unbox
     * them, so insert and update need all four set first.
     */
    private Integer idSucursal = null;
    private String personaJuridica = null;
    private Integer idPais = null;
    private Integer idTipoCliente = 0;
    /**
     * nombreTipoCliente, nombreDepartamento, nombreCiudad and nombregranContribuyente are not
     * bound by insert or update; they only carry values between callers.
     */
    private String nombreTipoCliente = "";
    private Integer idPerfilCrediticio = 0;
    private String nombreCliente = null;
    private String direccion = null;
    private String telefono = null;
    private String fax = null;
    private String empresa = null;
    private Integer idDepartamento = null;
    private String nombreDepartamento = null;
    private Integer idCiudad = null;
    private String nombreCiudad = null;
    private String celular = null;
    private String municipio = null;
    private String departamento = null;
    private String registro = null;
    private String giro = null;
    private String otrosDatos = null;
    private String nit = null;
    private String dui = null;
    private String granContribuyente = null;
    private String nombregranContribuyente = null;
    private String idFormaPago = null;
    private String idVendedor = null;
    /**
     * The default "Si" is what insert writes to ESTADO_CUENTA_VENDEDOR unless a caller overrides
     * it.
     */
    private String estadoCuentaVendedor = "Si";
    private Double limiteCredito = 0.0;
    private Integer diasCredito = 0;
    private String email = null;
    private Double latitud = 0.0;
    private Double longitud = 0.0;
    private String licencia = null;
    /**
     * New rows are written with "A" by default; anular later overwrites the column with 'N'.
     */
    private String activo = "A";
    private String fechaIngreso = null;

    /**
     * Used only by insertCliente, for the IsNumber check on the derived code and for reading the
     * catalog synchronization flags.
     */
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setCodigoCliente(String codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdCuenta(String idCuenta) {
        this.idCuenta = idCuenta;
    }

    public String getIdCuenta() {
        return idCuenta;
    }

    public void setIdCuentaAnticipo(String idCuentaAnticipo) {
        this.idCuentaAnticipo = idCuentaAnticipo;
    }

    public String getIdCuentaAnticipo() {
        return idCuentaAnticipo;
    }

    public void setIdSucursal(int idSucursal) {
        this.idSucursal = idSucursal;
    }

    public int getIdSucursal() {
        return idSucursal;
    }

    public void setPersonaJuridica(String personaJuridica) {
        this.personaJuridica = personaJuridica;
    }

    public String getPersonaJuridica() {
        return personaJuridica;
    }

    public void setIdPais(int idPais) {
        this.idPais = idPais;
    }

    public int getIdPais() {
        return idPais;
    }

    public void setIdTipoCliente(int idTipoCliente) {
        this.idTipoCliente = idTipoCliente;
    }

    public int getIdTipoCliente() {
        return idTipoCliente;
    }

    public void setNombreTipoCliente(String nombreTipoCliente) {
        this.nombreTipoCliente = nombreTipoCliente;
    }

    public String getNombreTipoCliente() {
        return nombreTipoCliente;
    }

    public void setIdPerfilCrediticio(int idPerfilCrediticio) {
        this.idPerfilCrediticio = idPerfilCrediticio;
    }

    public int getIdPerfilCrediticio() {
        return idPerfilCrediticio;
    }

    public void setNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return fax;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setIdDepartamento(int idDepartamento) {
        this.idDepartamento = idDepartamento;
    }

    public int getIdDepartamento() {
        return idDepartamento;
    }

    public void setNombreDepartamento(String nombreDepartamento) {
        this.nombreDepartamento = nombreDepartamento;
    }

    public String getNombreDepartamento() {
        return nombreDepartamento;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public void setNombreCiudad(String nombreCiudad) {
        this.nombreCiudad = nombreCiudad;
    }

    public String getNombreCiudad() {
        return nombreCiudad;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getCelular() {
        return celular;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public String getDepartamento() {
        return departamento;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getRegistro() {
        return registro;
    }

    public void setGiro(String giro) {
        this.giro = giro;
    }

    public String getGiro() {
        return giro;
    }

    public void setOtrosDatos(String otrosDatos) {
        this.otrosDatos = otrosDatos;
    }

    public String getOtrosDatos() {
        return otrosDatos;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getNit() {
        return nit;
    }

    public void setDui(String dui) {
        this.dui = dui;
    }

    public String getDui() {
        return dui;
    }

    public void setGranContribuyente(String granContribuyente) {
        this.granContribuyente = granContribuyente;
    }

    public String getGranContribuyente() {
        return granContribuyente;
    }

    public void setNombreGranContribuyente(String nombregranContribuyente) {
        this.nombregranContribuyente = nombregranContribuyente;
    }

    public String getNombreGranContribuyente() {
        return nombregranContribuyente;
    }

    public void setIdFormaPago(String idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    public String getIdFormaPago() {
        return idFormaPago;
    }

    public void setIdVendedor(String idVendedor) {
        this.idVendedor = idVendedor;
    }

    public String getIdVendedor() {
        return idVendedor;
    }

    public void setEstadoCuentaVendedor(String estadoCuentaVendedor) {
        this.estadoCuentaVendedor = estadoCuentaVendedor;
    }

    public String getEstadoCuentaVendedor() {
        return estadoCuentaVendedor;
    }

    public void setLimiteCredito(double limiteCredito) {
        this.limiteCredito = limiteCredito;
    }

    public double getLimiteCredito() {
        return limiteCredito;
    }

    public void setDiasCredito(int diasCredito) {
        this.diasCredito = diasCredito;
    }

    public int getDiasCredito() {
        return diasCredito;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLicencia(String licencia) {
        this.licencia = licencia;
    }

    public String getLicencia() {
        return licencia;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }

    public String getActivo() {
        return activo;
    }

    public void setFechaIngreso(String fechaIngreso) {
        this.fechaIngreso = fechaIngreso;
    }

    public String getFechaIngreso() {
        return fechaIngreso;
    }

    /**
     * Writes every persisted field as a new row. The 37 columns, 37 placeholders and 37 setter
     * indexes must stay aligned one for one, so adding a column means touching all three. No
     * commit is issued here, so the transaction outcome follows the caller's connection settings.
     */
    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO far_clientes(ID_CLIENTE,CODIGO_CLIENTE,ID_EMPRESA,ID_CUENTA,ID_CUENTA_ANTICIPO,ID_SUCURSAL,PERSONA_JURIDICA,ID_PAIS,ID_TIPO_CLIENTE,ID_PERFIL_CREDITICIO,NOMBRE_CLIENTE,DIRECCION,TELEFONO,FAX,EMPRESA,ID_DEPARTAMENTO,ID_CIUDAD,CELULAR,MUNICIPIO,DEPARTAMENTO,REGISTRO,GIRO,OTROS_DATOS,NIT,DUI,GRAN_CONTRIBUYENTE,ID_FORMA_PAGO,ID_VENDEDOR,ESTADO_CUENTA_VENDEDOR,LIMITE_CREDITO,DIAS_CREDITO,EMAIL,LATITUD,LONGITUD,LICENCIA,ACTIVO,FECHA_INGRESO)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdCliente());
        stmt.setString(2, this.getCodigoCliente());
        stmt.setInt(3, this.getIdEmpresa());
        stmt.setString(4, this.getIdCuenta());
        stmt.setString(5, this.getIdCuentaAnticipo());
        stmt.setInt(6, this.getIdSucursal());
        stmt.setString(7, this.getPersonaJuridica());
        stmt.setInt(8, this.getIdPais());
        stmt.setInt(9, this.getIdTipoCliente());
        stmt.setInt(10, this.getIdPerfilCrediticio());
        stmt.setString(11, this.getNombreCliente());
        stmt.setString(12, this.getDireccion());
        stmt.setString(13, this.getTelefono());
        stmt.setString(14, this.getFax());
        stmt.setString(15, this.getEmpresa());
        stmt.setInt(16, this.getIdDepartamento());
        stmt.setInt(17, this.getIdCiudad());
        stmt.setString(18, this.getCelular());
        stmt.setString(19, this.getMunicipio());
        stmt.setString(20, this.getDepartamento());
        stmt.setString(21, this.getRegistro());
        stmt.setString(22, this.getGiro());
        stmt.setString(23, this.getOtrosDatos());
        stmt.setString(24, this.getNit());
        stmt.setString(25, this.getDui());
        stmt.setString(26, this.getGranContribuyente());
        stmt.setString(27, this.getIdFormaPago());
        stmt.setString(28, this.getIdVendedor());
        stmt.setString(29, this.getEstadoCuentaVendedor());
        stmt.setDouble(30, this.getLimiteCredito());
        stmt.setInt(31, this.getDiasCredito());
        stmt.setString(32, this.getEmail());
        stmt.setDouble(33, this.getLatitud());
        stmt.setDouble(34, this.getLongitud());
        stmt.setString(35, this.getLicencia());
        stmt.setString(36, this.getActivo());
        stmt.setString(37, this.getFechaIngreso());

        stmt.execute();
        stmt.close();
    }

    /**
     * Rewrites every column except ID_CLIENTE for the row whose key equals idCliente. If no row
     * matches, execute still completes and nothing changes, so a wrong id is not reported.
     */
    public void update(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE far_clientes SET CODIGO_CLIENTE = ?,ID_EMPRESA = ?,ID_CUENTA = ?,ID_CUENTA_ANTICIPO = ?,ID_SUCURSAL = ?,PERSONA_JURIDICA = ?,ID_PAIS = ?,ID_TIPO_CLIENTE = ?,ID_PERFIL_CREDITICIO = ?,NOMBRE_CLIENTE = ?,DIRECCION = ?,TELEFONO = ?,FAX = ?,EMPRESA = ?,ID_DEPARTAMENTO = ?,ID_CIUDAD = ?,CELULAR = ?,MUNICIPIO = ?,DEPARTAMENTO = ?,REGISTRO = ?,GIRO = ?,OTROS_DATOS = ?,NIT = ?,DUI = ?,GRAN_CONTRIBUYENTE = ?,ID_FORMA_PAGO = ?,ID_VENDEDOR = ?,ESTADO_CUENTA_VENDEDOR = ?,LIMITE_CREDITO = ?,DIAS_CREDITO = ?,EMAIL = ?,LATITUD = ?,LONGITUD = ?,LICENCIA = ?,ACTIVO = ?,FECHA_INGRESO = ? WHERE ID_CLIENTE = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The WHERE key is the last placeholder, index 37, although it is bound first. JDBC binds
        // by index, so the call order is free, but each index must match its position in the SET
        // list.
        stmt.setInt(37, this.getIdCliente());
        stmt.setString(1, this.getCodigoCliente());
        stmt.setInt(2, this.getIdEmpresa());
        stmt.setString(3, this.getIdCuenta());
        stmt.setString(4, this.getIdCuentaAnticipo());
        stmt.setInt(5, this.getIdSucursal());
        stmt.setString(6, this.getPersonaJuridica());
        stmt.setInt(7, this.getIdPais());
        stmt.setInt(8, this.getIdTipoCliente());
        stmt.setInt(9, this.getIdPerfilCrediticio());
        stmt.setString(10, this.getNombreCliente());
        stmt.setString(11, this.getDireccion());
        stmt.setString(12, this.getTelefono());
        stmt.setString(13, this.getFax());
        stmt.setString(14, this.getEmpresa());
        stmt.setInt(15, this.getIdDepartamento());
        stmt.setInt(16, this.getIdCiudad());
        stmt.setString(17, this.getCelular());
        stmt.setString(18, this.getMunicipio());
        stmt.setString(19, this.getDepartamento());
        stmt.setString(20, this.getRegistro());
        stmt.setString(21, this.getGiro());
        stmt.setString(22, this.getOtrosDatos());
        stmt.setString(23, this.getNit());
        stmt.setString(24, this.getDui());
        stmt.setString(25, this.getGranContribuyente());
        stmt.setString(26, this.getIdFormaPago());
        stmt.setString(27, this.getIdVendedor());
        stmt.setString(28, this.getEstadoCuentaVendedor());
        stmt.setDouble(29, this.getLimiteCredito());
        stmt.setInt(30, this.getDiasCredito());
        stmt.setString(31, this.getEmail());
        stmt.setDouble(32, this.getLatitud());
        stmt.setDouble(33, this.getLongitud());
        stmt.setString(34, this.getLicencia());
        stmt.setString(35, this.getActivo());
        stmt.setString(36, this.getFechaIngreso());

        stmt.execute();
        stmt.close();
    }
    
    /**
     * Keeps the row and only sets ACTIVO to 'N', whereas delete removes the row entirely.
     */
    public void anular(Connection conn) throws Exception {
        String sql = "update far_clientes set activo = 'N' WHERE ID_CLIENTE = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdCliente());
        stmt.execute();
        stmt.close();
    }
    
    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM far_clientes WHERE ID_CLIENTE = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdCliente());
        stmt.execute();
        stmt.close();
    }

    /**
     * Inserts a client from raw string arguments and returns the code used as ID_CLIENTE. It reads
     * none of this bean's fields except codigoCliente, which it resets and may fill. Numeric
     * arguments (idEmpresa, idTipoCliente, limiteCredito, diasCredito, idPais, idSucursal) must
     * parse as BigDecimal, or numero throws NumberFormatException before anything is written.
     * limiteCredito must be non-null because its commas are stripped before the null check.
     */
    public String insertCliente(Connection conn, String nombreCliente, String direccion, String telefono, String celular, String idDepartamento, String idCiudad, String dui, String otrosDatos, String fax, String giro, String noRegistro, String nit, String granContribuyente, String idSucursal, String idEmpresa, String idTipoCliente, String idVendedor, String limiteCredito, String diasCredito,String email,String departamento,String municipio,String licencia,String idPais,String personaJuridica) throws Exception {
        String codigo = "";
        // Cleared so that a value left from an earlier call on the same bean is not written again.
        codigoCliente = null;
        // Code precedence is registration number, then DUI, then NIT, each with dashes removed.
        // For example, the DUI "01234567-8" gives "012345678", which numero later writes as
        // 12345678.
        if (noRegistro != null && !noRegistro.trim().equals("")) {
            codigo = noRegistro.replaceAll("-", "");
        } else if (dui != null && !dui.trim().equals("")) {
            codigo = dui.replaceAll("-", "");
        } else if (nit != null && !nit.trim().equals("")) {
            // Keeps only the first 11 characters after dashes are stripped, so a NIT shorter than
            // 11 characters throws StringIndexOutOfBoundsException.
            codigo = nit.replaceAll("-", "").substring(0, 11);
        } else {
            codigo = LoadMaxId(conn);
            // The codigoCliente field, written to the codigo_cliente column below, is set only
            // where the code comes from LoadMaxId; otherwise that column gets SQL null.
            codigoCliente = codigo;
        }

        // If Gt.IsNumber rejects the derived code, the next number from LoadMaxId replaces it and
        // is also stored as codigoCliente.
        if (!Gt.IsNumber(codigo)) {
            codigo = LoadMaxId(conn);
            codigoCliente = codigo;
        }
        System.out.println("Nuevo Cliente Detectado..");
        // Values are spliced into the SQL text. numero emits numbers or an unquoted null, and
        // literal emits quoted text. dui, noRegistro and nit get their own null check because
        // literal turns null into the quoted text 'null'. ID_DEPARTAMENTO and ID_CIUDAD go in as
        // quoted text. limiteCredito loses its commas first, so "1,250.50" becomes 1250.50. A null
        // idSucursal becomes a subquery that picks the lowest id_sucursal of that empresa in
        // aco_sucursales.
        String sql = "INSERT INTO  far_clientes(id_cliente,codigo_cliente,NOMBRE_cliente,direccion,telefono,celular,ID_DEPARTAMENTO,ID_CIUDAD,dui,otros_datos,fax,giro,registro,nit,gran_contribuyente,id_sucursal,ID_EMPRESA,ID_TIPO_CLIENTE,ID_VENDEDOR,LIMITE_CREDITO, DIAS_CREDITO,EMAIL,DEPARTAMENTO,MUNICIPIO,LICENCIA,id_pais,persona_juridica)values("
                + numero(codigo)
                + ","
                + numero(codigoCliente)
                + ","
                + literal(nombreCliente)
                + ","
                + literal(direccion)
                + ","
                + literal(telefono)
                + ","
                + literal(celular)
                + ","
                + literal(idDepartamento)
                + ","
                + literal(idCiudad)
                + ","
                + (dui != null ? literal(dui) : "null")
                + ","
                + literal(otrosDatos)
                + ","
                + literal(fax)
                + ","
                + literal(giro)
                + ","
                + (noRegistro != null ? literal(noRegistro) : "null")
                + ","
                + (nit != null ? literal(nit) : "null")
                + ","
                + literal(granContribuyente)
                + ","
                +  (idSucursal == null ? "(select min(id_sucursal) from aco_sucursales where id_empresa = "+numero(idEmpresa)+")" : numero(idSucursal))
                + ","
                + numero(idEmpresa)
                + ","
                + numero(idTipoCliente)
                + ","
                + literal(idVendedor)
                + ","
                + numero(limiteCredito.replaceAll(",", ""))
                + ","
                + numero(diasCredito)
                + ","
                + literal(email)
                + ","+literal(departamento)+","
                + literal(municipio)+","+literal(licencia)+","+numero(idPais)+","+literal(personaJuridica)+")";

        System.out.println(sql);
        Statement stmt = conn.createStatement();
        stmt.executeUpdate(sql);
        stmt.close();
        
        // The synchronization flags are read only after the local insert has executed.
        beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
        
        // Only when the clientes flag is set and idSucursal was null, the identical SQL text, with
        // the sucursal still as a subquery, is passed to
        // TrasladoCatalogos.insertQueryTodasEmpresas.
        if(bean.getClientes() && idSucursal == null)
        TrasladoCatalogos.insertQueryTodasEmpresas(conn,sql,null,null);
        
        // Returns the code as derived, not as normalized: for "012345678" the caller gets the
        // leading zero back while the row holds 12345678.
        return codigo;
    }

    /**
     * Doubles backslashes and single quotes before wrapping in quotes, so it's becomes 'it''s'. A
     * null value becomes the text 'null' through String.valueOf.
     */
    private static String literal(String value) {
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Parsing through BigDecimal yields a plain decimal literal, so " 007 " becomes 7 and "1E3"
     * becomes 1000. Null gives an unquoted null, and non-numeric text throws
     * NumberFormatException.
     */
    private static String numero(String value) {
        return value == null ? "null" : new BigDecimal(value.trim()).toPlainString();
    }

    public void deleteAllChilds(Connection conn, String id) throws Exception {

    }

    /**
     * Returns one more than the largest numeric CODIGO_CLIENTE, as text. insertCliente fills that
     * column only with codes that came from here, so codes derived from documents and stored only
     * in ID_CLIENTE do not move this counter.
     */
    public String LoadMaxId(Connection conn) {
        try {
            Statement stmt = conn.createStatement();
            // The MySQL convert to unsigned makes the comparison numeric, so "10" outranks "9".
            // With no non-null codes, max is null.
            String sql ="Select max(convert(CODIGO_CLIENTE, unsigned)) + 1 as max from far_clientes where codigo_cliente is not null";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);

            // The aggregate yields a single row; the loop just reads its value.
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            
            // No existing codes (null) and empty text both start the sequence at "1".
            if (MaxId == null) {
                MaxId = "1";
            }
            
            if( MaxId.equals(""))
            {
                MaxId="1"; 
            }
            
            rs.close();
            stmt.close();

            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }
}
