/*
 * Holds one leave record for the per_licencias table and reads and writes it over a
 * caller-supplied JDBC Connection. A caller fills the fields through the setters, obtains a key
 * from LoadMaxId, and calls insert. Later calls use the same idLicencias to run update, the two
 * approval steps, anular or delete. Each statement method prepares, executes and closes its own
 * PreparedStatement and does not commit, so transaction control stays with the caller.
 * guardarArchivo is separate from the database work and copies an attached file into a repository
 * folder.
 */
package Beans;

import Tools.GeneralTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanPerLicencias {

    /**
     * Primary key of the row. Every statement method except guardarArchivo and LoadMaxId binds it,
     * either as the inserted key or in the WHERE clause.
     */
    private Integer idLicencias = null;
    /**
     * Only update writes this value back. insert ignores it and takes the creation time from the
     * database instead.
     */
    private String fechacreacion = null;
    private Integer idNaturaleza = null;
    /**
     * Neither this field nor nombreEmpleado appears in any statement in this class, so changing
     * them never reaches the table.
     */
    private String nombreNaturaleza = null;
    private String idEmpleado = null;
    private String nombreEmpleado = null;
    private String fechaInicio = null;
    private String fechaFin = null;
    private String horaInicio = null;
    private String horaFin = null;
    private String justificacion = null;
    private String documento = null;
    private String sDocumento = null;
    private String extension = null;
    /**
     * These Boolean flags use wrappers so that null can mean "not set". insert and update send a
     * null flag as SQL NULL rather than false.
     */
    private Boolean incapacidad = null;
    private String tipo = null;
    private Boolean madre = null;
    private Boolean padre = null;
    private Boolean hijo = null;
    private Boolean hija = null;
    private Boolean conyugue = null;
    private Boolean enfermedad = null;
    private Boolean ausencia = null;
    private Boolean desempeno = null;
    private Boolean mision = null;
    private Boolean lunes = null;
    private Boolean martes = null;
    private Boolean miercoles = null;
    private Boolean jueves = null;
    private Boolean viernes = null;
    private Boolean capacitacion = null;
    private Boolean reunion = null;
    private Boolean trabajo = null;
    private Boolean turno = null;
    private Boolean tiempo = null;
    /**
     * The four approval fields are not bound by insert or update. The approval methods write those
     * columns from their idUsuario argument and from the database clock, not from these fields.
     */
    private String idUsuarioAprueba = null;
    private String fechaAprueba = null;
    private String idUsuarioValida = null;
    private String fechaValida = null;
    /**
     * The default "I" exists only in memory. No statement in this class reads this field, and
     * ESTADO changes only through the literals 'A', 'R' and 'N' in the approval and anular
     * methods.
     */
    private String estado = "I";

    /**
     * Has only a getter and setter here and is not part of any SQL statement.
     */
    private Integer pantalla;

    /**
     * Takes a primitive int and autoboxes it, so the setter itself can never store null.
     */
    public void setIdLicencias(int idLicencias) {
        this.idLicencias = idLicencias;
    }

    /**
     * Unboxes the Integer field, so calling this before setIdLicencias throws a
     * NullPointerException. Because every statement method calls it, the key must be set before
     * any of them run.
     */
    public int getIdLicencias() {
        return idLicencias;
    }

    public void setFechacreacion(String fechacreacion) {
        this.fechacreacion = fechacreacion;
    }

    public String getFechacreacion() {
        return fechacreacion;
    }

    public void setIdNaturaleza(int idNaturaleza) {
        this.idNaturaleza = idNaturaleza;
    }

    /**
     * Same unboxing rule as getIdLicencias. insert and update both call it, so idNaturaleza must
     * be set before either one.
     */
    public int getIdNaturaleza() {
        return idNaturaleza;
    }

    public void setNombreNaturaleza(String nombreNaturaleza) {
        this.nombreNaturaleza = nombreNaturaleza;
    }

    public String getNombreNaturaleza() {
        return nombreNaturaleza;
    }

    public void setIdEmpleado(String idEmpleado) {
        this.idEmpleado = idEmpleado;
    }

    public String getIdEmpleado() {
        return idEmpleado;
    }

    public void setNombreEmpleado(String nombreEmpleado) {
        this.nombreEmpleado = nombreEmpleado;
    }

    public String getNombreEmpleado() {
        return nombreEmpleado;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    public String getHoraFin() {
        return horaFin;
    }

    public void setJustificacion(String justificacion) {
        this.justificacion = justificacion;
    }

    public String getJustificacion() {
        return justificacion;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getDocumento() {
        return documento;
    }

    public void setSDocumento(String sDocumento) {
        this.sDocumento = sDocumento;
    }

    public String getSDocumento() {
        return sDocumento;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    public void setIncapacidad(Boolean incapacidad) {
        this.incapacidad = incapacidad;
    }

    public Boolean getIncapacidad() {
        return incapacidad;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setMadre(Boolean madre) {
        this.madre = madre;
    }

    public Boolean getMadre() {
        return madre;
    }

    public void setPadre(Boolean padre) {
        this.padre = padre;
    }

    public Boolean getPadre() {
        return padre;
    }

    public void setHijo(Boolean hijo) {
        this.hijo = hijo;
    }

    public Boolean getHijo() {
        return hijo;
    }

    public void setHija(Boolean hija) {
        this.hija = hija;
    }

    public Boolean getHija() {
        return hija;
    }

    public void setConyugue(Boolean conyugue) {
        this.conyugue = conyugue;
    }

    public Boolean getConyugue() {
        return conyugue;
    }

    public void setEnfermedad(Boolean enfermedad) {
        this.enfermedad = enfermedad;
    }

    public Boolean getEnfermedad() {
        return enfermedad;
    }

    public void setAusencia(Boolean ausencia) {
        this.ausencia = ausencia;
    }

    public Boolean getAusencia() {
        return ausencia;
    }

    public void setDesempeno(Boolean desempeno) {
        this.desempeno = desempeno;
    }

    public Boolean getDesempeno() {
        return desempeno;
    }

    public void setMision(Boolean mision) {
        this.mision = mision;
    }

    public Boolean getMision() {
        return mision;
    }

    public void setLunes(Boolean lunes) {
        this.lunes = lunes;
    }

    public Boolean getLunes() {
        return lunes;
    }

    public void setMartes(Boolean martes) {
        this.martes = martes;
    }

    public Boolean getMartes() {
        return martes;
    }

    public void setMiercoles(Boolean miercoles) {
        this.miercoles = miercoles;
    }

    public Boolean getMiercoles() {
        return miercoles;
    }

    public void setJueves(Boolean jueves) {
        this.jueves = jueves;
    }

    public Boolean getJueves() {
        return jueves;
    }

    public void setViernes(Boolean viernes) {
        this.viernes = viernes;
    }

    public Boolean getViernes() {
        return viernes;
    }

    public void setCapacitacion(Boolean capacitacion) {
        this.capacitacion = capacitacion;
    }

    public Boolean getCapacitacion() {
        return capacitacion;
    }

    public void setReunion(Boolean reunion) {
        this.reunion = reunion;
    }

    public Boolean getReunion() {
        return reunion;
    }

    public void setTrabajo(Boolean trabajo) {
        this.trabajo = trabajo;
    }

    public Boolean getTrabajo() {
        return trabajo;
    }

    public void setTurno(Boolean turno) {
        this.turno = turno;
    }

    public Boolean getTurno() {
        return turno;
    }

    public void setTiempo(Boolean tiempo) {
        this.tiempo = tiempo;
    }

    public Boolean getTiempo() {
        return tiempo;
    }

    public void setIdUsuarioAprueba(String idUsuarioAprueba) {
        this.idUsuarioAprueba = idUsuarioAprueba;
    }

    public String getIdUsuarioAprueba() {
        return idUsuarioAprueba;
    }

    public void setFechaAprueba(String fechaAprueba) {
        this.fechaAprueba = fechaAprueba;
    }

    public String getFechaAprueba() {
        return fechaAprueba;
    }

    public void setIdUsuarioValida(String idUsuarioValida) {
        this.idUsuarioValida = idUsuarioValida;
    }

    public String getIdUsuarioValida() {
        return idUsuarioValida;
    }

    public void setFechaValida(String fechaValida) {
        this.fechaValida = fechaValida;
    }

    public String getFechaValida() {
        return fechaValida;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstado() {
        return estado;
    }

    /**
     * Inserts a new row from the bean's fields using 33 positional placeholders. The position of
     * each value in the list must match its place in the column list. ESTADO and the approval
     * columns are left out, so their initial values come from the table rather than from this
     * bean. The idUsuario argument is not used in the body.
     */
    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO per_licencias("
                + "ID_LICENCIAS,"
                + "FECHACREACION,"
                + "ID_NATURALEZA,"
                + "ID_EMPLEADO,"
                + "FECHA_INICIO,"
                + "FECHA_FIN,"
                + "HORA_INICIO,"
                + "HORA_FIN,"
                + "JUSTIFICACION,"
                + "DOCUMENTO,"
                + "S_DOCUMENTO,"
                + "EXTENSION,"
                + "INCAPACIDAD,"
                + "TIPO,"
                + "MADRE,"
                + "PADRE,"
                + "HIJO,"
                + "HIJA,"
                + "CONYUGUE,"
                + "ENFERMEDAD,"
                + "AUSENCIA,"
                + "DESEMPENO,"
                + "MISION,"
                + "LUNES,"
                + "MARTES,"
                + "MIERCOLES,"
                + "JUEVES,"
                + "VIERNES,"
                + "CAPACITACION,"
                + "REUNION,"
                + "TRABAJO,"
                + "TURNO,"
                + "TIEMPO)"
                + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The key is not generated here. The caller must set it first, typically from LoadMaxId.
        stmt.setInt(1, this.getIdLicencias());
        // The creation timestamp comes from GeneralTools.getTimeStamp on the same connection,
        // which overrides whatever fechacreacion holds.
        stmt.setString(2, GeneralTools.getTimeStamp(conn));
        stmt.setInt(3, this.getIdNaturaleza());
        stmt.setString(4, this.getIdEmpleado());
        stmt.setString(5, this.getFechaInicio());
        stmt.setString(6, this.getFechaFin());
        stmt.setString(7, this.getHoraInicio());
        stmt.setString(8, this.getHoraFin());
        stmt.setString(9, this.getJustificacion());
        stmt.setString(10, this.getDocumento());
        stmt.setString(11, this.getSDocumento());
        stmt.setString(12, this.getExtension());
        // Each nullable wrapper is checked before binding. setBoolean takes a primitive, so
        // passing a null Boolean would throw during unboxing, and setNull with a matching SQL type
        // stores NULL instead.
        if (this.getIncapacidad() == null) {
            stmt.setNull(13, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(13, this.getIncapacidad());
        }
        // tipo is a String but follows the same null pattern, using VARCHAR as the type passed to
        // setNull.
        if (this.getTipo() == null) {
            stmt.setNull(14, java.sql.Types.VARCHAR);
        } else {
            stmt.setString(14, this.getTipo());
        }
        if (this.getMadre() == null) {
            stmt.setNull(15, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(15, this.getMadre());
        }
        if (this.getPadre() == null) {
            stmt.setNull(16, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(16, this.getPadre());
        }
        if (this.getHijo() == null) {
            stmt.setNull(17, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(17, this.getHijo());
        }
        if (this.getHija() == null) {
            stmt.setNull(18, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(18, this.getHija());
        }
        if (this.getConyugue() == null) {
            stmt.setNull(19, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(19, this.getConyugue());
        }
        if (this.getEnfermedad() == null) {
            stmt.setNull(20, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(20, this.getEnfermedad());
        }
        if (this.getAusencia() == null) {
            stmt.setNull(21, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(21, this.getAusencia());
        }
        if (this.getDesempeno() == null) {
            stmt.setNull(22, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(22, this.getDesempeno());
        }
        if (this.getMision() == null) {
            stmt.setNull(23, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(23, this.getMision());
        }
        if (this.getLunes() == null) {
            stmt.setNull(24, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(24, this.getLunes());
        }
        if (this.getMartes() == null) {
            stmt.setNull(25, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(25, this.getMartes());
        }
        if (this.getMiercoles() == null) {
            stmt.setNull(26, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(26, this.getMiercoles());
        }
        if (this.getJueves() == null) {
            stmt.setNull(27, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(27, this.getJueves());
        }
        if (this.getViernes() == null) {
            stmt.setNull(28, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(28, this.getViernes());
        }
        if (this.getCapacitacion() == null) {
            stmt.setNull(29, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(29, this.getCapacitacion());
        }
        if (this.getReunion() == null) {
            stmt.setNull(30, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(30, this.getReunion());
        }
        if (this.getTrabajo() == null) {
            stmt.setNull(31, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(31, this.getTrabajo());
        }
        if (this.getTurno() == null) {
            stmt.setNull(32, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(32, this.getTurno());
        }
        if (this.getTiempo() == null) {
            stmt.setNull(33, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(33, this.getTiempo());
        }
        // The statement is closed only after execute returns. Committing is left to the caller's
        // connection settings.
        stmt.execute();
        stmt.close();
    }

    /**
     * Overwrites every column written by insert, for the row whose key is idLicencias. Each SET
     * value sits one placeholder lower than its position in insert, because the key moves to the
     * 33rd placeholder in the WHERE clause. As in insert, idUsuario is not used.
     */
    public void update(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE per_licencias SET "
                + "FECHACREACION = ?,"
                + "ID_NATURALEZA = ?,"
                + "ID_EMPLEADO = ?,"
                + "FECHA_INICIO = ?,"
                + "FECHA_FIN = ?,"
                + "HORA_INICIO = ?,"
                + "HORA_FIN = ?,"
                + "JUSTIFICACION = ?,"
                + "DOCUMENTO = ?,"
                + "S_DOCUMENTO = ?,"
                + "EXTENSION = ?,"
                + "INCAPACIDAD = ?,"
                + "TIPO = ?,"
                + "MADRE = ?,"
                + "PADRE = ?,"
                + "HIJO = ?,"
                + "HIJA = ?,"
                + "CONYUGUE = ?,"
                + "ENFERMEDAD = ?,"
                + "AUSENCIA = ?,"
                + "DESEMPENO = ?,"
                + "MISION = ?,"
                + "LUNES = ?,"
                + "MARTES = ?,"
                + "MIERCOLES = ?,"
                + "JUEVES = ?,"
                + "VIERNES = ?,"
                + "CAPACITACION = ?,"
                + "REUNION = ?,"
                + "TRABAJO = ?,"
                + "TURNO = ?,"
                + "TIEMPO = ? "
                + "WHERE ID_LICENCIAS = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // JDBC placeholders can be bound in any order. Index 33 is the WHERE ID_LICENCIAS
        // placeholder, not a SET column.
        stmt.setInt(33, this.getIdLicencias());
        // Unlike insert, the creation date is written back from the bean. The bean must therefore
        // carry the stored value, or the original creation date is replaced.
        stmt.setString(1, this.getFechacreacion());
        stmt.setInt(2, this.getIdNaturaleza());
        stmt.setString(3, this.getIdEmpleado());
        stmt.setString(4, this.getFechaInicio());
        stmt.setString(5, this.getFechaFin());
        stmt.setString(6, this.getHoraInicio());
        stmt.setString(7, this.getHoraFin());
        stmt.setString(8, this.getJustificacion());
        stmt.setString(9, this.getDocumento());
        stmt.setString(10, this.getSDocumento());
        stmt.setString(11, this.getExtension());
        // Uses the same null-to-SQL-NULL handling as insert, with each index one lower. For
        // example, INCAPACIDAD is 13 in insert and 12 here.
        if (this.getIncapacidad() == null) {
            stmt.setNull(12, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(12, this.getIncapacidad());
        }
        if (this.getTipo() == null) {
            stmt.setNull(13, java.sql.Types.VARCHAR);
        } else {
            stmt.setString(13, this.getTipo());
        }
        if (this.getMadre() == null) {
            stmt.setNull(14, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(14, this.getMadre());
        }
        if (this.getPadre() == null) {
            stmt.setNull(15, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(15, this.getPadre());
        }
        if (this.getHijo() == null) {
            stmt.setNull(16, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(16, this.getHijo());
        }
        if (this.getHija() == null) {
            stmt.setNull(17, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(17, this.getHija());
        }
        if (this.getConyugue() == null) {
            stmt.setNull(18, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(18, this.getConyugue());
        }
        if (this.getEnfermedad() == null) {
            stmt.setNull(19, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(19, this.getEnfermedad());
        }
        if (this.getAusencia() == null) {
            stmt.setNull(20, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(20, this.getAusencia());
        }
        if (this.getDesempeno() == null) {
            stmt.setNull(21, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(21, this.getDesempeno());
        }
        if (this.getMision() == null) {
            stmt.setNull(22, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(22, this.getMision());
        }
        if (this.getLunes() == null) {
            stmt.setNull(23, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(23, this.getLunes());
        }
        if (this.getMartes() == null) {
            stmt.setNull(24, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(24, this.getMartes());
        }
        if (this.getMiercoles() == null) {
            stmt.setNull(25, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(25, this.getMiercoles());
        }
        if (this.getJueves() == null) {
            stmt.setNull(26, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(26, this.getJueves());
        }
        if (this.getViernes() == null) {
            stmt.setNull(27, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(27, this.getViernes());
        }
        if (this.getCapacitacion() == null) {
            stmt.setNull(28, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(28, this.getCapacitacion());
        }
        if (this.getReunion() == null) {
            stmt.setNull(29, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(29, this.getReunion());
        }
        if (this.getTrabajo() == null) {
            stmt.setNull(30, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(30, this.getTrabajo());
        }
        if (this.getTurno() == null) {
            stmt.setNull(31, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(31, this.getTurno());
        }
        if (this.getTiempo() == null) {
            stmt.setNull(32, java.sql.Types.BOOLEAN);
        } else {
            stmt.setBoolean(32, this.getTiempo());
        }
        stmt.execute();
        stmt.close();
    }

    /**
     * Records the first approval. It stores the given user id, stamps FECHA_APRUEBA with the
     * database's CURRENT_TIMESTAMP, and sets ESTADO to 'A'. It does not check the row's current
     * state, and zero matching rows is not treated as an error.
     */
    public void updateAprobacionJefe(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE per_licencias SET "
                + "ID_USUARIO_APRUEBA = ?,"
                + "FECHA_APRUEBA = CURRENT_TIMESTAMP,"
                + "ESTADO = 'A' WHERE ID_LICENCIAS = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // Placeholder 2 is the key in the WHERE clause and placeholder 1 is the approving user.
        // Binding order does not matter.
        stmt.setInt(2, this.getIdLicencias());
        stmt.setString(1, idUsuario);
        stmt.executeUpdate();
        stmt.close();
    }

    /**
     * Records the second validation. It stores the given user id in ID_USUARIO_VALIDA, stamps
     * FECHA_VALIDA from the database clock, and sets ESTADO to 'R'. Like the first approval, it
     * accepts a row in any current state.
     */
    public void updateAprobacionRrhh(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE per_licencias SET "
                + "ID_USUARIO_VALIDA = ?,"
                + "FECHA_VALIDA = CURRENT_TIMESTAMP, "
                + "ESTADO = 'R' WHERE ID_LICENCIAS = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(2, this.getIdLicencias());
        stmt.setString(1, idUsuario);
        stmt.executeUpdate();
        stmt.close();
    }

    /**
     * Cancels the record by setting ESTADO to 'N' and keeps the row. delete, by contrast, removes
     * it.
     */
    public void anular(Connection conn) throws Exception {
        String sql = "update per_licencias set Estado = 'N' WHERE ID_LICENCIAS = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdLicencias());
        stmt.execute();
        stmt.close();
    }

    /**
     * Removes the row permanently. A key that matches nothing completes without error.
     */
    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM per_licencias WHERE ID_LICENCIAS = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdLicencias());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn, String id) throws Exception {

    }

    /**
     * Replaces a stored attachment. It first removes the previous file, if one is given, then
     * copies fnew byte by byte into the repository folder under fnew's own name. The streams are
     * opened and closed here, and fnew itself is left in place.
     */
    public void guardarArchivo(File fold, File fnew, String urlRepository) throws Exception {

        InputStream inStream = null;
        OutputStream outStream = null;

        // File.delete reports failure only through its return value, which is ignored, so a
        // missing old file does not stop the copy.
        if (fold != null) {
            fold.delete();
        }

        // The folder and file name are joined by plain concatenation, so urlRepository must end
        // with a path separator. For example, "/repo/" with "a.pdf" gives "/repo/a.pdf", while
        // "/repo" would give "/repoa.pdf".
        File bfile = new File(urlRepository + fnew.getName());

        inStream = new FileInputStream(fnew);
        // FileOutputStream truncates an existing target, so a file with the same name in the
        // repository is overwritten.
        outStream = new FileOutputStream(bfile);

        byte[] buffer = new byte[1024];

        int length;
        //copy the file content in bytes 
        while ((length = inStream.read(buffer)) > 0) {

            outStream.write(buffer, 0, length);

        }

        inStream.close();
        outStream.close();

        System.out.println("File is copied successful!");
    }

    /**
     * Proposes the next key as the current maximum plus one, returned as a String. The results
     * are: "1" for an empty table, the next number otherwise, and "0" if the query fails. The
     * value is read without any lock, so two callers that run this before either one inserts
     * receive the same number.
     */
    public String LoadMaxId(Connection conn) {
        String MaxId = "";
        try {
            Statement stmt = conn.createStatement();
            // On an empty table MAX returns NULL, and NULL + 1 is still NULL, which the checks
            // below turn into "1". For example, a table whose largest key is 41 yields "42".
            String sql = "Select max(ID_LICENCIAS) + 1 as max from per_licencias";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate query always returns exactly one row, so the loop runs once.
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // getString returns null for the SQL NULL produced by an empty table.
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
        return MaxId;
    }

    public Integer getPantalla() {
        return pantalla;
    }

    public void setPantalla(Integer pantalla) {
        this.pantalla = pantalla;
    }

}
