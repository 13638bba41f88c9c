package Tools;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

public class GeneralTools {
           
         /**
          * Returns "1" for Monday through "7" for Sunday, accepting English or Spanish
          * three-letter abbreviations. It returns "0" when the query fails, returns no row, or the
          * name matches neither. Only the last row read counts.
          */
         public String obtener_dia_semana(int dias,Connection conn){
         String FechaNew = "";
        String sql = "select date_format(curdate() + " + dias  + ",' %a') as fecha";
        try{
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);                             
                while(rs.next()){
                    FechaNew = rs.getString("fecha");
                }
                rs.close();
                stmt.close();
            }catch(Exception e){

            }
            
            if(FechaNew.toUpperCase().equals("MON") || FechaNew.toUpperCase().equals("LUN"))
                return "1";
            if(FechaNew.toUpperCase().equals("TUE") || FechaNew.toUpperCase().equals("MAR"))
                return "2";
            if(FechaNew.toUpperCase().equals("WED") || FechaNew.toUpperCase().equals("MIE"))
                return "3";
            if(FechaNew.toUpperCase().equals("THU") || FechaNew.toUpperCase().equals("JUE"))
                return "4";
            if(FechaNew.toUpperCase().equals("FRI") || FechaNew.toUpperCase().equals("VIE"))
                return "5";
            if(FechaNew.toUpperCase().equals("SAT") || FechaNew.toUpperCase().equals("SAB"))
                return "6";
            if(FechaNew.toUpperCase().equals("SUN") || FechaNew.toUpperCase().equals("DOM"))
                return "7";
        return "0";

        }
        /**
         * Reads the month from characters 5-6, as in "yyyy/MM" or "yyyy-MM-dd". Any other month
         * gives "". A string shorter than seven characters throws StringIndexOutOfBoundsException.
         */
        public String ConvertirMesATexto(String cadena){
        String cad = "";
        if(cadena.substring(5, 7).equals("01"))
            return "Enero";
        if(cadena.substring(5, 7).equals("02"))
           return "Febrero";
        if(cadena.substring(5, 7).equals("03"))
           return "Marzo";
        if(cadena.substring(5, 7).equals("04"))
           return "Abril";
        if(cadena.substring(5, 7).equals("05"))
           return "Mayo";
        if(cadena.substring(5, 7).equals("06"))
           return "Junio";
        if(cadena.substring(5, 7).equals("07"))
           return "Julio";
        if(cadena.substring(5, 7).equals("08"))
           return "Agosto";
        if(cadena.substring(5, 7).equals("09"))
           return "Septiembre";
        if(cadena.substring(5, 7).equals("10"))
           return "Octubre";
        if(cadena.substring(5, 7).equals("11"))
           return "Noviembre";
        if(cadena.substring(5, 7).equals("12"))
           return "Diciembre";
        return cad;
    }


        /**
         * Formats with grouping and up to two decimals, then pads to exactly two. Example: 1234.5
         * gives "1,234.5", padded to "1,234.50"; 1234 gives "1,234.00".
         */
        public String FormatValue(String pattern, double value ) {
         DecimalFormat myFormatter = new DecimalFormat("###,###,###,###.##");
         String output = myFormatter.format(value);
         // DecimalFormat takes its separators from the default locale, so which branch runs is
         // only known at run time.
         if(myFormatter.getDecimalFormatSymbols().getGroupingSeparator()  == ','){
           if(output.indexOf(".") <0 )
             output += ".00";
           else{
               // Text from the decimal point on having length 2 means a single decimal digit.
               if(output.substring(output.indexOf("."), output.length()).length() ==2)
                   output += "0";
           }
         }
         else{
           if(output.indexOf(",") <0 )
             output += ",00";
           else{
               if(output.substring(output.indexOf(","), output.length()).length() ==2)
                   output += "0";
           }
           // This branch treats ',' as the decimal mark. 'c' is a temporary so the two marks can
           // be swapped: "1.234,50" becomes "1,234.50".
           output = output.replace(',', 'c');
           output = output.replace('.', ',');
           output = output.replace('c', '.');
         }
         return output;
        }
        public String FormatValueCustom(String pattern, double value ) {
         // The caller's pattern completes the integer part and sets the decimals, e.g. "#.####".
         // Padding still adds zeros only up to two decimals, and longer fractions are kept.
         DecimalFormat myFormatter = new DecimalFormat("###,###,###,##" + pattern);
         String output = myFormatter.format(value);
         if(myFormatter.getDecimalFormatSymbols().getGroupingSeparator()  == ','){
           if(output.indexOf(".") <0 )
             output += ".00";
           else{
               if(output.substring(output.indexOf("."), output.length()).length() ==2)
                   output += "0";
           }
         }
         else{
           if(output.indexOf(",") <0 )
             output += ",00";
           else{
               if(output.substring(output.indexOf(","), output.length()).length() ==2)
                   output += "0";
           }
           output = output.replace(',', 'c');
           output = output.replace('.', ',');
           output = output.replace('c', '.');
         }
         return output;
        }

        /**
         * Returns HTML with the character at posicion wrapped in <u>. A posicion outside the
         * string underlines nothing.
         */
        public String Underline(String Cadena, int posicion) {
           String cad = "<html><center><font>";
           for(int i = 0;i <Cadena.length(); i++){
               if (i == posicion){
                   cad +=  "<u>" + Cadena.substring(i,i+1) + "</u>";
               }else
                   cad +=  Cadena.substring(i,i+1);
           }
           cad += "</font></center></html>";
           return cad;
        }
        /**
         * Pads with Relleno on the left when Lado is "I", on the right otherwise, until Longitud
         * is reached: ("7", 2, "I", "0") gives "07". Longer input is returned unchanged, and a
         * multi-character Relleno can overshoot.
         */
        public String RellenarCadena(String Cadena, int Longitud, String Lado, String Relleno){
            Longitud -= Cadena.length();
            for(int i = 0; i < Longitud;i++){
                if(Lado.equals("I"))
                    Cadena = Relleno + Cadena;
                else
                    Cadena += Relleno;
            }
            return Cadena;
        }
        /**
         * Removes the decimal point and forces at least two decimal digits before padding. "12.5"
         * becomes "1250" and "12" becomes "1200"; with 8, "I", "0" the first gives "00001250".
         * Three or more decimals are kept, so "1.234" becomes "1234".
         */
        public String RellenarCadenaCantidad(String Cadena, int Longitud, String Lado, String Relleno){
            String CadModificada = Cadena;
            Cadena = "";
            int contador = 0;
            boolean band = false;
            for(int i = 0;i < CadModificada.length(); i++){
                if(!CadModificada.substring(i,i+1).equals("."))
                Cadena += CadModificada.substring(i,i+1);
                // band turns on after the first point, so contador counts every character after
                // it.
                if(band)
                    contador +=1;
                if(CadModificada.substring(i,i+1).equals("."))
                    band = true;
            }
            if(contador == 0)
                Cadena += "00";
            if(contador == 1)
                Cadena += "0";
            Longitud -= Cadena.length();
            for(int i = 0; i < Longitud;i++){
                if(Lado.equals("I"))
                    Cadena = Relleno + Cadena;
                else
                    Cadena += Relleno;
            }
            return Cadena;

        }
        /**
         * Each log goes into its own file named from ObtenerFechaHora(0,conn). '/' and ':' cannot
         * appear in a Windows file name, and spaces become '_'. FileWriter without append
         * overwrites, so two logs with the same name keep only the last. If the directory is
         * missing, creation fails and the exception is only printed.
         */
        public void WriteLog(String Error,Connection conn){
        try{
            File f = new File("c://Construccion/" + ObtenerFechaHora(0,conn).replace('/', '-').replace(' ', '_').replace(':', '-')  + ".txt");
            if(!f.exists())
                f.createNewFile();
            java.io.FileWriter file = new FileWriter(f);
            file.write(Error);
            file.close();
        }catch(Exception e){
            System.out.println(e);
        }
        
        }
        //devuelve el monto en letras, con los centavos como fraccion de 100.
        public String ConvertirNumerosATexto(String Cadena){
            Vector<String> CadenaVector = new Vector<String>();
            String Elemento = "";
            String CadenaValue = "";
            String CadenaDolares = "";
            boolean band = true;
            // Any exception is printed, and whatever text was built so far is returned.
            try{
                 // Padding to nine digits lines the groups up. RellenarCadena never truncates, so
                 // only amounts below one billion keep three-digit groups.
                 if (Cadena.indexOf(".")>=0) 
                     CadenaDolares = RellenarCadena(Cadena.substring(0, Cadena.indexOf(".")),9,"I","0"); //Tomo solo la Cantidad de Dolares sin incluir los centavos.
                 else
                     CadenaDolares = RellenarCadena(Cadena,9,"I","0"); //Tomo solo la Cantidad de Dolares sin incluir los centavos.
                 String CadenaCentavos = "";
                 // Without a decimal point the cents stay empty and the text reads " /100". A
                 // single decimal digit means tens of cents, so "5" becomes "50". More than two
                 // digits are kept as given.
                 if (Cadena.indexOf(".")>=0) 
                    CadenaCentavos = Cadena.substring(Cadena.indexOf(".") + 1 ,Cadena.length()); //Tomo solo la Cantidad de Centavos
                 if(CadenaCentavos.length() == 1)
                     CadenaCentavos += "0";
                 
                 for(int i = 0;i < CadenaDolares.length();i++){
                    CadenaVector.add(CadenaDolares.substring(i,i+1));
                 }
                 String All = "";
                 // The nine digits are read as three groups of three: millions, then thousands,
                 // then units. For example "1250.5" pads to "000001250" and ends as "un mil
                 // doscientos cincuenta 50/100 dolares (us).".
                 for(int i = 0; i < CadenaVector.size();i+=3){ 
                     // CadenaValue still holds the words of the previous group here, so "Millones"
                     // and "Mil" are added only when that group was not all zeros.
                     if(!CadenaValue.equals("") && i ==3){
                         All+= " Millones ";}
                     if(!CadenaValue.equals("") && i ==6 ){
                        All+= " Mil ";}
                     CadenaValue = "";
                     band = true;
                     Elemento = CadenaVector.elementAt(i).toString();
                     if(Elemento.equals("1")){
                         if(CadenaVector.elementAt(i + 1).toString().equals("0") &&
                            CadenaVector.elementAt(i + 2).toString().equals("0")){
                         CadenaValue = "Cien " + CadenaValue;}
                     else{
                         CadenaValue = "Ciento " + CadenaValue;}
                     }
                     if(Elemento.equals("2"))
                         CadenaValue = "Doscientos " + CadenaValue;
                     if(Elemento.equals("3"))
                         CadenaValue = "Trecientos " + CadenaValue;
                     if(Elemento.equals("4"))
                         CadenaValue = "Cuatrocientos " + CadenaValue;
                     if(Elemento.equals("5"))
                         CadenaValue = "Quinientos " + CadenaValue;
                     if(Elemento.equals("6"))
                         CadenaValue = "Seiscientos " + CadenaValue;
                     if(Elemento.equals("7"))
                         CadenaValue = "Setecientos " + CadenaValue;
                     if(Elemento.equals("8"))
                         CadenaValue = "Ochocientos " + CadenaValue;
                     if(Elemento.equals("9"))
                         CadenaValue = "Novecientos " + CadenaValue;
                    //Aqui van las decenas
                     Elemento = CadenaVector.elementAt(i + 1).toString();
                     // Ten to fifteen have their own words and suppress the units digit. Sixteen
                     // to nineteen write "dieci" and let the units word follow.
                     if(Elemento.equals("1")){
                      band = false;
                      if(CadenaVector.elementAt(i + 2).toString().equals("0"))
                            CadenaValue += "Diez ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("1"))
                            CadenaValue += "Once ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("2"))
                            CadenaValue += "Doce ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("3"))
                            CadenaValue += "Trece ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("4"))
                            CadenaValue += "Catorce ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("5"))
                            CadenaValue += "Quince ";
                      if(Integer.parseInt(CadenaVector.elementAt(i + 2).toString())> 5){
                            CadenaValue += "dieci";
                            band = true;
                        }
                     }
                     // Twenty alone is "Veinte"; 21 to 29 join the units word onto "Veinti".
                     if(Elemento.equals("2"))
                    {
                       if(CadenaVector.elementAt(i + 2).toString().equals("0"))
                          CadenaValue += "Veinte ";
                       else
                          CadenaValue += "Veinti";
                    }
                         
                     // From thirty up, the tens word always ends in " y ", even when the units
                     // digit is zero.
                     if(Elemento.equals("3"))
                         CadenaValue += "Treinta y ";
                     if(Elemento.equals("4"))
                         CadenaValue += "Cuarenta y ";
                     if(Elemento.equals("5"))
                         CadenaValue += "Cincuenta y ";
                     if(Elemento.equals("6"))
                         CadenaValue += "Sesenta y ";
                     if(Elemento.equals("7"))
                         CadenaValue += "Setenta y ";
                     if(Elemento.equals("8"))
                         CadenaValue += "Ochenta y ";
                     if(Elemento.equals("9"))
                         CadenaValue += "Noventa y ";
                     //Para los numero del 1 al 9
                     Elemento = CadenaVector.elementAt(i + 2).toString();
                     if(band){
                      if(Elemento.equals("1"))
                         CadenaValue += "Un";
                      if(Elemento.equals("2"))
                         CadenaValue += "Dos";
                      if(Elemento.equals("3"))
                         CadenaValue += "Tres";
                      if(Elemento.equals("4"))
                         CadenaValue += "Cuatro";
                      if(Elemento.equals("5"))
                          CadenaValue += "Cinco";
                      if(Elemento.equals("6"))
                         CadenaValue += "Seis";
                      if(Elemento.equals("7"))
                         CadenaValue += "Siete";
                      if(Elemento.equals("8"))
                         CadenaValue += "Ocho";
                      if(Elemento.equals("9"))
                         CadenaValue += "Nueve";
                     }
                    All +=CadenaValue;
                 }
                 System.out.println(CadenaValue);
                 CadenaValue = All;
                 // A trailing " y " is removed only here, at the very end of the whole text.
                 if (CadenaValue.substring(CadenaValue.length() -3,CadenaValue.length()).equals(" y "))
                     CadenaValue = CadenaValue.substring(0, CadenaValue.length() -3);
                CadenaValue += " " +CadenaCentavos + "/100 Dolares (US).";
                    String CadenaValueCentavos = "";
                 System.out.println(CadenaValue);
                 CadenaValue = CadenaValue.substring(0, 1).toUpperCase() + CadenaValue.substring(1);
            }catch(Exception e){System.out.println(e
                   );}
            return CadenaValue.toLowerCase();
        }
        /**
         * Same layout, with the day at 8-9 and the year at 0-3: "yyyy-MM-dd" becomes "dd de <Mes>
         * de yyyy". Needs at least ten characters.
         */
        public String ConvertirFechaATexto(String cadena){
            String cad = "";
        if(cadena.substring(5, 7).equals("01"))
            return cadena.substring(8, 10) + " de Enero de " + cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("02"))
           return cadena.substring(8, 10) + " de Febrero de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("03"))
           return cadena.substring(8, 10) + " de Marzo de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("04"))
           return cadena.substring(8, 10) + " de Abril de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("05"))
           return cadena.substring(8, 10) + " de Mayo de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("06"))
           return cadena.substring(8, 10) + " de Junio de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("07"))
           return cadena.substring(8, 10) + " de Julio de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("08"))
           return cadena.substring(8, 10) + " de Agosto de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("09"))
           return cadena.substring(8, 10) + " de Septiembre de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("10"))
           return cadena.substring(8, 10) + " de Octubre de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("11"))
           return cadena.substring(8, 10) + " de Noviembre de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("12"))
           return cadena.substring(8, 10) + " de Diciembre de " +  cadena.substring(0, 4);
    return cad;

        }
        /**
         * Inserts the period after IdPeriodo, always written "yyyy/MM" whatever separator the
         * input used. Month 12 rolls over to January of the next year. Nothing here checks whether
         * the period already exists, and failures are only printed.
         */
        public void crearSiguienteMes(Connection conn, String IdPeriodo,String IdEmpresa, String idUsuario){
           String mesSiguiente = "";

           int ano = Integer.parseInt(IdPeriodo.substring(0,4));
           int mes = Integer.parseInt(IdPeriodo.substring(5,7)) + 1 ;
           if(mes > 12){
               mesSiguiente = Integer.toString(ano + 1) + "/01";
           }else{
               // Padding the month to two digits turns 3 into "03", keeping the yyyy/MM form.
               mesSiguiente = Integer.toString(ano) + "/" + RellenarCadena(Integer.toString(mes),2,"I","0");
           }
           String sql = "";
          try{
           sql = "insert into aco_periodos(Id_empresa,MES_CONTABLE,id_usuario_creacion,fecha_creacion)values(?,?,?,CURRENT_TIMESTAMP)";
           System.out.println(sql);
           PreparedStatement stmt = conn.prepareStatement(sql);
           stmt.setString(1, IdEmpresa);
           stmt.setString(2, mesSiguiente);
           stmt.setString(3, idUsuario);
           stmt.executeUpdate();
           stmt.close();
          }catch(Exception e1){System.out.println(e1);}
           
       }
       /**
        * Mirror of crearSiguienteMes: month 01 gives December of the previous year, always with
        * '/' as the separator.
        */
       public String obtenerMesAnterior(String idPeriodo){
           String mesSiguiente = "";

           int ano = Integer.parseInt(idPeriodo.substring(0,4));
           int mes = Integer.parseInt(idPeriodo.substring(5,7)) - 1 ;
           if(mes <= 0){
               mesSiguiente = Integer.toString(ano - 1) + "/12";
           }else{
               mesSiguiente = Integer.toString(ano) + "/" + RellenarCadena(Integer.toString(mes),2,"I","0");
           }
           return mesSiguiente;
       }
       /**
        * Each column has a fixed slot. Slots 12 and 37-39 are never filled, and every slot stays
        * null when the company has no row or the query fails.
        */
       public String[] loadCuentasEmpresa(Connection conn,String idEmpresa){
           String[] cuentas = new String[40];
           String sql = "";
            try{
           
           sql = "select * from aco_empresas where id_empresa = ?";
           PreparedStatement stmt = conn.prepareStatement(sql);
           stmt.setString(1, idEmpresa);
           ResultSet res = stmt.executeQuery();
           if(res.next()){
               cuentas[0] = res.getString("cuenta_iva_compras"); //de acuerdo a su nombre.
               cuentas[1] = res.getString("cuenta_iva_cf");
               cuentas[2] = res.getString("cuenta_iva_fc");
               cuentas[3] = res.getString("cuenta_iva_retencion");
               cuentas[4] = res.getString("cuenta_IVA_COBRAR");
               cuentas[5] = res.getString("CUENTA_RESULTADOS");
               cuentas[6] = res.getString("CUENTA_RESERVA_LEGAL");
               cuentas[7] = res.getString("RESERVA_LEGAL");
               cuentas[8] = res.getString("cuenta_UTILIDADES");
               cuentas[9] = res.getString("cuenta_DEFICIT");
               cuentas[10] = res.getString("pago_cuenta");
               cuentas[11] = res.getString("impuesto_por_pagar");
               cuentas[13] = res.getString("ACTIVO_CORRIENTE");
               cuentas[14] = res.getString("PASIVO_CORRIENTE");
               cuentas[15] = res.getString("INVENTARIOS");
               cuentas[16] = res.getString("CAJA");
               cuentas[17] = res.getString("BANCOS");
               cuentas[18] = res.getString("CUENTAS_COBRAR");
               cuentas[19] = res.getString("VENTAS_CREDITO");
               cuentas[20] = res.getString("VENTAS");
               cuentas[21] = res.getString("COSTO_VENTAS");
               cuentas[22] = res.getString("CUENTAS_PAGAR");
               cuentas[23] = res.getString("COMPRAS_PROVEEDORES");
               cuentas[24] = res.getString("ACTIVO_TOTAL"); 
               cuentas[25] = res.getString("ACTIVO_FIJO"); 
               cuentas[26] = res.getString("PASIVO_TOTAL"); 
               cuentas[27] = res.getString("PATRIMONIO"); 
               cuentas[28] = res.getString("UTILIDAD_NETA");
               cuentas[29] = res.getString("CUENTA_IVA_PERCIBIDO");
               cuentas[30] = res.getString("CUENTA_ISR");
               cuentas[31] = res.getString("CUENTA_ISSS_PATRONAL");
               cuentas[32] = res.getString("CUENTA_INSAFORP");
               cuentas[33] = res.getString("CUENTA_PROPINAS");
               cuentas[34] = res.getString("CUENTA_FIANZA");
               cuentas[35] = res.getString("CUENTA_IVA_IMPORTACIONES");
               cuentas[36] = res.getString("PORCENTAJE_RENTA_EMPRESA");
           }
           res.close();
           stmt.close();
            }catch(Exception e){
               System.out.println(e);
           }
           return cuentas;
        }
      /**
       * True only when the activo column of the matching period is "A". A missing period or a
       * failed query gives false. With several matching rows, the last one decides.
       */
      public boolean mesBloqueado(Connection conn,String IdPeriodo, String IdEmpresa) {
        String FechaNew = "";
        String sql = "SELECT * from aco_periodos where id_empresa = ? and mes_contable = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            stmt.setString(2, IdPeriodo);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FechaNew = rs.getString("activo");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        if(FechaNew.equals("A")){
            return true;
        }        
        return false;
    }
      /**
       * True when at least one row matches. A failed query also gives false, so it cannot be told
       * apart from a missing period.
       */
      public boolean existePeriodo(Connection conn,String IdPeriodo, String IdEmpresa) {
        boolean band = false;
        String sql = "SELECT * from aco_periodos where id_empresa = ? and mes_contable = ?";
        System.out.println(sql);
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            stmt.setString(2, IdPeriodo);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                band = true;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return band;
    }
       
    }
