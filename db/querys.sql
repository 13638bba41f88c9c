-- Rows of aco_querys that Tools/QueryImportacion reads (by id_query or codigo) and runs after
-- replacing the placeholder words (idEmpresa, idSucursal, fechaOperacion, idCajaChica,
-- vIdUsuario, ...). Load after schema.sql:  mysql acowin < db/querys.sql

USE `acowin`;

DELETE FROM aco_querys WHERE id_query IN (3, 4, 5, 6, 7, 8, 9, 107, 111, 112) OR codigo = 'SEL_EMP';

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


-- 101 the sales of one cash closure (PartidasImportarCorteDiarioPorFecha), as queries 1 and 9 build
-- their lines: the payment form's account debited with the documents' totals, the family's income
-- account and the company's VAT account credited with their net and VAT.
DELETE FROM aco_querys WHERE id_query = 101;
INSERT INTO aco_querys(id_query, query) VALUES (101, 'SELECT b.ID_CUENTA, UCASE(CONCAT(''VENTAS / '', e.NOMBRE_FORMA_PAGO)) AS COMENTARIO, SUM(a.TOTAL_CON_IVA) AS DEBE, 0 AS HABER FROM far_operaciones a, far_formas_pago_contabilidad b, far_formas_pago e WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND a.ID_SUCURSAL = b.ID_SUCURSAL AND a.ID_FORMA_PAGO = e.ID_FORMA_PAGO AND a.ID_CIERRE_CAJA = idCierreCaja AND a.ID_TIPO_OPERACION IN (2,3,103,101,11) AND a.ESTADO = ''A'' AND a.ID_CLIENTE <> 0 GROUP BY b.ID_CUENTA, e.NOMBRE_FORMA_PAGO UNION ALL SELECT CASE a.ID_TIPO_OPERACION WHEN 103 THEN f.ID_CUENTA_INGRESO_EXTERIOR ELSE f.ID_CUENTA_INGRESO END, ''INGRESOS'', 0, SUM(b.GRAVADA/(1+(CASE a.ID_TIPO_OPERACION WHEN 103 THEN 0 ELSE b.IVA END)) + b.EXENTA) FROM far_operaciones a, far_operaciones_detalle b, far_productos_familias_contabilidad f WHERE a.ID_OPERACION = b.ID_OPERACION AND a.ID_SUCURSAL = f.ID_SUCURSAL AND b.ID_PRODUCTO_FAMILIA = f.ID_PRODUCTO_FAMILIA AND a.ID_CIERRE_CAJA = idCierreCaja AND a.ID_TIPO_OPERACION IN (2,3,103,101,11) AND a.ESTADO = ''A'' AND a.ID_CLIENTE <> 0 GROUP BY 1 UNION ALL SELECT CASE a.ID_TIPO_OPERACION IN (3,101) WHEN TRUE THEN d.CUENTA_IVA_CF ELSE d.CUENTA_IVA_FC END, ''IVA'', 0, SUM(b.GRAVADA - b.GRAVADA/(1+b.IVA)) FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d WHERE a.ID_OPERACION = b.ID_OPERACION AND a.ID_SUCURSAL = c.ID_SUCURSAL AND c.ID_EMPRESA = d.ID_EMPRESA AND a.ID_CIERRE_CAJA = idCierreCaja AND a.ID_TIPO_OPERACION IN (2,3,101,11) AND a.ESTADO = ''A'' AND a.ID_CLIENTE <> 0 GROUP BY 1');

-- 99 the partners' liquidation of one fortnight (PartidasImportarLiqSocios42b), from the lines of
-- the stand-in stubs/liquidacion_socios.sql: each line on the partner's account for its item
-- (far_clientes, set in Configuraciones Generales); the fares of the single cash box debited, the
-- deductions and the liquid credited.
DELETE FROM aco_querys WHERE id_query = 99;
INSERT INTO aco_querys(id_query, query) VALUES (99, 'SELECT CASE l.concepto WHEN ''CAJA UNICA'' THEN c.id_cuenta_caja_unica WHEN ''REPUESTOS'' THEN c.id_cuenta WHEN ''GASTOS ADMON'' THEN c.id_cuenta_gastos_admon WHEN ''AHORRO'' THEN c.id_cuenta_ahorro WHEN ''FONDO ESPECIAL'' THEN c.id_cuenta_fondo_especial WHEN ''ANTICIPO FACTURAS'' THEN c.id_cuenta_anticipo_facturas WHEN ''ALQUILERES'' THEN c.id_cuenta_alquileres WHEN ''LIBRETAS'' THEN c.id_cuenta_libretas WHEN ''PRESTAMO'' THEN c.id_cuenta_prestamo WHEN ''CXC'' THEN c.id_cuenta_cxc WHEN ''OTROS'' THEN c.id_cuenta_otros WHEN ''ANTICIPO DIESEL'' THEN c.id_cuenta_anticipo_diesel WHEN ''LAVADO VEHICULO'' THEN c.id_cuenta_lavado_vehiculo WHEN ''ALIMENTACION MOTORISTA'' THEN c.id_cuenta_alimentacion_motorista WHEN ''MANTO TALLER'' THEN c.id_cuenta_manto_taller WHEN ''FIANZA'' THEN c.id_cuenta_fianza WHEN ''APORTACION'' THEN c.id_cuenta_aportacion ELSE c.id_cuenta_liquido END AS id_cuenta, IF(l.concepto = ''CAJA UNICA'', l.monto, 0) AS debe, IF(l.concepto = ''CAJA UNICA'', 0, l.monto) AS haber, CONCAT(l.concepto, '' / '', c.nombre_cliente) AS concepto FROM liquidacion_socios l JOIN far_clientes c ON c.id_cliente = l.id_socio WHERE l.fecha_planilla = ''fechaPlanillaSocios'' ORDER BY c.nombre_cliente, l.id_socio, l.concepto');

-- far_query_reportes_hacienda: the files of the tax annexes, one row a file. Herramientas/reporteF14
-- (F14), reporteF07 (F07) and reporteF987v3 (F987) run the active rows of their form after replacing
-- vFechaIni, vFechaFin (first and last day of the chosen month) and vIdEmpresa; NOMBRE_ARCHIVO
-- names the .csv written. The book of a document type is aco_tipos_documentos.TIPO: 1 compras,
-- 2 contribuyentes, 3 consumidores. A row of person 0 (the
-- far_proveedores/far_clientes row VARIOS) keeps the name and NIT typed on it, as the VAT book windows show it.
DELETE FROM far_query_reportes_hacienda WHERE formulario IN ('F07', 'F14', 'F987');
INSERT INTO far_query_reportes_hacienda (formulario, nombre_archivo, estado, query_reporte) VALUES
('F07', 'F07_Anexo_Ventas_Contribuyentes', 'A', 'SELECT DATE_FORMAT(a.fecha_documento, ''%d/%m/%Y''), a.id_tipo_documento, IFNULL(a.icv_serie, ''''), a.num_documento, IFNULL(NULLIF(a.nit_cliente, ''''), c.nit), IFNULL(c.nombre_cliente, a.nombre), IFNULL(a.monto_exento, 0), IFNULL(a.monto, 0), IFNULL(a.iva, 0), IFNULL(a.monto_exento, 0) + IFNULL(a.monto, 0) + IFNULL(a.iva, 0) FROM aco_libros_iva a JOIN aco_tipos_documentos t ON t.id_tipo_documento = a.id_tipo_documento LEFT JOIN aco_clientes c ON c.id_cliente = a.id_persona AND a.id_persona <> 0 WHERE a.fecha_iva BETWEEN vFechaIni AND vFechaFin AND a.id_empresa = vIdEmpresa AND t.tipo = ''2'' ORDER BY a.fecha_documento, a.num_documento'),
('F07', 'F07_Anexo_Ventas_Consumidores', 'A', 'SELECT DATE_FORMAT(a.fecha_documento, ''%d/%m/%Y''), a.id_tipo_documento, IFNULL(a.icv_serie, ''''), a.num_documento, IFNULL(a.num_documento_hasta, a.num_documento), IFNULL(a.monto_exento, 0), IFNULL(a.monto, 0), IFNULL(a.monto_exento, 0) + IFNULL(a.monto, 0) FROM aco_libros_iva a JOIN aco_tipos_documentos t ON t.id_tipo_documento = a.id_tipo_documento WHERE a.fecha_iva BETWEEN vFechaIni AND vFechaFin AND a.id_empresa = vIdEmpresa AND t.tipo = ''3'' ORDER BY a.fecha_documento, a.num_documento'),
('F07', 'F07_Anexo_Compras', 'A', 'SELECT DATE_FORMAT(a.fecha_documento, ''%d/%m/%Y''), a.id_tipo_documento, a.num_documento, IFNULL(NULLIF(a.nit_cliente, ''''), p.nit), IFNULL(p.nombre_proveedor, a.nombre), IFNULL(a.monto_exento, 0), IFNULL(a.monto, 0), IFNULL(a.iva, 0), IFNULL(a.monto_exento, 0) + IFNULL(a.monto, 0) + IFNULL(a.iva, 0) FROM aco_libros_iva a JOIN aco_tipos_documentos t ON t.id_tipo_documento = a.id_tipo_documento LEFT JOIN aco_proveedores p ON p.id_proveedor = a.id_persona AND a.id_persona <> 0 WHERE a.fecha_iva BETWEEN vFechaIni AND vFechaFin AND a.id_empresa = vIdEmpresa AND t.tipo = ''1'' ORDER BY a.fecha_documento, a.num_documento'),
('F14', 'F14_Retenciones_Renta', 'A', 'SELECT IFNULL(NULLIF(a.nit_cliente, ''''), p.nit), IFNULL(p.nombre_proveedor, a.nombre), IFNULL(a.id_codigo_ingreso, 0), SUM(IFNULL(a.monto, 0)), SUM(IFNULL(a.isr, 0)) FROM aco_libros_iva a JOIN aco_tipos_documentos t ON t.id_tipo_documento = a.id_tipo_documento LEFT JOIN aco_proveedores p ON p.id_proveedor = a.id_persona AND a.id_persona <> 0 WHERE a.fecha_iva BETWEEN vFechaIni AND vFechaFin AND a.id_empresa = vIdEmpresa AND t.tipo = ''1'' AND IFNULL(a.isr, 0) <> 0 GROUP BY 1, 2, 3 ORDER BY 2'),
('F987', 'F987_Ventas', 'A', 'SELECT DATE_FORMAT(a.fecha_documento, ''%m''), IFNULL(NULLIF(a.nit_cliente, ''''), IFNULL(c.nit, a.dui_cliente)), IFNULL(c.nombre_cliente, a.nombre), DATE_FORMAT(a.fecha_documento, ''%Y%m%d''), a.id_tipo_documento, a.num_documento, IFNULL(a.monto, 0) + IFNULL(a.monto_exento, 0), IFNULL(a.iva, 0), DATE_FORMAT(a.fecha_documento, ''%Y'') FROM aco_libros_iva a JOIN aco_tipos_documentos t ON t.id_tipo_documento = a.id_tipo_documento LEFT JOIN aco_clientes c ON c.id_cliente = a.id_persona AND a.id_persona <> 0 WHERE a.fecha_iva BETWEEN vFechaIni AND vFechaFin AND a.id_empresa = vIdEmpresa AND t.tipo IN (''2'', ''3'') ORDER BY a.fecha_documento, a.num_documento'),
('F987', 'F987_Compras', 'A', 'SELECT DATE_FORMAT(a.fecha_documento, ''%m''), IFNULL(NULLIF(a.nit_cliente, ''''), IFNULL(p.nit, a.dui_cliente)), IFNULL(p.nombre_proveedor, a.nombre), DATE_FORMAT(a.fecha_documento, ''%Y%m%d''), a.id_tipo_documento, a.num_documento, IFNULL(a.monto, 0) + IFNULL(a.monto_exento, 0), IFNULL(a.iva, 0), DATE_FORMAT(a.fecha_documento, ''%Y'') FROM aco_libros_iva a JOIN aco_tipos_documentos t ON t.id_tipo_documento = a.id_tipo_documento LEFT JOIN aco_proveedores p ON p.id_proveedor = a.id_persona AND a.id_persona <> 0 WHERE a.fecha_iva BETWEEN vFechaIni AND vFechaFin AND a.id_empresa = vIdEmpresa AND t.tipo = ''1'' ORDER BY a.fecha_documento, a.num_documento');
-- 1 sales of a branch's day (run on the branch's own database), 2 the sales it annulled that day:
-- the SQL Tools/QueryImportacion_Old builds, with the branch name read from far_sucursales and the
-- grouping of credits (agrupacionCreditos 1: one line per document) chosen in the SQL.
DELETE FROM aco_querys WHERE id_query IN (1, 2);
INSERT INTO aco_querys(id_query, query) VALUES (1, 'SELECT a.ID_SUCURSAL,a.ORDEN,a.ID_CUENTA,a.COMENTARIO, a.DEBE, a.HABER, a.ESTADO_ANULACION FROM (SELECT a.ID_SUCURSAL,0 AS ORDEN,b.ID_CUENTA, UCASE(CONCAT(''INGRESOS DEL DIA - '', c.NOMBRE_SUCURSAL, '''')) AS COMENTARIO,        SUM(a.TOTAL_CON_IVA) AS DEBE, 0 AS HABER,       case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_formas_pago_contabilidad b, far_sucursales c, far_empresas d, far_formas_pago e WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_FORMA_PAGO = e.ID_FORMA_PAGO AND   a.ID_SUCURSAL = idSucursal AND   b.ID_SUCURSAL = idSucursal AND   a.ID_FORMA_PAGO <> 2 AND   a.FECHA_CONTABLE = ''fechaOperacion'' AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion) AND   a.ID_CLIENTE <> 0 GROUP BY b.ID_CUENTA,ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,0 AS ORDEN, b.ID_CUENTA,        CASE agrupacionCreditos WHEN 1 THEN UCASE(CONCAT(''CREDITOS / '',e.SIGLAS,a.NUM_DOCUMENTO,'' '', b.NOMBRE_CLIENTE)) ELSE ''CREDITOS DEL DIA'' END AS COMENTARIO,         SUM(a.TOTAL_CON_IVA) AS DEBE, 0 AS HABER,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_clientes b, far_sucursales c, far_empresas d,      far_tipo_operaciones e, far_formas_pago f WHERE a.ID_CLIENTE = b.ID_CLIENTE AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_TIPO_OPERACION = e.ID_TIPO_OPERACION AND   a.ID_FORMA_PAGO = f.ID_FORMA_PAGO AND   a.ID_SUCURSAL = idSucursal AND   f.APLICAR_CLIENTE = ''Si'' AND   a.FECHA_CONTABLE = ''fechaOperacion'' AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion) AND   a.ID_CLIENTE <> 0 GROUP BY CASE agrupacionCreditos WHEN 1 THEN a.ID_OPERACION ELSE b.id_cuenta END,ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,0 AS ORDEN,        CASE a.ID_TIPO_OPERACION WHEN 103 THEN f.ID_CUENTA_INGRESO_EXTERIOR ELSE f.ID_CUENTA_iNGRESO END AS ID_CUENTA,       CONCAT(''INGRESOS DEL DIA - '', c.NOMBRE_SUCURSAL, '''') AS COMENTARIO,        0 as DEBE,        SUM(b.GRAVADA/(1+(CASE a.ID_TIPO_OPERACION WHEN 103 THEN 0 ELSE b.IVA END))) + SUM(b.EXENTA) HABER ,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d,       far_productos_familias e, far_productos_familias_contabilidad f WHERE a.ID_OPERACION = b.ID_OPERACION AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   b.ID_PRODUCTO_FAMILIA = e.ID_PRODUCTO_FAMILIA AND   e.ID_PRODUCTO_FAMILIA = f.ID_PRODUCTO_FAMILIA AND   a.ID_SUCURSAL = idSucursal AND   f.ID_SUCURSAL = idSucursal AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   a.FECHA_CONTABLE = ''fechaOperacion''  AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion)AND   a.ID_CLIENTE <> 0 GROUP BY CASE a.ID_TIPO_OPERACION WHEN 103 THEN f.ID_CUENTA_INGRESO_EXTERIOR ELSE f.ID_CUENTA_iNGRESO END, ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,0 AS ORDEN,        CASE a.ID_TIPO_OPERACION = 3 OR a.ID_TIPO_OPERACION = 101 WHEN TRUE THEN d.CUENTA_IVA_CF ELSE d.CUENTA_IVA_FC END AS ID_CUENTA,       CONCAT(''IVA - '', c.NOMBRE_SUCURSAL, '''') AS COMENTARIO,        0 AS DEBE,        SUM(b.gravada - b.gravada/(1+a.IVA)) AS HABER ,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d WHERE a.id_operacion = b.id_operacion and   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_SUCURSAL = idSucursal AND   a.ID_TIPO_OPERACION IN (2,3,11)  AND   a.FECHA_CONTABLE = ''fechaOperacion'' AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion) AND   a.ID_CLIENTE <> 0 GROUP BY CASE a.ID_TIPO_OPERACION = 3 OR a.ID_TIPO_OPERACION = 101 WHEN TRUE THEN d.CUENTA_IVA_CF ELSE d.CUENTA_IVA_FC END,ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,0 AS ORDEN,        CASE a.TIPO_RETENCION > 0 WHEN TRUE THEN d.CUENTA_IVA_PERCIBIDO ELSE d.CUENTA_IVA_RETENCION END AS ID_CUENTA,         UCASE(CONCAT(CASE a.TIPO_RETENCION > 0 WHEN TRUE THEN ''PERCEPCIONES DEL DIA'' ELSE ''RETENCIONES DEL DIA'' END,'' DE '', b.NOMBRE_FORMA_PAGO)) AS COMENTARIO,         CASE c.GRAN_CONTRIBUYENTE WHEN ''No'' THEN SUM(a.RETENCION) ELSE (CASE a.TIPO_RETENCION WHEN -1 THEN SUM(a.RETENCION) ELSE 0 END) END AS DEBE,        CASE c.GRAN_CONTRIBUYENTE WHEN ''No'' THEN 0 ELSE (CASE a.TIPO_RETENCION WHEN -1 THEN 0 ELSE SUM(a.RETENCION) END) END AS HABER ,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_formas_pago b, far_sucursales c, aco_empresas d WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_SUCURSAL = idSucursal AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   a.FECHA_CONTABLE = ''fechaOperacion'' AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion) GROUP BY a.TIPO_RETENCION,a.ID_FORMA_PAGO,ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,1 AS ORDEN,e.ID_CUENTA AS CUENTA,       CASE agrupacionCreditos WHEN 1 THEN UCASE(CONCAT(''ABONO No.'',a.NO_RECIBO,'' / '',f.SIGLAS,d.NUM_DOCUMENTO,'' / '',c.NOMBRE_CLIENTE)) ELSE ''ABONOS A CREDITOS'' END AS COMENTARIO,        sum(b.MONTO) AS DEBE, 0 AS HABER, a.estado  FROM far_operaciones_abonos_maestro a, far_operaciones_abonos b,      far_clientes c, far_operaciones d, far_formas_pago_contabilidad e,      far_tipo_operaciones f  WHERE a.ID_ABONO = b.ID_ABONO AND a.ID_CLIENTE = c.ID_CLIENTE  AND b.ID_OPERACION = d.ID_OPERACION AND d.ID_TIPO_OPERACION = f.ID_TIPO_OPERACION AND a.ID_FORMA_PAGO = e.ID_FORMA_PAGO  AND a.ID_SUCURSAL = e.ID_SUCURSAL  AND a.ESTADO = ''A'' AND a.ES_COMPRA = ''No'' and d.id_forma_pago = 2 AND a.ID_SUCURSAL = idSucursal AND a.FECHA_ABONO = ''fechaOperacion'' GROUP BY CASE agrupacionCreditos WHEN 1 THEN a.ID_ABONO ELSE e.id_cuenta END  UNION ALL   SELECT a.ID_SUCURSAL,1 AS ORDEN, c.ID_CUENTA AS CUENTA ,        CASE agrupacionCreditos WHEN 1 THEN UCASE(CONCAT(''ABONO No.'',a.NO_RECIBO,'' / '',e.SIGLAS,d.NUM_DOCUMENTO,'' / '',c.NOMBRE_CLIENTE)) ELSE ''ABONOS A CREDITOS'' END AS COMENTARIO,       0 AS DEBE, sum(b.MONTO) AS HABER, a.estado FROM far_operaciones_abonos_maestro a, far_operaciones_abonos b, far_clientes c, far_operaciones d, far_tipo_operaciones e WHERE a.ID_ABONO = b.ID_ABONO AND a.ID_CLIENTE = c.ID_CLIENTE  AND b.ID_OPERACION = d.ID_OPERACION AND d.ID_TIPO_OPERACION = e.ID_TIPO_OPERACION AND a.ESTADO = ''A'' AND a.ES_COMPRA = ''No'' and d.id_forma_pago = 2 AND a.ID_SUCURSAL = idSucursal AND a.FECHA_ABONO = ''fechaOperacion'' GROUP BY CASE agrupacionCreditos WHEN 1 THEN a.ID_ABONO ELSE c.id_cuenta END  UNION ALL   SELECT a.ID_SUCURSAL,2 AS ORDEN, b.ID_CUENTA, UCASE(CONCAT(''PAGOS DE DOCUMENTOS EN TRANSITO'')) AS COMENTARIO,         0 AS DEBE, SUM(a.TOTAL_CON_IVA) AS HABER, a.estado FROM far_operaciones a, far_formas_pago_contabilidad b, far_sucursales c, far_empresas d, far_formas_pago e WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_FORMA_PAGO = e.ID_FORMA_PAGO AND   a.ID_SUCURSAL = idSucursal AND   b.ID_SUCURSAL = idSucursal AND   a.FECHA_PAGO_TRANSITO =  ''fechaOperacion'' AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   a.ESTADO = ''A'' GROUP BY b.ID_CUENTA  UNION ALL  SELECT a.ID_SUCURSAL,2 AS ORDEN, b.ID_CUENTA, UCASE(CONCAT(''PAGOS DE DOCUMENTOS EN TRANSITO'')) AS COMENTARIO,        SUM(a.TOTAL_CON_IVA) AS DEBE, 0 AS HABER, a.estado FROM far_operaciones a, far_formas_pago_contabilidad b, far_sucursales c, far_empresas d, far_formas_pago e WHERE a.ID_FORMA_PAGO_TRANSITO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_FORMA_PAGO = e.ID_FORMA_PAGO AND   a.ID_SUCURSAL = idSucursal AND   b.ID_SUCURSAL = idSucursal AND   a.fecha_PAGO_TRANSITO =  ''fechaOperacion'' AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   a.ESTADO = ''A'' GROUP BY b.ID_CUENTA  UNION ALL SELECT a.ID_SUCURSAL,6 AS ORDEN,         CASE a.ID_FORMA_PAGO = 7 OR f.ID_FORMA_PAGO = 2 WHEN TRUE THEN g.ID_CUENTA ELSE b.ID_CUENTA END AS CUENETA,         UCASE(CONCAT(''DEVOLUCIONES'')) AS COMENTARIO,           0 AS DEBE, SUM(a.TOTAL_CON_IVA) AS HABER,       case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_formas_pago_contabilidad b, far_sucursales c, far_empresas d, far_formas_pago e, far_operaciones f, far_clientes g WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO   AND   a.ID_SUCURSAL = c.ID_SUCURSAL   AND   c.ID_EMPRESA = d.ID_EMPRESA   AND   a.ID_FORMA_PAGO = e.ID_FORMA_PAGO   AND   a.ID_OPERACION_DEVOLUCION = f.ID_OPERACION AND   a.ID_CLIENTE = g.ID_CLIENTE AND   a.ID_SUCURSAL = idSucursal AND   b.ID_SUCURSAL = idSucursal   AND   a.FECHA_CONTABLE = ''fechaOperacion'' AND   a.ID_TIPO_OPERACION in (4,13)  AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion)    GROUP BY CASE a.ID_FORMA_PAGO = 7 OR f.ID_FORMA_PAGO = 2 WHEN TRUE THEN g.ID_CUENTA ELSE b.ID_CUENTA END,ESTADO_ANULACION UNION ALL  SELECT a.ID_SUCURSAL,6 AS ORDEN,        f.ID_CUENTA_iNGRESO AS ID_CUENTA,       CONCAT(''DEVOLUCIONES'') AS COMENTARIO,        SUM(b.GRAVADA/(1+b.IVA)) as DEBE,        0 HABER ,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d,       far_productos_familias e, far_productos_familias_contabilidad f WHERE a.ID_OPERACION = b.ID_OPERACION AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   b.ID_PRODUCTO_FAMILIA = e.ID_PRODUCTO_FAMILIA AND   e.ID_PRODUCTO_FAMILIA = f.ID_PRODUCTO_FAMILIA AND   a.ID_SUCURSAL = idSucursal AND   f.ID_SUCURSAL = idSucursal AND   a.ID_TIPO_OPERACION in (4,13)  AND   a.FECHA_CONTABLE = ''fechaOperacion'' AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion)  GROUP BY f.ID_CUENTA_INGRESO,ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,6 AS ORDEN,        d.CUENTA_IVA_CF AS ID_CUENTA,       CONCAT(''DEVOLUCIONES'') AS COMENTARIO,        SUM(b.GRAVADA) - SUM(b.GRAVADA/(1+b.IVA)) AS DEBE,        0 AS HABER ,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d,       far_productos_familias e, far_productos_familias_contabilidad f WHERE a.ID_OPERACION = b.ID_OPERACION AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   b.ID_PRODUCTO_FAMILIA = e.ID_PRODUCTO_FAMILIA AND   e.ID_PRODUCTO_FAMILIA = f.ID_PRODUCTO_FAMILIA AND   a.ID_SUCURSAL = idSucursal AND   f.ID_SUCURSAL = idSucursal AND   a.ID_TIPO_OPERACION in (4,13)  AND   a.FECHA_CONTABLE = ''fechaOperacion'' AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion)  group by ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,6 AS ORDEN,        CASE a.TIPO_RETENCION > 0 WHEN TRUE THEN d.CUENTA_IVA_PERCIBIDO ELSE d.CUENTA_IVA_RETENCION END AS ID_CUENTA,         UCASE(CONCAT(''DEVOLUCIONES'')) AS COMENTARIO,         CASE c.GRAN_CONTRIBUYENTE WHEN ''No'' THEN 0 ELSE SUM(a.RETENCION) END AS DEBE,        CASE c.GRAN_CONTRIBUYENTE WHEN ''No'' THEN SUM(a.RETENCION) ELSE 0 END AS HABER,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_formas_pago b, far_sucursales c, aco_empresas d WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_SUCURSAL = idSucursal AND   a.ID_TIPO_OPERACION in (4,13)  AND   a.FECHA_CONTABLE = ''fechaOperacion'' AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion)  GROUP BY a.TIPO_RETENCION,a.ID_FORMA_PAGO,ESTADO_ANULACION ) AS a HAVING a.DEBE + a.HABER > 0 ORDER BY a.ID_SUCURSAL,a.ESTADO_ANULACION,a.ORDEN,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA');

INSERT INTO aco_querys(id_query, query) VALUES (2, 'SELECT a.ID_SUCURSAL,a.ORDEN,a.ID_CUENTA,a.COMENTARIO, a.DEBE, a.HABER, a.ESTADO_ANULACION FROM (SELECT a.ID_SUCURSAL,0 AS ORDEN,b.ID_CUENTA, UCASE(CONCAT(''INGRESOS DEL DIA - '', c.NOMBRE_SUCURSAL, '''')) AS COMENTARIO,        SUM(a.TOTAL_CON_IVA) AS DEBE, 0 AS HABER,       case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_formas_pago_contabilidad b, far_sucursales c, far_empresas d, far_formas_pago e WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_FORMA_PAGO = e.ID_FORMA_PAGO AND   a.ID_SUCURSAL = idSucursal AND   b.ID_SUCURSAL = idSucursal AND   a.ID_FORMA_PAGO <> 2 AND   a.fecha_anulacion = ''fechaOperacion''AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   a.fecha_operacion <> a.fecha_anulacion AND   a.ID_CLIENTE <> 0 GROUP BY b.ID_CUENTA,ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,0 AS ORDEN, b.ID_CUENTA,        CASE agrupacionCreditos WHEN 1 THEN UCASE(CONCAT(''CREDITOS / '',e.SIGLAS,a.NUM_DOCUMENTO,'' '', b.NOMBRE_CLIENTE)) ELSE ''CREDITOS DEL DIA'' END AS COMENTARIO,         SUM(a.TOTAL_CON_IVA) AS DEBE, 0 AS HABER,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_clientes b, far_sucursales c, far_empresas d,      far_tipo_operaciones e, far_formas_pago f WHERE a.ID_CLIENTE = b.ID_CLIENTE AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_TIPO_OPERACION = e.ID_TIPO_OPERACION AND   a.ID_FORMA_PAGO = f.ID_FORMA_PAGO AND   a.ID_SUCURSAL = idSucursal AND   f.APLICAR_CLIENTE = ''Si'' AND   a.fecha_anulacion = ''fechaOperacion'' AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   a.fecha_operacion <> a.fecha_anulacion AND   a.ID_CLIENTE <> 0 GROUP BY CASE agrupacionCreditos WHEN 1 THEN a.ID_OPERACION ELSE b.id_cuenta END,ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,0 AS ORDEN,        CASE a.ID_TIPO_OPERACION WHEN 103 THEN f.ID_CUENTA_INGRESO_EXTERIOR ELSE f.ID_CUENTA_iNGRESO END AS ID_CUENTA,       CONCAT(''INGRESOS DEL DIA - '', c.NOMBRE_SUCURSAL, '''') AS COMENTARIO,        0 as DEBE,        SUM(b.GRAVADA/(1+(CASE a.ID_TIPO_OPERACION WHEN 103 THEN 0 ELSE b.IVA END))) + SUM(b.EXENTA) HABER ,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d,       far_productos_familias e, far_productos_familias_contabilidad f WHERE a.ID_OPERACION = b.ID_OPERACION AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   b.ID_PRODUCTO_FAMILIA = e.ID_PRODUCTO_FAMILIA AND   e.ID_PRODUCTO_FAMILIA = f.ID_PRODUCTO_FAMILIA AND   a.ID_SUCURSAL = idSucursal AND   f.ID_SUCURSAL = idSucursal AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   a.fecha_anulacion = ''fechaOperacion'' AND   a.fecha_operacion <> a.fecha_anulacion AND   a.ID_CLIENTE <> 0 GROUP BY CASE a.ID_TIPO_OPERACION WHEN 103 THEN f.ID_CUENTA_INGRESO_EXTERIOR ELSE f.ID_CUENTA_iNGRESO END, ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,0 AS ORDEN,        CASE a.ID_TIPO_OPERACION = 3 OR a.ID_TIPO_OPERACION = 101 WHEN TRUE THEN d.CUENTA_IVA_CF ELSE d.CUENTA_IVA_FC END AS ID_CUENTA,       CONCAT(''IVA - '', c.NOMBRE_SUCURSAL, '''') AS COMENTARIO,        0 AS DEBE,        SUM(b.gravada - b.gravada/(1+a.IVA)) AS HABER ,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_operaciones_detalle b, far_sucursales c, aco_empresas d WHERE a.id_operacion = b.id_operacion and   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_SUCURSAL = idSucursal AND   a.ID_TIPO_OPERACION IN (2,3,11)  AND   a.fecha_anulacion = ''fechaOperacion'' AND   a.fecha_operacion <> a.fecha_anulacion AND   a.ID_CLIENTE <> 0 GROUP BY CASE a.ID_TIPO_OPERACION = 3 OR a.ID_TIPO_OPERACION = 101 WHEN TRUE THEN d.CUENTA_IVA_CF ELSE d.CUENTA_IVA_FC END,ESTADO_ANULACION  UNION ALL  SELECT a.ID_SUCURSAL,0 AS ORDEN,        CASE a.TIPO_RETENCION > 0 WHEN TRUE THEN d.CUENTA_IVA_PERCIBIDO ELSE d.CUENTA_IVA_RETENCION END AS ID_CUENTA,         UCASE(CONCAT(CASE a.TIPO_RETENCION > 0 WHEN TRUE THEN ''PERCEPCIONES DEL DIA'' ELSE ''RETENCIONES DEL DIA'' END,'' DE '', b.NOMBRE_FORMA_PAGO)) AS COMENTARIO,         CASE c.GRAN_CONTRIBUYENTE WHEN ''No'' THEN SUM(a.RETENCION) ELSE (CASE a.TIPO_RETENCION WHEN -1 THEN SUM(a.RETENCION) ELSE 0 END) END AS DEBE,        CASE c.GRAN_CONTRIBUYENTE WHEN ''No'' THEN 0 ELSE (CASE a.TIPO_RETENCION WHEN -1 THEN 0 ELSE SUM(a.RETENCION) END) END AS HABER ,        case a.fecha_anulacion when ''fechaOperacion'' then ''N'' else ''A'' end as ESTADO_ANULACION FROM far_operaciones a, far_formas_pago b, far_sucursales c, aco_empresas d WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO AND   a.ID_SUCURSAL = c.ID_SUCURSAL AND   c.ID_EMPRESA = d.ID_EMPRESA AND   a.ID_SUCURSAL = idSucursal AND   a.ID_TIPO_OPERACION IN (2,3,103,101,11)  AND   a.fecha_anulacion = ''fechaOperacion'' AND   (a.ESTADO = ''A'' or a.fecha_operacion <> a.fecha_anulacion) GROUP BY a.TIPO_RETENCION,a.ID_FORMA_PAGO,ESTADO_ANULACION  ) AS a HAVING a.DEBE + a.HABER > 0 ORDER BY a.ID_SUCURSAL,a.ESTADO_ANULACION,a.ORDEN,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA');

-- 12 payments received on customers' credits in a branch's day (PartidasImportarCxC): the
-- payment part of query 1.
DELETE FROM aco_querys WHERE id_query = 12;
INSERT INTO aco_querys(id_query, query) VALUES (12, 'SELECT a.CUENTA AS ID_CUENTA, a.COMENTARIO, a.DEBE, a.HABER FROM (SELECT a.ID_SUCURSAL,1 AS ORDEN,e.ID_CUENTA AS CUENTA,       CASE agrupacionCreditos WHEN 1 THEN UCASE(CONCAT(''ABONO No.'',a.NO_RECIBO,'' / '',f.SIGLAS,d.NUM_DOCUMENTO,'' / '',c.NOMBRE_CLIENTE)) ELSE ''ABONOS A CREDITOS'' END AS COMENTARIO,        sum(b.MONTO) AS DEBE, 0 AS HABER, a.estado  FROM far_operaciones_abonos_maestro a, far_operaciones_abonos b,      far_clientes c, far_operaciones d, far_formas_pago_contabilidad e,      far_tipo_operaciones f  WHERE a.ID_ABONO = b.ID_ABONO AND a.ID_CLIENTE = c.ID_CLIENTE  AND b.ID_OPERACION = d.ID_OPERACION AND d.ID_TIPO_OPERACION = f.ID_TIPO_OPERACION AND a.ID_FORMA_PAGO = e.ID_FORMA_PAGO  AND a.ID_SUCURSAL = e.ID_SUCURSAL  AND a.ESTADO = ''A'' AND a.ES_COMPRA = ''No'' and d.id_forma_pago = 2 AND a.ID_SUCURSAL = idSucursal AND a.FECHA_ABONO = ''fechaOperacion'' GROUP BY CASE agrupacionCreditos WHEN 1 THEN a.ID_ABONO ELSE e.id_cuenta END  UNION ALL   SELECT a.ID_SUCURSAL,1 AS ORDEN, c.ID_CUENTA AS CUENTA ,        CASE agrupacionCreditos WHEN 1 THEN UCASE(CONCAT(''ABONO No.'',a.NO_RECIBO,'' / '',e.SIGLAS,d.NUM_DOCUMENTO,'' / '',c.NOMBRE_CLIENTE)) ELSE ''ABONOS A CREDITOS'' END AS COMENTARIO,       0 AS DEBE, sum(b.MONTO) AS HABER, a.estado FROM far_operaciones_abonos_maestro a, far_operaciones_abonos b, far_clientes c, far_operaciones d, far_tipo_operaciones e WHERE a.ID_ABONO = b.ID_ABONO AND a.ID_CLIENTE = c.ID_CLIENTE  AND b.ID_OPERACION = d.ID_OPERACION AND d.ID_TIPO_OPERACION = e.ID_TIPO_OPERACION AND a.ESTADO = ''A'' AND a.ES_COMPRA = ''No'' and d.id_forma_pago = 2 AND a.ID_SUCURSAL = idSucursal AND a.FECHA_ABONO = ''fechaOperacion'' GROUP BY CASE agrupacionCreditos WHEN 1 THEN a.ID_ABONO ELSE c.id_cuenta END) AS a ORDER BY a.ORDEN, a.DEBE DESC');

-- 11 a payroll's salaries, contributions and withholdings by account, AGUINALDO its Christmas bonus:
-- the SQL Tools/QueryImportacion_Old builds, with the company's accounts read from aco_empresas and
-- the payroll type the importer chooses (idTipoPlanilla).
DELETE FROM aco_querys WHERE id_query = 11 OR codigo = 'AGUINALDO';
INSERT INTO aco_querys(id_query, query) VALUES (11, 'SELECT 1 AS ORDEN,        CASE c.ID_TIPO_DESCUENTO_LEY WHEN 1 THEN d.ID_CUENTA_DEVENGADO ELSE d.ID_CUENTA_EVENTUALES END AS ID_CUENTA,        ''PAGO DE PLANILLA'' AS CONCEPTO,        SUM(b.DEVENGADO + b.DEVENGADO_HORAS_NOCTURNAS) AS DEBE,        0 AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_clase_empleados d WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_CLASE_EMPLEADO = d.ID_CLASE_EMPLEADO AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY CASE c.ID_TIPO_DESCUENTO_LEY WHEN 1 THEN d.ID_CUENTA_DEVENGADO ELSE d.ID_CUENTA_EVENTUALES END  UNION ALL  SELECT 1 AS ORDEN,        CASE c.ID_TIPO_DESCUENTO_LEY WHEN 1 THEN d.ID_CUENTA_DEVENGADO_HE ELSE d.ID_CUENTA_EVENTUALES END AS ID_CUENTA,        ''PAGO DE PLANILLA'' AS CONCEPTO,        SUM(b.DEVENGADO_HE + b.DEVENGADO_HEN + b.DEVENGADO_DIAS_FESTIVOS) AS DEBE,        0 AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_clase_empleados d WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_CLASE_EMPLEADO = d.ID_CLASE_EMPLEADO AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY CASE c.ID_TIPO_DESCUENTO_LEY WHEN 1 THEN d.ID_CUENTA_DEVENGADO_HE ELSE d.ID_CUENTA_EVENTUALES END   UNION ALL  SELECT 1 AS ORDEN,        d.ID_CUENTA_VACACIONES AS ID_CUENTA,        ''VACACIONES'' AS CONCEPTO,        SUM(b.vacaciones) AS DEBE,        0 AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_clase_empleados d WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_CLASE_EMPLEADO = d.ID_CLASE_EMPLEADO AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY d.ID_CUENTA_VACACIONES  UNION ALL  SELECT 1 AS ORDEN,        b.ID_CUENTA AS ID_CUENTA,        b.NOMBRE_TIPO_BONO AS CONCEPTO,        SUM(a.MONTO) AS DEBE,        0 AS HABER FROM per_bonos a, per_tipos_bonos b, per_bonos_aplicados c, per_planillas d WHERE a.ID_TIPO_BONO = b.ID_TIPO_BONO and   a.id_bono = c.id_bono and   c.id_planilla = d.id_planilla AND   d.fecha_fin = ''fechaPlanilla'' AND   d.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY b.ID_CUENTA  UNION ALL  SELECT 2 AS ORDEN,        d.ID_CUENTA AS ID_CUENTA,        ''PAGO DE PLANILLA'' AS CONCEPTO,        0 AS DEBE,        SUM(b.liquido) AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, far_bancos d WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_BANCO = d.ID_BANCO AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY d.ID_CUENTA  UNION ALL  SELECT 2 AS ORDEN,        CASE d.APLICAR_EMPLEADO WHEN ''Si'' THEN c.ID_CUENTA_DESCUENTO ELSE d.ID_CUENTA_DESCUENTO END AS ID_CUENTA,        CONCAT(''DESCUENTOS - '', d.NOMBRE_DESCUENTO) AS CONCEPTO,        0 AS DEBE,        SUM(b.MONTO_CUOTA) AS HABER FROM per_planillas a, per_descuentos_aplicados_admon b, per_empleados_admon c, per_descuentos d WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   b.ID_CLASE_DESCUENTO = d.ID_DESCUENTO AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY CASE d.APLICAR_EMPLEADO WHEN ''Si'' THEN c.ID_CUENTA_DESCUENTO ELSE d.ID_CUENTA_DESCUENTO END,d.ID_DESCUENTO  UNION ALL  SELECT 2 AS ORDEN,        (SELECT CUENTA_FIANZA FROM aco_empresas WHERE ID_EMPRESA = idEmpresa) AS ID_CUENTA,        CONCAT(''DESCUENTO DE FIANZA'') AS CONCEPTO,        0 AS DEBE,        SUM(B.FIANZA) AS HABER FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_clase_empleados E WHERE A.ID_PLANILLA = B.ID_PLANILLA AND   B.ID_EMPLEADO = C.ID_EMPLEADO AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO AND   A.FECHA_FIN = ''fechaPlanilla'' AND   A.ID_EMPRESA = idEmpresa GROUP BY ''0''  UNION ALL  SELECT 1 AS ORDEN,        d.ID_CUENTA_ISSS AS ID_CUENTA,        ''RETENCION DE COTIZACION /AHORRO ISSS'' AS CONCEPTO,        0 AS DEBE,        SUM(b.ISSS) AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_clase_empleados d WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_CLASE_EMPLEADO = d.ID_CLASE_EMPLEADO AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY d.ID_CUENTA_ISSS  UNION ALL  SELECT 1 AS ORDEN,        d.ID_CUENTA_RENTA AS ID_CUENTA,        ''RETENCION S/SUELDOS'' AS CONCEPTO,        0 AS DEBE,        SUM(b.RENTA) AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_clase_empleados d WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_CLASE_EMPLEADO = d.ID_CLASE_EMPLEADO AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY d.ID_CUENTA_RENTA  UNION ALL  SELECT 2 AS ORDEN,        d.ID_CUENTA AS ID_CUENTA,        ''RETENCION DE COTIZACION'' AS CONCEPTO,        0 AS DEBE,        SUM(b.AFP) AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_afps d WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_AFP = d.ID_AFP AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY d.ID_CUENTA  UNION ALL 
SELECT 3 AS ORDEN, 
       e.ID_CUENTA_ISSS_PATRONAL AS ID_CUENTA, 
       ''GASTOS PARA APORTE PATRONAL i.s.s.s.'' AS CONCEPTO, 
       SUM(b.ISSS_PATRONAL) AS DEBE, 
       0 AS HABER 
FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_configuraciones d, per_clase_empleados e 
WHERE a.ID_PLANILLA = b.ID_PLANILLA 
AND   b.ID_EMPLEADO = c.ID_EMPLEADO 
AND   c.ID_EMPRESA= d.ID_EMPRESA 
AND   c.ID_CLASE_EMPLEADO = e.ID_CLASE_EMPLEADO 
AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY e.ID_CUENTA_ISSS_PATRONAL 

UNION ALL 

SELECT 3 AS ORDEN, 
       (SELECT CUENTA_ISSS_PATRONAL FROM aco_empresas WHERE ID_EMPRESA = idEmpresa) AS ID_CUENTA, 
       ''GASTOS PARA APORTE PATRONAL i.s.s.s.'' AS CONCEPTO, 
       0 AS DEBE, 
       SUM(b.ISSS_PATRONAL) AS HABER 
FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_configuraciones d 
WHERE a.ID_PLANILLA = b.ID_PLANILLA 
AND   b.ID_EMPLEADO = c.ID_EMPLEADO 
AND   c.ID_EMPRESA= d.ID_EMPRESA 
AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa 
UNION ALL 
SELECT 3 AS ORDEN, 
       e.ID_CUENTA_INSAFORP AS ID_CUENTA, 
       ''GASTOS PARA INSAFORP'' AS CONCEPTO, 
       SUM(b.INSAFORP) AS DEBE, 
       0 AS HABER 
FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_configuraciones d, per_clase_empleados e 
WHERE a.ID_PLANILLA = b.ID_PLANILLA 
AND   b.ID_EMPLEADO = c.ID_EMPLEADO 
AND   c.ID_EMPRESA= d.ID_EMPRESA 
AND   c.ID_CLASE_EMPLEADO = e.ID_CLASE_EMPLEADO 
AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY e.ID_CUENTA_INSAFORP 

UNION ALL 

SELECT 3 AS ORDEN, 
       (SELECT CUENTA_INSAFORP FROM aco_empresas WHERE ID_EMPRESA = idEmpresa) AS ID_CUENTA, 
       ''GASTOS PARA INSAFORP'' AS CONCEPTO, 
       0 AS DEBE, 
       SUM(b.INSAFORP) AS HABER 
FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_configuraciones d 
WHERE a.ID_PLANILLA = b.ID_PLANILLA 
AND   b.ID_EMPLEADO = c.ID_EMPLEADO 
AND   c.ID_EMPRESA= d.ID_EMPRESA 
AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa 
UNION ALL 
SELECT 3 AS ORDEN, 
       e.ID_CUENTA_AFP_PATRONAL AS ID_CUENTA, 
       ''GASTOS PARA APORTE PATRONAL AFP'' AS CONCEPTO, 
       SUM(b.AFP_PATRONAL) AS DEBE, 
       0 AS HABER 
FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_configuraciones d, per_clase_empleados e 
WHERE a.ID_PLANILLA = b.ID_PLANILLA 
AND   b.ID_EMPLEADO = c.ID_EMPLEADO 
AND   c.ID_EMPRESA= d.ID_EMPRESA 
AND   c.ID_CLASE_EMPLEADO = e.ID_CLASE_EMPLEADO 
AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY e.ID_CUENTA_AFP_PATRONAL 

UNION ALL 

SELECT 3 AS ORDEN, 
       d.ID_CUENTA_PATRONAL AS ID_CUENTA, 
       CONCAT(''GASTOS PARA APORTE PATRONAL AFP - '',d.NOMBRE_AFP) AS CONCEPTO, 
       0 AS DEBE, 
       SUM(b.AFP_PATRONAL) AS HABER 
FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_afps d 
WHERE a.ID_PLANILLA = b.ID_PLANILLA 
AND   b.ID_EMPLEADO = c.ID_EMPLEADO 
AND   c.ID_AFP = d.ID_AFP 
AND   a.FECHA_FIN = ''fechaPlanilla'' AND   a.ID_TIPO_PLANILLA = idTipoPlanilla AND   a.ID_EMPRESA = idEmpresa GROUP BY d.ID_AFP
');

INSERT INTO aco_querys(id_query, codigo, query) VALUES (1011, 'AGUINALDO', 'SELECT 1 AS ORDEN,        d.ID_CUENTA_AGUINALDO AS ID_CUENTA,        concat(''PAGO DE AGUINALDO - '',ucase(d.nombre_clase_empleado)) AS CONCEPTO,        SUM(b.AGUINALDO+b.aguinaldo_otros) AS DEBE,        0 AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_clase_empleados d , per_configuraciones e WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_CLASE_EMPLEADO = d.ID_CLASE_EMPLEADO AND   a.id_tipo_planilla = idTipoPlanilla AND   concat(mid(a.FECHA_FIN,1,4),e.fecha_aguinaldo) = ''fechaPlanilla'' AND   a.ID_EMPRESA = idEmpresa GROUP BY d.id_cuenta_aguinaldo, d.nombre_clase_empleado  UNION ALL  SELECT 1 AS ORDEN,        d.ID_CUENTA_RENTA AS ID_CUENTA,        ''RETENCION S/SUELDOS'' AS CONCEPTO,        0 AS DEBE,        SUM(b.RENTA_AGUINALDO) AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, per_clase_empleados d, per_configuraciones e WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_CLASE_EMPLEADO = d.ID_CLASE_EMPLEADO AND   a.id_tipo_planilla = idTipoPlanilla AND   concat(mid(a.FECHA_FIN,1,4),e.fecha_aguinaldo) = ''fechaPlanilla'' AND   a.ID_EMPRESA = idEmpresa GROUP BY d.ID_CUENTA_RENTA  UNION ALL  SELECT 2 AS ORDEN,        d.ID_CUENTA AS ID_CUENTA,        ''PAGO DE PLANILLA'' AS CONCEPTO,        0 AS DEBE,        SUM(b.aguinaldo + b.aguinaldo_otros - b.renta_aguinaldo) AS HABER FROM per_planillas a, per_planillas_admon b, per_empleados_admon c, far_bancos d, per_configuraciones e WHERE a.ID_PLANILLA = b.ID_PLANILLA AND   b.ID_EMPLEADO = c.ID_EMPLEADO AND   c.ID_BANCO = d.ID_BANCO AND   a.id_tipo_planilla = idTipoPlanilla AND   concat(mid(a.FECHA_FIN,1,4),e.fecha_aguinaldo) = ''fechaPlanilla'' AND   a.ID_EMPRESA = idEmpresa GROUP BY d.ID_CUENTA 
');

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

-- 107 compras, 112 contribuyentes and 111 consumidores of configuration type 20 (IvaImportacionLemus):
-- the operations of the period of the branch (of every branch for "- Todas -") whose document type
-- belongs to the book, each with the procedure that imports it.
INSERT INTO aco_querys(id_query, query) VALUES (107, 'SELECT ''IMPORTAR_LIBROS_IVA_LEMUS'' AS sp, a.id_operacion FROM far_operaciones a
 JOIN aco_tipos_documentos b ON b.id_tipo_documento = a.id_tipo_operacion WHERE (''idSucursal'' = '''' OR a.id_sucursal = ''idSucursal'')
 AND a.fecha_operacion BETWEEN ''fechaInicio'' AND ''fechaFin'' AND b.tipo = ''1'' ORDER BY a.fecha_operacion, a.id_operacion');
INSERT INTO aco_querys(id_query, query) VALUES (112, 'SELECT ''IMPORTAR_LIBROS_IVA_LEMUS'' AS sp, a.id_operacion FROM far_operaciones a
 JOIN aco_tipos_documentos b ON b.id_tipo_documento = a.id_tipo_operacion WHERE (''idSucursal'' = '''' OR a.id_sucursal = ''idSucursal'')
 AND a.fecha_operacion BETWEEN ''fechaInicio'' AND ''fechaFin'' AND b.tipo = ''2'' ORDER BY a.fecha_operacion, a.id_operacion');
INSERT INTO aco_querys(id_query, query) VALUES (111, 'SELECT ''IMPORTAR_LIBROS_IVA_LEMUS'' AS sp, a.id_operacion FROM far_operaciones a
 JOIN aco_tipos_documentos b ON b.id_tipo_documento = a.id_tipo_operacion WHERE (''idSucursal'' = '''' OR a.id_sucursal = ''idSucursal'')
 AND a.fecha_operacion BETWEEN ''fechaInicio'' AND ''fechaFin'' AND b.tipo = ''3'' ORDER BY a.fecha_operacion, a.id_operacion');
