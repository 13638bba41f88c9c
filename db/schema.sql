-- Tables of the accounting database, in their plainest working form: every table and column
-- that the program's SQL reads or writes. Loaded by db/load.sh into the database `acowin`;
-- the coffee catalogues that Configuraciones/Borbollon reads live in `borbollonv2`.

USE `acowin`;

CREATE TABLE `aco_acciones_anotaciones` (
  `id_anotacion` INT NOT NULL AUTO_INCREMENT,
  `num_certificado` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `id_socio` INT DEFAULT NULL,
  `id_tipo_accion` INT DEFAULT NULL,
  `fecha` DATE DEFAULT NULL,
  `numero_inicial_acciones` INT DEFAULT NULL,
  `numero_final_acciones` INT DEFAULT NULL,
  `anotaciones` TEXT,
  `gravamenes` VARCHAR(255) DEFAULT NULL,
  `titulo_expedido` INT DEFAULT NULL,
  `titulo_reexpedido` INT DEFAULT NULL,
  `derecho_voto` VARCHAR(255) DEFAULT NULL,
  `num_folio` VARCHAR(255) DEFAULT NULL,
  `porcentaje_pago` DECIMAL(18,6) DEFAULT 0,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_anotacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_acciones_configuraciones` (
  `encabezado_acciones` TEXT,
  `reverso_certificacion_acciones` TEXT,
  `id_empresa` INT NOT NULL,
  `cantidad_minima_accion` INT DEFAULT NULL,
  `valor_minimo_accion` DECIMAL(18,2) DEFAULT 0,
  PRIMARY KEY (`id_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_acciones_tipo_acciones` (
  `id_tipo_acciones` INT NOT NULL AUTO_INCREMENT,
  `tipo` VARCHAR(20) DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  `voto` VARCHAR(255) DEFAULT NULL,
  `editable` TINYINT(1) DEFAULT 0,
  PRIMARY KEY (`id_tipo_acciones`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_acciones_tipo_transaccion` (
  `id_tipo_transaccion` INT NOT NULL AUTO_INCREMENT,
  `transaccion` VARCHAR(255) DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_transaccion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_asientos` (
  `id_asiento` INT NOT NULL AUTO_INCREMENT,
  `id_tipo_asiento` INT DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `nombre_asiento` VARCHAR(255) DEFAULT NULL,
  `permitir_edicion` TINYINT(1) DEFAULT 0,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_asiento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_asientos_detalle` (
  `id_asiento` INT DEFAULT NULL,
  `id_linea` INT DEFAULT NULL,
  `concepto` TEXT,
  `debe_haber` VARCHAR(5) DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `impuesto` VARCHAR(5) DEFAULT NULL,
  `cuenta` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_asientos_tipos` (
  `nombre_tipo_asiento` VARCHAR(255) DEFAULT NULL,
  `id_tipo_asiento` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_asientos_tokens` (
  `id_token` INT NOT NULL AUTO_INCREMENT,
  `nombre_token` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_token`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_bancos` (
  `id_banco` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `nombre_banco` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_banco`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_centros_costo` (
  `id_centro_costo` INT NOT NULL AUTO_INCREMENT,
  `nombre_centro_costo` VARCHAR(255) DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `activo` ENUM('A','I','N') DEFAULT 'A',
  PRIMARY KEY (`id_centro_costo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cheques` (
  `id_cheque` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `id_transaccion_bancaria` INT DEFAULT NULL,
  `fecha_cheque` DATE DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_cliente` INT DEFAULT NULL,
  `id_proveedor` BIGINT DEFAULT NULL,
  `nombre_proveedor` VARCHAR(255) DEFAULT NULL,
  `num_documento` VARCHAR(255) DEFAULT NULL,
  `id_operacion` INT DEFAULT NULL,
  `total_cheque` DECIMAL(18,2) DEFAULT 0,
  `comentario_anulacion` TEXT,
  `hora_impresion` VARCHAR(255) DEFAULT NULL,
  `fecha_impresion` DATETIME DEFAULT NULL,
  `hora_creacion` VARCHAR(255) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT 'A',
  `cobrado` VARCHAR(255) DEFAULT 'No',
  `id_iva` INT DEFAULT NULL,
  `comentario` TEXT,
  `fecha_anulacion` DATETIME DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_cuenta_bancaria` INT DEFAULT NULL,
  `id_cuenta_bancaria_destino` INT DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `es_anticipo_proveedor` VARCHAR(255) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `id_codigo_ingreso` INT DEFAULT NULL,
  `monto_sujeto` DECIMAL(18,2) DEFAULT 0,
  `porcentaje_isr` DECIMAL(18,6) DEFAULT 0,
  `contabilidad_cheque_anular` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_cheque`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cheques_asiento` (
  `id_cheque` INT DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `concepto` TEXT,
  `debe` DECIMAL(18,2) DEFAULT 0,
  `haber` DECIMAL(18,2) DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cheques_correlativos` (
  `id_cheque_correlativo` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `id_cuenta_bancaria` INT DEFAULT NULL,
  `no_inicial` VARCHAR(255) DEFAULT NULL,
  `no_final` VARCHAR(255) DEFAULT NULL,
  `ultimo_impreso` VARCHAR(255) DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_cuenta_old` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id_cheque_correlativo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cheques_detalle` (
  `id_cheque_detalle` INT NOT NULL AUTO_INCREMENT,
  `id_cheque` INT DEFAULT NULL,
  `id_proveedor_anticipo` INT DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `concepto` TEXT,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `tipo` VARCHAR(20) DEFAULT NULL,
  `id_proveedor` BIGINT DEFAULT NULL,
  `modulo_sistema` VARCHAR(255) DEFAULT NULL,
  `id_operacion` INT DEFAULT NULL,
  `id_gasto_oficina` INT DEFAULT NULL,
  `liq_anticipo_por_cc` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_cheque_detalle`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cheques_documentos` (
  `id_cheque` INT DEFAULT NULL,
  `id_operacion` INT DEFAULT NULL,
  `id_gasto_oficina` INT DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `id_sucursal` INT DEFAULT NULL,
  `id_operacion_cuota` INT DEFAULT NULL,
  `id_sol_fondo` INT DEFAULT NULL,
  `id_retiro` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cheques_impresiones` (
  `id_tipo_operacion` INT DEFAULT NULL,
  `jasper_jrxml` TEXT,
  `jasper` LONGBLOB,
  `encabezado_value` INT DEFAULT NULL,
  `pie_value` INT DEFAULT NULL,
  `imagen` LONGBLOB,
  `documento_impresion` VARCHAR(255) DEFAULT NULL,
  `id_banco` INT DEFAULT NULL,
  `jasper_jrxml_base` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cheques_impresiones_campos` (
  `id_campo` INT NOT NULL AUTO_INCREMENT,
  `x` VARCHAR(255) DEFAULT NULL,
  `y` VARCHAR(255) DEFAULT NULL,
  `w` VARCHAR(255) DEFAULT NULL,
  `h` VARCHAR(255) DEFAULT NULL,
  `etiqueta` VARCHAR(255) DEFAULT NULL,
  `mostrar` VARCHAR(255) DEFAULT NULL,
  `decimales` INT DEFAULT NULL,
  `id_tipo_operacion` INT DEFAULT NULL,
  `grupo` VARCHAR(20) DEFAULT NULL,
  `nombre_campo` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_campo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_codigos_ingreso_renta` (
  `id_codigo_ingreso` INT DEFAULT NULL,
  `nombre_codigo_ingreso` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_conceptos` (
  `id_concepto` INT NOT NULL AUTO_INCREMENT,
  `nombre_concepto` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_concepto`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_conciliaciones` (
  `id_conciliacion` INT NOT NULL AUTO_INCREMENT,
  `id_periodo` INT DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `id_cuenta_bancaria` INT DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT 'A',
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_conciliacion_detalle` INT DEFAULT NULL,
  `id_cheque` INT DEFAULT NULL,
  `id_remesa` INT DEFAULT NULL,
  `abono` DECIMAL(18,2) DEFAULT 0,
  `cargo` DECIMAL(18,2) DEFAULT 0,
  `concepto` TEXT,
  `fecha` DATE DEFAULT NULL,
  `tipo` VARCHAR(20) DEFAULT NULL,
  `conciliado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_conciliacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_conciliaciones_cheques` (
  `id_conciliacion_cheque` INT NOT NULL AUTO_INCREMENT,
  `cobrado` VARCHAR(255) DEFAULT NULL,
  `id_conciliacion` INT DEFAULT NULL,
  `id_cheque` INT DEFAULT NULL,
  PRIMARY KEY (`id_conciliacion_cheque`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_conciliaciones_priladex` (
  `cobrado` VARCHAR(255) DEFAULT NULL,
  `id_conciliacion_remesa` INT NOT NULL AUTO_INCREMENT,
  `id_conciliacion` INT DEFAULT NULL,
  `id_remesa` INT DEFAULT NULL,
  PRIMARY KEY (`id_conciliacion_remesa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_configuraciones` (
  `limite_empresas` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cuentas` (
  `id_cuenta` VARCHAR(50) NOT NULL,
  `id_codigo_cuenta` INT NOT NULL AUTO_INCREMENT,
  `cuenta_mayor` VARCHAR(20) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `nombre_cuenta` VARCHAR(255) DEFAULT NULL,
  `clasificacion` VARCHAR(255) DEFAULT NULL,
  `id_tipo_cuenta` VARCHAR(20) DEFAULT NULL,
  `flujo_efectivo` VARCHAR(255) DEFAULT NULL,
  `saldo_bancos` DECIMAL(18,2) DEFAULT 0,
  `afecta_isr` VARCHAR(255) DEFAULT NULL,
  `iva` VARCHAR(20) DEFAULT NULL,
  `bancos` VARCHAR(20) DEFAULT NULL,
  `saldo_anterior` DECIMAL(18,2) DEFAULT 0,
  `permitir_suma` VARCHAR(20) DEFAULT NULL,
  `id_codigo_cuenta_padre` INT DEFAULT NULL,
  `id_empresa_nivel` INT DEFAULT NULL,
  `bloquear_para_usuario` TINYINT(1) DEFAULT 0,
  `cuenta_iva_compras` VARCHAR(255) DEFAULT NULL,
  `cuenta_iva_cf` VARCHAR(255) DEFAULT NULL,
  `cuenta_iva_fc` VARCHAR(255) DEFAULT NULL,
  `cuenta_iva_retencion` VARCHAR(255) DEFAULT NULL,
  `id_formato_impresion` INT DEFAULT NULL,
  PRIMARY KEY (`id_codigo_cuenta`),
  UNIQUE KEY `cuenta_empresa` (`id_empresa`, `id_cuenta`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cuentas_bancarias` (
  `id_cuenta_bancaria` INT NOT NULL AUTO_INCREMENT,
  `descripcion` TEXT,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_banco` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_tipo_operacion` INT DEFAULT NULL,
  `fecha_apertura` DATE DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `ejecutivo_banco` VARCHAR(255) DEFAULT NULL,
  `telefono_contacto` VARCHAR(255) DEFAULT NULL,
  `correo_contacto` VARCHAR(255) DEFAULT NULL,
  `saldo_inicial` DECIMAL(18,2) DEFAULT 0,
  PRIMARY KEY (`id_cuenta_bancaria`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cuentas_bancos` (
  `id_cuenta_banco` VARCHAR(50) NOT NULL,
  `id_empresa` INT DEFAULT NULL,
  `nombre_cuenta_banco` VARCHAR(255) DEFAULT NULL,
  `numero_cuenta` VARCHAR(255) DEFAULT NULL,
  `cheque_inicial` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_cuenta_banco`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cuentas_clasificaciones` (
  `id_clasificacion` INT NOT NULL AUTO_INCREMENT,
  `nombre_clasificacion` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_clasificacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cuentas_flujo_efectivo` (
  `id_flujo_efectivo` INT NOT NULL AUTO_INCREMENT,
  `nombre_flujo_efectivo` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_flujo_efectivo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cuentas_grupos` (
  `id_codigo_cuenta_grupo` INT DEFAULT NULL,
  `id_cuenta_grupo` VARCHAR(50) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_cuentas_produccion` (
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_grupo` INT DEFAULT NULL,
  `nombre_grupo` VARCHAR(255) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `tipo_saldo` VARCHAR(20) DEFAULT NULL,
  `nombre_suma` VARCHAR(255) DEFAULT NULL,
  `tipo_grupo` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas` (
  `id_empresa` INT NOT NULL AUTO_INCREMENT,
  `nombre_empresa` TEXT,
  `activo` VARCHAR(20) DEFAULT 'A',
  `registro` TEXT,
  `representante_legal` TEXT,
  `auditor_externo` TEXT,
  `contador` TEXT,
  `nit` TEXT,
  `empresa_combustible` INT DEFAULT NULL,
  `id_empresa_tipo_config` INT DEFAULT NULL,
  `persona_juridica` TEXT,
  `permitir_cerrar_partida_descuadrada` TINYINT(1) DEFAULT 0,
  `valor_centavos_ajuste_partida_positivo` DECIMAL(18,2) DEFAULT 0,
  `valor_centavos_ajuste_partida_negativo` DECIMAL(18,2) DEFAULT 0,
  `crear_empleado_anticipos` TINYINT(1) DEFAULT 0,
  `base_centralizada` TINYINT(1) DEFAULT 0,
  `es_distribuidor` TINYINT(1) DEFAULT 0,
  `cuenta_iva_compras` TEXT,
  `cuenta_iva_percibido` TEXT,
  `cuenta_iva_retencion` TEXT,
  `cuenta_iva_cf` TEXT,
  `cuenta_iva_fc` TEXT,
  `cantidad_acciones` DECIMAL(18,2) DEFAULT 0,
  `departamento` TEXT,
  `porcentaje_iva` DECIMAL(18,6) DEFAULT 0,
  `porcentaje_retencion` DECIMAL(18,6) DEFAULT 0,
  `porcentaje_isr` DECIMAL(18,6) DEFAULT 0,
  `valor_acciones` DECIMAL(18,2) DEFAULT 0,
  `giro` TEXT,
  `gran_contribuyente` TEXT,
  `digitos` TEXT,
  `acceso_acowin` TEXT,
  `acceso_wifin` TEXT,
  `acceso_wiploy` TEXT,
  `acceso_afiwin` TEXT,
  `cuenta_iva_importaciones` TEXT,
  `cuenta_dgt` TEXT,
  `cuenta_isr` TEXT,
  `cuenta_iva_retencion_compra` TEXT,
  `cuenta_fovial` TEXT,
  `cuenta_cotrans` TEXT,
  `cuenta_compras_locales_devoluciones` TEXT,
  `cuenta_compras_locales_rebajas` TEXT,
  `cuenta_compras_importacion_devoluciones` TEXT,
  `cuenta_compras_importacion_rebajas` TEXT,
  `cuenta_compras_mp_devoluciones` TEXT,
  `cuenta_compras_mp_rebajas` TEXT,
  `cuenta_retencion2` TEXT,
  `cuenta_fondo_emergencia` TEXT,
  `cuenta_procafe` TEXT,
  `cuenta_cesc` TEXT,
  `cuenta_cheques_rechazados` TEXT,
  `cuenta_isss_patronal` TEXT,
  `cuenta_insaforp` TEXT,
  `cuenta_fianza` TEXT,
  `cuenta_propinas` TEXT,
  `cuenta_anulaciones` TEXT,
  `cuenta_iva_cobrar` TEXT,
  `cuenta_resultados` TEXT,
  `cuenta_reserva_legal` TEXT,
  `reserva_legal` TEXT,
  `cuenta_utilidades` TEXT,
  `cuenta_deficit` TEXT,
  `porcentaje_renta_empresa` DECIMAL(18,6) DEFAULT 0,
  `impuesto_por_pagar` TEXT,
  `pago_cuenta` VARCHAR(50) DEFAULT NULL,
  `activo_corriente` TEXT,
  `pasivo_corriente` TEXT,
  `inventarios` TEXT,
  `caja` TEXT,
  `caja_chica` TEXT,
  `bancos` VARCHAR(20) DEFAULT NULL,
  `cuentas_cobrar` TEXT,
  `ventas_credito` VARCHAR(50) DEFAULT NULL,
  `ventas` VARCHAR(50) DEFAULT NULL,
  `costo_ventas` VARCHAR(50) DEFAULT NULL,
  `cuentas_pagar` TEXT,
  `compras_proveedores` VARCHAR(50) DEFAULT NULL,
  `activo_total` VARCHAR(50) DEFAULT NULL,
  `activo_fijo` TEXT,
  `pasivo_total` VARCHAR(50) DEFAULT NULL,
  `patrimonio` TEXT,
  `utilidad_neta` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas_confg_tabs` (
  `id_empresa_config_tab` INT NOT NULL AUTO_INCREMENT,
  `codigo_tab` VARCHAR(255) DEFAULT NULL,
  `nombre_tab` VARCHAR(255) DEFAULT NULL,
  `orden` INT DEFAULT NULL,
  PRIMARY KEY (`id_empresa_config_tab`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- The companies whose books a report of the open company may add (Reportes/gridEmpresasDependientes).
CREATE TABLE `aco_empresas_dependientes` (
  `id_empresa` INT NOT NULL,
  `id_empresa_dependiente` INT NOT NULL,
  PRIMARY KEY (`id_empresa`, `id_empresa_dependiente`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas_importaciones` (
  `id_empresa_importacion` INT NOT NULL AUTO_INCREMENT,
  `codigo` VARCHAR(255) DEFAULT NULL,
  `etiqueta` VARCHAR(255) DEFAULT NULL,
  `id_tipo_partida` VARCHAR(5) DEFAULT NULL,
  `concepto` TEXT,
  `id_query` INT DEFAULT NULL,
  `es_importacion_generica` TINYINT(1) DEFAULT 0,
  `nombre_campo` VARCHAR(255) DEFAULT NULL,
  `nombre_campo_enc_partida` VARCHAR(255) DEFAULT NULL,
  `filtro_sucursales` TINYINT(1) DEFAULT 0,
  `filtro_documento` TINYINT(1) DEFAULT 0,
  `orden` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_empresa_importacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas_importaciones_tipo_config` (
  `id_empresa_importacion` INT DEFAULT NULL,
  `id_empresa_tipo_config` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas_niveles` (
  `id_empresa_nivel` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `id_nivel` INT DEFAULT NULL,
  `digitos` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_empresa_nivel`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas_personerias` (
  `id_personeria` INT NOT NULL AUTO_INCREMENT,
  `texto_contable` TEXT,
  PRIMARY KEY (`id_personeria`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas_reportes` (
  `nombre_reporte` VARCHAR(255) DEFAULT NULL,
  `titulo_reporte` VARCHAR(255) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `codigo_reporte` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas_sincronizacion_config` (
  `id_empresa` INT DEFAULT NULL,
  `sincronizar_clientes` TINYINT(1) DEFAULT 0,
  `sincronizar_cuentas_contables` TINYINT(1) DEFAULT 0,
  `sincronizar_cheques` TINYINT(1) DEFAULT 0,
  `sincronizar_proveedores` TINYINT(1) DEFAULT 0,
  `sincronizar_plantillas` TINYINT(1) DEFAULT 0,
  `sincronizar_priladex` TINYINT(1) DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas_tipo_config_tabs` (
  `id_empresa_tipo_config` INT DEFAULT NULL,
  `id_empresa_config_tab` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_empresas_usuarios` (
  `id_usuario` VARCHAR(50) NOT NULL,
  `id_empresa` INT NOT NULL,
  PRIMARY KEY (`id_usuario`,`id_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_instituciones` (
  `id_institucion` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id_institucion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_libro_mayor` (
  `id_empresa` INT DEFAULT NULL,
  `mes_contable` VARCHAR(7) DEFAULT NULL,
  `id_partida` INT DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `debe` DECIMAL(18,2) DEFAULT 0,
  `haber` DECIMAL(18,2) DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_libros_iva` (
  `id_iva` INT NOT NULL AUTO_INCREMENT,
  `dui_cliente` VARCHAR(255) DEFAULT NULL,
  `fecha_contable` DATE DEFAULT NULL,
  `nit_cliente` VARCHAR(255) DEFAULT NULL,
  `fecha_documento` DATE DEFAULT NULL,
  `id_tipo_documento` INT DEFAULT NULL,
  `num_documento` VARCHAR(255) DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `monto_exento` DECIMAL(18,2) DEFAULT 0,
  `iva` DECIMAL(18,2) DEFAULT 0,
  `id_persona` BIGINT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT 'A',
  `columna` VARCHAR(255) DEFAULT NULL,
  `id_operacion` INT DEFAULT 0,
  `icv_resolucion` VARCHAR(255) DEFAULT NULL,
  `icv_serie` VARCHAR(255) DEFAULT NULL,
  `retencion_comprobante_liquidacion` DECIMAL(18,2) DEFAULT 0,
  `fovial` DECIMAL(18,2) DEFAULT 0,
  `cotrans` DECIMAL(18,2) DEFAULT 0,
  `fecha_iva` DATE DEFAULT NULL,
  `retencion` DECIMAL(18,2) DEFAULT 0,
  `tipo_retencion` INT DEFAULT NULL,
  `correlativo_compra` INT DEFAULT NULL,
  `sello_recibido` VARCHAR(255) DEFAULT NULL,
  `porcentaje_retencion` DECIMAL(18,6) DEFAULT 0,
  `fecha_anulacion` VARCHAR(30) DEFAULT NULL,
  `nombre` VARCHAR(255) DEFAULT NULL,
  `num_documento_hasta` VARCHAR(255) DEFAULT NULL,
  `a_pagar_con` VARCHAR(255) DEFAULT NULL,
  `num_retencion` VARCHAR(255) DEFAULT NULL,
  `detalle_factura` TEXT,
  `num_declaracion` VARCHAR(255) DEFAULT NULL,
  `cantidad` DECIMAL(18,2) DEFAULT 0,
  `precio_unitario` DECIMAL(18,2) DEFAULT 0,
  `propinas` DECIMAL(18,2) DEFAULT 0,
  `no_bcr` VARCHAR(255) DEFAULT NULL,
  `direccion_destino` VARCHAR(255) DEFAULT NULL,
  `fecha_liquidacion` VARCHAR(20) DEFAULT NULL,
  `no_maquina` VARCHAR(255) DEFAULT NULL,
  `forzar_percepcion` VARCHAR(255) DEFAULT NULL,
  `iva_simple` VARCHAR(20) DEFAULT NULL,
  `monto_no_sujeto` DECIMAL(18,2) DEFAULT 0,
  `isr` VARCHAR(255) DEFAULT NULL,
  `no_caja` VARCHAR(255) DEFAULT NULL,
  `total_iva` DECIMAL(18,2) DEFAULT 0,
  `num_retencion_serie` VARCHAR(255) DEFAULT NULL,
  `num_retencion_resolucion` VARCHAR(255) DEFAULT NULL,
  `id_tipo_gasto` INT DEFAULT NULL,
  `id_clasificacion` INT DEFAULT NULL,
  `id_sector` INT DEFAULT NULL,
  `id_fox` INT DEFAULT NULL,
  `exportacion` VARCHAR(255) DEFAULT NULL,
  `no_aduana` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `dui` VARCHAR(255) DEFAULT NULL,
  `nit` VARCHAR(255) DEFAULT NULL,
  `id_codigo_ingreso` INT DEFAULT NULL,
  `monto_sujeto` DECIMAL(18,2) DEFAULT 0,
  PRIMARY KEY (`id_iva`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_libros_iva_asiento` (
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `concepto` TEXT,
  `debe` DECIMAL(18,2) DEFAULT 0,
  `haber` DECIMAL(18,2) DEFAULT 0,
  `id_iva` INT DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_libros_iva_detalle` (
  `id_iva` INT DEFAULT NULL,
  `correlativo` VARCHAR(255) DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `concepto` TEXT,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `impuesto` DECIMAL(18,2) DEFAULT 0,
  `tipo` VARCHAR(20) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_logos` (
  `logo_login` LONGBLOB,
  `logo_principal` LONGBLOB,
  `logo_frames` LONGBLOB,
  `logo_reportes` LONGBLOB
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_modelos_estados_resultados` (
  `id_modelo` INT NOT NULL AUTO_INCREMENT,
  `nombre_modelo` VARCHAR(255) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_modelo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_modelos_estados_resultados_cuentas` (
  `id_cuenta` VARCHAR(50) NOT NULL,
  `id_modelo` INT DEFAULT NULL,
  `id_grupo` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_modelo`, `id_cuenta`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_modelos_estados_resultados_grupos` (
  `id_grupo` INT NOT NULL,
  `id_modelo` INT DEFAULT NULL,
  `nombre_grupo` VARCHAR(255) DEFAULT NULL,
  `orden` VARCHAR(255) DEFAULT NULL,
  `suma` VARCHAR(20) DEFAULT NULL,
  `mostrar_sumatoria` VARCHAR(255) DEFAULT NULL,
  `nombre_sumatoria` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_modelo`, `id_grupo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_modelos_flujo_efectivo` (
  `id_modelo` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `nombre_modelo` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_modelo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_modelos_flujo_efectivo_det` (
  `id_modelo_det` INT NOT NULL AUTO_INCREMENT,
  `id_modelo` INT DEFAULT NULL,
  `id_modelo_grupo` INT DEFAULT NULL,
  `nombre_modelo_det` VARCHAR(255) DEFAULT NULL,
  `impacto` INT DEFAULT NULL,
  PRIMARY KEY (`id_modelo_det`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_modelos_flujo_efectivo_det_cuentas` (
  `id_cuenta` VARCHAR(50) NOT NULL,
  `id_modelo_det` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_modelo_det`, `id_cuenta`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_modelos_flujo_efectivo_grupos` (
  `id_modelo_grupo` INT NOT NULL AUTO_INCREMENT,
  `nombre_modelo_grupo` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_modelo_grupo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_modulos` (
  `modulo_bancos` TINYINT(1) DEFAULT 0,
  `modulo_contabilidad` TINYINT(1) DEFAULT 0,
  `modulo_iva` TINYINT(1) DEFAULT 0,
  `modulo_activo` TINYINT(1) DEFAULT 0,
  `modulo_presupuestos` TINYINT(1) DEFAULT 0,
  `modulo_f07_f14` TINYINT(1) DEFAULT 0,
  `modulo_f987v3` TINYINT(1) DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_partidas` (
  `id_partida` VARCHAR(20) NOT NULL,
  `fecha_documento` DATE DEFAULT NULL,
  `id_empresa` INT NOT NULL,
  `mes_contable` VARCHAR(7) NOT NULL,
  `id_tipo_partida` VARCHAR(5) NOT NULL,
  `fecha_ingreso` DATE DEFAULT NULL,
  `concepto` TEXT,
  `num_documento` VARCHAR(255) DEFAULT NULL,
  `descuadrada` VARCHAR(20) DEFAULT 'N',
  `bloqueo_actualizacion` VARCHAR(20) DEFAULT 'No',
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_sucursal` INT DEFAULT NULL,
  `id_cheque` INT DEFAULT NULL,
  `id_tipo_planilla` INT DEFAULT NULL,
  `id_caja_chica` INT DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (`id_empresa`, `mes_contable`, `id_tipo_partida`, `id_partida`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_partidas_detalle` (
  `correlativo` VARCHAR(255) DEFAULT NULL,
  `debe` DECIMAL(18,2) DEFAULT 0,
  `haber` DECIMAL(18,2) DEFAULT 0,
  `comentario` TEXT,
  `id_banco` INT DEFAULT NULL,
  `id_remesa` INT DEFAULT NULL,
  `id_transaccion_bancaria` INT DEFAULT NULL,
  `conciliado` VARCHAR(20) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `mes_contable` VARCHAR(7) DEFAULT NULL,
  `id_tipo_partida` VARCHAR(5) DEFAULT NULL,
  `id_partida` VARCHAR(20) DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `es_cierre` VARCHAR(20) DEFAULT 'No',
  `linea` INT DEFAULT NULL,
  `id_libro_iva` INT DEFAULT NULL,
  `id_iva` INT DEFAULT NULL,
  `conversion` VARCHAR(255) DEFAULT NULL,
  `fecha_ingreso` VARCHAR(255) DEFAULT NULL,
  `id_centro_costo` INT DEFAULT NULL,
  `nit` VARCHAR(255) DEFAULT NULL,
  `nombre` VARCHAR(255) DEFAULT NULL,
  `total_sujeto_retencion` DECIMAL(18,2) DEFAULT 0,
  `codigo_ingreso` VARCHAR(255) DEFAULT NULL,
  `id_depreciacion` INT DEFAULT NULL,
  `referencia` VARCHAR(255) DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `permitir_edicion` TINYINT(1) DEFAULT 0,
  `tipo_partida_compra_lemus` VARCHAR(255) DEFAULT NULL,
  `id_caja_chica` INT DEFAULT NULL,
  `id_cierre` INT DEFAULT NULL,
  `id_cuenta_bancaria` INT DEFAULT NULL,
  `numero_referencia` VARCHAR(255) DEFAULT NULL,
  `id_planilla` INT DEFAULT NULL,
  `id_usuario_eli` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT CURRENT_TIMESTAMP,
  `fecha_compra` DATE DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_periodos` (
  `id_periodo` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `mes_contable` VARCHAR(7) DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `bloqueo_iva` TINYINT(1) DEFAULT 0,
  `bloqueo_conta` TINYINT(1) DEFAULT 0,
  `bloqueo_banco` TINYINT(1) DEFAULT 0,
  `bloqueo_inventario` TINYINT(1) DEFAULT 0,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id_periodo`),
  UNIQUE KEY (`id_empresa`, `mes_contable`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_periodos_permisos` (
  `id_periodo_permiso` INT NOT NULL AUTO_INCREMENT,
  `id_periodo` INT DEFAULT NULL,
  `id_usuario` VARCHAR(50) DEFAULT NULL,
  `fecha_desde` DATE DEFAULT NULL,
  `fecha_hasta` DATE DEFAULT NULL,
  `modulo_conta` TINYINT(1) DEFAULT 0,
  `modulo_iva` TINYINT(1) DEFAULT 0,
  `modulo_banco` TINYINT(1) DEFAULT 0,
  `vigente_hasta` DATE DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_periodo_permiso`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_periodos_saldos` (
  `id_empresa` INT DEFAULT NULL,
  `id_periodo` VARCHAR(7) DEFAULT NULL,
  `saldo` DECIMAL(18,2) DEFAULT 0,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  KEY `INDEX_BUSQUEDA` (`id_empresa`, `id_periodo`, `id_codigo_cuenta`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_presupuestos` (
  `id_presupuesto` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `anio` INT DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_presupuesto`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_presupuestos_cuentas` (
  `id_presupuesto_cuenta` INT NOT NULL AUTO_INCREMENT,
  `id_presupuesto` INT DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_centro_costo` INT DEFAULT NULL,
  `es_global` TINYINT(1) DEFAULT 0,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_presupuesto_cuenta`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_presupuestos_cuentas_detalle` (
  `id_presupuesto_cuenta_detalle` INT NOT NULL AUTO_INCREMENT,
  `id_presupuesto_cuenta` INT DEFAULT NULL,
  `mes` VARCHAR(255) DEFAULT NULL,
  `debe` DECIMAL(18,2) DEFAULT 0,
  `haber` DECIMAL(18,2) DEFAULT 0,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_presupuesto_cuenta_detalle`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_priladex` (
  `id_remesa` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `fecha` DATE DEFAULT NULL,
  `id_cliente` INT DEFAULT NULL,
  `nombre_cliente` VARCHAR(255) DEFAULT NULL,
  `num_documento` VARCHAR(255) DEFAULT NULL,
  `total` DECIMAL(18,2) DEFAULT 0,
  `id_operacion` INT DEFAULT NULL,
  `id_cuenta_bancaria` INT DEFAULT NULL,
  `comentario` TEXT,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `hora_creacion` VARCHAR(255) DEFAULT NULL,
  `id_transaccion_bancaria` INT DEFAULT NULL,
  `id_traspaso_origen` INT DEFAULT NULL,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT 'A',
  `fecha_anulacion` DATETIME DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `cobrado` VARCHAR(255) DEFAULT 'No',
  `id_sucursal_remesa_wifin` INT DEFAULT NULL,
  PRIMARY KEY (`id_remesa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_priladex_asiento` (
  `id_remesa` INT DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `concepto` TEXT,
  `debe` DECIMAL(18,2) DEFAULT 0,
  `haber` DECIMAL(18,2) DEFAULT 0,
  `correlativo` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_priladex_detalle` (
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_remesa` INT DEFAULT NULL,
  `correlativo` VARCHAR(255) DEFAULT NULL,
  `concepto` TEXT,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `tipo` VARCHAR(20) DEFAULT NULL,
  `id_descuento_planilla` INT DEFAULT NULL,
  `id_proveedor_anticipo` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_priladex_documentos` (
  `id_sucursal` INT DEFAULT NULL,
  `id_remesa` INT DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `id_operacion` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_querys` (
  `id_query` INT NOT NULL AUTO_INCREMENT,
  `query` TEXT,
  `codigo` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_query`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_smtp_config` (
  `smtp` VARCHAR(255) DEFAULT NULL,
  `puerto` VARCHAR(255) DEFAULT NULL,
  `correo` VARCHAR(255) DEFAULT NULL,
  `contrasena` VARCHAR(255) DEFAULT NULL,
  `p_ssl` VARCHAR(255) DEFAULT NULL,
  `p_ttls` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_socios` (
  `id_socio` INT NOT NULL AUTO_INCREMENT,
  `nombre` VARCHAR(255) DEFAULT NULL,
  `nit` VARCHAR(255) DEFAULT NULL,
  `dui` VARCHAR(255) DEFAULT NULL,
  `direccion` VARCHAR(255) DEFAULT NULL,
  `fecha_nacimiento` DATE DEFAULT NULL,
  `telefono` VARCHAR(255) DEFAULT NULL,
  `email` VARCHAR(255) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `nacionalidad` VARCHAR(255) DEFAULT NULL,
  `foto` LONGBLOB,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_socio`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_socios_expediente_electronico` (
  `id_documento` INT NOT NULL AUTO_INCREMENT,
  `expediente_socio` VARCHAR(255) DEFAULT NULL,
  `fecha_documento` DATE DEFAULT NULL,
  `nombre_documento` VARCHAR(255) DEFAULT NULL,
  `archivo` LONGBLOB,
  `id_socio` INT DEFAULT NULL,
  PRIMARY KEY (`id_documento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_sucursales` (
  `id_sucursal` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `conexion` VARCHAR(255) DEFAULT NULL,
  `nombre_sucursal` VARCHAR(255) DEFAULT NULL,
  `id_sucursal_bodega` INT DEFAULT NULL,
  `dirfox` VARCHAR(255) DEFAULT NULL,
  `id_interno` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_sucursal`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_tipos_cuentas` (
  `id_tipo_cuenta` VARCHAR(20) NOT NULL,
  `nombre_tipo_cuenta` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_cuenta`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_tipos_documentos` (
  `id_tipo_documento` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_documento` VARCHAR(255) DEFAULT NULL,
  `tipo` VARCHAR(20) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `iniciales` VARCHAR(255) DEFAULT NULL,
  `simbolo` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_documento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_tipos_partidas` (
  `id_tipo_partida` VARCHAR(5) NOT NULL,
  `nombre_tipo_partida` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_partida`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `aco_transacciones_bancarias` (
  `id_transaccion_bancaria` INT NOT NULL AUTO_INCREMENT,
  `nombre_transaccion_bancaria` VARCHAR(255) DEFAULT NULL,
  `id_tipo_partida` VARCHAR(5) DEFAULT NULL,
  `siglas` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_transaccion_bancaria`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_activos_fijos` (
  `id_activo_fijo` INT NOT NULL AUTO_INCREMENT,
  `id_transaccion` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `completado` VARCHAR(20) DEFAULT 'Si',
  `codigo` VARCHAR(255) DEFAULT NULL,
  `tipo_compra_bien` VARCHAR(255) DEFAULT '',
  `valor_adquisicion` DECIMAL(18,2) DEFAULT 0,
  `id_clase_empleado` INT DEFAULT NULL,
  `id_responsable` INT DEFAULT NULL,
  `id_clasificacion` INT DEFAULT NULL,
  `id_estado` VARCHAR(20) DEFAULT NULL,
  `fecha_incorporacion` DATE DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `descripcion` TEXT,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `codigo_antiguo` VARCHAR(255) DEFAULT NULL,
  `id_institucion` INT DEFAULT NULL,
  `id_especifico_gasto` INT DEFAULT NULL,
  `id_tipo_documento` INT DEFAULT NULL,
  `id_fuente_financiamiento` INT DEFAULT NULL,
  `id_linea_presupuesto` INT DEFAULT NULL,
  `id_clase_terreno` INT DEFAULT NULL,
  `id_departamento` INT DEFAULT NULL,
  `id_ciudad` INT DEFAULT NULL,
  `extension_total` DECIMAL(18,2) DEFAULT 0,
  `extension_construccion` DECIMAL(18,2) DEFAULT 0,
  `valor_construccion` DECIMAL(18,2) DEFAULT 0,
  `vendedor_donante` VARCHAR(255) DEFAULT NULL,
  `uso_inmueble` VARCHAR(255) DEFAULT NULL,
  `escritura` VARCHAR(255) DEFAULT NULL,
  `no_escritura` VARCHAR(255) DEFAULT NULL,
  `no_registro` VARCHAR(255) DEFAULT NULL,
  `fecha_escritura` VARCHAR(20) DEFAULT NULL,
  `notario` TEXT,
  `folio` VARCHAR(255) DEFAULT NULL,
  `id_tipo_gravamen` INT DEFAULT NULL,
  `no_decreto` VARCHAR(255) DEFAULT NULL,
  `fecha_decreto` DATE DEFAULT NULL,
  `no_partida` VARCHAR(255) DEFAULT NULL,
  `garantia` VARCHAR(255) DEFAULT NULL,
  `no_placa` VARCHAR(255) DEFAULT NULL,
  `no_chasis` VARCHAR(255) DEFAULT NULL,
  `no_motor` VARCHAR(255) DEFAULT NULL,
  `ano_vehiculo` VARCHAR(255) DEFAULT NULL,
  `id_tipo_combustible` INT DEFAULT NULL,
  `capacidad` VARCHAR(255) DEFAULT NULL,
  `en_calidad` VARCHAR(255) DEFAULT NULL,
  `no_equipo` VARCHAR(255) DEFAULT NULL,
  `marca` VARCHAR(255) DEFAULT NULL,
  `serie` VARCHAR(255) DEFAULT NULL,
  `modelo` VARCHAR(255) DEFAULT NULL,
  `color` VARCHAR(255) DEFAULT NULL,
  `fecha_adquisicion` DATE DEFAULT NULL,
  `fecha_baja` VARCHAR(20) DEFAULT NULL,
  `id_proveedor` BIGINT DEFAULT NULL,
  `id_forma_adquisicion` INT DEFAULT NULL,
  `id_forma_pago` INT DEFAULT NULL,
  `id_estado_bien` INT DEFAULT NULL,
  `no_orden_compra` VARCHAR(255) DEFAULT NULL,
  `num_documento` VARCHAR(255) DEFAULT NULL,
  `id_tipo_bien` INT DEFAULT NULL,
  `valor_a_depreciar` DECIMAL(18,2) DEFAULT 0,
  `vida_util` DECIMAL(18,2) DEFAULT 0,
  `porcentaje` DECIMAL(18,6) DEFAULT 0,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_mejora` INT DEFAULT NULL,
  `observaciones` TEXT,
  `imagen` LONGBLOB,
  `depreciacion_diaria` DECIMAL(18,2) DEFAULT 0,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_modificacion` DATETIME DEFAULT NULL,
  `depreciacion` DECIMAL(18,2) DEFAULT 0,
  `id_direccion` INT DEFAULT NULL,
  `id_seccion` INT DEFAULT NULL,
  `codigo_siget` VARCHAR(255) DEFAULT NULL,
  `es_vehiculo_institucion` VARCHAR(20) DEFAULT NULL,
  `codigo_anterior` VARCHAR(255) DEFAULT NULL,
  `tonelaje` VARCHAR(255) DEFAULT NULL,
  `peso` VARCHAR(255) DEFAULT NULL,
  `elevacion` VARCHAR(255) DEFAULT NULL,
  `pc` VARCHAR(255) DEFAULT NULL,
  `cantidad` DECIMAL(18,2) DEFAULT 0,
  `anular_activo` VARCHAR(255) DEFAULT NULL,
  `af_asociar_transaccion_origen` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_activo_fijo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_activos_fijos_depreciaciones` (
  `id_activo_fijo` INT DEFAULT NULL,
  `correlativo` VARCHAR(255) DEFAULT NULL,
  `fecha_inicio_mes` DATE DEFAULT NULL,
  `fecha_fin_mes` DATE DEFAULT NULL,
  `dias_depreciado` VARCHAR(255) DEFAULT NULL,
  `valor_depreciado` DECIMAL(18,2) DEFAULT 0,
  `cantidad` DECIMAL(18,2) DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_activos_fijos_estados` (
  `id_estado` VARCHAR(20) NOT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_estado`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_activos_fijos_expediente_electronico` (
  `id_documento` INT NOT NULL AUTO_INCREMENT,
  `fecha_documento` DATE DEFAULT NULL,
  `nombre_documento` VARCHAR(255) DEFAULT NULL,
  `archivo` LONGBLOB,
  `id_activo_fijo` INT DEFAULT NULL,
  PRIMARY KEY (`id_documento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_bajas` (
  `id_baja` INT NOT NULL AUTO_INCREMENT,
  `fecha_baja` DATE DEFAULT NULL,
  `id_tipo_baja` INT DEFAULT NULL,
  `comentarios` TEXT,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `nombre_cliente` VARCHAR(255) DEFAULT NULL,
  `total_venta` DECIMAL(18,2) DEFAULT 0,
  `id_empresa` INT DEFAULT NULL,
  `id_cliente` INT DEFAULT NULL,
  `id_forma_pago` INT DEFAULT NULL,
  `id_tipo_operacion` INT DEFAULT NULL,
  `utilidad_perdida` DECIMAL(18,2) DEFAULT 0,
  `recibo` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_baja`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_bajas_detalle` (
  `id_baja_detalle` INT NOT NULL AUTO_INCREMENT,
  `id_baja` INT DEFAULT NULL,
  `id_activo_fijo` INT DEFAULT NULL,
  `valor_libros` DECIMAL(18,2) DEFAULT 0,
  `valor_venta` DECIMAL(18,2) DEFAULT 0,
  `amortizacion` DECIMAL(18,2) DEFAULT 0,
  `id_grupo_mejora` INT DEFAULT NULL,
  `codigo` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_baja_detalle`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_bajas_tipos` (
  `id_tipo_baja` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_baja` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_baja`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_clase_terrenos` (
  `id_clase_terreno` INT NOT NULL AUTO_INCREMENT,
  `nombre_clase_terreno` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_clase_terreno`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_clasificaciones` (
  `id_clasificacion` INT NOT NULL AUTO_INCREMENT,
  `nombre_clasificacion` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_clasificacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_especificos_gastos` (
  `id_especifico_gasto` INT NOT NULL AUTO_INCREMENT,
  `nombre_especifico_gasto` VARCHAR(255) DEFAULT NULL,
  `tipo_gasto` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_especifico_gasto`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_estados_bienes` (
  `id_estado_bien` INT NOT NULL AUTO_INCREMENT,
  `nombre_estado_bien` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_estado_bien`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_formas_adquisicion` (
  `id_forma_adquisicion` INT NOT NULL AUTO_INCREMENT,
  `nombre_forma_adquisicion` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_forma_adquisicion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_fuentes_financiamiento` (
  `id_fuente_financiamiento` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id_fuente_financiamiento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_historico_tipos_bien` (
  `id_historico_tipos_bien` INT NOT NULL AUTO_INCREMENT,
  `id_tipo_bien` INT DEFAULT NULL,
  `id_activo_fijo` INT DEFAULT NULL,
  `vigente_desde` DATE DEFAULT NULL,
  `vigente_hasta` DATE DEFAULT NULL,
  PRIMARY KEY (`id_historico_tipos_bien`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_inventarios` (
  `id_inventario` INT NOT NULL AUTO_INCREMENT,
  `fecha_inicio` DATE DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `fecha_programada` DATE DEFAULT NULL,
  `fecha_fin` DATE DEFAULT NULL,
  `responsable` VARCHAR(255) DEFAULT NULL,
  `id_clase_empleado` INT DEFAULT NULL,
  PRIMARY KEY (`id_inventario`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_inventarios_detalle` (
  `id_inventario_det` INT NOT NULL AUTO_INCREMENT,
  `id_inventario` INT DEFAULT NULL,
  `tipo` VARCHAR(20) DEFAULT NULL,
  `id_activo_fijo` INT DEFAULT NULL,
  `id_clase_empleado` INT DEFAULT NULL,
  PRIMARY KEY (`id_inventario_det`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_linea_presupuestos` (
  `id_linea_presupuesto` INT NOT NULL AUTO_INCREMENT,
  `nombre_linea_presupuesto` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_linea_presupuesto`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_mantenimientos` (
  `id_mantenimiento` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `id_proveeedor` INT DEFAULT NULL,
  `fecha` DATE DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `id_tipo_mantenimiento` INT DEFAULT NULL,
  `descripcion` TEXT,
  PRIMARY KEY (`id_mantenimiento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_mantenimientos_detalle` (
  `id_mantenimiento_det` INT NOT NULL AUTO_INCREMENT,
  `id_mantenimiento` INT DEFAULT NULL,
  `id_activo_fijo` INT DEFAULT NULL,
  PRIMARY KEY (`id_mantenimiento_det`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_mantenimientos_tipos` (
  `id_tipo_mantenimiento` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_mantenimiento` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_mantenimiento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_mejoras_devaluos` (
  `id_mejora_devaluo` INT NOT NULL AUTO_INCREMENT,
  `id_mejora` INT DEFAULT NULL,
  `id_activo_fijo` INT DEFAULT NULL,
  `id_mejora_devaluo_tipo` INT DEFAULT NULL,
  `tipo` VARCHAR(20) DEFAULT NULL,
  `fecha` DATE DEFAULT NULL,
  `valor` DECIMAL(18,2) DEFAULT 0,
  `vida_util` INT DEFAULT 0,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `id_tipo_baja` INT DEFAULT NULL,
  PRIMARY KEY (`id_mejora_devaluo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_mejoras_devaluos_tipos` (
  `id_mejora_devaluo_tipo` INT NOT NULL AUTO_INCREMENT,
  `nombre_mejora_devaluo_tipo` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_mejora_devaluo_tipo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_tipos_bienes` (
  `id_tipo_bien` INT NOT NULL AUTO_INCREMENT,
  `id_codigo_cuenta_costo` INT DEFAULT NULL,
  `id_codigo_cuenta_amortizacion` INT DEFAULT NULL,
  `id_codigo_cuenta_costo_venta` INT DEFAULT NULL,
  `id_codigo_cuenta_amortizacion_venta` INT DEFAULT NULL,
  `id_codigo_cuenta_beneficio_venta` INT DEFAULT NULL,
  `id_codigo_cuenta_perdidas_venta` INT DEFAULT NULL,
  `id_codigo_cuenta_gastos_mantenimiento` INT DEFAULT NULL,
  `id_codigo_cuenta_contra_partida` INT DEFAULT NULL,
  `id_codigo_cuenta_gastos_amortizacion_comercial` INT DEFAULT NULL,
  `id_codigo_cuenta_gastos_amortizacion_industrial` INT DEFAULT NULL,
  `nombre_tipo_bien` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `anos_depreciar` DECIMAL(18,2) DEFAULT 0,
  `id_clasificacion` INT DEFAULT NULL,
  `iniciales` VARCHAR(255) DEFAULT NULL,
  `clas_bien` VARCHAR(255) DEFAULT NULL,
  `cantidad` DECIMAL(18,2) DEFAULT 0,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_bien`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_tipos_combustibles` (
  `id_tipo_combustible` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_combustible` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_combustible`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_tipos_depreciacion` (
  `id_depreciacion` INT NOT NULL AUTO_INCREMENT,
  `descripcion` TEXT,
  `estado` VARCHAR(20) DEFAULT NULL,
  `afecta_contabilidad` TINYINT(1) DEFAULT 0,
  PRIMARY KEY (`id_depreciacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_tipos_documentos` (
  `id_tipo_documento` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_documento` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_documento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_tipos_gravamenes` (
  `id_tipo_gravamen` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_gravamen` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_gravamen`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_traslados` (
  `id_traslado` INT NOT NULL AUTO_INCREMENT,
  `fecha_traslado` DATE DEFAULT NULL,
  `id_clase_empleado` INT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `comentarios` TEXT,
  `id_usuario_creacion` VARCHAR(50) DEFAULT NULL,
  `fecha_creacion` DATETIME DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_empresa` INT DEFAULT NULL,
  `id_clase_anterior` INT DEFAULT NULL,
  `id_sucursal_anterior` INT DEFAULT NULL,
  PRIMARY KEY (`id_traslado`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `af_traslados_detalle` (
  `id_traslado_detalle` INT NOT NULL AUTO_INCREMENT,
  `id_traslado` INT DEFAULT NULL,
  `id_activo_fijo` INT DEFAULT NULL,
  `id_responsable` INT DEFAULT NULL,
  `idproducto` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_traslado_detalle`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_bancos` (
  `id_banco` INT NOT NULL AUTO_INCREMENT,
  `nombre_banco` VARCHAR(255) DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_banco`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_bancos_empresas` (
  `id_banco_empresa` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `id_banco` INT DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id_banco_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_cierres_caja_aperturas` (
  `id_sucursal` INT DEFAULT NULL,
  `id_cierre_caja` INT DEFAULT NULL,
  `fecha_apertura` DATE DEFAULT NULL,
  `hora_apertura` VARCHAR(255) DEFAULT NULL,
  `fecha_cierre` DATE DEFAULT NULL,
  `hora_cierre` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_cierres_caja_chica` (
  `id_caja_chica` INT DEFAULT NULL,
  `total_reintegrar` DECIMAL(18,2) DEFAULT 0,
  `fecha_cierre` DATE DEFAULT NULL,
  `id_cierre_caja` INT NOT NULL AUTO_INCREMENT,
  `id_sucursal` INT DEFAULT NULL,
  PRIMARY KEY (`id_cierre_caja`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_clasificacion` (
  `id_clasificacion` INT NOT NULL AUTO_INCREMENT,
  `descripcion` TEXT,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_clasificacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_clientes` (
  `id_cliente` INT NOT NULL AUTO_INCREMENT,
  `nombre_cliente` VARCHAR(255) DEFAULT NULL,
  `limite_credito` DECIMAL(18,2) DEFAULT 0,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_gastos_admon` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_ahorro` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_fondo_especial` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_anticipo_facturas` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_alquileres` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_libretas` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_prestamo` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_cxc` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_otros` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_anticipo_diesel` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_lavado_vehiculo` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_alimentacion_motorista` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_caja_unica` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_manto_taller` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_aportacion` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_liquido` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_fianza` VARCHAR(50) DEFAULT NULL,
  `codigo_cliente` VARCHAR(255) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `id_cuenta_anticipo` VARCHAR(50) DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `persona_juridica` VARCHAR(255) DEFAULT NULL,
  `id_pais` INT DEFAULT NULL,
  `id_tipo_cliente` INT DEFAULT NULL,
  `id_perfil_crediticio` INT DEFAULT NULL,
  `direccion` VARCHAR(255) DEFAULT NULL,
  `telefono` VARCHAR(255) DEFAULT NULL,
  `fax` VARCHAR(255) DEFAULT NULL,
  `empresa` VARCHAR(255) DEFAULT NULL,
  `id_departamento` INT DEFAULT NULL,
  `id_ciudad` INT DEFAULT NULL,
  `celular` VARCHAR(255) DEFAULT NULL,
  `municipio` VARCHAR(255) DEFAULT NULL,
  `departamento` VARCHAR(255) DEFAULT NULL,
  `registro` VARCHAR(255) DEFAULT NULL,
  `giro` VARCHAR(255) DEFAULT NULL,
  `otros_datos` VARCHAR(255) DEFAULT NULL,
  `nit` VARCHAR(255) DEFAULT NULL,
  `dui` VARCHAR(255) DEFAULT NULL,
  `gran_contribuyente` VARCHAR(255) DEFAULT NULL,
  `id_forma_pago` INT DEFAULT NULL,
  `id_vendedor` VARCHAR(50) DEFAULT NULL,
  `estado_cuenta_vendedor` VARCHAR(255) DEFAULT 'Si',
  `dias_credito` VARCHAR(255) DEFAULT NULL,
  `email` VARCHAR(255) DEFAULT NULL,
  `latitud` VARCHAR(255) DEFAULT NULL,
  `longitud` VARCHAR(255) DEFAULT NULL,
  `licencia` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `fecha_ingreso` DATE DEFAULT NULL,
  `leading` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_cliente`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- The accounting books read the invoicing system's customers and suppliers under these names.
CREATE VIEW `aco_clientes` AS SELECT id_cliente, nombre_cliente, nit, giro, registro, municipio, direccion, departamento,
  gran_contribuyente, id_cuenta, dui, activo FROM `far_clientes`;

CREATE TABLE `far_clientes_empresas` (
  `id_cliente_empresa` INT NOT NULL AUTO_INCREMENT,
  `id_codigo_cuenta_cxc` INT DEFAULT NULL,
  `id_codigo_cuenta_ingresos` INT DEFAULT NULL,
  `id_codigo_cuenta_anticipos` INT DEFAULT NULL,
  `id_cliente` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_cliente_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_clientes_grupo_contable` (
  `id_clientes_grupo_contable` INT NOT NULL AUTO_INCREMENT,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_codigo_cuenta_anticipo` INT DEFAULT NULL,
  `nombre_clientes_grupo_contable` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_clientes_grupo_contable`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_clientes_log` (
  `id_cliente_log` INT NOT NULL AUTO_INCREMENT,
  `id_cliente` INT DEFAULT NULL,
  `campo` VARCHAR(255) DEFAULT NULL,
  `valor_anterior` DECIMAL(18,2) DEFAULT 0,
  `valor_nuevo` DECIMAL(18,2) DEFAULT 0,
  `usuario` VARCHAR(50) DEFAULT NULL,
  `fecha` DATE DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_cliente_log`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_clientes_tipos` (
  `id_tipo_cliente` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_cliente` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `facturar_por_costo` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_cliente`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_clientes_tipos_contabilidad` (
  `id_tipo_cliente_contabilidad` INT NOT NULL AUTO_INCREMENT,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_tipo_cliente` INT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  PRIMARY KEY (`id_tipo_cliente_contabilidad`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_codigos_barra` (
  `id_codigo_barra` INT NOT NULL AUTO_INCREMENT,
  `id_producto` INT DEFAULT NULL,
  `codigo_barra` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_codigo_barra`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_departamentos` (
  `id_departamento` INT NOT NULL AUTO_INCREMENT,
  `activo` VARCHAR(20) DEFAULT 'A',
  `nombre_departamento` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_departamento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_departamentos_ciudades` (
  `id_ciudad` INT NOT NULL AUTO_INCREMENT,
  `id_departamento` INT DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `nombre_ciudad` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_ciudad`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_empresas` (
  `id_empresa` INT NOT NULL AUTO_INCREMENT,
  `cuenta_isr` VARCHAR(255) DEFAULT NULL,
  `gran_contribuyente` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_empresas_configuraciones_constantes` (
  `id_empresa_configuracion` INT DEFAULT NULL,
  `activo` TINYINT(1) DEFAULT 0,
  `valor` DECIMAL(18,2) DEFAULT 0,
  `id_empresa` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_formas_pago` (
  `id_forma_pago` INT NOT NULL AUTO_INCREMENT,
  `nombre_forma_pago` VARCHAR(255) DEFAULT NULL,
  `aplica_contabilidad` VARCHAR(255) DEFAULT NULL,
  `id_cuenta_bancaria` INT DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `aplicar_proveedor` VARCHAR(20) DEFAULT NULL,
  `id` INT DEFAULT NULL,
  `nombre` VARCHAR(255) DEFAULT NULL,
  `aplicar_cliente` VARCHAR(20) DEFAULT NULL,
  `n_cuotas` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_forma_pago`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_formas_pago_contabilidad` (
  `id_forma_pago_sucursal` INT NOT NULL AUTO_INCREMENT,
  `id_forma_pago` INT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id_forma_pago_sucursal`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_gastos_oficina` (
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_producto` INT DEFAULT NULL,
  `nombre_producto` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_gastos_tipos` (
  `id_tipo_gasto` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_gasto` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_gasto`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_gastos_tipos_contabilidad` (
  `id_tipo_gasto_contabilidad` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_cotrans` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_fovial` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_cesc` VARCHAR(50) DEFAULT NULL,
  `id_tipo_gasto` INT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  PRIMARY KEY (`id_tipo_gasto_contabilidad`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_ingresos_tipos` (
  `id_tipo_ingreso` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `nombre_tipo_ingreso` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_ingreso`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_lotes_pagos_autorizacion` (
  `id_lote_pago` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `no_lote` VARCHAR(50) DEFAULT NULL,
  `fecha_pago` DATE DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_lote_pago`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_lotes_pagos_autorizacion_det` (
  `id_lote_pago` INT DEFAULT NULL,
  `id_cheque` INT DEFAULT NULL,
  `no_lote_det` VARCHAR(255) DEFAULT NULL,
  `id_operacion` INT DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `id_gasto_oficina` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_opciones` (
  `id_opcion` VARCHAR(20) NOT NULL,
  `nombre_opcion` VARCHAR(255) DEFAULT NULL,
  `id_aplicacion` VARCHAR(20) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_opcion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_operaciones` (
  `id_operacion` INT NOT NULL AUTO_INCREMENT,
  `id_tipo_gravamen` INT DEFAULT NULL,
  `fecha_operacion` DATE DEFAULT NULL,
  `id_tipo_operacion` INT DEFAULT NULL,
  `factura_proveedor` VARCHAR(255) DEFAULT NULL,
  `total_gravado` DECIMAL(18,2) DEFAULT 0,
  `iva` DECIMAL(18,2) DEFAULT 0,
  `total_exento` DECIMAL(18,2) DEFAULT 0,
  `id_proveedor` BIGINT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  `num_documento` VARCHAR(255) DEFAULT NULL,
  `id_forma_pago` INT DEFAULT NULL,
  `id_quedan` INT DEFAULT NULL,
  `total_con_iva` DECIMAL(18,2) DEFAULT 0,
  `pagado` VARCHAR(20) DEFAULT NULL,
  `fecha_pago_credito` DATE DEFAULT NULL,
  `id_cliente` INT DEFAULT NULL,
  `fecha_contable` DATE DEFAULT NULL,
  `total_isr` DECIMAL(18,2) DEFAULT 0,
  `tipo_retencion` INT DEFAULT NULL,
  `retencion` DECIMAL(18,2) DEFAULT 0,
  `id_cierre_caja` INT DEFAULT NULL,
  `fecha_anulacion` DATETIME DEFAULT NULL,
  `fecha_pago_transito` DATE DEFAULT NULL,
  `id_forma_pago_transito` INT DEFAULT NULL,
  `id_operacion_devolucion` INT DEFAULT NULL,
  `icv_documento_unico` VARCHAR(255) DEFAULT NULL,
  `comentarios` TEXT,
  PRIMARY KEY (`id_operacion`),
  KEY `NewIndex2` (`id_proveedor`, `id_sucursal`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_operaciones_abonos` (
  `id_abono` INT NOT NULL AUTO_INCREMENT,
  `id_operacion` INT DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  PRIMARY KEY (`id_abono`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_operaciones_abonos_maestro` (
  `id_abono` INT NOT NULL AUTO_INCREMENT,
  `no_recibo` VARCHAR(255) DEFAULT NULL,
  `id_proveedor` BIGINT DEFAULT NULL,
  `id_forma_pago` INT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  `es_compra` VARCHAR(20) DEFAULT NULL,
  `fecha_abono` DATE DEFAULT NULL,
  `id_cliente` INT DEFAULT NULL,
  PRIMARY KEY (`id_abono`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_operaciones_cuotas` (
  `id_operacion_cuota` INT NOT NULL AUTO_INCREMENT,
  `no_cuota` VARCHAR(255) DEFAULT NULL,
  `id_operacion` INT DEFAULT NULL,
  `pagada` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_operacion_cuota`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_operaciones_detalle` (
  `gravada` DECIMAL(18,2) DEFAULT 0,
  `precio_cif` DECIMAL(18,2) DEFAULT 0,
  `iva` DECIMAL(18,2) DEFAULT 0,
  `exenta` DECIMAL(18,2) DEFAULT 0,
  `id_operacion` INT DEFAULT NULL,
  `id_producto_familia` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_operaciones_gastos_oficina` (
  `factura_proveedor` VARCHAR(255) DEFAULT NULL,
  `id_operacion` INT DEFAULT NULL,
  `id_tipo_operacion` INT DEFAULT NULL,
  `fecha_operacion` DATE DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `id_forma_pago` INT DEFAULT NULL,
  `id_proveedor` BIGINT DEFAULT NULL,
  `id_quedan` INT DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  `pagado` VARCHAR(20) DEFAULT NULL,
  `fecha_pago_credito` DATE DEFAULT NULL,
  `icv_documento_unico` VARCHAR(255) DEFAULT NULL,
  `fecha_contable` DATE DEFAULT NULL,
  `comentarios` TEXT,
  `id_proveedor_por_cuenta_de` INT DEFAULT NULL,
  `id_operacion_devolucion` INT DEFAULT NULL,
  `total_con_iva` DECIMAL(18,2) DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_operaciones_gastos_oficina_detalle` (
  `descripcion` TEXT,
  `precio_compra` DECIMAL(18,2) DEFAULT 0,
  `id_transaccion` INT DEFAULT NULL,
  `id_operacion` INT DEFAULT NULL,
  `id_activo_fijo` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_paises` (
  `id_pais` INT NOT NULL AUTO_INCREMENT,
  `activo` VARCHAR(20) DEFAULT 'A',
  `nombre_pais` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_pais`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_productos` (
  `id_producto` INT NOT NULL AUTO_INCREMENT,
  `cantidad_productos` DECIMAL(18,2) DEFAULT 0,
  `permitir_facturar_menos_costo` VARCHAR(20) DEFAULT NULL,
  `presentacion` VARCHAR(255) DEFAULT NULL,
  `precio_venta_1` DECIMAL(18,2) DEFAULT 0,
  `precio_venta_2` DECIMAL(18,2) DEFAULT 0,
  `precio_venta_3` DECIMAL(18,2) DEFAULT 0,
  `precio_venta_4` DECIMAL(18,2) DEFAULT 0,
  `precio_venta_5` DECIMAL(18,2) DEFAULT 0,
  `nombre_producto` VARCHAR(255) DEFAULT NULL,
  `id_linea` INT DEFAULT NULL,
  `gravado` DECIMAL(18,2) DEFAULT 0,
  `id_producto_familia` INT DEFAULT NULL,
  `imagen` LONGBLOB,
  `id_tipo_producto` INT DEFAULT NULL,
  `editar_descripcion` TEXT,
  `activo` VARCHAR(20) DEFAULT 'A',
  `codigo_barra` VARCHAR(255) DEFAULT NULL,
  `es_gasto` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_producto`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_productos_categorias` (
  `id_producto_categoria` INT NOT NULL AUTO_INCREMENT,
  `nombre_producto_categoria` VARCHAR(255) DEFAULT NULL,
  `id_cuenta_inventario` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_costo_venta` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_ingreso` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_gasto` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_gasto_importacion` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_ingreso_exportacion` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_ingreso_tasa_cero` VARCHAR(50) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_producto_categoria`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_productos_clientes_adhoc` (
  `precio` DECIMAL(18,2) DEFAULT 0,
  `id_producto` INT DEFAULT NULL,
  `id_cliente` INT DEFAULT NULL,
  `fecha_inicio` DATE DEFAULT NULL,
  `fecha_fin` DATE DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_productos_contabilidad` (
  `id_producto_contabilidad` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta_gasto` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_gasto_exterior` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_cesc_gasto` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_descuento_egreso` VARCHAR(50) DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `id_producto` INT DEFAULT NULL,
  PRIMARY KEY (`id_producto_contabilidad`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_productos_estados` (
  `id_producto_estado` INT NOT NULL AUTO_INCREMENT,
  `mostrar_venta` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_producto_estado`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_productos_familias` (
  `id_producto_familia` INT NOT NULL AUTO_INCREMENT,
  `nombre_producto_familia` VARCHAR(255) DEFAULT NULL,
  `id_grupo` INT DEFAULT NULL,
  `es_gasto` VARCHAR(20) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `mostrar_contabilidad` VARCHAR(255) DEFAULT NULL,
  `id_codigo_cuenta_gasto` INT DEFAULT NULL,
  `id_codigo_cuenta_gasto_importacion` INT DEFAULT NULL,
  `id_producto_categoria` INT DEFAULT NULL,
  PRIMARY KEY (`id_producto_familia`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_productos_familias_contabilidad` (
  `id_sucursal` INT DEFAULT NULL,
  `id_producto_familia` INT DEFAULT NULL,
  `id_cuenta_ingreso` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_ingreso_exterior` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_descuento_ingreso` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_costo_ventas` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_cesc` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_inventario` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_gasto` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_gasto_exterior` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_gasto_inventario` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_cesc_gasto` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_descuento_egreso` VARCHAR(50) DEFAULT NULL,
  `id_codigo_cuenta_inventario` INT DEFAULT NULL,
  `id_codigo_cuenta_costo_venta` INT DEFAULT NULL,
  `id_codigo_cuenta_costo_produccion` INT DEFAULT NULL,
  `id_cuenta_costo_produccion` VARCHAR(50) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_productos_familias_contabilidad_tipo_doc` (
  `id_producto_familia_contabilidad_tipo_doc` INT NOT NULL AUTO_INCREMENT,
  `id_sucursal` INT DEFAULT NULL,
  `id_producto_familia` INT DEFAULT NULL,
  `id_tipo_operacion` INT DEFAULT NULL,
  `id_codigo_cuenta_descuento` INT DEFAULT NULL,
  `id_codigo_cuenta_rebajas_devoluciones` INT DEFAULT NULL,
  `id_codigo_cuenta_descuento_may90dias` INT DEFAULT NULL,
  `id_codigo_cuenta_rebajas_devoluciones_may90dias` INT DEFAULT NULL,
  `id_codigo_cuenta_ingreso` INT DEFAULT NULL,
  PRIMARY KEY (`id_producto_familia_contabilidad_tipo_doc`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_proveedores` (
  `id_proveedor` BIGINT NOT NULL AUTO_INCREMENT,
  `nombre_proveedor` VARCHAR(255) DEFAULT NULL,
  `nit` VARCHAR(255) DEFAULT NULL,
  `credito_fiscal` VARCHAR(255) DEFAULT NULL,
  `direccion` VARCHAR(255) DEFAULT NULL,
  `id_proveedores_grupo_contable` INT DEFAULT NULL,
  `giro` VARCHAR(255) DEFAULT NULL,
  `gran_contribuyente` VARCHAR(255) DEFAULT NULL,
  `dui` VARCHAR(255) DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `telefono1` VARCHAR(255) DEFAULT NULL,
  `telefono2` VARCHAR(255) DEFAULT NULL,
  `departamento` VARCHAR(255) DEFAULT NULL,
  `fax` VARCHAR(255) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `email` VARCHAR(255) DEFAULT NULL,
  `id_pais` INT DEFAULT NULL,
  `contacto` VARCHAR(255) DEFAULT NULL,
  `persona_juridica` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `dias_credito` VARCHAR(255) DEFAULT NULL,
  `persona_natural` VARCHAR(255) DEFAULT NULL,
  `mostrar_codigo_proveedor` VARCHAR(255) DEFAULT 'No',
  `productos_por_factura` VARCHAR(255) DEFAULT NULL,
  `modulo_importaciones` VARCHAR(255) DEFAULT NULL,
  `id_tipo_proveedor` INT DEFAULT NULL,
  `id_departamento` INT DEFAULT NULL,
  `id_ciudad` INT DEFAULT NULL,
  `id_usuario_mod` VARCHAR(50) DEFAULT NULL,
  `fecha_mod` DATETIME DEFAULT NULL,
  `id_banco` INT DEFAULT NULL,
  `tipo_cuenta` VARCHAR(20) DEFAULT NULL,
  `cuenta_ahorro` VARCHAR(255) DEFAULT NULL,
  `otros_datos` VARCHAR(255) DEFAULT NULL,
  `contribuyente` VARCHAR(255) DEFAULT NULL,
  `limite_credito` DECIMAL(18,2) DEFAULT 0,
  `otros_documentos` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_proveedor`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE VIEW `aco_proveedores` AS SELECT id_proveedor, activo, nombre_proveedor, credito_fiscal, nit, gran_contribuyente,
  direccion, id_cuenta FROM `far_proveedores`;

CREATE TABLE `far_proveedores_anticipos` (
  `id_proveedor_anticipo` INT NOT NULL AUTO_INCREMENT,
  `fecha` DATE DEFAULT NULL,
  `id_proveedor` BIGINT DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  `fecha_liquidado` DATE DEFAULT NULL,
  `id_cheque` INT DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  PRIMARY KEY (`id_proveedor_anticipo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_proveedores_empresas` (
  `id_proveedor_empresa` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_proveedor` BIGINT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_proveedor_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_proveedores_grupo_contable` (
  `id_proveedores_grupo_contable` INT NOT NULL AUTO_INCREMENT,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_codigo_cuenta_anticipo` INT DEFAULT NULL,
  `nombre_proveedores_grupo_contable` VARCHAR(255) DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_proveedores_grupo_contable`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_proveedores_log` (
  `id_proveedor_log` INT NOT NULL AUTO_INCREMENT,
  `id_proveedor` BIGINT DEFAULT NULL,
  `campo` VARCHAR(255) DEFAULT NULL,
  `valor_anterior` VARCHAR(255) DEFAULT NULL,
  `valor_nuevo` VARCHAR(255) DEFAULT NULL,
  `usuario` VARCHAR(50) DEFAULT NULL,
  `fecha` DATE DEFAULT NULL,
  PRIMARY KEY (`id_proveedor_log`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_proveedores_tipos` (
  `id_tipo_proveedor` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_proveedor` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_proveedor`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_quedans` (
  `id_quedan` INT NOT NULL AUTO_INCREMENT,
  `fecha_quedan` DATE DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `estado` VARCHAR(20) DEFAULT NULL,
  `id_proveedor` BIGINT DEFAULT NULL,
  `num_documento` VARCHAR(255) DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  PRIMARY KEY (`id_quedan`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_quedans_detalle` (
  `id_quedan` INT DEFAULT NULL,
  `id_operacion` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_quedans_gastos` (
  `id_quedan` INT NOT NULL AUTO_INCREMENT,
  `fecha_quedan` DATE DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `estado` VARCHAR(20) DEFAULT NULL,
  `id_proveedor` BIGINT DEFAULT NULL,
  `num_documento` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_quedan`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_quedans_gastos_detalle` (
  `id_quedan` INT DEFAULT NULL,
  `id_operacion` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_query_reportes_hacienda` (
  `query_reporte` TEXT,
  `nombre_archivo` VARCHAR(255) DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  `formulario` VARCHAR(20) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_querys_sincronizacion` (
  `id_sucursal` INT DEFAULT NULL,
  `id_query` INT NOT NULL AUTO_INCREMENT,
  `query` TEXT,
  `imagen` LONGBLOB,
  `imagen_grande` LONGBLOB,
  `tipo` VARCHAR(20) DEFAULT 'QR',
  `nombre_imagen` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_query`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_retaceos` (
  `id_retaceo` INT NOT NULL AUTO_INCREMENT,
  `nombre_retaceo` VARCHAR(255) DEFAULT NULL,
  `importar_partida_contable_compra` VARCHAR(255) DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `tipo` VARCHAR(20) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_retaceo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_retaceos_empresas` (
  `id_retaceo_empresa` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta_inventario` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_pasivo` VARCHAR(50) DEFAULT NULL,
  `id_retaceo` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_retaceo_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_sectores` (
  `id_sector` INT NOT NULL AUTO_INCREMENT,
  `descripcion` TEXT,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_sector`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_sucursales` (
  `id_sucursal` INT NOT NULL AUTO_INCREMENT,
  `nombre_sucursal` VARCHAR(255) DEFAULT NULL,
  `id_cuenta_cxc` VARCHAR(50) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_empresa` INT DEFAULT NULL,
  `iniciales_cortes` VARCHAR(255) DEFAULT NULL,
  `id_sucursal_bodega` INT DEFAULT NULL,
  `gran_contribuyente` VARCHAR(255) DEFAULT NULL,
  `inicial` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_sucursal`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_sucursales_caja_chica` (
  `id_caja_chica` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `nombre_caja_chica` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_caja_chica`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_sucursales_metas_categorias` (
  `id_sucursal_meta_categoria` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id_sucursal_meta_categoria`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_sucursales_ubicaciones` (
  `id_sucursal_ubicacion` INT NOT NULL AUTO_INCREMENT,
  `ubicacion` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_sucursal_ubicacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_tipo_gasto_costo` (
  `id_tipo_gasto` INT DEFAULT NULL,
  `descripcion` TEXT,
  `estado` VARCHAR(20) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_tipo_operaciones` (
  `id_tipo_operacion` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_operacion` VARCHAR(255) DEFAULT NULL,
  `suma` VARCHAR(20) DEFAULT NULL,
  `mostrar_reportes` VARCHAR(20) DEFAULT NULL,
  `siglas` VARCHAR(255) DEFAULT NULL,
  `gastos_oficina_generar_correlativo` VARCHAR(255) DEFAULT NULL,
  `id` INT DEFAULT NULL,
  `nombre` VARCHAR(255) DEFAULT NULL,
  `gasto_oficina` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_operacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_tipos_contribuyentes` (
  `id_tipo_contribuyente` VARCHAR(20) NOT NULL,
  `nombre_tipo_contribuyente` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_contribuyente`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_tipos_retenciones_isr` (
  `id_tipo_retencion_isr` INT NOT NULL AUTO_INCREMENT,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `nombre_tipo_retencion_isr` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_retencion_isr`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_usuario_opciones` (
  `id_opcion` VARCHAR(20) NOT NULL,
  `id_usuario` VARCHAR(50) NOT NULL,
  PRIMARY KEY (`id_usuario`,`id_opcion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_usuarios` (
  `id_usuario` VARCHAR(50) NOT NULL,
  `id_perfil_usuario` INT DEFAULT NULL,
  `contrasena` VARCHAR(255) DEFAULT NULL,
  `email` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `nombre_usuario` VARCHAR(255) DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `comision` DECIMAL(18,2) DEFAULT 0,
  PRIMARY KEY (`id_usuario`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_usuarios_perfiles` (
  `id_perfil_usuario` INT NOT NULL AUTO_INCREMENT,
  `nombre_perfil_usuario` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_perfil_usuario`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `far_usuarios_perfiles_opciones` (
  `id_opcion` VARCHAR(20) NOT NULL,
  `id_perfil_usuario` INT NOT NULL,
  PRIMARY KEY (`id_perfil_usuario`,`id_opcion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_asociados` (
  `id_asociado` INT NOT NULL AUTO_INCREMENT,
  `apellidos` VARCHAR(255) DEFAULT NULL,
  `nombres` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_asociado`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_categoria_asociado` (
  `id_categoria_asociado` INT NOT NULL AUTO_INCREMENT,
  `id_codigo_cuenta_aportacion` INT DEFAULT NULL,
  `nombre_categoria` VARCHAR(255) DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_categoria_asociado`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_cuentas_ahorro` (
  `id_cuenta_ahorro` INT NOT NULL AUTO_INCREMENT,
  `id_asociado` INT DEFAULT NULL,
  `no_cuenta` VARCHAR(255) DEFAULT NULL,
  `id_tipo_cuenta` VARCHAR(20) DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  PRIMARY KEY (`id_cuenta_ahorro`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_cuentas_ahorro_tipos` (
  `id_tipo_cuenta` VARCHAR(20) NOT NULL,
  `nombre_tipo_cuenta` VARCHAR(255) DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_cuenta`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_cuentas_ahorro_tipos_contabilidad` (
  `id_cuenta_ahorro_tipo_contabilidad` VARCHAR(50) NOT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_cuenta_ahorro_tipo` VARCHAR(50) DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  PRIMARY KEY (`id_cuenta_ahorro_tipo_contabilidad`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_lineas_credito` (
  `id_linea` INT NOT NULL AUTO_INCREMENT,
  `nombre_linea` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_linea`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_lineas_credito_contabilidad` (
  `id_linea_credito_contabilidad` INT NOT NULL AUTO_INCREMENT,
  `id_codigo_cuenta_capital` INT DEFAULT NULL,
  `id_codigo_cuenta_seguro` INT DEFAULT NULL,
  `id_codigo_cuenta_interes` INT DEFAULT NULL,
  `id_codigo_cuenta_interes_mora` INT DEFAULT NULL,
  `id_codigo_cuenta_multa` INT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `id_linea_credito` INT DEFAULT NULL,
  `id_codigo_cuenta_comision` INT DEFAULT NULL,
  PRIMARY KEY (`id_linea_credito_contabilidad`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_prestamos` (
  `id_solicitud` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id_solicitud`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_retiros` (
  `id_sucursal` INT DEFAULT NULL,
  `fecha_retiro` DATE DEFAULT NULL,
  `no_comprobante` VARCHAR(255) DEFAULT NULL,
  `id_cuenta_ahorro` INT DEFAULT NULL,
  `id_retiro_cuenta` INT DEFAULT NULL,
  `total` DECIMAL(18,2) DEFAULT 0,
  `id_forma_pago` INT DEFAULT NULL,
  `cheque_emitido` VARCHAR(20) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_sol_fondos` (
  `id_sol_fondo` INT NOT NULL AUTO_INCREMENT,
  `id_sucursal` INT DEFAULT NULL,
  `fecha` DATE DEFAULT NULL,
  `no_desembolso` VARCHAR(255) DEFAULT NULL,
  `id_solicitud` INT DEFAULT NULL,
  `num_prestamo` VARCHAR(255) DEFAULT NULL,
  `monto_entregado` DECIMAL(18,2) DEFAULT 0,
  `cheque_emitido` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_sol_fondo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_sol_fondos_deducciones` (
  `monto` DECIMAL(18,2) DEFAULT 0,
  `id_sol_fondo` INT DEFAULT NULL,
  `id_tipo_deduccion` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_sol_fondos_deducciones_tipos` (
  `id_tipo_deduccion` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_deduccion` VARCHAR(255) DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_deduccion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_sol_fondos_deducciones_tipos_contabillidad` (
  `id_tipo_deduccion_contabilidad` INT NOT NULL AUTO_INCREMENT,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_tipo_deduccion` INT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  PRIMARY KEY (`id_tipo_deduccion_contabilidad`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fin_solicitudes` (
  `id_solicitud` INT NOT NULL AUTO_INCREMENT,
  `id_asociado` INT DEFAULT NULL,
  `id_linea_credito` INT DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  PRIMARY KEY (`id_solicitud`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `lab_auditoria` (
  `fecha` DATE DEFAULT NULL,
  `hora` VARCHAR(255) DEFAULT NULL,
  `operacion` VARCHAR(255) DEFAULT NULL,
  `id_laboratorio` INT DEFAULT NULL,
  `id_solicitud` INT DEFAULT NULL,
  `id_tipo_examen` INT DEFAULT NULL,
  `id_usuario` VARCHAR(50) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `lab_clientes_examenes` (
  `id_estado_examen` INT DEFAULT NULL,
  `fecha_finalizado` DATE DEFAULT NULL,
  `id_solicitud` INT DEFAULT NULL,
  `id_tipo_examen` INT DEFAULT NULL,
  `id_laboratorio` INT DEFAULT NULL,
  `entregado_a` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `lab_usuario_opciones` (
  `cod_opcion` VARCHAR(255) DEFAULT NULL,
  `cod_usuario` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_afps` (
  `id_afp` INT NOT NULL AUTO_INCREMENT,
  `nombre_afp` VARCHAR(255) DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_patronal` VARCHAR(50) DEFAULT NULL,
  `porcentaje` DECIMAL(18,6) DEFAULT 0,
  `porcentaje_patronal` DECIMAL(18,6) DEFAULT 0,
  PRIMARY KEY (`id_afp`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_afps_empresas` (
  `id_afp_empresa` INT NOT NULL AUTO_INCREMENT,
  `id_empresa` INT DEFAULT NULL,
  `id_afp` INT DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_codigo_cuenta_patronal` INT DEFAULT NULL,
  `id_codigo_cuenta_patronal_gasto` INT DEFAULT NULL,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_patronal` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_patronal_gasto` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id_afp_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_bonos` (
  `id_bono` INT NOT NULL AUTO_INCREMENT,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `id_tipo_bono` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `id_planilla_admon` INT DEFAULT NULL,
  `fecha_planilla` DATE DEFAULT NULL,
  PRIMARY KEY (`id_bono`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_bonos_aplicados` (
  `id_bono` INT DEFAULT NULL,
  `id_planilla` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_clase_empleados` (
  `id_clase_empleado` INT NOT NULL AUTO_INCREMENT,
  `nombre_clase_empleado` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_empresa` INT DEFAULT NULL,
  `id_cuenta_devengado` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_eventuales` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_devengado_he` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_isss` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_renta` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_renta_servicios` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_afp_patronal` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_isss_patronal` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_insaforp` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_vacaciones` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_aguinaldo` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_indemnizacion` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_indemnizacion_ret_vol` VARCHAR(50) DEFAULT NULL,
  `id_interno` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_clase_empleado`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_configuraciones` (
  `id_empresa` INT DEFAULT NULL,
  `tipo_establecimiento` VARCHAR(255) DEFAULT NULL,
  `fecha_aguinaldo` VARCHAR(10) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_descuentos` (
  `id_descuento` INT NOT NULL AUTO_INCREMENT,
  `nombre_descuento` VARCHAR(255) DEFAULT NULL,
  `aplicar_empleado` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_cuenta_descuento` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id_descuento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_descuentos_aplicados_admon` (
  `monto_cuota` DECIMAL(18,2) DEFAULT 0,
  `id_planilla` INT DEFAULT NULL,
  `id_empleado` INT DEFAULT NULL,
  `id_clase_descuento` INT DEFAULT NULL,
  `id_planilla_admon` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_descuentos_empleado_admon` (
  `id_empleado` INT DEFAULT NULL,
  `comentario` TEXT,
  `cantidad` DECIMAL(18,2) DEFAULT 0,
  `id_clase_descuento` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `correlativo` VARCHAR(255) DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  `id_descuento_empleado` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id_descuento_empleado`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_descuentos_empleado_admon_abonos` (
  `id_abono` INT NOT NULL AUTO_INCREMENT,
  `id_descuento_empleado` INT DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  PRIMARY KEY (`id_abono`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_descuentos_empresas` (
  `id_descuento_empresa` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta_descuento` VARCHAR(50) DEFAULT NULL,
  `id_descuento` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_descuento_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_documentos_anexos` (
  `id_documento` INT NOT NULL AUTO_INCREMENT,
  `nombre_documento` VARCHAR(255) DEFAULT NULL,
  `fecha_documento` DATE DEFAULT NULL,
  `archivo` LONGBLOB,
  PRIMARY KEY (`id_documento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_empleados_admon` (
  `id_empleado` INT NOT NULL AUTO_INCREMENT,
  `nombre_empleado` VARCHAR(255) DEFAULT NULL,
  `apellidos_empleado` VARCHAR(255) DEFAULT NULL,
  `id_clase_empleado` INT DEFAULT NULL,
  `id_afp` INT DEFAULT NULL,
  `dui` VARCHAR(255) DEFAULT NULL,
  `nit` VARCHAR(255) DEFAULT NULL,
  `id_responsable` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `fecha_ingreso` DATE DEFAULT NULL,
  `salario` DECIMAL(18,2) DEFAULT 0,
  `aguinaldo` DECIMAL(18,2) DEFAULT 0,
  `id_tipo_planilla` INT DEFAULT NULL,
  `calcular_aguinaldo_promedio` VARCHAR(255) DEFAULT NULL,
  `fecha_contrato` DATE DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_banco` INT DEFAULT NULL,
  `id_tipo_descuento_ley` INT DEFAULT NULL,
  `id_cuenta_descuento` VARCHAR(50) DEFAULT NULL,
  `tipo_cuenta` VARCHAR(20) DEFAULT NULL,
  `id_sucursal` INT DEFAULT NULL,
  `direccion` VARCHAR(255) DEFAULT NULL,
  `telefono` VARCHAR(255) DEFAULT NULL,
  `email` VARCHAR(255) DEFAULT NULL,
  `id_departamento` INT DEFAULT NULL,
  `id_ciudad` INT DEFAULT NULL,
  `id_cuenta_ahorro` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_ahorro_fap` VARCHAR(50) DEFAULT NULL,
  `id_cuenta_descuento_fap` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id_empleado`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_indemnizaciones` (
  `id_indemnizacion` INT NOT NULL AUTO_INCREMENT,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `monto_vacacion` DECIMAL(18,2) DEFAULT 0,
  `monto_aguinaldo` DECIMAL(18,2) DEFAULT 0,
  `pago_dias_extra` DECIMAL(18,2) DEFAULT 0,
  `pago_isss` DECIMAL(18,2) DEFAULT 0,
  `pago_afp` DECIMAL(18,2) DEFAULT 0,
  `pago_renta` DECIMAL(18,2) DEFAULT 0,
  `horas_extras` DECIMAL(18,2) DEFAULT 0,
  `pago_isss_patronal` DECIMAL(18,2) DEFAULT 0,
  `pago_afp_patronal` DECIMAL(18,2) DEFAULT 0,
  `id_empleado` INT DEFAULT NULL,
  `fecha_inicio` DATE DEFAULT NULL,
  `fecha_fin` DATE DEFAULT NULL,
  `por_despido` VARCHAR(20) DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_indemnizacion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_licencias` (
  `id_licencias` INT NOT NULL AUTO_INCREMENT,
  `fechacreacion` DATETIME DEFAULT NULL,
  `id_naturaleza` INT DEFAULT NULL,
  `id_empleado` INT DEFAULT NULL,
  `fecha_inicio` DATE DEFAULT NULL,
  `fecha_fin` DATE DEFAULT NULL,
  `hora_inicio` VARCHAR(255) DEFAULT NULL,
  `hora_fin` VARCHAR(255) DEFAULT NULL,
  `justificacion` VARCHAR(255) DEFAULT NULL,
  `documento` VARCHAR(255) DEFAULT NULL,
  `s_documento` VARCHAR(255) DEFAULT NULL,
  `extension` VARCHAR(255) DEFAULT NULL,
  `incapacidad` VARCHAR(255) DEFAULT NULL,
  `tipo` VARCHAR(20) DEFAULT NULL,
  `madre` VARCHAR(255) DEFAULT NULL,
  `padre` VARCHAR(255) DEFAULT NULL,
  `hijo` VARCHAR(255) DEFAULT NULL,
  `hija` VARCHAR(255) DEFAULT NULL,
  `conyugue` VARCHAR(255) DEFAULT NULL,
  `enfermedad` VARCHAR(255) DEFAULT NULL,
  `ausencia` VARCHAR(255) DEFAULT NULL,
  `desempeno` VARCHAR(255) DEFAULT NULL,
  `mision` VARCHAR(255) DEFAULT NULL,
  `lunes` VARCHAR(255) DEFAULT NULL,
  `martes` VARCHAR(255) DEFAULT NULL,
  `miercoles` VARCHAR(255) DEFAULT NULL,
  `jueves` VARCHAR(255) DEFAULT NULL,
  `viernes` VARCHAR(255) DEFAULT NULL,
  `capacitacion` VARCHAR(255) DEFAULT NULL,
  `reunion` VARCHAR(255) DEFAULT NULL,
  `trabajo` VARCHAR(255) DEFAULT NULL,
  `turno` VARCHAR(255) DEFAULT NULL,
  `tiempo` VARCHAR(255) DEFAULT NULL,
  `id_usuario_aprueba` VARCHAR(50) DEFAULT NULL,
  `fecha_aprueba` DATE DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  `id_usuario_valida` VARCHAR(50) DEFAULT NULL,
  `fecha_valida` DATE DEFAULT NULL,
  PRIMARY KEY (`id_licencias`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_planillas` (
  `id_planilla` INT NOT NULL AUTO_INCREMENT,
  `nombre_planilla` VARCHAR(255) DEFAULT NULL,
  `id_tipo_planilla` INT DEFAULT NULL,
  `fecha_fin` DATE DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `estado` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_planilla`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_planillas_admon` (
  `id_planilla_admon` INT NOT NULL AUTO_INCREMENT,
  `devengado` DECIMAL(18,2) DEFAULT 0,
  `devengado_horas_nocturnas` DECIMAL(18,2) DEFAULT 0,
  `id_planilla` INT DEFAULT NULL,
  `id_empleado` INT DEFAULT NULL,
  `devengado_he` DECIMAL(18,2) DEFAULT 0,
  `devengado_hen` DECIMAL(18,2) DEFAULT 0,
  `devengado_dias_festivos` DECIMAL(18,2) DEFAULT 0,
  `vacaciones` DECIMAL(18,2) DEFAULT 0,
  `liquido` DECIMAL(18,2) DEFAULT 0,
  `fianza` DECIMAL(18,2) DEFAULT 0,
  `id_clase_empleado` INT DEFAULT NULL,
  `isss` DECIMAL(18,2) DEFAULT 0,
  `renta` DECIMAL(18,2) DEFAULT 0,
  `afp` DECIMAL(18,2) DEFAULT 0,
  `isss_patronal` DECIMAL(18,2) DEFAULT 0,
  `insaforp` DECIMAL(18,2) DEFAULT 0,
  `afp_patronal` DECIMAL(18,2) DEFAULT 0,
  `aguinaldo` DECIMAL(18,2) DEFAULT 0,
  `aguinaldo_otros` DECIMAL(18,2) DEFAULT 0,
  `renta_aguinaldo` DECIMAL(18,2) DEFAULT 0,
  PRIMARY KEY (`id_planilla_admon`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_secciones` (
  `id_seccion` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id_seccion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_servicios` (
  `id_servicio` INT NOT NULL AUTO_INCREMENT,
  `band_actualizacion` VARCHAR(20) DEFAULT NULL,
  PRIMARY KEY (`id_servicio`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_smtp_config` (
  `smtp` VARCHAR(255) DEFAULT NULL,
  `puerto` VARCHAR(255) DEFAULT NULL,
  `p_ssl` VARCHAR(255) DEFAULT NULL,
  `p_ttls` VARCHAR(255) DEFAULT NULL,
  `correo` VARCHAR(255) DEFAULT NULL,
  `contrasena` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_tipo_planillas` (
  `id_tipo_planilla` INT NOT NULL AUTO_INCREMENT,
  `nombre_tipo_planilla` VARCHAR(255) DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_tipo_planilla`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_tipos_bonos` (
  `id_tipo_bono` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `nombre_tipo_bono` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_tipo_bono`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_tipos_bonos_empresas` (
  `id_tipo_bono_empresa` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_tipo_bono` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_tipo_bono_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `per_vacaciones` (
  `fecha_inicio` DATE DEFAULT NULL,
  `fecha_fin` DATE DEFAULT NULL,
  `monto` DECIMAL(18,2) DEFAULT 0,
  `id_empleado` INT DEFAULT NULL,
  `fecha_pago` DATE DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  `pagar_con` VARCHAR(20) DEFAULT NULL,
  `isss` DECIMAL(18,2) DEFAULT 0,
  `afp` DECIMAL(18,2) DEFAULT 0,
  `renta` DECIMAL(18,2) DEFAULT 0,
  `liquido` DECIMAL(18,2) DEFAULT 0,
  `isss_patronal` DECIMAL(18,2) DEFAULT 0,
  `afp_patronal` DECIMAL(18,2) DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `siic_solicitudes_cosmeticos` (
  `activo` VARCHAR(20) DEFAULT 'A',
  `id_solicitud` INT DEFAULT NULL,
  `ano` VARCHAR(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `sitco_clase_servicios` (
  `id_clase_servicio` INT NOT NULL AUTO_INCREMENT,
  `nombre_clase_servicio` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id_clase_servicio`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `sitco_clase_servicios_empresas` (
  `id_clase_servicio_empresa` INT NOT NULL AUTO_INCREMENT,
  `id_cuenta` VARCHAR(50) DEFAULT NULL,
  `id_clase_servicio` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_clase_servicio_empresa`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `sitco_otros_gastos` (
  `id_otro_gasto` INT NOT NULL AUTO_INCREMENT,
  `nombre_otro_gasto` VARCHAR(255) DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_otro_gasto`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `sitco_puntos_ventas` (
  `id_punto_venta` INT NOT NULL AUTO_INCREMENT,
  `nombre_punto_venta` VARCHAR(255) DEFAULT NULL,
  `id_codigo_cuenta_caja` INT DEFAULT NULL,
  `id_codigo_cuenta_ingreso` INT DEFAULT NULL,
  `id_empresa` INT DEFAULT NULL,
  PRIMARY KEY (`id_punto_venta`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `xservidores_conexion_activa` (
  `id_servidor` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id_servidor`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

USE `borbollonv2`;

CREATE TABLE IF NOT EXISTS `caf_productores` (
  `id_productor` INT NOT NULL AUTO_INCREMENT,
  `nombre_productor` VARCHAR(255) DEFAULT NULL,
  `id_codigo_cuenta` INT DEFAULT NULL,
  `activo` VARCHAR(20) DEFAULT 'A',
  PRIMARY KEY (`id_productor`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `caf_tipos_cafes` (
  `nombre_tipo_cafe` VARCHAR(255) DEFAULT NULL,
  `id_codigo_cuenta_ingreso` INT DEFAULT NULL,
  `id_codigo_cuenta_exportacion` INT DEFAULT NULL,
  `id_codigo_cuenta_compra` INT DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- @case-variants
-- Some statements spell a table in capitals (AF_TIPOS_BIENES, aco_cuentas_BANCOS ...). A server
-- with lower_case_table_names=1 resolves these by itself; on one with 0, db/load.sh adds the views
-- below so that each spelling reaches its table.
USE `acowin`;
CREATE VIEW `ACO_CUENTAS` AS SELECT * FROM `aco_cuentas`;
CREATE VIEW `ACO_MODELOS_FLUJO_EFECTIVO_GRUPOS` AS SELECT * FROM `aco_modelos_flujo_efectivo_grupos`;
CREATE VIEW `AF_ACTIVOS_FIJOS` AS SELECT * FROM `af_activos_fijos`;
CREATE VIEW `AF_ACTIVOS_FIJOS_DEPRECIACIONES` AS SELECT * FROM `af_activos_fijos_depreciaciones`;
CREATE VIEW `AF_BAJAS_DETALLE` AS SELECT * FROM `af_bajas_detalle`;
CREATE VIEW `AF_CLASE_TERRENOS` AS SELECT * FROM `af_clase_terrenos`;
CREATE VIEW `AF_ESPECIFICOS_GASTOS` AS SELECT * FROM `af_especificos_gastos`;
CREATE VIEW `AF_ESTADOS_BIENES` AS SELECT * FROM `af_estados_bienes`;
CREATE VIEW `AF_FORMAS_ADQUISICION` AS SELECT * FROM `af_formas_adquisicion`;
CREATE VIEW `AF_FUENTES_FINANCIAMIENTO` AS SELECT * FROM `af_fuentes_financiamiento`;
CREATE VIEW `AF_LINEA_PRESUPUESTOS` AS SELECT * FROM `af_linea_presupuestos`;
CREATE VIEW `AF_MEJORAS_DEVALUOS` AS SELECT * FROM `af_mejoras_devaluos`;
CREATE VIEW `AF_TIPOS_BIENES` AS SELECT * FROM `af_tipos_bienes`;
CREATE VIEW `AF_TIPOS_COMBUSTIBLES` AS SELECT * FROM `af_tipos_combustibles`;
CREATE VIEW `AF_TIPOS_DOCUMENTOS` AS SELECT * FROM `af_tipos_documentos`;
CREATE VIEW `AF_TIPOS_GRAVAMENES` AS SELECT * FROM `af_tipos_gravamenes`;
CREATE VIEW `FAR_CIERRES_CAJA_APERTURAS` AS SELECT * FROM `far_cierres_caja_aperturas`;
CREATE VIEW `FAR_CLIENTES` AS SELECT * FROM `far_clientes`;
CREATE VIEW `FAR_CLIENTES_TIPOS` AS SELECT * FROM `far_clientes_tipos`;
CREATE VIEW `FAR_DEPARTAMENTOS` AS SELECT * FROM `far_departamentos`;
CREATE VIEW `FAR_DEPARTAMENTOS_CIUDADES` AS SELECT * FROM `far_departamentos_ciudades`;
CREATE VIEW `FAR_EMPRESAS` AS SELECT * FROM `far_empresas`;
CREATE VIEW `FAR_FORMAS_PAGO` AS SELECT * FROM `far_formas_pago`;
CREATE VIEW `FAR_PRODUCTOS_CLIENTES_ADHOC` AS SELECT * FROM `far_productos_clientes_adhoc`;
CREATE VIEW `FAR_PROVEEDORES` AS SELECT * FROM `far_proveedores`;
CREATE VIEW `FAR_SUCURSALES` AS SELECT * FROM `far_sucursales`;
CREATE VIEW `FAR_proveedores` AS SELECT * FROM `far_proveedores`;
CREATE VIEW `LAB_CLIENTES_EXAMENES` AS SELECT * FROM `lab_clientes_examenes`;
CREATE VIEW `PER_CLASE_EMPLEADOS` AS SELECT * FROM `per_clase_empleados`;
CREATE VIEW `PER_EMPLEADOS_ADMON` AS SELECT * FROM `per_empleados_admon`;
CREATE VIEW `aco_cuentas_BANCOS` AS SELECT * FROM `aco_cuentas_bancos`;
CREATE VIEW `aco_cuentas_bancoS` AS SELECT * FROM `aco_cuentas_bancos`;
CREATE VIEW `far_PROVEEDORES` AS SELECT * FROM `far_proveedores`;
CREATE VIEW `per_SERVICIOS` AS SELECT * FROM `per_servicios`;
