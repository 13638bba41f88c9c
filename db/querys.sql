-- Rows of aco_querys that Tools/QueryImportacion reads (by id_query or codigo) and runs after
-- replacing the placeholder words (idEmpresa, idSucursal, fechaOperacion, idCajaChica,
-- vIdUsuario, ...). Load after schema.sql:  mysql acowin < db/querys.sql

USE `acowin`;

DELETE FROM aco_querys WHERE id_query IN (3, 4, 5, 6, 7, 8, 9) OR codigo = 'SEL_EMP';

-- SeleccionarEmpresa: the companies the user may open.
INSERT INTO aco_querys(id_query, codigo, query) VALUES (1001, 'SEL_EMP', 'SELECT a.id_empresa, a.nombre_empresa, a.gran_contribuyente, IFNULL(a.activo, ''A'') = ''N'' AS EMPRESA_BLOQUEADA, NULL AS ipconexion FROM aco_empresas a, aco_empresas_usuarios b WHERE a.id_empresa = b.id_empresa AND b.id_usuario = ''vIdUsuario'' ORDER BY a.nombre_empresa');

-- 3 ventas manuales, 4 compras remotas, 5 compras manuales, 6 abonos a proveedores (CxP),
-- 9 compras de inventario por caja chica: the same SQL that Tools/QueryImportacion_Old builds,
-- with its arguments left as the placeholder words that QueryImportacion replaces.
INSERT INTO aco_querys(id_query, query) VALUES (3, 'SELECT a.ID_SUCURSAL,a.ORDEN,a.ID_CUENTA,a.COMENTARIO, a.DEBE, a.HABER  FROM (SELECT a.ID_SUCURSAL,(7 * a.ID_IVA) AS ORDEN, b.ID_CUENTA AS id_CUENTA ,        b.CONCEPTO AS COMENTARIO,        b.DEBE as debe, b.HABER as haber FROM aco_libros_iva a, aco_libros_iva_asiento b WHERE a.ID_IVA = b.ID_IVA AND a.ESTADO = ''A'' AND a.ID_TIPO_DOCUMENTO IN (2,3,11,13,14,15) AND a.ID_SUCURSAL = idSucursal AND a.ID_EMPRESA = idEmpresa AND a.FECHA_CONTABLE = ''fechaOperacion'' and a.id_operacion = 0  ) AS a HAVING a.DEBE + a.HABER > 0 ORDER BY a.ID_SUCURSAL,a.ORDEN,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA');

INSERT INTO aco_querys(id_query, query) VALUES (4, 'SELECT 0 AS ORDEN,a.ID_OPERACION,b.ID_CUENTA, 
       UCASE(CONCAT(f.SIGLAS,'' '', a.FACTURA_PROVEEDOR,'' / '',g.NOMBRE_PROVEEDOR)) AS COMENTARIO,  
       case f.suma when ''Si'' then 0 else sum(a.total_con_iva) end AS DEBE, 
       case f.suma when ''No'' then 0 else sum(a.total_con_iva) end AS HABER 
FROM far_operaciones a, far_formas_pago_contabilidad b, far_sucursales c, far_empresas d, far_formas_pago e, far_tipo_operaciones f, far_proveedores g 
WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO 
AND   a.ID_SUCURSAL = c.ID_SUCURSAL 
AND   a.ID_SUCURSAL = b.ID_SUCURSAL 
AND   c.ID_EMPRESA = d.ID_EMPRESA 
AND   a.ID_FORMA_PAGO = e.ID_FORMA_PAGO 
AND   a.ID_TIPO_OPERACION = f.ID_TIPO_OPERACION 
AND   a.ID_PROVEEDOR = g.ID_PROVEEDOR 
AND   e.APLICAR_PROVEEDOR = ''No'' 
AND   a.FECHA_CONTABLE = ''fechaOperacion'' 
AND   c.ID_EMPRESA = idEmpresa 
AND   c.ID_SUCURSAL = idSucursal 
and   a.id_forma_pago <> 10 
AND   f.mostrar_reportes = ''C''  
AND   a.ESTADO = ''A'' 
GROUP BY a.ID_OPERACION,b.ID_CUENTA 
 UNION ALL 
SELECT 0 AS ORDEN,a.ID_OPERACION,d.cuenta_isr,        UCASE(CONCAT(''IMPUESTO S.RENTA / '',f.SIGLAS,'' '', a.FACTURA_PROVEEDOR,'' / '',g.NOMBRE_PROVEEDOR)) AS COMENTARIO,  
       case f.suma when ''Si'' then 0 else sum(a.total_isr) end AS DEBE, 
       case f.suma when ''No'' then 0 else sum(a.total_isr) end AS HABER 
FROM far_operaciones a, far_formas_pago_contabilidad b, far_sucursales c, far_empresas d, far_formas_pago e, far_tipo_operaciones f, far_proveedores g 
WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO 
AND   a.ID_SUCURSAL = c.ID_SUCURSAL 
AND   a.ID_SUCURSAL = b.ID_SUCURSAL 
AND   c.ID_EMPRESA = d.ID_EMPRESA 
AND   a.ID_FORMA_PAGO = e.ID_FORMA_PAGO 
AND   a.ID_TIPO_OPERACION = f.ID_TIPO_OPERACION 
AND   a.ID_PROVEEDOR = g.ID_PROVEEDOR 
AND   a.FECHA_CONTABLE = ''fechaOperacion'' 
AND   c.ID_EMPRESA = idEmpresa 
AND   c.ID_SUCURSAL = idSucursal 
AND   f.mostrar_reportes = ''C''  
AND   a.ESTADO = ''A'' 
GROUP BY a.ID_OPERACION,b.ID_CUENTA 
UNION ALL 
 SELECT 0 AS ORDEN, a.ID_OPERACION,b.ID_CUENTA, UCASE(CONCAT(''CREDITOS/'',e.SIGLAS,a.FACTURA_PROVEEDOR,'' / '', b.NOMBRE_PROVEEDOR)) AS COMENTARIO,  
       case e.suma when ''Si'' then 0 else sum(a.total_con_iva) end AS DEBE, 
       case e.suma when ''No'' then 0 else sum(a.total_con_iva) end AS HABER 
FROM far_operaciones a, far_proveedores b, far_sucursales c, far_empresas d, 
     far_tipo_operaciones e, far_formas_pago f 
WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR 
AND   a.ID_SUCURSAL = c.ID_SUCURSAL 
AND   c.ID_EMPRESA = d.ID_EMPRESA 
AND   a.ID_TIPO_OPERACION = e.ID_TIPO_OPERACION 
AND   a.ID_FORMA_PAGO = f.ID_FORMA_PAGO 
AND   f.APLICAR_PROVEEDOR = ''Si'' 
AND   c.ID_EMPRESA = idEmpresa 
AND   c.ID_SUCURSAL = idSucursal 
AND   a.FECHA_CONTABLE = ''fechaOperacion'' 
AND   e.mostrar_reportes = ''C''  
AND   a.ESTADO = ''A'' 
GROUP BY a.ID_OPERACION 
 UNION ALL  SELECT 0 AS ORDEN, a.ID_OPERACION,       CASE f.id_cuenta_gasto_inventario when ''0'' then (CASE a.ID_TIPO_OPERACION WHEN 103 THEN f.ID_CUENTA_GASTO_EXTERIOR ELSE f.ID_CUENTA_GASTO END) else f.id_cuenta_gasto_inventario end AS ID_CUENTA,
       CONCAT(g.SIGLAS,'' '', a.FACTURA_PROVEEDOR,'' / '',h.NOMBRE_PROVEEDOR,'' / '',e.NOMBRE_PRODUCTO_FAMILIA) AS COMENTARIO, 
       case g.suma when ''Si'' then ROUND(SUM((b.GRAVADA+b.precio_cif)/(1+(CASE a.ID_TIPO_OPERACION IN (1,10) WHEN TRUE THEN b.iva ELSE 0 END))) + SUM(b.EXENTA),5) else 0 end as DEBE,
        case g.suma when ''No'' then ROUND(SUM((b.GRAVADA+b.precio_cif)/(1+(CASE a.ID_TIPO_OPERACION IN (1,10) WHEN TRUE THEN b.iva ELSE 0 END))) + SUM(b.EXENTA),5) else 0 end as HABER 
FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d, 
      far_productos_familias e, far_productos_familias_contabilidad f, far_tipo_operaciones g, far_proveedores h 
WHERE a.ID_OPERACION = b.ID_OPERACION 
AND   a.ID_SUCURSAL = c.ID_SUCURSAL 
AND   a.ID_SUCURSAL = f.ID_SUCURSAL 
AND   c.ID_EMPRESA = d.ID_EMPRESA 
AND   b.ID_PRODUCTO_FAMILIA = e.ID_PRODUCTO_FAMILIA 
AND   e.ID_PRODUCTO_FAMILIA = f.ID_PRODUCTO_FAMILIA 
AND   a.ID_TIPO_OPERACION = g.ID_TIPO_OPERACION 
AND   a.ID_PROVEEDOR = h.ID_PROVEEDOR 
AND   g.mostrar_reportes = ''C''  
and   a.id_forma_pago <> 10
 AND   c.ID_EMPRESA = idEmpresa 
AND   c.ID_SUCURSAL = idSucursal 
AND   a.FECHA_CONTABLE = ''fechaOperacion'' 
AND   a.ESTADO = ''A'' 
GROUP BY a.ID_OPERACION,CASE a.ID_TIPO_OPERACION WHEN 103 THEN f.ID_CUENTA_GASTO_EXTERIOR ELSE f.ID_CUENTA_GASTO END 
 UNION ALL 
 SELECT 0 AS ORDEN, a.ID_OPERACION,
       d.CUENTA_IVA_COMPRAS AS ID_CUENTA,
       CONCAT(g.SIGLAS,'' '', a.FACTURA_PROVEEDOR,'' / '',h.NOMBRE_PROVEEDOR,'' / '',e.NOMBRE_PRODUCTO_FAMILIA) AS COMENTARIO, 
       case g.suma when ''Si'' then ROUND(SUM(b.GRAVADA),2) - ROUND(SUM(b.GRAVADA/(1+(CASE a.ID_TIPO_OPERACION IN (1,10) WHEN TRUE THEN b.iva ELSE 0 END))),5) else 0 end AS DEBE, 
       case g.suma when ''No'' then ROUND(SUM(b.GRAVADA),2) - ROUND(SUM(b.GRAVADA/(1+(CASE a.ID_TIPO_OPERACION IN (1,10) WHEN TRUE THEN b.iva ELSE 0 END))),5) else 0 end AS HABER 
FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d,  
     far_productos_familias e, far_productos_familias_contabilidad f, far_tipo_operaciones g, far_proveedores h 
WHERE a.ID_OPERACION = b.ID_OPERACION 
AND   a.ID_SUCURSAL = c.ID_SUCURSAL 
AND   a.ID_SUCURSAL = f.ID_SUCURSAL 
AND   c.ID_EMPRESA = d.ID_EMPRESA 
AND   b.ID_PRODUCTO_FAMILIA = e.ID_PRODUCTO_FAMILIA 
AND   e.ID_PRODUCTO_FAMILIA = f.ID_PRODUCTO_FAMILIA 
AND   a.ID_TIPO_OPERACION = g.ID_TIPO_OPERACION 
AND   a.ID_PROVEEDOR = h.ID_PROVEEDOR 
AND   g.id_tipo_operacion in (1,10)  
and   a.id_forma_pago <> 10 
AND   c.ID_EMPRESA = idEmpresa 
AND   c.ID_SUCURSAL = idSucursal 
AND   a.FECHA_CONTABLE = ''fechaOperacion'' 
AND   a.ESTADO = ''A'' 
GROUP BY a.ID_OPERACION
  UNION ALL 
 SELECT 0 AS ORDEN, a.ID_OPERACION,
       CASE a.TIPO_RETENCION > 0 WHEN TRUE THEN d.CUENTA_IVA_PERCIBIDO ELSE d.CUENTA_IVA_RETENCION END AS ID_CUENTA, 
        UCASE(CONCAT(CASE a.TIPO_RETENCION > 0 WHEN TRUE THEN CONCAT(''PERCEPCION APLICADA A CCF '',a.FACTURA_PROVEEDOR) ELSE CONCAT(''RETENCION APLICADA A CCF '',a.FACTURA_PROVEEDOR) END,'' DE '', b.NOMBRE_FORMA_PAGO)) AS COMENTARIO,  
       case f.suma when ''Si'' then (CASE a.tipo_retencion when 1 then sum(a.retencion) else 0 END) else (CASE a.tipo_retencion when -1 then sum(a.retencion) else 0 end) end AS DEBE, 
       case f.suma when ''Si'' then (CASE a.tipo_retencion when -1 then sum(a.retencion) else 0 end) else (CASE a.tipo_retencion when 1 then sum(a.retencion) else 0 END) end AS HABER 
FROM far_operaciones a, far_formas_pago b, far_sucursales c, aco_empresas d, far_tipo_operaciones f 
WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO 
AND   a.ID_SUCURSAL = c.ID_SUCURSAL 
AND   c.ID_EMPRESA = d.ID_EMPRESA 
and   a.id_tipo_operacion = f.id_tipo_operacion 
AND   f.mostrar_reportes = ''C'' 
 and   a.id_forma_pago <> 10 
AND   c.ID_EMPRESA = idEmpresa 
AND   c.ID_SUCURSAL = idSucursal 
AND   a.FECHA_CONTABLE = ''fechaOperacion'' 
AND   a.ESTADO = ''A'' 
GROUP BY a.ID_OPERACION,a.TIPO_RETENCION,a.ID_FORMA_PAGO 
 ');

INSERT INTO aco_querys(id_query, query) VALUES (5, 'SELECT 2 AS ORDEN, a.ID_IVA AS ID_OPERACION,b.ID_CUENTA AS ID_CUENTA ,        b.CONCEPTO AS COMENTARIO,        b.DEBE, b.HABER FROM aco_libros_iva a, aco_libros_iva_asiento b WHERE a.ID_IVA = b.ID_IVA AND a.ESTADO = ''A'' AND a.ID_TIPO_DOCUMENTO IN (1,10) AND a.ID_SUCURSAL = idSucursal AND a.ID_EMPRESA = idEmpresa AND a.FECHA_CONTABLE = ''fechaOperacion'' and a.id_operacion = 0  ');

INSERT INTO aco_querys(id_query, query) VALUES (6, 'SELECT 1 AS ORDEN,b.ID_OPERACION,e.ID_CUENTA AS ID_CUENTA,       UCASE(CONCAT(''ABONO PROVEEDORES No.'',a.NO_RECIBO,'' / '',f.SIGLAS,d.FACTURA_PROVEEDOR,'' / '',c.NOMBRE_PROVEEDOR)) AS COMENTARIO,        0 AS DEBE, b.MONTO AS HABER  FROM far_operaciones_abonos_maestro a, far_operaciones_abonos b,      far_proveedores c, far_operaciones d, far_formas_pago_contabilidad e,      far_tipo_operaciones f, far_sucursales g  WHERE a.ID_ABONO = b.ID_ABONO AND a.ID_PROVEEDOR = c.ID_PROVEEDOR  AND b.ID_OPERACION = d.ID_OPERACION AND d.ID_TIPO_OPERACION = f.ID_TIPO_OPERACION AND a.ID_FORMA_PAGO = e.ID_FORMA_PAGO  AND a.ID_SUCURSAL = e.ID_SUCURSAL  AND a.ESTADO = ''A'' AND a.ID_FORMA_PAGO <> 3 AND a.ES_COMPRA = ''Si'' AND a.FECHA_ABONO = ''fechaOperacion'' AND a.ID_SUCURSAL = g.ID_SUCURSAL AND g.ID_EMPRESA = idEmpresa AND g.ID_SUCURSAL = idSucursal  UNION ALL   SELECT 1 AS ORDEN, b.ID_OPERACION,c.ID_CUENTA AS ID_CUENTA ,        UCASE(CONCAT(''ABONO PROVEEDORES No.'',a.NO_RECIBO,'' / '',e.SIGLAS,d.FACTURA_PROVEEDOR,'' / '',c.NOMBRE_PROVEEDOR)) AS COMENTARIO,        b.MONTO AS DEBE, 0 AS HABER FROM far_operaciones_abonos_maestro a, far_operaciones_abonos b, far_proveedores c, far_operaciones d, far_tipo_operaciones e, far_sucursales g WHERE a.ID_ABONO = b.ID_ABONO AND a.ID_PROVEEDOR = c.ID_PROVEEDOR  AND b.ID_OPERACION = d.ID_OPERACION AND d.ID_TIPO_OPERACION = e.ID_TIPO_OPERACION AND a.ESTADO = ''A'' AND a.ES_COMPRA = ''Si'' AND a.ID_FORMA_PAGO <> 3 AND a.ID_SUCURSAL = g.ID_SUCURSAL AND g.ID_EMPRESA = idEmpresa AND g.ID_SUCURSAL = idSucursal AND a.FECHA_ABONO = ''fechaOperacion''  ');

INSERT INTO aco_querys(id_query, query) VALUES (9, 'SELECT 0 AS ORDEN,b.ID_CUENTA,        UCASE(CONCAT(f.SIGLAS,'' '', a.FACTURA_PROVEEDOR,'' / '',g.NOMBRE_PROVEEDOR)) AS COMENTARIO,         0 AS DEBE,        SUM(a.TOTAL_CON_IVA) AS HABER FROM far_operaciones a, far_formas_pago_contabilidad b, far_sucursales c, far_empresas d, far_formas_pago e, far_tipo_operaciones f, far_proveedores g WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   a.ID_SUCURSAL = b.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_FORMA_PAGO = e.ID_FORMA_PAGO AND   a.ID_TIPO_OPERACION = f.ID_TIPO_OPERACION AND   a.ID_PROVEEDOR = g.ID_PROVEEDOR AND   e.APLICAR_PROVEEDOR = ''No'' AND   a.id_cierre_caja = idCajaChica and   a.id_forma_pago =  10 AND   f.mostrar_reportes = ''C''  AND   a.ESTADO = ''A'' GROUP BY a.ID_OPERACION,b.ID_CUENTA  UNION ALL SELECT 0 AS ORDEN,d.cuenta_isr,        UCASE(CONCAT(''IMPUESTO S.RENTA / '',f.SIGLAS,'' '', a.FACTURA_PROVEEDOR,'' / '',g.NOMBRE_PROVEEDOR)) AS COMENTARIO,         0 AS DEBE,        SUM(a.TOTAL_ISR) AS HABER FROM far_operaciones a, far_formas_pago_contabilidad b, far_sucursales c, far_empresas d, far_formas_pago e, far_tipo_operaciones f, far_proveedores g WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   a.ID_SUCURSAL = b.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_FORMA_PAGO = e.ID_FORMA_PAGO AND   a.ID_TIPO_OPERACION = f.ID_TIPO_OPERACION AND   a.ID_PROVEEDOR = g.ID_PROVEEDOR AND   a.id_cierre_caja = idCajaChica and   a.id_forma_pago =  10 AND   f.mostrar_reportes = ''C''  AND   a.ESTADO = ''A'' GROUP BY a.ID_OPERACION,b.ID_CUENTA UNION ALL  SELECT 0 AS ORDEN,       CASE a.ID_TIPO_OPERACION WHEN 103 THEN f.ID_CUENTA_GASTO_EXTERIOR ELSE f.ID_CUENTA_GASTO END AS ID_CUENTA,       CONCAT(g.SIGLAS,'' '', a.FACTURA_PROVEEDOR,'' / '',h.NOMBRE_PROVEEDOR,'' / '',e.NOMBRE_PRODUCTO_FAMILIA) AS COMENTARIO,        ROUND(SUM((b.GRAVADA+b.precio_cif)/(1+(CASE a.ID_TIPO_OPERACION WHEN 1 THEN b.iva ELSE 0 END))) + SUM(b.EXENTA),5) DEBE,        0 as HABER FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d,       far_productos_familias e, far_productos_familias_contabilidad f, far_tipo_operaciones g, far_proveedores h WHERE a.ID_OPERACION = b.ID_OPERACION AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   a.ID_SUCURSAL = f.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   b.ID_PRODUCTO_FAMILIA = e.ID_PRODUCTO_FAMILIA AND   e.ID_PRODUCTO_FAMILIA = f.ID_PRODUCTO_FAMILIA AND   a.ID_TIPO_OPERACION = g.ID_TIPO_OPERACION AND   a.ID_PROVEEDOR = h.ID_PROVEEDOR AND   g.mostrar_reportes = ''C''  AND   a.id_cierre_caja = idCajaChica and   a.id_forma_pago =  10 AND   a.ESTADO = ''A'' GROUP BY a.ID_OPERACION,CASE a.ID_TIPO_OPERACION WHEN 103 THEN f.ID_CUENTA_GASTO_EXTERIOR ELSE f.ID_CUENTA_GASTO END  UNION ALL  SELECT 0 AS ORDEN,       d.CUENTA_IVA_COMPRAS AS ID_CUENTA,       CONCAT(g.SIGLAS,'' '', a.FACTURA_PROVEEDOR,'' / '',h.NOMBRE_PROVEEDOR,'' / '',e.NOMBRE_PRODUCTO_FAMILIA) AS COMENTARIO,        ROUND(SUM(b.GRAVADA),2) - ROUND(SUM(b.GRAVADA/(1+(CASE a.ID_TIPO_OPERACION WHEN 103 THEN 0 ELSE b.IVA END))),5) AS DEBE,        0 AS HABER FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d,       far_productos_familias e, far_productos_familias_contabilidad f, far_tipo_operaciones g, far_proveedores h WHERE a.ID_OPERACION = b.ID_OPERACION AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   a.ID_SUCURSAL = f.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   b.ID_PRODUCTO_FAMILIA = e.ID_PRODUCTO_FAMILIA AND   e.ID_PRODUCTO_FAMILIA = f.ID_PRODUCTO_FAMILIA AND   a.ID_TIPO_OPERACION = g.ID_TIPO_OPERACION AND   a.ID_PROVEEDOR = h.ID_PROVEEDOR AND   g.id_tipo_operacion = 1  AND   a.id_cierre_caja = idCajaChica and   a.id_forma_pago =  10 AND   a.ESTADO = ''A'' GROUP BY a.ID_OPERACION  UNION ALL  SELECT 0 AS ORDEN,       CASE a.TIPO_RETENCION > 0 WHEN TRUE THEN d.CUENTA_IVA_PERCIBIDO ELSE d.CUENTA_IVA_RETENCION END AS ID_CUENTA,         UCASE(CONCAT(CASE a.TIPO_RETENCION > 0 WHEN TRUE THEN CONCAT(''PERCEPCION APLICADA A CCF '',a.FACTURA_PROVEEDOR) ELSE CONCAT(''RETENCION APLICADA A CCF '',a.FACTURA_PROVEEDOR) END,'' DE '', b.NOMBRE_FORMA_PAGO)) AS COMENTARIO,         CASE c.GRAN_CONTRIBUYENTE WHEN ''No'' THEN SUM(a.RETENCION) ELSE 0 END AS debe,        CASE c.GRAN_CONTRIBUYENTE WHEN ''No'' THEN 0 ELSE SUM(a.RETENCION) END AS haber FROM far_operaciones a, far_formas_pago b, far_sucursales c, aco_empresas d, far_tipo_operaciones f WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA and   a.id_tipo_operacion = f.id_tipo_operacion AND   f.mostrar_reportes = ''C''  AND   a.id_cierre_caja = idCajaChica and   a.id_forma_pago =  10 AND   a.ESTADO = ''A'' GROUP BY a.ID_OPERACION,a.TIPO_RETENCION,a.ID_FORMA_PAGO  ');

-- 7 compras and 8 ventas del sistema de facturacion (IvaComprasImportar, IvaContribuyentesImportar,
-- IvaConsumidoresImportar through IvaImportar_ProgressBarPorLote): the branch's operations of the
-- period, of the given operation types that belong to the book, one row per document.
INSERT INTO aco_querys(id_query, query) VALUES (7, 'SELECT a.id_operacion, a.id_tipo_operacion, DATE_FORMAT(a.fecha_operacion, ''%Y/%m/%d'') AS fecha_operacion,
 DATE_FORMAT(IFNULL(a.fecha_contable, a.fecha_operacion), ''%Y/%m/%d'') AS fecha_contable, DATE_FORMAT(a.fecha_operacion, ''%Y/%m/%d'') AS fecha_iva,
 IFNULL(DATE_FORMAT(a.fecha_anulacion, ''%Y/%m/%d %H:%i:%s''), '''') AS fecha_anulacion, IFNULL(a.estado, ''A'') AS estado,
 IF(b.simbolo = ''-'', ''N'', ''A'') AS tipo_estado, e.porcentaje_iva AS iva, 0 AS fovial, 0 AS cotrans,
 a.total_con_iva - a.total_exento AS total_gravado, a.total_exento, 0 AS total_no_sujeto, 0 AS total_otros_cif, 0 AS total_gastos_importacion,
 IFNULL(a.retencion, 0) AS retencion, IFNULL(a.tipo_retencion, 1) AS tipo_retencion, '''' AS no_caja, '''' AS NUM_COM_RETENCION,
 '''' AS ICV_RESOLUCION, '''' AS icv_serie, '''' AS num_declaracion, 0 AS crear_persona,
 a.id_proveedor AS id_persona, c.nombre_proveedor AS nombre_persona, c.gran_contribuyente, c.dui, c.credito_fiscal AS registro, c.nit, c.giro,
 IFNULL(a.factura_proveedor, a.num_documento) AS num_documento, IF(a.total_con_iva > a.total_exento, 3, 1) AS columna
FROM far_operaciones a JOIN far_proveedores c ON c.id_proveedor = a.id_proveedor JOIN aco_tipos_documentos b ON b.id_tipo_documento = a.id_tipo_operacion
 JOIN far_sucursales fs ON fs.id_sucursal = a.id_sucursal JOIN aco_empresas e ON e.id_empresa = fs.id_empresa
WHERE a.id_sucursal = idSucursal AND a.fecha_operacion BETWEEN ''fechaInicio'' AND ''fechaFin''
 AND a.id_tipo_operacion IN (tipoDocumentosFacturacion) AND b.tipo = idTipoLibro ORDER BY a.fecha_operacion, a.id_operacion');
INSERT INTO aco_querys(id_query, query) VALUES (8, 'SELECT a.id_operacion, a.id_tipo_operacion, DATE_FORMAT(a.fecha_operacion, ''%Y/%m/%d'') AS fecha_operacion,
 DATE_FORMAT(IFNULL(a.fecha_contable, a.fecha_operacion), ''%Y/%m/%d'') AS fecha_contable, DATE_FORMAT(a.fecha_operacion, ''%Y/%m/%d'') AS fecha_iva,
 IFNULL(DATE_FORMAT(a.fecha_anulacion, ''%Y/%m/%d %H:%i:%s''), '''') AS fecha_anulacion, IFNULL(a.estado, ''A'') AS estado,
 IF(b.simbolo = ''-'', ''N'', ''A'') AS tipo_estado, e.porcentaje_iva AS iva, 0 AS fovial, 0 AS cotrans,
 a.total_con_iva - a.total_exento AS total_gravado, a.total_exento, 0 AS total_no_sujeto, 0 AS total_otros_cif, 0 AS total_gastos_importacion,
 IFNULL(a.retencion, 0) AS retencion, IFNULL(a.tipo_retencion, 1) AS tipo_retencion, '''' AS no_caja, '''' AS NUM_COM_RETENCION,
 '''' AS ICV_RESOLUCION, '''' AS icv_serie, '''' AS num_declaracion, 0 AS crear_persona,
 a.id_cliente AS id_persona, c.nombre_cliente AS nombre_persona, c.gran_contribuyente, c.dui, c.registro, c.nit, c.giro,
 a.num_documento, IF(a.total_con_iva > a.total_exento, 2, 1) AS columna
FROM far_operaciones a JOIN far_clientes c ON c.id_cliente = a.id_cliente JOIN aco_tipos_documentos b ON b.id_tipo_documento = a.id_tipo_operacion
 JOIN far_sucursales fs ON fs.id_sucursal = a.id_sucursal JOIN aco_empresas e ON e.id_empresa = fs.id_empresa
WHERE a.id_sucursal = idSucursal AND a.fecha_operacion BETWEEN ''fechaInicio'' AND ''fechaFin''
 AND a.id_tipo_operacion IN (tipoDocumentosFacturacion) AND b.tipo = idTipoLibro ORDER BY a.fecha_operacion, a.id_operacion');
