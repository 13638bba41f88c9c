/*
 * Holds one detail line of a cash-flow model and saves it over a JDBC connection the caller
 * supplies. insert takes a new key from LoadMaxId and writes the detail row. It then writes one
 * row for each listed account, under that same key and the company id in FrameMain.IdEmpresa.
 * update and delete act only on the detail row, matched by idModeloDet, and deleteAllChilds clears
 * its account rows. No method opens or commits the connection, so the caller owns the transaction.
 */
package EllaVex;

import Contabilidad.FrameMain;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAcoModelosFlujoEfectivoDet {
    
    /**
     * These fields start as null and their getters unbox to int, so reading one before it is set
     * throws NullPointerException. insert needs idModelo, idModeloGrupo and impacto, and update
     * also needs idModeloDet.
     */
    private Integer idModeloDet = null;
    private Integer idModelo = null;
    private Integer idModeloGrupo = null;
    private String nombreModeloDet = null;
    private Integer impacto = null;
    
    /**
     * Comma-separated account ids for this detail; only insert turns them into child rows.
     */
    private String cuentas;
    
    /**
     * Neither insert nor update writes this group name.
     */
    private String nombreModeloGrupo;
    
    
    public void setIdModeloDet(int idModeloDet) {
        this.idModeloDet=idModeloDet;
    }
    
    public int getIdModeloDet() {
        return this.idModeloDet;
    }
    
    
    public void setIdModelo(int idModelo) {
        this.idModelo=idModelo;
    }
    
    public int getIdModelo() {
        return this.idModelo;
    }
    
    
    public void setIdModeloGrupo(int idModeloGrupo) {
        this.idModeloGrupo=idModeloGrupo;
    }
    
    public int getIdModeloGrupo() {
        return this.idModeloGrupo;
    }
    
    
    public void setNombreModeloDet(String nombreModeloDet) {
        this.nombreModeloDet=nombreModeloDet;
    }
    
    public String getNombreModeloDet() {
        return this.nombreModeloDet;
    }
    
    public void setImpacto(int impacto) {
        this.impacto=impacto;
    }
    
    public int getImpacto() {
        return this.impacto;
    }
    
    public void insert(java.sql.Connection conn, String idUsuario) throws Exception {
        
        // The key is max+1 from LoadMaxId, e.g. 8 when the highest stored key is 7, and 0 if that
        // lookup failed. It is not copied back into idModeloDet, so this object keeps its old key
        // after the call.
        int id = Integer.parseInt(LoadMaxId(conn));
        
        String sql = "INSERT INTO aco_modelos_flujo_efectivo_det(ID_MODELO_DET,ID_MODELO,ID_MODELO_GRUPO,NOMBRE_MODELO_DET,IMPACTO)values(?,?,?,?,?)";                               
        PreparedStatement stmt = conn.prepareStatement(sql);
        
        stmt.setInt(1,id);
        stmt.setInt(2, this.getIdModelo());
        stmt.setInt(3, this.getIdModeloGrupo());
        stmt.setString(4, this.getNombreModeloDet());
        stmt.setInt(5, this.getImpacto());
        stmt.execute();
        stmt.close();
        
        // Each comma piece becomes one row after trimming: "101, 102" gives rows "101" and "102",
        // and an empty string still gives one row with an empty account. A detail loaded with no
        // accounts (null) gets no rows.
        String[] cuentas = this.getCuentas() == null ? new String[0] : this.getCuentas().split(",");
        
        // Every account row reuses the detail key id, which links it to the row just written. A
        // new statement is prepared and closed for each account.
        for (int i=0;i<cuentas.length;i++){
            sql = "INSERT INTO aco_modelos_flujo_efectivo_det_cuentas(ID_MODELO_DET,ID_EMPRESA,ID_CUENTA)values(?,?,?)";                               
            stmt = conn.prepareStatement(sql);
            
            stmt.setInt(1,id);
            stmt.setString(2, FrameMain.IdEmpresa);
            stmt.setString(3, cuentas[i].trim());
            stmt.execute();
            stmt.close();
        }
        
    }
    
    
    public void update(java.sql.Connection conn, String idUsuario) throws Exception {
        
        String sql = "UPDATE aco_modelos_flujo_efectivo_det SET ID_MODELO = ?,ID_MODELO_GRUPO = ?,NOMBRE_MODELO_DET = ?,IMPACTO = ? WHERE ID_MODELO_DET = ?";                               
        PreparedStatement stmt = conn.prepareStatement(sql);
        
        // Placeholder 5 is the WHERE key, and 1 to 4 follow the SET order, so reordering the SQL
        // columns means renumbering these calls.
        stmt.setInt(5, this.getIdModeloDet());
        stmt.setInt(1, this.getIdModelo());
        stmt.setInt(2, this.getIdModeloGrupo());
        stmt.setString(3, this.getNombreModeloDet());
        stmt.setInt(4, this.getImpacto());
        stmt.execute();
        stmt.close();
        
    }
    
    public void delete(java.sql.Connection conn) throws Exception {
        
        // Removes only the detail row; deleteAllChilds removes its account rows separately.
        String sql = "DELETE FROM aco_modelos_flujo_efectivo_det WHERE ID_MODELO_DET = ?"; 
        PreparedStatement stmt = conn.prepareStatement(sql);
                
        stmt.setInt(1, this.getIdModeloDet());
        stmt.execute();
        stmt.close();
    }
    
    public void deleteAllChilds(java.sql.Connection conn, String id) throws Exception {
        
        String sql = "DELETE FROM aco_modelos_flujo_efectivo_det_cuentas WHERE ID_MODELO_DET = ?"; 
        PreparedStatement stmt = conn.prepareStatement(sql);
                
        // Rows are matched on this object's idModeloDet.
        stmt.setInt(1, this.getIdModeloDet());
        stmt.execute();
        stmt.close();
    }
    
    public String LoadMaxId(java.sql.Connection conn) {
            
        String sql;
        ResultSet rs;
        Statement stmt;
        String MaxId;

        try {

            stmt = conn.createStatement();
            // The aggregate yields exactly one row, and its value is null when the table is empty.
            // Both that null and the initial empty string become "1".
            sql = "Select max(ID_MODELO_DET)  + 1 as max from aco_modelos_flujo_efectivo_det";
            System.out.println(sql);
            MaxId = "";

            rs = stmt.executeQuery(sql);
            // recorre registros
            while ( rs.next() ) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) MaxId = "1";
            if (MaxId.equals("")) MaxId = "1";
            rs.close();
            stmt.close();

            return(MaxId);

        } catch ( Exception e ) {
            System.out.println(e);
            return "0";
        }

    }
    
    public String getCuentas() {
        return cuentas;
    }

    public void setCuentas(String cuentas) {
        this.cuentas = cuentas;
    }

    public String getNombreModeloGrupo() {
        return nombreModeloGrupo;
    }

    public void setNombreModeloGrupo(String nombreModeloGrupo) {
        this.nombreModeloGrupo = nombreModeloGrupo;
    }
    
}
