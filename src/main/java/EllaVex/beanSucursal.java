/*
 * Holds one sucursal's id, name, connection string and dirFox path, set through setters or either
 * convenience constructor. Instances compare equal by idSucursal alone and print as their name.
 */
package EllaVex;

public class beanSucursal {
    private String idSucursal;
    private String nombreSucursal;
    private String conexion;
    private String dirFox;

    public beanSucursal() {
        
    }
    
    public beanSucursal(String idSucursal,String nombreSucursal,String conexion)
    {
        setIdSucursal(idSucursal);
        setNombreSucursal(nombreSucursal);
        setConexion(conexion);
    }
    
    public beanSucursal(String idSucursal,String nombreSucursal,String conexion,String dirFox)
    {
        setIdSucursal(idSucursal);
        setNombreSucursal(nombreSucursal);
        setConexion(conexion);
        setDirFox(dirFox);
    }
    
    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public String getConexion() {
        return conexion;
    }

    public void setConexion(String conexion) {
        this.conexion = conexion;
    }

    /**
     * Casts without a type check, so comparing with any other type throws ClassCastException. Two
     * beans match only when the other's id is non-null and equal to this one's: both with id "3"
     * match even if their names differ.
     */
    @Override
    public boolean equals(Object b)
    {
      if(b!=null)
      {
        if(((beanSucursal)b).getIdSucursal() != null && ((beanSucursal)b).getIdSucursal().equals(getIdSucursal())) 
        {
            return true;
        }
      }
      return false;
    }
    
    /**
     * Returns nombreSucursal, so a bean built with the no-argument constructor yields null until a
     * name is set.
     */
    @Override
    public String toString()
    {
      return this.nombreSucursal;  
    }

    public String getDirFox() {
        return dirFox;
    }

    public void setDirFox(String dirFox) {
        this.dirFox = dirFox;
    }
}
