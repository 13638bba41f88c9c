-- One plain seeded cheque print format for Configuraciones/ajusteImpresionCheque (table aco_cheques_impresiones).
-- jasper_jrxml_base is the template: x, y, w, h, etiqueta, mostrar and formato followed by a field name stand for that
-- field's row in aco_cheques_impresiones_campos (grupo E the cheque, D the entry lines, T their totals), EncabezadoAlto
-- and PieAlto for the two heights. The window fills them, compiles the report and stores it in `jasper` when a field or
-- a height is changed; a format not yet stored is compiled that way on its first print.
-- Bank accounts whose id_tipo_operacion is 1 print through it, and it is listed for the bank with id_banco 1.
INSERT INTO aco_cheques_impresiones (id_tipo_operacion, documento_impresion, id_banco, encabezado_value, pie_value, jasper_jrxml_base)
VALUES (1, 'Cheque', 1, 200, 100, '<?xml version="1.0" encoding="UTF-8"?>
<jasperReport xmlns="http://jasperreports.sourceforge.net/jasperreports" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://jasperreports.sourceforge.net/jasperreports http://jasperreports.sourceforge.net/xsd/jasperreport.xsd" name="ChequeFormato" pageWidth="595" pageHeight="842" columnWidth="555" leftMargin="20" rightMargin="20" topMargin="20" bottomMargin="20" whenNoDataType="AllSectionsNoDetail">
<parameter name="IdOperacion" class="java.lang.String" isForPrompting="false"><defaultValueExpression><![CDATA["0"]]></defaultValueExpression></parameter>
<parameter name="mostrarNoNegociable" class="java.lang.Object" isForPrompting="false"/>
<queryString><![CDATA[SELECT c.ID_CHEQUE, c.NUM_DOCUMENTO, c.NOMBRE_PROVEEDOR, c.TOTAL_CHEQUE, c.COMENTARIO, b.DESCRIPCION AS NOMBRE_CUENTA_BANCARIA,
 DATE_FORMAT(c.FECHA_CHEQUE, ''%d'') AS DIA, ELT(MONTH(c.FECHA_CHEQUE), ''ENERO'', ''FEBRERO'', ''MARZO'', ''ABRIL'', ''MAYO'', ''JUNIO'', ''JULIO'', ''AGOSTO'', ''SEPTIEMBRE'', ''OCTUBRE'', ''NOVIEMBRE'', ''DICIEMBRE'') AS MES,
 DATE_FORMAT(c.FECHA_CHEQUE, ''%Y'') AS ANO, DATE_FORMAT(c.FECHA_CHEQUE, ''%d/%m/%Y'') AS FECHA_CREA, cta.ID_CUENTA AS CUENTA, cta.NOMBRE_CUENTA, a.CONCEPTO, a.DEBE, a.HABER
FROM aco_cheques c
 LEFT JOIN aco_cuentas_bancarias b ON b.ID_CUENTA_BANCARIA = c.ID_CUENTA_BANCARIA
 LEFT JOIN aco_cheques_asiento a ON a.ID_CHEQUE = c.ID_CHEQUE
 LEFT JOIN aco_cuentas cta ON cta.ID_CODIGO_CUENTA = a.ID_CODIGO_CUENTA
WHERE FIND_IN_SET(c.ID_CHEQUE, REPLACE($P{IdOperacion}, '' '', '''')) > 0
ORDER BY c.ID_CHEQUE]]></queryString>
<field name="ID_CHEQUE" class="java.lang.Long"/>
<field name="NUM_DOCUMENTO" class="java.lang.String"/>
<field name="NOMBRE_PROVEEDOR" class="java.lang.String"/>
<field name="TOTAL_CHEQUE" class="java.lang.Double"/>
<field name="COMENTARIO" class="java.lang.String"/>
<field name="NOMBRE_CUENTA_BANCARIA" class="java.lang.String"/>
<field name="DIA" class="java.lang.String"/>
<field name="MES" class="java.lang.String"/>
<field name="ANO" class="java.lang.String"/>
<field name="FECHA_CREA" class="java.lang.String"/>
<field name="CUENTA" class="java.lang.String"/>
<field name="NOMBRE_CUENTA" class="java.lang.String"/>
<field name="CONCEPTO" class="java.lang.String"/>
<field name="DEBE" class="java.lang.Double"/>
<field name="HABER" class="java.lang.Double"/>
<variable name="TOTAL_DEBE" class="java.lang.Double" resetType="Page" calculation="Sum"><variableExpression><![CDATA[$F{DEBE}]]></variableExpression></variable>
<variable name="TOTAL_HABER" class="java.lang.Double" resetType="Page" calculation="Sum"><variableExpression><![CDATA[$F{HABER}]]></variableExpression></variable>
<group name="cheque" isStartNewPage="true"><groupExpression><![CDATA[$F{ID_CHEQUE}]]></groupExpression><groupHeader><band height="EncabezadoAlto">
<textField isBlankWhenNull="true"><reportElement x="xANO" y="yANO" width="wANO" height="hANO"><printWhenExpression><![CDATA["mostrarANO".equals("Si")]]></printWhenExpression></reportElement><textElement><font size="10"/></textElement><textFieldExpression><![CDATA[("etiquetaANO".equals("Si") ? "" : "") + $F{ANO}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="xCANTIDAD_LETRAS" y="yCANTIDAD_LETRAS" width="wCANTIDAD_LETRAS" height="hCANTIDAD_LETRAS"><printWhenExpression><![CDATA["mostrarCANTIDAD_LETRAS".equals("Si")]]></printWhenExpression></reportElement><textElement><font size="10"/></textElement><textFieldExpression><![CDATA[("etiquetaCANTIDAD_LETRAS".equals("Si") ? "La suma de: " : "") + new Tools.GeneralTools().ConvertirNumerosATexto(java.math.BigDecimal.valueOf($F{TOTAL_CHEQUE}).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString())]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="xDIA" y="yDIA" width="wDIA" height="hDIA"><printWhenExpression><![CDATA["mostrarDIA".equals("Si")]]></printWhenExpression></reportElement><textElement><font size="10"/></textElement><textFieldExpression><![CDATA[("etiquetaDIA".equals("Si") ? "" : "") + $F{DIA}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="xMES" y="yMES" width="wMES" height="hMES"><printWhenExpression><![CDATA["mostrarMES".equals("Si")]]></printWhenExpression></reportElement><textElement><font size="10"/></textElement><textFieldExpression><![CDATA[("etiquetaMES".equals("Si") ? "" : "") + $F{MES}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="xNOMBRE_PROVEEDOR" y="yNOMBRE_PROVEEDOR" width="wNOMBRE_PROVEEDOR" height="hNOMBRE_PROVEEDOR"><printWhenExpression><![CDATA["mostrarNOMBRE_PROVEEDOR".equals("Si")]]></printWhenExpression></reportElement><textElement><font size="10"/></textElement><textFieldExpression><![CDATA[("etiquetaNOMBRE_PROVEEDOR".equals("Si") ? "Paguese a la orden de: " : "") + $F{NOMBRE_PROVEEDOR}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="xNUM_DOCUMENTO" y="yNUM_DOCUMENTO" width="wNUM_DOCUMENTO" height="hNUM_DOCUMENTO"><printWhenExpression><![CDATA["mostrarNUM_DOCUMENTO".equals("Si")]]></printWhenExpression></reportElement><textElement><font size="10"/></textElement><textFieldExpression><![CDATA[("etiquetaNUM_DOCUMENTO".equals("Si") ? "Cheque No. " : "") + $F{NUM_DOCUMENTO}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="xTOTAL_CHEQUE" y="yTOTAL_CHEQUE" width="wTOTAL_CHEQUE" height="hTOTAL_CHEQUE"><printWhenExpression><![CDATA["mostrarTOTAL_CHEQUE".equals("Si")]]></printWhenExpression></reportElement><textElement><font size="10"/></textElement><textFieldExpression><![CDATA[("etiquetaTOTAL_CHEQUE".equals("Si") ? "US$ " : "") + new java.text.DecimalFormat("#,##0.00").format($F{TOTAL_CHEQUE})]]></textFieldExpression></textField>
<staticText><reportElement x="230" y="10" width="150" height="14"><printWhenExpression><![CDATA["Si".equals($P{mostrarNoNegociable})]]></printWhenExpression></reportElement><textElement><font size="10" isBold="true"/></textElement><text><![CDATA[NO NEGOCIABLE]]></text></staticText>
<textField isBlankWhenNull="true"><reportElement x="0" y="DatosCheque1" width="555" height="14"/><textElement><font size="8"/></textElement><textFieldExpression><![CDATA["Concepto: " + $F{COMENTARIO}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="0" y="DatosCheque2" width="555" height="14"/><textElement><font size="8"/></textElement><textFieldExpression><![CDATA["Banco: " + $F{NOMBRE_CUENTA_BANCARIA} + "   Cheque No. " + $F{NUM_DOCUMENTO}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="0" y="DatosCheque3" width="555" height="14"/><textElement><font size="8"/></textElement><textFieldExpression><![CDATA["Fecha: " + $F{FECHA_CREA}]]></textFieldExpression></textField>
<staticText><reportElement x="xCONCEPTO" y="EncabezadoTitulos" width="wCONCEPTO" height="14"><printWhenExpression><![CDATA["etiquetaCONCEPTO".equals("Si") && "mostrarCONCEPTO".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Left"><font size="8" isBold="true"/></textElement><text><![CDATA[Concepto]]></text></staticText>
<staticText><reportElement x="xCUENTA" y="EncabezadoTitulos" width="wCUENTA" height="14"><printWhenExpression><![CDATA["etiquetaCUENTA".equals("Si") && "mostrarCUENTA".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Left"><font size="8" isBold="true"/></textElement><text><![CDATA[Cuenta]]></text></staticText>
<staticText><reportElement x="xDEBE" y="EncabezadoTitulos" width="wDEBE" height="14"><printWhenExpression><![CDATA["etiquetaDEBE".equals("Si") && "mostrarDEBE".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Right"><font size="8" isBold="true"/></textElement><text><![CDATA[Debe]]></text></staticText>
<staticText><reportElement x="xHABER" y="EncabezadoTitulos" width="wHABER" height="14"><printWhenExpression><![CDATA["etiquetaHABER".equals("Si") && "mostrarHABER".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Right"><font size="8" isBold="true"/></textElement><text><![CDATA[Haber]]></text></staticText>
<staticText><reportElement x="xNOMBRE_CUENTA" y="EncabezadoTitulos" width="wNOMBRE_CUENTA" height="14"><printWhenExpression><![CDATA["etiquetaNOMBRE_CUENTA".equals("Si") && "mostrarNOMBRE_CUENTA".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Left"><font size="8" isBold="true"/></textElement><text><![CDATA[Nombre]]></text></staticText>
</band></groupHeader></group>
<detail><band height="16">
<textField isBlankWhenNull="true"><reportElement x="xCONCEPTO" y="yCONCEPTO" width="wCONCEPTO" height="hCONCEPTO"><printWhenExpression><![CDATA["mostrarCONCEPTO".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Left"><font size="8"/></textElement><textFieldExpression><![CDATA[$F{CONCEPTO}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="xCUENTA" y="yCUENTA" width="wCUENTA" height="hCUENTA"><printWhenExpression><![CDATA["mostrarCUENTA".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Left"><font size="8"/></textElement><textFieldExpression><![CDATA[$F{CUENTA}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true" pattern="formatoDEBE"><reportElement x="xDEBE" y="yDEBE" width="wDEBE" height="hDEBE"><printWhenExpression><![CDATA["mostrarDEBE".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Right"><font size="8"/></textElement><textFieldExpression><![CDATA[$F{DEBE}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true" pattern="formatoHABER"><reportElement x="xHABER" y="yHABER" width="wHABER" height="hHABER"><printWhenExpression><![CDATA["mostrarHABER".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Right"><font size="8"/></textElement><textFieldExpression><![CDATA[$F{HABER}]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="xNOMBRE_CUENTA" y="yNOMBRE_CUENTA" width="wNOMBRE_CUENTA" height="hNOMBRE_CUENTA"><printWhenExpression><![CDATA["mostrarNOMBRE_CUENTA".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Left"><font size="8"/></textElement><textFieldExpression><![CDATA[$F{NOMBRE_CUENTA}]]></textFieldExpression></textField>
</band></detail>
<pageFooter><band height="PieAlto">
<textField isBlankWhenNull="true"><reportElement x="xTOTAL_DEBE" y="yTOTAL_DEBE" width="wTOTAL_DEBE" height="hTOTAL_DEBE"><printWhenExpression><![CDATA["mostrarTOTAL_DEBE".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Right"><font size="8" isBold="true"/></textElement><textFieldExpression><![CDATA[("etiquetaTOTAL_DEBE".equals("Si") ? "Total " : "") + new java.text.DecimalFormat("formatoTOTAL_DEBE").format($V{TOTAL_DEBE} == null ? 0d : $V{TOTAL_DEBE})]]></textFieldExpression></textField>
<textField isBlankWhenNull="true"><reportElement x="xTOTAL_HABER" y="yTOTAL_HABER" width="wTOTAL_HABER" height="hTOTAL_HABER"><printWhenExpression><![CDATA["mostrarTOTAL_HABER".equals("Si")]]></printWhenExpression></reportElement><textElement textAlignment="Right"><font size="8" isBold="true"/></textElement><textFieldExpression><![CDATA[("etiquetaTOTAL_HABER".equals("Si") ? "" : "") + new java.text.DecimalFormat("formatoTOTAL_HABER").format($V{TOTAL_HABER} == null ? 0d : $V{TOTAL_HABER})]]></textFieldExpression></textField>
</band></pageFooter>
</jasperReport>
');
INSERT INTO aco_cheques_impresiones_campos (id_tipo_operacion, grupo, nombre_campo, x, y, w, h, etiqueta, mostrar, decimales) VALUES
(1, 'E', 'ANO', '470', '30', '45', '14', 'No', 'Si', 0),
(1, 'E', 'CANTIDAD_LETRAS', '20', '70', '530', '14', 'Si', 'Si', 0),
(1, 'E', 'DIA', '345', '30', '25', '14', 'No', 'Si', 0),
(1, 'E', 'MES', '375', '30', '90', '14', 'No', 'Si', 0),
(1, 'E', 'NOMBRE_PROVEEDOR', '20', '50', '400', '14', 'Si', 'Si', 0),
(1, 'E', 'NUM_DOCUMENTO', '20', '10', '200', '14', 'Si', 'Si', 0),
(1, 'E', 'TOTAL_CHEQUE', '430', '50', '120', '14', 'Si', 'Si', 0),
(1, 'D', 'CONCEPTO', '255', '0', '150', '12', 'Si', 'Si', 0),
(1, 'D', 'CUENTA', '0', '0', '80', '12', 'Si', 'Si', 0),
(1, 'D', 'DEBE', '405', '0', '75', '12', 'Si', 'Si', 2),
(1, 'D', 'HABER', '480', '0', '75', '12', 'Si', 'Si', 2),
(1, 'D', 'NOMBRE_CUENTA', '80', '0', '175', '12', 'Si', 'Si', 0),
(1, 'T', 'TOTAL_DEBE', '405', '5', '75', '12', 'No', 'Si', 2),
(1, 'T', 'TOTAL_HABER', '480', '5', '75', '12', 'No', 'Si', 2);
