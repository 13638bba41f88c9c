/*
 * Bean pairing an SQL string with one or two byte arrays. Each array is stored exactly as passed
 * in and returned as is.
 */
package Tools;

public class beanCatalogos {

  private String  sql;

  private byte[] inputStream;
  private byte[] inputStream2;

  /**
   * With this constructor the second array stays null until setInputStream2 is called.
   */
  public beanCatalogos(String sql,byte[] inputStream) {
    this.sql         = sql;
    this.inputStream = inputStream;
  }

  public beanCatalogos(String sql,byte[] inputStream,byte[] inputStream2) {
    this.sql         = sql;
    this.inputStream = inputStream;
    this.inputStream2= inputStream2;
  }

  public String getSql() {
    return sql;
  }

  public void setSql(String sql) {
    this.sql = sql;
  }

  public byte[] getInputStream() {
    return inputStream;
  }

  public void setInputStream(byte[] inputStream) {
    this.inputStream = inputStream;
  }

  public byte[] getInputStream2() {
    return inputStream2;
  }

  public void setInputStream2(byte[] inputStream2) {
    this.inputStream2 = inputStream2;
  }
}
