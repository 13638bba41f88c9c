-- Stored functions and procedures that the program calls by name (prepareCall / "call X")
-- or uses inside its SQL. Load after schema.sql:  mysql acowin < db/routines.sql

USE `acowin`;

DELIMITER $$

-- ---------------------------------------------------------------- accounts and periods

DROP FUNCTION IF EXISTS obtenerIdCodigoCuenta $$
CREATE FUNCTION obtenerIdCodigoCuenta(pEmpresa VARCHAR(20), pCuenta VARCHAR(50)) RETURNS BIGINT
READS SQL DATA
BEGIN
  RETURN (SELECT id_codigo_cuenta FROM aco_cuentas
           WHERE id_empresa = pEmpresa AND id_cuenta = pCuenta LIMIT 1);
END $$

-- Each account belongs to its own group and to every group of its parent (aco_cuentas_grupos),
-- which the ledger reports and the monthly balances sum by.
DROP TRIGGER IF EXISTS aco_cuentas_grupos_ai $$
CREATE TRIGGER aco_cuentas_grupos_ai AFTER INSERT ON aco_cuentas FOR EACH ROW
BEGIN
  INSERT INTO aco_cuentas_grupos (id_codigo_cuenta_grupo, id_cuenta_grupo, id_empresa, id_cuenta, id_codigo_cuenta)
  SELECT NEW.id_codigo_cuenta, NEW.id_cuenta, NEW.id_empresa, NEW.id_cuenta, NEW.id_codigo_cuenta
  UNION ALL
  SELECT g.id_codigo_cuenta_grupo, g.id_cuenta_grupo, NEW.id_empresa, NEW.id_cuenta, NEW.id_codigo_cuenta
    FROM aco_cuentas_grupos g WHERE g.id_codigo_cuenta = NEW.id_codigo_cuenta_padre;
END $$

-- Parent = the account of the same company whose code is the longest proper prefix.
DROP FUNCTION IF EXISTS obtenerCodigoCuentaPadre $$
CREATE FUNCTION obtenerCodigoCuentaPadre(pEmpresa VARCHAR(20), pCuenta VARCHAR(50)) RETURNS BIGINT
READS SQL DATA
BEGIN
  RETURN (SELECT id_codigo_cuenta FROM aco_cuentas
           WHERE id_empresa = pEmpresa AND id_cuenta <> pCuenta
             AND pCuenta LIKE CONCAT(id_cuenta, '%')
           ORDER BY LENGTH(id_cuenta) DESC LIMIT 1);
END $$

-- Next free code under a parent account (or at the top level when the parent is null),
-- padded to the digits of the company level; where the level's codes start with a '.' after
-- their parent's code (111.01), the '.' is one of those digits.
DROP FUNCTION IF EXISTS contabilidadGenerarCodigoCuenta $$
CREATE FUNCTION contabilidadGenerarCodigoCuenta(pPadre BIGINT, pEmpresaNivel BIGINT) RETURNS VARCHAR(50)
READS SQL DATA
BEGIN
  DECLARE vDigitos INT;
  DECLARE vEmpresa BIGINT;
  DECLARE vPrefijo VARCHAR(50) DEFAULT '';
  DECLARE vSeparador VARCHAR(1) DEFAULT '';
  DECLARE vSiguiente BIGINT;
  SELECT digitos, id_empresa INTO vDigitos, vEmpresa
    FROM aco_empresas_niveles WHERE id_empresa_nivel = pEmpresaNivel;
  IF pPadre IS NOT NULL THEN
    SELECT id_cuenta INTO vPrefijo FROM aco_cuentas WHERE id_codigo_cuenta = pPadre;
  END IF;
  SELECT IF(SUBSTRING(a.id_cuenta, LENGTH(p.id_cuenta) + 1, 1) = '.', '.', '') INTO vSeparador
    FROM aco_cuentas a JOIN aco_cuentas p ON p.id_codigo_cuenta = a.id_codigo_cuenta_padre
   WHERE a.id_empresa_nivel = pEmpresaNivel LIMIT 1;
  SELECT IFNULL(MAX(CAST(SUBSTRING(id_cuenta, LENGTH(vPrefijo) + LENGTH(vSeparador) + 1) AS UNSIGNED)), 0) + 1
    INTO vSiguiente
    FROM aco_cuentas
   WHERE id_empresa = vEmpresa AND id_empresa_nivel = pEmpresaNivel
     AND id_cuenta LIKE CONCAT(vPrefijo, '%');
  RETURN CONCAT(vPrefijo, vSeparador, LPAD(vSiguiente, vDigitos - LENGTH(vSeparador), '0'));
END $$

-- '' when the date may be used; otherwise the message to show. A period blocked for the
-- module ('CONTA', 'IVA' or 'BANCO') stays usable for a user holding a current permission.
DROP FUNCTION IF EXISTS contabilidadEsFechaBloqueda $$
CREATE FUNCTION contabilidadEsFechaBloqueda(pEmpresa VARCHAR(20), pFecha VARCHAR(20),
                                            pModulo VARCHAR(20), pUsuario VARCHAR(50)) RETURNS VARCHAR(255)
READS SQL DATA
BEGIN
  DECLARE vFecha DATE DEFAULT DATE(REPLACE(pFecha, '/', '-'));
  DECLARE vMes VARCHAR(7) DEFAULT DATE_FORMAT(vFecha, '%Y/%m');
  DECLARE vPeriodo BIGINT;
  DECLARE vBloqueado BOOLEAN DEFAULT FALSE;
  SELECT id_periodo,
         CASE UPPER(pModulo) WHEN 'CONTA' THEN bloqueo_conta WHEN 'IVA' THEN bloqueo_iva
                             WHEN 'BANCO' THEN bloqueo_banco ELSE FALSE END
    INTO vPeriodo, vBloqueado
    FROM aco_periodos WHERE id_empresa = pEmpresa AND REPLACE(mes_contable, '-', '/') = vMes LIMIT 1;
  IF NOT IFNULL(vBloqueado, FALSE) THEN
    RETURN '';
  END IF;
  IF EXISTS (SELECT 1 FROM aco_periodos_permisos
              WHERE id_periodo = vPeriodo AND id_usuario = pUsuario
                AND IFNULL(activo, 'A') <> 'N'
                AND vFecha BETWEEN fecha_desde AND fecha_hasta
                AND (vigente_hasta IS NULL OR vigente_hasta >= CURDATE())
                AND CASE UPPER(pModulo) WHEN 'CONTA' THEN modulo_conta WHEN 'IVA' THEN modulo_iva
                                        WHEN 'BANCO' THEN modulo_banco ELSE FALSE END) THEN
    RETURN '';
  END IF;
  RETURN CONCAT('El periodo ', vMes, ' se encuentra bloqueado para el modulo ', UPPER(pModulo), '.');
END $$

-- Next line number of one entry (the import windows call it inside their INSERT ... VALUES).
DROP FUNCTION IF EXISTS loadMaxLinea $$
CREATE FUNCTION loadMaxLinea(pEmpresa VARCHAR(20), pPartida VARCHAR(20), pTipoPartida VARCHAR(20),
                             pMes VARCHAR(10)) RETURNS INT
READS SQL DATA
BEGIN
  RETURN (SELECT IFNULL(MAX(linea), 0) + 1 FROM aco_partidas_detalle
           WHERE id_empresa = pEmpresa AND id_partida = pPartida
             AND id_tipo_partida = pTipoPartida AND mes_contable = pMes);
END $$

-- Renumbers the lines of one entry 1..n, keeping their order.
DROP PROCEDURE IF EXISTS CONTABILIDAD_REORDENAR_LINEAS $$
CREATE PROCEDURE CONTABILIDAD_REORDENAR_LINEAS(IN pEmpresa VARCHAR(20), IN pPartida VARCHAR(20),
                                               IN pMes VARCHAR(10), IN pTipoPartida VARCHAR(20))
BEGIN
  SET @linea := 0;
  UPDATE aco_partidas_detalle SET linea = (@linea := @linea + 1)
   WHERE id_empresa = pEmpresa AND id_partida = pPartida
     AND mes_contable = pMes AND id_tipo_partida = pTipoPartida
   ORDER BY linea;
END $$

-- Renumbers CORRELATIVO_COMPRA of the purchase book (book type 1) of a month 'yyyy/mm',
-- per company, in order of accounting date.
DROP PROCEDURE IF EXISTS CONTABILIDAD_REORDENAR_CORRELATIVO_COMPRA $$
CREATE PROCEDURE CONTABILIDAD_REORDENAR_CORRELATIVO_COMPRA(IN pPeriodo VARCHAR(10))
BEGIN
  UPDATE aco_libros_iva a
    JOIN (SELECT id_iva, ROW_NUMBER() OVER (PARTITION BY id_empresa ORDER BY fecha_contable, id_iva) AS n
            FROM aco_libros_iva
           WHERE DATE_FORMAT(fecha_contable, '%Y/%m') = pPeriodo
             AND id_tipo_documento IN (SELECT id_tipo_documento FROM aco_tipos_documentos WHERE tipo = 1)) t
      ON t.id_iva = a.id_iva
     SET a.correlativo_compra = t.n;
END $$

-- ---------------------------------------------------------------- banks

-- Balance of a bank account: opening balance plus active deposits and notes of credit
-- (aco_priladex) less active cheques, debit notes and transfers (aco_cheques).
DROP FUNCTION IF EXISTS obtenerDisponibilidadCuentaBancaria $$
CREATE FUNCTION obtenerDisponibilidadCuentaBancaria(pCuentaBancaria BIGINT) RETURNS DECIMAL(18,2)
READS SQL DATA
BEGIN
  RETURN IFNULL((SELECT saldo_inicial FROM aco_cuentas_bancarias WHERE id_cuenta_bancaria = pCuentaBancaria), 0)
       + IFNULL((SELECT SUM(total) FROM aco_priladex
                  WHERE id_cuenta_bancaria = pCuentaBancaria AND IFNULL(estado, 'A') <> 'N'), 0)
       - IFNULL((SELECT SUM(total_cheque) FROM aco_cheques
                  WHERE id_cuenta_bancaria = pCuentaBancaria AND IFNULL(estado, 'A') <> 'N'), 0);
END $$

-- Active cheques of the account dated after the given date.
DROP FUNCTION IF EXISTS obtenerChequesPosFechados $$
CREATE FUNCTION obtenerChequesPosFechados(pCuentaBancaria BIGINT, pFecha VARCHAR(20)) RETURNS DECIMAL(18,2)
READS SQL DATA
BEGIN
  RETURN IFNULL((SELECT SUM(total_cheque) FROM aco_cheques
                  WHERE id_cuenta_bancaria = pCuentaBancaria AND IFNULL(estado, 'A') <> 'N'
                    AND fecha_cheque > DATE(REPLACE(pFecha, '/', '-'))), 0);
END $$

DROP PROCEDURE IF EXISTS CONTABILIDAD_CHEQUE_ANULAR $$
CREATE PROCEDURE CONTABILIDAD_CHEQUE_ANULAR(IN pCheque BIGINT, IN pFecha VARCHAR(20), IN pUsuario VARCHAR(50))
BEGIN
  UPDATE aco_cheques
     SET estado = 'N', fecha_anulacion = NULLIF(pFecha, ''), id_usuario_mod = pUsuario, fecha_mod = CURRENT_TIMESTAMP
   WHERE id_cheque = pCheque;
  UPDATE far_lotes_pagos_autorizacion_det SET id_cheque = NULL WHERE id_cheque = pCheque;
END $$

-- Detail of a reconciliation: cheques (abono) and deposits (cargo), filtered by document
-- number and bank transaction type ('' = all).
DROP PROCEDURE IF EXISTS CONTABILIDAD_CONCILIACIONES_DETALLE_QUERY $$
CREATE PROCEDURE CONTABILIDAD_CONCILIACIONES_DETALLE_QUERY(IN pConciliacion BIGINT, IN pDocumento VARCHAR(50),
                                                           IN pTipo VARCHAR(20))
BEGIN
  SELECT * FROM (
    SELECT cc.id_conciliacion_cheque AS id_conciliacion_detalle, c.id_cheque, NULL AS id_remesa,
           c.total_cheque AS abono, 0 AS cargo, c.comentario AS concepto, c.fecha_cheque AS fecha,
           tb.nombre_transaccion_bancaria AS tipo, IFNULL(cc.cobrado, 'No') AS conciliado,
           c.num_documento AS documento
      FROM aco_conciliaciones_cheques cc
      JOIN aco_cheques c ON c.id_cheque = cc.id_cheque
      LEFT JOIN aco_transacciones_bancarias tb ON tb.id_transaccion_bancaria = c.id_transaccion_bancaria
     WHERE cc.id_conciliacion = pConciliacion
       AND (IFNULL(pDocumento, '') = '' OR c.num_documento LIKE CONCAT('%', pDocumento, '%'))
       AND (IFNULL(pTipo, '') IN ('', '0') OR c.id_transaccion_bancaria = pTipo)
    UNION ALL
    SELECT cp.id_conciliacion_remesa, NULL, r.id_remesa, 0, r.total, r.comentario, r.fecha,
           tb.nombre_transaccion_bancaria, IFNULL(cp.cobrado, 'No'), r.num_documento
      FROM aco_conciliaciones_priladex cp
      JOIN aco_priladex r ON r.id_remesa = cp.id_remesa
      LEFT JOIN aco_transacciones_bancarias tb ON tb.id_transaccion_bancaria = r.id_transaccion_bancaria
     WHERE cp.id_conciliacion = pConciliacion
       AND (IFNULL(pDocumento, '') = '' OR r.num_documento LIKE CONCAT('%', pDocumento, '%'))
       AND (IFNULL(pTipo, '') IN ('', '0') OR r.id_transaccion_bancaria = pTipo)
  ) d ORDER BY fecha, documento;
END $$

-- Fills a new reconciliation with the active cheques and deposits of the account, up to the
-- end of the month 'yyyy/mm', that are not yet cashed, and returns its detail.
DROP PROCEDURE IF EXISTS CONTABILIDAD_GENERAR_CONCILIACIONES $$
CREATE PROCEDURE CONTABILIDAD_GENERAR_CONCILIACIONES(IN pConciliacion BIGINT, IN pMes VARCHAR(10),
                                                     IN pEmpresa BIGINT, IN pCuentaBancaria BIGINT)
BEGIN
  DECLARE vFin DATE DEFAULT LAST_DAY(DATE(CONCAT(REPLACE(pMes, '/', '-'), '-01')));
  INSERT INTO aco_conciliaciones_cheques(id_conciliacion, id_cheque, cobrado)
  SELECT pConciliacion, c.id_cheque, 'No' FROM aco_cheques c
   WHERE c.id_empresa = pEmpresa AND c.id_cuenta_bancaria = pCuentaBancaria
     AND IFNULL(c.estado, 'A') <> 'N' AND IFNULL(c.cobrado, 'No') <> 'Si' AND c.fecha_cheque <= vFin
     AND NOT EXISTS (SELECT 1 FROM aco_conciliaciones_cheques x
                      WHERE x.id_conciliacion = pConciliacion AND x.id_cheque = c.id_cheque);
  INSERT INTO aco_conciliaciones_priladex(id_conciliacion, id_remesa, cobrado)
  SELECT pConciliacion, r.id_remesa, 'No' FROM aco_priladex r
   WHERE r.id_empresa = pEmpresa AND r.id_cuenta_bancaria = pCuentaBancaria
     AND IFNULL(r.estado, 'A') <> 'N' AND IFNULL(r.cobrado, 'No') <> 'Si' AND r.fecha <= vFin
     AND NOT EXISTS (SELECT 1 FROM aco_conciliaciones_priladex x
                      WHERE x.id_conciliacion = pConciliacion AND x.id_remesa = r.id_remesa);
  CALL CONTABILIDAD_CONCILIACIONES_DETALLE_QUERY(pConciliacion, '', '');
END $$

-- ---------------------------------------------------------------- payables and receivables

-- Open balance of a document: its total less the active cheques, deposits, payments and
-- returns applied to it.
DROP FUNCTION IF EXISTS obtenerSaldoDocumento $$
CREATE FUNCTION obtenerSaldoDocumento(pOperacion BIGINT) RETURNS DECIMAL(18,2)
READS SQL DATA
BEGIN
  RETURN ROUND(
      IFNULL((SELECT total_con_iva FROM far_operaciones WHERE id_operacion = pOperacion), 0)
    - IFNULL((SELECT SUM(d.monto) FROM aco_cheques_documentos d JOIN aco_cheques c ON c.id_cheque = d.id_cheque
               WHERE d.id_operacion = pOperacion AND IFNULL(c.estado, 'A') <> 'N'), 0)
    - IFNULL((SELECT SUM(d.monto) FROM aco_priladex_documentos d JOIN aco_priladex r ON r.id_remesa = d.id_remesa
               WHERE d.id_operacion = pOperacion AND IFNULL(r.estado, 'A') <> 'N'), 0)
    - IFNULL((SELECT SUM(b.monto) FROM far_operaciones_abonos b JOIN far_operaciones_abonos_maestro a ON a.id_abono = b.id_abono
               WHERE b.id_operacion = pOperacion AND a.estado = 'A'), 0)
    - IFNULL((SELECT SUM(total_con_iva) FROM far_operaciones
               WHERE id_operacion_devolucion = pOperacion AND estado = 'A'), 0), 2);
END $$

-- Open balance of one instalment of a document.
DROP FUNCTION IF EXISTS obtenerSaldoDocumentoCuota $$
CREATE FUNCTION obtenerSaldoDocumentoCuota(pOperacion BIGINT, pCuota INT) RETURNS DECIMAL(18,2)
READS SQL DATA
BEGIN
  DECLARE vCuota BIGINT;
  DECLARE vMonto DECIMAL(18,2);
  SELECT id_operacion_cuota, monto_cuota INTO vCuota, vMonto
    FROM far_operaciones_cuotas WHERE id_operacion = pOperacion AND no_cuota = pCuota LIMIT 1;
  RETURN ROUND(IFNULL(vMonto, 0)
    - IFNULL((SELECT SUM(d.monto) FROM aco_cheques_documentos d JOIN aco_cheques c ON c.id_cheque = d.id_cheque
               WHERE d.id_operacion_cuota = vCuota AND IFNULL(c.estado, 'A') <> 'N'), 0), 2);
END $$

-- Open balance of an office-expense document.
DROP FUNCTION IF EXISTS obtenerSaldoGastos $$
CREATE FUNCTION obtenerSaldoGastos(pOperacion BIGINT) RETURNS DECIMAL(18,2)
READS SQL DATA
BEGIN
  RETURN ROUND(
      IFNULL((SELECT total_con_iva FROM far_operaciones_gastos_oficina WHERE id_operacion = pOperacion), 0)
    - IFNULL((SELECT SUM(d.monto) FROM aco_cheques_documentos d JOIN aco_cheques c ON c.id_cheque = d.id_cheque
               WHERE d.id_gasto_oficina = pOperacion AND IFNULL(c.estado, 'A') <> 'N'), 0), 2);
END $$

-- 'Si' when every document of the quedan is paid.
DROP FUNCTION IF EXISTS obtenerEstadoQuedan $$
CREATE FUNCTION obtenerEstadoQuedan(pQuedan BIGINT) RETURNS VARCHAR(2)
READS SQL DATA
BEGIN
  RETURN IF(EXISTS (SELECT 1 FROM far_quedans_detalle WHERE id_quedan = pQuedan
                       AND obtenerSaldoDocumento(id_operacion) > 0), 'No', 'Si');
END $$

DROP FUNCTION IF EXISTS obtenerEstadoQuedanGastos $$
CREATE FUNCTION obtenerEstadoQuedanGastos(pQuedan BIGINT) RETURNS VARCHAR(2)
READS SQL DATA
BEGIN
  RETURN IF(EXISTS (SELECT 1 FROM far_quedans_gastos_detalle WHERE id_quedan = pQuedan
                       AND obtenerSaldoGastos(id_operacion) > 0), 'No', 'Si');
END $$

-- Marks the documents paid by a cheque as paid (or unpaid again) from their balance.
DROP PROCEDURE IF EXISTS CXC_CANCELAR_DOCUMENTOS_CHEQUES $$
CREATE PROCEDURE CXC_CANCELAR_DOCUMENTOS_CHEQUES(IN pCheque BIGINT)
BEGIN
  DECLARE vFin BOOLEAN DEFAULT FALSE;
  DECLARE vOperacion BIGINT;
  DECLARE vCuota BIGINT;
  DECLARE vNoCuota INT;
  DECLARE vFecha VARCHAR(20);
  DECLARE cDocumentos CURSOR FOR
    SELECT d.id_operacion, d.id_operacion_cuota, DATE_FORMAT(c.fecha_cheque, '%Y/%m/%d')
      FROM aco_cheques_documentos d JOIN aco_cheques c ON c.id_cheque = d.id_cheque
     WHERE d.id_cheque = pCheque AND d.id_operacion IS NOT NULL;
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET vFin = TRUE;
  OPEN cDocumentos;
  lectura: LOOP
    FETCH cDocumentos INTO vOperacion, vCuota, vFecha;
    IF vFin THEN LEAVE lectura; END IF;
    IF vCuota IS NOT NULL THEN
      SELECT no_cuota INTO vNoCuota FROM far_operaciones_cuotas WHERE id_operacion_cuota = vCuota;
      UPDATE far_operaciones_cuotas
         SET pagada = IF(obtenerSaldoDocumentoCuota(vOperacion, vNoCuota) > 0, 'N', 'S')
       WHERE id_operacion_cuota = vCuota;
    END IF;
    IF obtenerSaldoDocumento(vOperacion) > 0 THEN
      UPDATE far_operaciones SET pagado = 'N', fecha_pago_credito = NULL WHERE id_operacion = vOperacion;
    ELSE
      UPDATE far_operaciones SET pagado = 'S', fecha_pago_credito = vFecha WHERE id_operacion = vOperacion;
    END IF;
  END LOOP;
  CLOSE cDocumentos;
END $$

-- Same for the office-expense documents paid by a cheque.
DROP PROCEDURE IF EXISTS CXC_CANCELAR_DOCUMENTOS_CHEQUES_GASTOS $$
CREATE PROCEDURE CXC_CANCELAR_DOCUMENTOS_CHEQUES_GASTOS(IN pCheque BIGINT)
BEGIN
  DECLARE vFin BOOLEAN DEFAULT FALSE;
  DECLARE vGasto BIGINT;
  DECLARE vFecha VARCHAR(20);
  DECLARE cDocumentos CURSOR FOR
    SELECT d.id_gasto_oficina, DATE_FORMAT(c.fecha_cheque, '%Y/%m/%d')
      FROM aco_cheques_documentos d JOIN aco_cheques c ON c.id_cheque = d.id_cheque
     WHERE d.id_cheque = pCheque AND d.id_gasto_oficina IS NOT NULL;
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET vFin = TRUE;
  OPEN cDocumentos;
  lectura: LOOP
    FETCH cDocumentos INTO vGasto, vFecha;
    IF vFin THEN LEAVE lectura; END IF;
    IF obtenerSaldoGastos(vGasto) > 0 THEN
      UPDATE far_operaciones_gastos_oficina SET pagado = 'N', fecha_pago_credito = NULL WHERE id_operacion = vGasto;
    ELSE
      UPDATE far_operaciones_gastos_oficina SET pagado = 'S', fecha_pago_credito = vFecha WHERE id_operacion = vGasto;
    END IF;
  END LOOP;
  CLOSE cDocumentos;
END $$

-- Marks the receivables collected by a deposit (priladex) as paid or unpaid from their balance.
DROP PROCEDURE IF EXISTS CXC_CANCELAR_DOCUMENTOS_PRILADEX $$
CREATE PROCEDURE CXC_CANCELAR_DOCUMENTOS_PRILADEX(IN pRemesa BIGINT)
BEGIN
  DECLARE vFin BOOLEAN DEFAULT FALSE;
  DECLARE vOperacion BIGINT;
  DECLARE vFecha VARCHAR(20);
  DECLARE cDocumentos CURSOR FOR
    SELECT d.id_operacion, DATE_FORMAT(r.fecha, '%Y/%m/%d')
      FROM aco_priladex_documentos d JOIN aco_priladex r ON r.id_remesa = d.id_remesa
     WHERE d.id_remesa = pRemesa;
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET vFin = TRUE;
  OPEN cDocumentos;
  lectura: LOOP
    FETCH cDocumentos INTO vOperacion, vFecha;
    IF vFin THEN LEAVE lectura; END IF;
    IF obtenerSaldoDocumento(vOperacion) > 0 THEN
      UPDATE far_operaciones SET pagado = 'N', fecha_pago_credito = NULL WHERE id_operacion = vOperacion;
    ELSE
      UPDATE far_operaciones SET pagado = 'S', fecha_pago_credito = vFecha WHERE id_operacion = vOperacion;
    END IF;
  END LOOP;
  CLOSE cDocumentos;
END $$

-- ---------------------------------------------------------------- supplier advances

-- Advance amount less what active cheques / debit notes and deposits liquidated up to the date.
DROP FUNCTION IF EXISTS obtenerSaldoAnticipoProveedorPorId $$
CREATE FUNCTION obtenerSaldoAnticipoProveedorPorId(pAnticipo VARCHAR(20), pFecha VARCHAR(20)) RETURNS DECIMAL(18,2)
READS SQL DATA
BEGIN
  DECLARE vFecha DATE DEFAULT DATE(REPLACE(pFecha, '/', '-'));
  RETURN ROUND(
      IFNULL((SELECT monto FROM far_proveedores_anticipos WHERE id_proveedor_anticipo = pAnticipo), 0)
    - IFNULL((SELECT SUM(d.monto) FROM aco_cheques_detalle d JOIN aco_cheques c ON c.id_cheque = d.id_cheque
               WHERE d.id_proveedor_anticipo = pAnticipo AND IFNULL(c.estado, 'A') <> 'N'
                 AND c.fecha_cheque <= vFecha), 0)
    - IFNULL((SELECT SUM(d.monto) FROM aco_priladex_detalle d JOIN aco_priladex r ON r.id_remesa = d.id_remesa
               WHERE d.id_proveedor_anticipo = pAnticipo AND IFNULL(r.estado, 'A') <> 'N'
                 AND r.fecha <= vFecha), 0), 2);
END $$

-- The advance lines (modulo_sistema 'ANTPRO') of a cheque or debit note become, per supplier,
-- one advance in far_proveedores_anticipos; annulling the cheque annuls its advances.
DROP PROCEDURE IF EXISTS CXP_ANTICIPO_PROVEEDORES_ABONOS $$
CREATE PROCEDURE CXP_ANTICIPO_PROVEEDORES_ABONOS(IN pCheque BIGINT)
BEGIN
  DECLARE vEstado VARCHAR(2);
  SELECT IFNULL(estado, 'A') INTO vEstado FROM aco_cheques WHERE id_cheque = pCheque;
  UPDATE far_proveedores_anticipos a
     SET a.estado = 'N'
   WHERE a.id_cheque = pCheque
     AND (vEstado = 'N' OR NOT EXISTS (SELECT 1 FROM aco_cheques_detalle d
                                        WHERE d.id_cheque = pCheque AND d.modulo_sistema = 'ANTPRO'
                                          AND d.id_proveedor = a.id_proveedor));
  IF vEstado <> 'N' THEN
    UPDATE far_proveedores_anticipos a
      JOIN (SELECT d.id_proveedor, SUM(d.monto) AS monto FROM aco_cheques_detalle d
             WHERE d.id_cheque = pCheque AND d.modulo_sistema = 'ANTPRO' GROUP BY d.id_proveedor) t
        ON t.id_proveedor = a.id_proveedor
      JOIN aco_cheques c ON c.id_cheque = pCheque
       SET a.monto = t.monto, a.fecha = c.fecha_cheque, a.estado = 'A'
     WHERE a.id_cheque = pCheque;
    INSERT INTO far_proveedores_anticipos(id_proveedor_anticipo, id_proveedor, fecha, monto, id_cheque, estado)
    SELECT (SELECT IFNULL(MAX(CAST(id_proveedor_anticipo AS UNSIGNED)), 0) FROM far_proveedores_anticipos)
             + ROW_NUMBER() OVER (ORDER BY t.id_proveedor),
           t.id_proveedor, c.fecha_cheque, t.monto, pCheque, 'A'
      FROM (SELECT d.id_proveedor, SUM(d.monto) AS monto FROM aco_cheques_detalle d
             WHERE d.id_cheque = pCheque AND d.modulo_sistema = 'ANTPRO' GROUP BY d.id_proveedor) t
      JOIN aco_cheques c ON c.id_cheque = pCheque
     WHERE NOT EXISTS (SELECT 1 FROM far_proveedores_anticipos a
                        WHERE a.id_cheque = pCheque AND a.id_proveedor = t.id_proveedor);
  END IF;
END $$

-- Sets or clears FECHA_LIQUIDADO of the advances liquidated by a cheque / debit note.
DROP PROCEDURE IF EXISTS CXP_ANTICIPO_PROVEEDORES_LIQUIDACION $$
CREATE PROCEDURE CXP_ANTICIPO_PROVEEDORES_LIQUIDACION(IN pCheque BIGINT)
BEGIN
  DECLARE vFecha VARCHAR(20);
  SELECT DATE_FORMAT(fecha_cheque, '%Y/%m/%d') INTO vFecha FROM aco_cheques WHERE id_cheque = pCheque;
  UPDATE far_proveedores_anticipos a
     SET a.fecha_liquidado = IF(obtenerSaldoAnticipoProveedorPorId(a.id_proveedor_anticipo, '9999/12/31') > 0,
                                NULL, IFNULL(a.fecha_liquidado, vFecha))
   WHERE a.id_proveedor_anticipo IN (SELECT d.id_proveedor_anticipo FROM aco_cheques_detalle d
                                      WHERE d.id_cheque = pCheque)
      OR a.fecha_liquidado IS NOT NULL;
END $$

-- Same for the advances liquidated by a deposit / note of credit.
DROP PROCEDURE IF EXISTS CXC_ANTICIPO_PROVEEDORES_LIQUIDACION $$
CREATE PROCEDURE CXC_ANTICIPO_PROVEEDORES_LIQUIDACION(IN pRemesa BIGINT)
BEGIN
  DECLARE vFecha VARCHAR(20);
  SELECT DATE_FORMAT(fecha, '%Y/%m/%d') INTO vFecha FROM aco_priladex WHERE id_remesa = pRemesa;
  UPDATE far_proveedores_anticipos a
     SET a.fecha_liquidado = IF(obtenerSaldoAnticipoProveedorPorId(a.id_proveedor_anticipo, '9999/12/31') > 0,
                                NULL, IFNULL(a.fecha_liquidado, vFecha))
   WHERE a.id_proveedor_anticipo IN (SELECT d.id_proveedor_anticipo FROM aco_priladex_detalle d
                                      WHERE d.id_remesa = pRemesa)
      OR a.fecha_liquidado IS NOT NULL;
END $$

-- ---------------------------------------------------------------- payroll

-- A payroll deduction (by its id_descuento_empleado) collected by a deposit is settled: its unpaid
-- balance is recorded as a payment and the deduction is marked cancelled.
DROP PROCEDURE IF EXISTS PLANILLAS_CANCELAR_DESCUENTOS $$
CREATE PROCEDURE PLANILLAS_CANCELAR_DESCUENTOS(IN pDescuento VARCHAR(20))
BEGIN
  DECLARE vSaldo DECIMAL(18,2);
  SELECT a.cantidad - IFNULL((SELECT SUM(b.monto) FROM per_descuentos_empleado_admon_abonos b
                               WHERE b.id_descuento_empleado = a.id_descuento_empleado), 0) INTO vSaldo
    FROM per_descuentos_empleado_admon a WHERE a.id_descuento_empleado = pDescuento;
  IF vSaldo > 0 THEN
    INSERT INTO per_descuentos_empleado_admon_abonos(id_descuento_empleado, monto) VALUES (pDescuento, vSaldo);
  END IF;
  UPDATE per_descuentos_empleado_admon SET estado = 'C' WHERE id_descuento_empleado = pDescuento;
END $$

-- One cheque (or transfer) paying an employee's net pay: header, a debit line to the
-- employee-supplier's payable account, and the entry against the bank account.
DROP PROCEDURE IF EXISTS PLANILLAS_GENERAR_CHEQUES $$
CREATE PROCEDURE PLANILLAS_GENERAR_CHEQUES(IN pEmpresa BIGINT, IN pFecha VARCHAR(20), IN pCuentaBancaria BIGINT,
    IN pConcepto VARCHAR(255), IN pEmpleado VARCHAR(20), IN pProveedor VARCHAR(20), IN pNombre VARCHAR(255),
    IN pMonto DECIMAL(18,2), IN pPlanillaAdmon BIGINT, IN pTransaccionBancaria VARCHAR(5))
BEGIN
  DECLARE vCheque BIGINT;
  DECLARE vCorrelativo BIGINT;
  DECLARE vNumero VARCHAR(50);
  DECLARE vCuentaProveedor BIGINT;
  DECLARE vCuentaBanco BIGINT;
  SELECT IFNULL(MAX(id_cheque), 0) + 1 INTO vCheque FROM aco_cheques;
  IF pTransaccionBancaria = '3' THEN
    SELECT id_cheque_correlativo, ultimo_impreso + 1 INTO vCorrelativo, vNumero
      FROM aco_cheques_correlativos
     WHERE id_cuenta_bancaria = pCuentaBancaria AND ultimo_impreso <> no_final
     LIMIT 1;
    UPDATE aco_cheques_correlativos SET ultimo_impreso = ultimo_impreso + 1 WHERE id_cheque_correlativo = vCorrelativo;
  END IF;
  SELECT pgc.id_codigo_cuenta INTO vCuentaProveedor
    FROM far_proveedores p JOIN far_proveedores_grupo_contable pgc
      ON pgc.id_proveedores_grupo_contable = p.id_proveedores_grupo_contable
   WHERE p.id_proveedor = pProveedor LIMIT 1;
  SELECT id_codigo_cuenta INTO vCuentaBanco FROM aco_cuentas_bancarias WHERE id_cuenta_bancaria = pCuentaBancaria;
  INSERT INTO aco_cheques(id_empresa, id_cheque, fecha_cheque, id_proveedor, nombre_proveedor, num_documento,
                          total_cheque, id_operacion, id_cuenta_bancaria, comentario, fecha_creacion,
                          hora_creacion, id_transaccion_bancaria, estado)
  VALUES (pEmpresa, vCheque, pFecha, pProveedor, pNombre, vNumero, pMonto, 0, pCuentaBancaria, pConcepto,
          CURDATE(), CURTIME(), pTransaccionBancaria, 'A');
  INSERT INTO aco_cheques_detalle(id_cheque, id_codigo_cuenta, concepto, monto, tipo, id_proveedor)
  VALUES (vCheque, vCuentaProveedor, pConcepto, pMonto, 'D', pProveedor);
  INSERT INTO aco_cheques_asiento(id_cheque, id_codigo_cuenta, concepto, debe, haber)
  VALUES (vCheque, vCuentaProveedor, pConcepto, pMonto, 0), (vCheque, vCuentaBanco, pConcepto, 0, pMonto);
END $$

-- ---------------------------------------------------------------- cooperative (fin_*) vouchers

-- Voucher lines of a loan disbursement: the capital of the credit line is debited, the
-- deductions withheld are credited (the bank line comes from the cheque itself).
DROP PROCEDURE IF EXISTS QUERYS_SOLICITUD_DESEMBOLSOS $$
CREATE PROCEDURE QUERYS_SOLICITUD_DESEMBOLSOS(IN pSolicitudFondo BIGINT)
BEGIN
  SELECT cta.id_cuenta, cta.id_codigo_cuenta, cta.nombre_cuenta,
         CONCAT('DESEMBOLSO PRESTAMO ', sf.num_prestamo, ' #', sf.no_desembolso, ' / ', aso.nombres, ' ', aso.apellidos) AS concepto,
         sf.monto_entregado + IFNULL((SELECT SUM(x.monto) FROM fin_sol_fondos_deducciones x
                                       WHERE x.id_sol_fondo = sf.id_sol_fondo), 0) AS debe,
         0 AS haber
    FROM fin_sol_fondos sf
    JOIN fin_solicitudes s ON s.id_solicitud = sf.id_solicitud
    JOIN fin_asociados aso ON aso.id_asociado = s.id_asociado
    JOIN fin_lineas_credito_contabilidad lc ON lc.id_linea_credito = s.id_linea_credito AND lc.id_sucursal = s.id_sucursal
    JOIN aco_cuentas cta ON cta.id_codigo_cuenta = lc.id_codigo_cuenta_capital
   WHERE sf.id_sol_fondo = pSolicitudFondo
  UNION ALL
  SELECT cta.id_cuenta, cta.id_codigo_cuenta, cta.nombre_cuenta,
         CONCAT(t.nombre_tipo_deduccion, ' / PRESTAMO ', sf.num_prestamo), 0, d.monto
    FROM fin_sol_fondos sf
    JOIN fin_solicitudes s ON s.id_solicitud = sf.id_solicitud
    JOIN fin_sol_fondos_deducciones d ON d.id_sol_fondo = sf.id_sol_fondo
    JOIN fin_sol_fondos_deducciones_tipos t ON t.id_tipo_deduccion = d.id_tipo_deduccion
    JOIN fin_sol_fondos_deducciones_tipos_contabillidad tc ON tc.id_tipo_deduccion = d.id_tipo_deduccion
                                                           AND tc.id_sucursal = s.id_sucursal
    JOIN aco_cuentas cta ON cta.id_codigo_cuenta = tc.id_codigo_cuenta
   WHERE sf.id_sol_fondo = pSolicitudFondo AND d.monto > 0;
END $$

-- Voucher line of a savings withdrawal paid by cheque: the savings account type is debited.
DROP PROCEDURE IF EXISTS QUERYS_RETIRO_AHORROS_PARA_CHEQUE $$
CREATE PROCEDURE QUERYS_RETIRO_AHORROS_PARA_CHEQUE(IN pRetiro BIGINT)
BEGIN
  SELECT cta.id_cuenta, cta.id_codigo_cuenta, cta.nombre_cuenta,
         CONCAT('RETIRO DE AHORROS ', ca.no_cuenta, ' #', r.no_comprobante, ' / ', aso.nombres, ' ', aso.apellidos) AS concepto,
         r.total AS debe, 0 AS haber
    FROM fin_retiros r
    JOIN fin_cuentas_ahorro ca ON ca.id_cuenta_ahorro = r.id_cuenta_ahorro
    JOIN fin_asociados aso ON aso.id_asociado = ca.id_asociado
    JOIN fin_cuentas_ahorro_tipos_contabilidad tc ON tc.id_cuenta_ahorro_tipo = ca.id_tipo_cuenta
                                                  AND tc.id_sucursal = ca.id_sucursal
    JOIN aco_cuentas cta ON cta.id_codigo_cuenta = tc.id_codigo_cuenta
   WHERE r.id_retiro_cuenta = pRetiro;
END $$

-- ---------------------------------------------------------------- VAT books import

-- One document of the invoicing system (far_operaciones) as the INSERT of its VAT book row, with
-- the words idIva and idPersona left for the importer, and the person's data for it to match:
-- the supplier for a purchase document (book 1), else the customer. As the current import does,
-- amounts change sign when pTipoEstado isn't 'A' and are zero for a document annulled in its month.
DROP PROCEDURE IF EXISTS IMPORTAR_LIBROS_IVA $$
CREATE PROCEDURE IMPORTAR_LIBROS_IVA(OUT pInsert TEXT, OUT pIdPersona VARCHAR(20), OUT pNombre VARCHAR(255),
  OUT pRegistro VARCHAR(255), OUT pNit VARCHAR(255), OUT pGiro VARCHAR(255), OUT pGranContribuyente VARCHAR(20),
  OUT pIdTipoOperacion VARCHAR(20), IN pOperacion BIGINT, IN pEmpresa BIGINT, IN pTipoEstado VARCHAR(5))
BEGIN
  SELECT IF(x.compra, x.id_proveedor, x.id_cliente), IF(x.compra, p.nombre_proveedor, c.nombre_cliente),
         IF(x.compra, p.credito_fiscal, c.registro), IF(x.compra, p.nit, c.nit), IF(x.compra, p.giro, c.giro),
         IF(x.compra, p.gran_contribuyente, c.gran_contribuyente), x.id_tipo_operacion,
         CONCAT('INSERT INTO aco_libros_iva(ID_IVA,ID_EMPRESA,ID_SUCURSAL,FECHA_DOCUMENTO,FECHA_CONTABLE,FECHA_IVA,NUM_DOCUMENTO,',
                'NUM_DOCUMENTO_HASTA,ID_TIPO_DOCUMENTO,COLUMNA,ID_PERSONA,DUI_CLIENTE,NIT_CLIENTE,NOMBRE,MONTO,MONTO_EXENTO,IVA,',
                'RETENCION,TIPO_RETENCION,ESTADO,FECHA_ANULACION,ID_OPERACION) VALUES (idIva,', pEmpresa, ',', x.id_sucursal, ',',
                QUOTE(x.fecha_operacion), ',', QUOTE(IFNULL(x.fecha_contable, x.fecha_operacion)), ',', QUOTE(x.fecha_operacion), ',',
                QUOTE(x.documento), ',', QUOTE(x.documento), ',', x.id_tipo_operacion, ',',
                IF(x.total_con_iva > x.total_exento, IF(x.compra, 3, 2), 1), ',idPersona,',
                QUOTE(IF(x.compra, p.dui, c.dui)), ',', QUOTE(IF(x.compra, p.nit, c.nit)), ',',
                QUOTE(IF(x.compra, p.nombre_proveedor, c.nombre_cliente)), ',', x.total_con_iva * x.factor, ',',
                x.total_exento * x.factor, ',', e.porcentaje_iva, ',', IFNULL(x.retencion, 0) * x.factor, ',',
                IFNULL(x.tipo_retencion, 1), ',', QUOTE(IF(x.factor = 0, IFNULL(x.estado, 'A'), 'A')), ',',
                QUOTE(IFNULL(DATE_FORMAT(x.fecha_anulacion, '%Y/%m/%d %H:%i:%s'), '')), ',', x.id_operacion, ')')
    INTO pIdPersona, pNombre, pRegistro, pNit, pGiro, pGranContribuyente, pIdTipoOperacion, pInsert
    FROM (SELECT a.*, t.tipo = '1' AS compra,
                 IF(t.tipo = '1', IFNULL(a.factura_proveedor, a.num_documento), a.num_documento) AS documento,
                 IF(DATE_FORMAT(a.fecha_anulacion, '%Y%m') = DATE_FORMAT(a.fecha_operacion, '%Y%m'), 0,
                    IF(pTipoEstado = 'A', 1, -1)) AS factor
            FROM far_operaciones a JOIN aco_tipos_documentos t ON t.id_tipo_documento = a.id_tipo_operacion
           WHERE a.id_operacion = pOperacion) x
    JOIN aco_empresas e ON e.id_empresa = pEmpresa
    LEFT JOIN far_proveedores p ON p.id_proveedor = x.id_proveedor
    LEFT JOIN far_clientes c ON c.id_cliente = x.id_cliente;
END $$

-- Same for an office-expense document (far_operaciones_gastos_oficina), a purchase of its
-- supplier with no exempt part; a document type of symbol '-' (credit note) changes the sign.
DROP PROCEDURE IF EXISTS IMPORTAR_LIBROS_IVA_GASTOS $$
CREATE PROCEDURE IMPORTAR_LIBROS_IVA_GASTOS(OUT pInsert TEXT, OUT pIdPersona VARCHAR(20), OUT pNombre VARCHAR(255),
  OUT pRegistro VARCHAR(255), OUT pNit VARCHAR(255), OUT pGiro VARCHAR(255), OUT pGranContribuyente VARCHAR(20),
  OUT pIdTipoOperacion VARCHAR(20), IN pOperacion BIGINT, IN pEmpresa BIGINT)
BEGIN
  SELECT g.id_proveedor, p.nombre_proveedor, p.credito_fiscal, p.nit, p.giro, p.gran_contribuyente, g.id_tipo_operacion,
         CONCAT('INSERT INTO aco_libros_iva(ID_IVA,ID_EMPRESA,ID_SUCURSAL,FECHA_DOCUMENTO,FECHA_CONTABLE,FECHA_IVA,NUM_DOCUMENTO,',
                'NUM_DOCUMENTO_HASTA,ID_TIPO_DOCUMENTO,COLUMNA,ID_PERSONA,DUI_CLIENTE,NIT_CLIENTE,NOMBRE,MONTO,MONTO_EXENTO,IVA,',
                'ESTADO,ID_OPERACION) VALUES (idIva,', pEmpresa, ',', g.id_sucursal, ',', QUOTE(g.fecha_operacion), ',',
                QUOTE(IFNULL(g.fecha_contable, g.fecha_operacion)), ',', QUOTE(g.fecha_operacion), ',', QUOTE(g.factura_proveedor), ',',
                QUOTE(g.factura_proveedor), ',', g.id_tipo_operacion, ',3,idPersona,', QUOTE(p.dui), ',', QUOTE(p.nit), ',',
                QUOTE(p.nombre_proveedor), ',', g.total_con_iva * IF(t.simbolo = '-', -1, 1), ',0,', e.porcentaje_iva, ',',
                QUOTE(IFNULL(g.estado, 'A')), ',', g.id_operacion, ')')
    INTO pIdPersona, pNombre, pRegistro, pNit, pGiro, pGranContribuyente, pIdTipoOperacion, pInsert
    FROM far_operaciones_gastos_oficina g
    JOIN aco_tipos_documentos t ON t.id_tipo_documento = g.id_tipo_operacion
    JOIN aco_empresas e ON e.id_empresa = pEmpresa
    LEFT JOIN far_proveedores p ON p.id_proveedor = g.id_proveedor
   WHERE g.id_operacion = pOperacion;
END $$

-- Same for a loan disbursement (fin_sol_fondos): the deductions it withholds are billed to the
-- associate on a consumer invoice (type 2) numbered as the disbursement list shows it; the
-- associate is no customer, so the row is of person 0 with the associate's name typed on it.
DROP PROCEDURE IF EXISTS IMPORTAR_LIBROS_IVA_PRESTAMOS $$
CREATE PROCEDURE IMPORTAR_LIBROS_IVA_PRESTAMOS(OUT pInsert TEXT, OUT pIdPersona VARCHAR(20), OUT pNombre VARCHAR(255),
  OUT pRegistro VARCHAR(255), OUT pNit VARCHAR(255), OUT pGiro VARCHAR(255), OUT pGranContribuyente VARCHAR(20),
  OUT pIdTipoOperacion VARCHAR(20), IN pOperacion BIGINT, IN pEmpresa BIGINT, IN pTipoEstado VARCHAR(5))
BEGIN
  SELECT '0', CONCAT(aso.nombres, ' ', aso.apellidos), '', '', '', 'No', '2',
         CONCAT('INSERT INTO aco_libros_iva(ID_IVA,ID_EMPRESA,ID_SUCURSAL,FECHA_DOCUMENTO,FECHA_CONTABLE,FECHA_IVA,NUM_DOCUMENTO,',
                'NUM_DOCUMENTO_HASTA,ID_TIPO_DOCUMENTO,COLUMNA,ID_PERSONA,NOMBRE,MONTO,MONTO_EXENTO,IVA,ESTADO,ID_OPERACION) ',
                'VALUES (idIva,', pEmpresa, ',', sf.id_sucursal, ',', QUOTE(sf.fecha), ',', QUOTE(sf.fecha), ',', QUOTE(sf.fecha), ',',
                QUOTE(CONCAT(sf.num_prestamo, ' #', sf.no_desembolso)), ',', QUOTE(CONCAT(sf.num_prestamo, ' #', sf.no_desembolso)),
                ',2,2,idPersona,', QUOTE(CONCAT(aso.nombres, ' ', aso.apellidos)), ',',
                IFNULL((SELECT SUM(d.monto) FROM fin_sol_fondos_deducciones d WHERE d.id_sol_fondo = sf.id_sol_fondo), 0)
                  * IF(pTipoEstado = 'A', 1, -1), ',0,', e.porcentaje_iva, ',''A'',', sf.id_sol_fondo, ')')
    INTO pIdPersona, pNombre, pRegistro, pNit, pGiro, pGranContribuyente, pIdTipoOperacion, pInsert
    FROM fin_sol_fondos sf
    JOIN fin_solicitudes s ON s.id_solicitud = sf.id_solicitud
    JOIN fin_asociados aso ON aso.id_asociado = s.id_asociado
    JOIN aco_empresas e ON e.id_empresa = pEmpresa
   WHERE sf.id_sol_fondo = pOperacion;
END $$

-- Import of configuration type 20 (Iva/IvaImportacionLemus calls it once per row of the stored
-- queries 107, 111 and 112 with the window's fixed 1 as second argument, which it doesn't need):
-- writes the VAT book row of one invoicing document, built by IMPORTAR_LIBROS_IVA for the company
-- of the document's branch and with the sign of its document type, in place of the row (and its
-- detail and entry lines) that an earlier import of the same document wrote.
DROP PROCEDURE IF EXISTS IMPORTAR_LIBROS_IVA_LEMUS $$
CREATE PROCEDURE IMPORTAR_LIBROS_IVA_LEMUS(IN pOperacion BIGINT, IN pOpcion INT)
BEGIN
  DECLARE vInsert TEXT;
  DECLARE vIdPersona, vGranContribuyente, vIdTipoOperacion VARCHAR(20);
  DECLARE vNombre, vRegistro, vNit, vGiro VARCHAR(255);
  DECLARE vEmpresa, vSucursal BIGINT;
  DECLARE vTipoEstado VARCHAR(5);
  SELECT s.id_empresa, a.id_sucursal, IF(t.simbolo = '-', 'N', 'A') INTO vEmpresa, vSucursal, vTipoEstado
    FROM far_operaciones a
    JOIN far_sucursales s ON s.id_sucursal = a.id_sucursal
    JOIN aco_tipos_documentos t ON t.id_tipo_documento = a.id_tipo_operacion
   WHERE a.id_operacion = pOperacion;
  CALL IMPORTAR_LIBROS_IVA(vInsert, vIdPersona, vNombre, vRegistro, vNit, vGiro, vGranContribuyente, vIdTipoOperacion,
                           pOperacion, vEmpresa, vTipoEstado);
  DELETE d FROM aco_libros_iva_detalle d JOIN aco_libros_iva i ON i.id_iva = d.id_iva
   WHERE i.id_operacion = pOperacion AND i.id_sucursal = vSucursal AND i.id_tipo_documento = vIdTipoOperacion;
  DELETE d FROM aco_libros_iva_asiento d JOIN aco_libros_iva i ON i.id_iva = d.id_iva
   WHERE i.id_operacion = pOperacion AND i.id_sucursal = vSucursal AND i.id_tipo_documento = vIdTipoOperacion;
  DELETE FROM aco_libros_iva
   WHERE id_operacion = pOperacion AND id_sucursal = vSucursal AND id_tipo_documento = vIdTipoOperacion;
  SET @importarLibrosIvaLemus = REPLACE(REPLACE(vInsert, 'idIva', 'NULL'), 'idPersona', IFNULL(vIdPersona, '0'));
  PREPARE stmt FROM @importarLibrosIvaLemus;
  EXECUTE stmt;
  DEALLOCATE PREPARE stmt;
END $$

-- ---------------------------------------------------------------- fixed assets

-- Daily rate: amount to depreciate over the days of the useful life (years), both ends counted.
DROP FUNCTION IF EXISTS obtener_depreciacion_diaria $$
CREATE FUNCTION obtener_depreciacion_diaria(pActivo BIGINT) RETURNS DOUBLE
READS SQL DATA
BEGIN
  DECLARE vInicio DATE;
  DECLARE vMeses INT;
  DECLARE vValor DOUBLE;
  SELECT fecha_incorporacion, ROUND(vida_util * 12), valor_a_depreciar INTO vInicio, vMeses, vValor
    FROM af_activos_fijos WHERE id_activo_fijo = pActivo;
  IF vInicio IS NULL OR IFNULL(vMeses, 0) <= 0 THEN
    RETURN 0;
  END IF;
  RETURN IFNULL(vValor, 0) / (DATEDIFF(DATE_ADD(vInicio, INTERVAL vMeses MONTH), vInicio) + 1);
END $$

-- Depreciation accumulated between two dates, from the monthly rows; the month holding the
-- end date counts only its days up to that date.
DROP FUNCTION IF EXISTS obtener_depreciacion $$
CREATE FUNCTION obtener_depreciacion(pActivo BIGINT, pDesde DATE, pHasta DATE) RETURNS DOUBLE
READS SQL DATA
BEGIN
  RETURN IFNULL((SELECT SUM(CASE WHEN fecha_fin_mes <= pHasta THEN valor_depreciado
                                 ELSE valor_depreciado * (DATEDIFF(pHasta, fecha_inicio_mes) + 1) / dias_depreciado END)
                   FROM af_activos_fijos_depreciaciones
                  WHERE id_activo_fijo = pActivo AND fecha_inicio_mes <= pHasta
                    AND (pDesde IS NULL OR fecha_fin_mes >= pDesde)), 0);
END $$

-- Rewrites the monthly depreciation rows of an asset from its incorporation date over its
-- useful life; the last month takes what is left, so the rows add up to the amount.
DROP PROCEDURE IF EXISTS MELMETIA_DEPRECIACIONES $$
CREATE PROCEDURE MELMETIA_DEPRECIACIONES(IN pActivo BIGINT)
BEGIN
  DECLARE vInicio DATE;
  DECLARE vFin DATE;
  DECLARE vMeses INT;
  DECLARE vValor DOUBLE;
  DECLARE vDiaria DOUBLE;
  DECLARE vFinMes DATE;
  DECLARE vDias INT;
  DECLARE vMonto DOUBLE;
  DECLARE vAcumulado DOUBLE DEFAULT 0;
  DELETE FROM af_activos_fijos_depreciaciones WHERE id_activo_fijo = pActivo;
  SELECT fecha_incorporacion, ROUND(vida_util * 12), valor_a_depreciar INTO vInicio, vMeses, vValor
    FROM af_activos_fijos WHERE id_activo_fijo = pActivo;
  IF vInicio IS NOT NULL AND IFNULL(vMeses, 0) > 0 AND IFNULL(vValor, 0) > 0 THEN
    SET vFin = DATE_ADD(vInicio, INTERVAL vMeses MONTH);
    SET vDiaria = obtener_depreciacion_diaria(pActivo);
    WHILE vInicio <= vFin DO
      SET vFinMes = LEAST(LAST_DAY(vInicio), vFin);
      SET vDias = DATEDIFF(vFinMes, vInicio) + 1;
      SET vMonto = IF(vFinMes = vFin, ROUND(vValor - vAcumulado, 2), ROUND(vDias * vDiaria, 2));
      INSERT INTO af_activos_fijos_depreciaciones(id_activo_fijo, fecha_inicio_mes, fecha_fin_mes,
                                                  dias_depreciado, valor_depreciado)
      VALUES (pActivo, vInicio, vFinMes, vDias, vMonto);
      SET vAcumulado = vAcumulado + vMonto;
      SET vInicio = DATE_ADD(vFinMes, INTERVAL 1 DAY);
    END WHILE;
  END IF;
END $$

-- An improvement ('M') becomes an asset of its own (ID_MEJORA) copied from the improved
-- asset, under its own id and code, with the improvement's date, value and useful life, and its depreciation.
DROP PROCEDURE IF EXISTS MELMETIA_MEJORAS $$
CREATE PROCEDURE MELMETIA_MEJORAS(IN pMejora BIGINT)
BEGIN
  DECLARE vActivo BIGINT;
  DECLARE vNuevo BIGINT;
  DELETE FROM af_activos_fijos_depreciaciones
   WHERE id_activo_fijo IN (SELECT id_activo_fijo FROM af_activos_fijos WHERE id_mejora = pMejora);
  DELETE FROM af_activos_fijos WHERE id_mejora = pMejora;
  SELECT id_activo_fijo INTO vActivo FROM af_mejoras_devaluos WHERE id_mejora_devaluo = pMejora AND tipo = 'M';
  IF vActivo IS NOT NULL THEN
    SELECT IFNULL(MAX(id_activo_fijo), 0) + 1 INTO vNuevo FROM af_activos_fijos;
    DROP TEMPORARY TABLE IF EXISTS tmp_af_mejora;
    CREATE TEMPORARY TABLE tmp_af_mejora SELECT * FROM af_activos_fijos WHERE id_activo_fijo = vActivo;
    UPDATE tmp_af_mejora t JOIN af_mejoras_devaluos m ON m.id_mejora_devaluo = pMejora
       SET t.id_activo_fijo = vNuevo, t.codigo = vNuevo, t.id_mejora = pMejora, t.fecha_adquisicion = m.fecha,
           t.fecha_incorporacion = m.fecha, t.valor_adquisicion = m.valor, t.valor_a_depreciar = m.valor,
           t.vida_util = m.vida_util, t.id_usuario_creacion = m.id_usuario_mod, t.fecha_creacion = CURRENT_TIMESTAMP;
    INSERT INTO af_activos_fijos SELECT * FROM tmp_af_mejora;
    DROP TEMPORARY TABLE tmp_af_mejora;
    UPDATE af_activos_fijos SET depreciacion_diaria = obtener_depreciacion_diaria(vNuevo) WHERE id_activo_fijo = vNuevo;
    CALL MELMETIA_DEPRECIACIONES(vNuevo);
  END IF;
END $$

-- Applies a transfer: each asset of the detail takes the transfer's branch and employee class
-- and the detail's responsible employee.
DROP PROCEDURE IF EXISTS MELMETIA_TRASLADOS $$
CREATE PROCEDURE MELMETIA_TRASLADOS(IN pTraslado BIGINT)
BEGIN
  UPDATE af_activos_fijos a
    JOIN af_traslados_detalle d ON d.id_activo_fijo = a.id_activo_fijo
    JOIN af_traslados t ON t.id_traslado = d.id_traslado
     SET a.id_sucursal = IFNULL(t.id_sucursal, a.id_sucursal),
         a.id_clase_empleado = IFNULL(t.id_clase_empleado, a.id_clase_empleado),
         a.id_responsable = d.id_responsable
   WHERE d.id_traslado = pTraslado;
END $$

DROP PROCEDURE IF EXISTS ANULAR_ACTIVO $$
CREATE PROCEDURE ANULAR_ACTIVO(IN pActivo BIGINT, IN pComentario VARCHAR(255), IN pUsuario VARCHAR(50))
BEGIN
  UPDATE af_activos_fijos SET activo = 'N', id_usuario_mod = pUsuario, fecha_modificacion = CURRENT_TIMESTAMP
   WHERE id_activo_fijo = pActivo;
END $$

-- One copy of an asset under the next id (its code is the new id), with its depreciation;
-- pCompletado ('Si'/'No') is the copy's COMPLETADO.
DROP PROCEDURE IF EXISTS DUPLICAR_ACTIVO_FIJO $$
CREATE PROCEDURE DUPLICAR_ACTIVO_FIJO(IN pActivo BIGINT, IN pUsuario VARCHAR(50), IN pCompletado VARCHAR(2))
BEGIN
  DECLARE vNuevo BIGINT;
  SELECT IFNULL(MAX(id_activo_fijo), 0) + 1 INTO vNuevo FROM af_activos_fijos;
  DROP TEMPORARY TABLE IF EXISTS tmp_af_copia;
  CREATE TEMPORARY TABLE tmp_af_copia SELECT * FROM af_activos_fijos WHERE id_activo_fijo = pActivo;
  UPDATE tmp_af_copia SET id_activo_fijo = vNuevo, codigo = vNuevo, completado = pCompletado,
         id_transaccion = NULL, id_usuario_creacion = pUsuario, fecha_creacion = CURRENT_TIMESTAMP,
         id_usuario_mod = NULL, fecha_modificacion = NULL;
  INSERT INTO af_activos_fijos SELECT * FROM tmp_af_copia;
  DROP TEMPORARY TABLE tmp_af_copia;
  CALL MELMETIA_DEPRECIACIONES(vNuevo);
END $$

-- An asset saved without a code takes its id as code, as a copy does; the lists, transfers and
-- inventories find assets by this code.
DROP TRIGGER IF EXISTS af_activos_fijos_codigo $$
CREATE TRIGGER af_activos_fijos_codigo BEFORE INSERT ON af_activos_fijos FOR EACH ROW
BEGIN
  IF NEW.codigo IS NULL OR NEW.codigo = '' THEN
    SET NEW.codigo = NEW.id_activo_fijo;
  END IF;
END $$

-- An asset sold (write-off type 1, the sale) takes state 'V', one written off otherwise 'B';
-- deleting the write-off's detail sets it back to 'A' (beanAfBajas.deleteAllChilds).
DROP TRIGGER IF EXISTS af_bajas_detalle_venta $$
CREATE TRIGGER af_bajas_detalle_venta AFTER INSERT ON af_bajas_detalle FOR EACH ROW
BEGIN
  UPDATE af_activos_fijos
     SET id_estado = IF((SELECT id_tipo_baja FROM af_bajas WHERE id_baja = NEW.id_baja) = 1, 'V', 'B')
   WHERE id_activo_fijo = NEW.id_activo_fijo;
END $$

-- The purchase line chosen as the asset's origin purchase.
DROP PROCEDURE IF EXISTS AF_ASOCIAR_TRANSACCION_ORIGEN $$
CREATE PROCEDURE AF_ASOCIAR_TRANSACCION_ORIGEN(IN pActivo BIGINT, IN pTransaccion BIGINT)
BEGIN
  UPDATE af_activos_fijos SET id_transaccion = pTransaccion WHERE id_activo_fijo = pActivo;
END $$

-- Month name of a 'yyyy/MM' accounting month, as GeneralTools.ConvertirMesATexto gives it.
DROP FUNCTION IF EXISTS convertirMesATexto $$
CREATE FUNCTION convertirMesATexto(pMes VARCHAR(10)) RETURNS VARCHAR(20) DETERMINISTIC
BEGIN
  RETURN ELT(CAST(SUBSTRING(pMes, 6, 2) AS UNSIGNED), 'Enero', 'Febrero', 'Marzo', 'Abril', 'Mayo', 'Junio',
             'Julio', 'Agosto', 'Septiembre', 'Octubre', 'Noviembre', 'Diciembre');
END $$

-- LEN, as the ratio and ledger windows call it: the length of a text in characters.
DROP FUNCTION IF EXISTS LEN $$
CREATE FUNCTION LEN(pTexto VARCHAR(255)) RETURNS INT DETERMINISTIC
BEGIN
  RETURN CHAR_LENGTH(pTexto);
END $$

-- cint, as the entry windows number entries with it: the whole number a text starts with.
DROP FUNCTION IF EXISTS cint $$
CREATE FUNCTION cint(pTexto VARCHAR(255)) RETURNS BIGINT DETERMINISTIC
BEGIN
  RETURN CAST(pTexto AS SIGNED);
END $$

-- IIF, as PartidasGuardarLibroMayor sums with it: pSi when the condition holds, else pNo.
DROP FUNCTION IF EXISTS IIF $$
CREATE FUNCTION IIF(pCondicion INT, pSi DECIMAL(18,2), pNo DECIMAL(18,2)) RETURNS DECIMAL(18,2) DETERMINISTIC
BEGIN
  RETURN IF(pCondicion, pSi, pNo);
END $$

-- The change history that Proveedores - Historial (CatalogoProveedoresLog) lists: one row for each
-- changed name, NIT, registration, credit limit or credit days, with the user the form stamps
DROP TRIGGER IF EXISTS far_proveedores_historial $$
CREATE TRIGGER far_proveedores_historial AFTER UPDATE ON far_proveedores FOR EACH ROW
BEGIN
  IF NOT (OLD.nombre_proveedor <=> NEW.nombre_proveedor) THEN
    INSERT INTO far_proveedores_log (id_proveedor, campo, valor_anterior, valor_nuevo, usuario, fecha)
    VALUES (NEW.id_proveedor, 'NOMBRE', OLD.nombre_proveedor, NEW.nombre_proveedor, NEW.id_usuario_mod, CURDATE());
  END IF;
  IF NOT (OLD.nit <=> NEW.nit) THEN
    INSERT INTO far_proveedores_log (id_proveedor, campo, valor_anterior, valor_nuevo, usuario, fecha)
    VALUES (NEW.id_proveedor, 'NIT', OLD.nit, NEW.nit, NEW.id_usuario_mod, CURDATE());
  END IF;
  IF NOT (OLD.credito_fiscal <=> NEW.credito_fiscal) THEN
    INSERT INTO far_proveedores_log (id_proveedor, campo, valor_anterior, valor_nuevo, usuario, fecha)
    VALUES (NEW.id_proveedor, 'REGISTRO', OLD.credito_fiscal, NEW.credito_fiscal, NEW.id_usuario_mod, CURDATE());
  END IF;
  IF NOT (OLD.limite_credito <=> NEW.limite_credito) THEN
    INSERT INTO far_proveedores_log (id_proveedor, campo, valor_anterior, valor_nuevo, usuario, fecha)
    VALUES (NEW.id_proveedor, 'LIMITE DE CREDITO', OLD.limite_credito, NEW.limite_credito, NEW.id_usuario_mod, CURDATE());
  END IF;
  IF NOT (OLD.dias_credito <=> NEW.dias_credito) THEN
    INSERT INTO far_proveedores_log (id_proveedor, campo, valor_anterior, valor_nuevo, usuario, fecha)
    VALUES (NEW.id_proveedor, 'DIAS DE CREDITO', OLD.dias_credito, NEW.dias_credito, NEW.id_usuario_mod, CURDATE());
  END IF;
END $$

DELIMITER ;
