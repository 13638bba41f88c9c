-- Starting data: one administrator who holds every option the program checks, one company with
-- one branch, the twelve months of 2026 open, a short chart of accounts and the catalogues that the
-- windows list. Also creates the database user that config.properties names (user=acowin,
-- password=acowin2026, basedatos=acowin, servidor=127.0.0.1). Loaded by db/load.sh.
SET SESSION sql_mode = CONCAT(@@sql_mode, ',NO_AUTO_VALUE_ON_ZERO');

CREATE USER IF NOT EXISTS 'acowin'@'localhost' IDENTIFIED BY 'acowin2026';
CREATE USER IF NOT EXISTS 'acowin'@'127.0.0.1' IDENTIFIED BY 'acowin2026';
GRANT ALL PRIVILEGES ON acowin.* TO 'acowin'@'localhost', 'acowin'@'127.0.0.1';
GRANT ALL PRIVILEGES ON borbollonv2.* TO 'acowin'@'localhost', 'acowin'@'127.0.0.1';
FLUSH PRIVILEGES;

-- The licence allows as many companies as this seed holds.
INSERT INTO aco_configuraciones (limite_empresas) VALUES (1);
INSERT INTO aco_modulos (modulo_bancos, modulo_contabilidad, modulo_iva, modulo_activo, modulo_presupuestos, modulo_f07_f14, modulo_f987v3)
VALUES (1, 1, 1, 1, 1, 1, 1);

-- Users, profiles and options (log in as admin / admin)
INSERT INTO far_opciones (id_opcion, nombre_opcion, id_aplicacion, activo) VALUES
('1011', 'Permiso 1011', 'CON', 'A'),
('37', 'Permiso 37', 'CON', 'A'),
('391', 'Permiso 391', 'CON', 'A'),
('392', 'Permiso 392', 'CON', 'A'),
('393', 'Permiso 393', 'CON', 'A'),
('395', 'Permiso 395', 'CON', 'A'),
('742', 'Permiso 742', 'CON', 'A'),
('743', 'Permiso 743', 'CON', 'A'),
('750', 'Permiso 750', 'CON', 'A'),
('758', 'Permiso 758', 'CON', 'A'),
('759', 'Permiso 759', 'CON', 'A'),
('760', 'Permiso 760', 'CON', 'A'),
('761', 'Permiso 761', 'CON', 'A'),
('762', 'Permiso 762', 'CON', 'A'),
('763', 'Permiso 763', 'CON', 'A'),
('764', 'Permiso 764', 'CON', 'A'),
('818', 'Permiso 818', 'CON', 'A'),
('820', 'Permiso 820', 'CON', 'A'),
('CD001', 'Permiso CD001', 'CON', 'A'),
('CD007', 'Permiso CD007', 'CON', 'A'),
('CON132', 'Permiso CON132', 'CON', 'A'),
('CON185', 'Permiso CON185', 'CON', 'A'),
('CON250', 'Permiso CON250', 'CON', 'A'),
('CON251', 'Permiso CON251', 'CON', 'A'),
('CON252', 'Permiso CON252', 'CON', 'A'),
('CON253', 'Permiso CON253', 'CON', 'A'),
('CON254', 'Permiso CON254', 'CON', 'A'),
('CON255', 'Permiso CON255', 'CON', 'A'),
('CON256', 'Permiso CON256', 'CON', 'A'),
('CON258', 'Permiso CON258', 'CON', 'A'),
('CON259', 'Permiso CON259', 'CON', 'A'),
('CON260', 'Permiso CON260', 'CON', 'A'),
('CON261', 'Permiso CON261', 'CON', 'A'),
('CON262', 'Permiso CON262', 'CON', 'A'),
('CON263', 'Permiso CON263', 'CON', 'A'),
('CON264', 'Permiso CON264', 'CON', 'A'),
('CON265', 'Permiso CON265', 'CON', 'A'),
('CON266', 'Permiso CON266', 'CON', 'A'),
('CON267', 'Permiso CON267', 'CON', 'A'),
('CON268', 'Permiso CON268', 'CON', 'A'),
('CON269', 'Permiso CON269', 'CON', 'A'),
('CON270', 'Permiso CON270', 'CON', 'A'),
('CON271', 'Permiso CON271', 'CON', 'A'),
('CON272', 'Permiso CON272', 'CON', 'A'),
('CON273', 'Permiso CON273', 'CON', 'A'),
('CON274', 'Permiso CON274', 'CON', 'A'),
('CON275', 'Permiso CON275', 'CON', 'A'),
('CON276', 'Permiso CON276', 'CON', 'A'),
('CON277', 'Permiso CON277', 'CON', 'A'),
('CON278', 'Permiso CON278', 'CON', 'A'),
('CON279', 'Permiso CON279', 'CON', 'A'),
('CON280', 'Permiso CON280', 'CON', 'A'),
('CON281', 'Permiso CON281', 'CON', 'A'),
('CON282', 'Permiso CON282', 'CON', 'A'),
('CON283', 'Permiso CON283', 'CON', 'A'),
('CON284', 'Permiso CON284', 'CON', 'A'),
('CON285', 'Permiso CON285', 'CON', 'A'),
('CON286', 'Permiso CON286', 'CON', 'A'),
('CON287', 'Permiso CON287', 'CON', 'A'),
('CON288', 'Permiso CON288', 'CON', 'A'),
('CON289', 'Permiso CON289', 'CON', 'A'),
('CON290', 'Permiso CON290', 'CON', 'A'),
('CON291', 'Permiso CON291', 'CON', 'A'),
('CON292', 'Permiso CON292', 'CON', 'A'),
('CON293', 'Permiso CON293', 'CON', 'A'),
('CON294', 'Permiso CON294', 'CON', 'A'),
('CON295', 'Permiso CON295', 'CON', 'A'),
('CON296', 'Permiso CON296', 'CON', 'A'),
('CON297', 'Permiso CON297', 'CON', 'A'),
('CON298', 'Permiso CON298', 'CON', 'A'),
('CON299', 'Permiso CON299', 'CON', 'A'),
('CON300', 'Permiso CON300', 'CON', 'A'),
('CON301', 'Permiso CON301', 'CON', 'A'),
('CON302', 'Permiso CON302', 'CON', 'A'),
('CON303', 'Permiso CON303', 'CON', 'A'),
('CON304', 'Permiso CON304', 'CON', 'A'),
('CON305', 'Permiso CON305', 'CON', 'A'),
('CON306', 'Permiso CON306', 'CON', 'A'),
('CON307', 'Permiso CON307', 'CON', 'A'),
('CON308', 'Permiso CON308', 'CON', 'A'),
('CON310', 'Permiso CON310', 'CON', 'A'),
('CON311', 'Permiso CON311', 'CON', 'A'),
('CON312', 'Permiso CON312', 'CON', 'A'),
('CON313', 'Permiso CON313', 'CON', 'A'),
('CON314', 'Permiso CON314', 'CON', 'A'),
('CON315', 'Permiso CON315', 'CON', 'A'),
('CON316', 'Permiso CON316', 'CON', 'A'),
('CON317', 'Permiso CON317', 'CON', 'A'),
('CON318', 'Permiso CON318', 'CON', 'A'),
('CON319', 'Permiso CON319', 'CON', 'A'),
('CON320', 'Permiso CON320', 'CON', 'A'),
('CON321', 'Permiso CON321', 'CON', 'A'),
('CON322', 'Permiso CON322', 'CON', 'A'),
('CON323', 'Permiso CON323', 'CON', 'A'),
('CON324', 'Permiso CON324', 'CON', 'A'),
('CON325', 'Permiso CON325', 'CON', 'A'),
('CON326', 'Permiso CON326', 'CON', 'A'),
('CON327', 'Permiso CON327', 'CON', 'A'),
('CON328', 'Permiso CON328', 'CON', 'A'),
('CON333', 'Permiso CON333', 'CON', 'A'),
('CON335', 'Permiso CON335', 'CON', 'A'),
('CON352', 'Permiso CON352', 'CON', 'A'),
('CON353', 'Permiso CON353', 'CON', 'A'),
('CON392', 'Permiso CON392', 'CON', 'A'),
('CON393', 'Permiso CON393', 'CON', 'A'),
('CON394', 'Permiso CON394', 'CON', 'A'),
('CON395', 'Permiso CON395', 'CON', 'A'),
('CON396', 'Permiso CON396', 'CON', 'A'),
('CON406', 'Permiso CON406', 'CON', 'A'),
('CON423', 'Permiso CON423', 'CON', 'A'),
('CON424', 'Permiso CON424', 'CON', 'A'),
('CON425', 'Permiso CON425', 'CON', 'A'),
('CON426', 'Permiso CON426', 'CON', 'A'),
('CON427', 'Permiso CON427', 'CON', 'A'),
('CON428', 'Permiso CON428', 'CON', 'A'),
('CON429', 'Permiso CON429', 'CON', 'A'),
('CON430', 'Permiso CON430', 'CON', 'A'),
('CON431', 'Permiso CON431', 'CON', 'A'),
('CON432', 'Permiso CON432', 'CON', 'A'),
('CON433', 'Permiso CON433', 'CON', 'A'),
('CON434', 'Permiso CON434', 'CON', 'A'),
('CON435', 'Permiso CON435', 'CON', 'A'),
('CON436', 'Permiso CON436', 'CON', 'A'),
('CON437', 'Permiso CON437', 'CON', 'A'),
('CON438', 'Permiso CON438', 'CON', 'A'),
('CON439', 'Permiso CON439', 'CON', 'A'),
('CON440', 'Permiso CON440', 'CON', 'A'),
('CON441', 'Permiso CON441', 'CON', 'A'),
('CON442', 'Permiso CON442', 'CON', 'A'),
('CON443', 'Permiso CON443', 'CON', 'A'),
('CON444', 'Permiso CON444', 'CON', 'A'),
('CON445', 'Permiso CON445', 'CON', 'A'),
('CON446', 'Permiso CON446', 'CON', 'A'),
('CON447', 'Permiso CON447', 'CON', 'A'),
('CON448', 'Permiso CON448', 'CON', 'A'),
('CON449', 'Permiso CON449', 'CON', 'A'),
('CON450', 'Permiso CON450', 'CON', 'A'),
('CON451', 'Permiso CON451', 'CON', 'A'),
('CON452', 'Permiso CON452', 'CON', 'A'),
('CON453', 'Permiso CON453', 'CON', 'A'),
('CON454', 'Permiso CON454', 'CON', 'A'),
('CON455', 'Permiso CON455', 'CON', 'A'),
('CON456', 'Permiso CON456', 'CON', 'A'),
('CON457', 'Permiso CON457', 'CON', 'A'),
('CON458', 'Permiso CON458', 'CON', 'A'),
('CON459', 'Permiso CON459', 'CON', 'A'),
('CON460', 'Permiso CON460', 'CON', 'A'),
('CON461', 'Permiso CON461', 'CON', 'A'),
('CON462', 'Permiso CON462', 'CON', 'A'),
('CON463', 'Permiso CON463', 'CON', 'A'),
('CON464', 'Permiso CON464', 'CON', 'A'),
('CON465', 'Permiso CON465', 'CON', 'A'),
('CON466', 'Permiso CON466', 'CON', 'A'),
('CON467', 'Permiso CON467', 'CON', 'A'),
('CON468', 'Permiso CON468', 'CON', 'A'),
('CON469', 'Permiso CON469', 'CON', 'A'),
('CON470', 'Permiso CON470', 'CON', 'A'),
('CON471', 'Permiso CON471', 'CON', 'A'),
('CON472', 'Permiso CON472', 'CON', 'A'),
('CON473', 'Permiso CON473', 'CON', 'A'),
('CON474', 'Permiso CON474', 'CON', 'A'),
('CON475', 'Permiso CON475', 'CON', 'A'),
('CON476', 'Permiso CON476', 'CON', 'A'),
('CON477', 'Permiso CON477', 'CON', 'A'),
('CON478', 'Permiso CON478', 'CON', 'A'),
('CON479', 'Permiso CON479', 'CON', 'A'),
('CON500', 'Permiso CON500', 'CON', 'A'),
('CON90', 'Permiso CON90', 'CON', 'A'),
('CON91', 'Permiso CON91', 'CON', 'A'),
('SD0012', 'Permiso SD0012', 'CON', 'A'),
('SDI0012', 'Permiso SDI0012', 'CON', 'A');
INSERT INTO far_usuarios_perfiles (id_perfil_usuario, nombre_perfil_usuario, activo) VALUES (1, 'ADMINISTRADOR', 'A');
INSERT INTO far_usuarios_perfiles_opciones (id_perfil_usuario, id_opcion) SELECT 1, id_opcion FROM far_opciones;
INSERT INTO far_usuarios (id_usuario, nombre_usuario, contrasena, email, activo, id_perfil_usuario, id_sucursal)
VALUES ('admin', 'ADMINISTRADOR', 'admin', 'admin@localhost', 'A', 1, 1);
INSERT INTO far_usuario_opciones (id_usuario, id_opcion) SELECT 'admin', id_opcion FROM far_opciones;
-- The mail server that a forgotten password goes out through (LogIn's "Olvide mi Contrasena"): one on
-- this machine, such as stubs/bin/mailserver 2525
INSERT INTO aco_smtp_config (smtp, puerto, correo, contrasena, p_ssl, p_ttls) VALUES ('localhost', '2525', 'acowin@localhost', '', 'No', 'No');

-- Company, branch and the user's access to it
INSERT INTO aco_empresas (id_empresa, nombre_empresa, activo, registro, nit, giro, representante_legal, contador, auditor_externo,
  gran_contribuyente, persona_juridica, id_empresa_tipo_config, permitir_cerrar_partida_descuadrada,
  valor_centavos_ajuste_partida_positivo, valor_centavos_ajuste_partida_negativo, crear_empleado_anticipos,
  base_centralizada, porcentaje_iva, porcentaje_retencion, porcentaje_isr, digitos, cuenta_iva_cf, cuenta_iva_fc, cuenta_iva_compras, departamento)
VALUES (1, 'EMPRESA DEMO, S.A. DE C.V.', 'A', '123456-7', '0614-010190-101-1', 'COMERCIO', 'REPRESENTANTE LEGAL', 'CONTADOR', 'AUDITOR EXTERNO',
  'No', 'Si', 1, 1, 0.02, -0.02, 1, 0, 0.13, 0.01, 0.10, '1', '214.01', '214.01', '144.01', 'SAN SALVADOR');
INSERT INTO aco_empresas_usuarios (id_empresa, id_usuario) VALUES (1, 'admin');
INSERT INTO aco_sucursales (id_sucursal, id_empresa, nombre_sucursal, activo, conexion) VALUES (1, 1, 'CASA MATRIZ', 'A', '127.0.0.1/acowin');
INSERT INTO far_sucursales (id_sucursal, id_empresa, nombre_sucursal, activo, inicial, gran_contribuyente) VALUES (1, 1, 'CASA MATRIZ', 'A', 'CM', 'N');
INSERT INTO far_empresas (id_empresa, gran_contribuyente) VALUES (1, 'No');
-- The walk-in customer the consumer book's CSV load files every invoice under
INSERT INTO far_clientes (id_cliente, id_empresa, nombre_cliente, gran_contribuyente, activo) VALUES (1, 1, 'CLIENTES VARIOS', 'No', 'A');
-- fecha_aguinaldo: the /MM/DD the Christmas bonus is paid, which the AGUINALDO query puts after a payroll's year;
-- tipo_establecimiento: the branch type as a label, which the Ficheros menu makes plural (':' made 's') for the branches' window
INSERT INTO per_configuraciones (id_empresa, tipo_establecimiento, fecha_aguinaldo) VALUES (1, 'Agencia:', '/12/12');
-- The departments of El Salvador, each with its head town, for the address combos
INSERT INTO far_departamentos (id_departamento, nombre_departamento) VALUES (1, 'AHUACHAPAN'), (2, 'SANTA ANA'), (3, 'SONSONATE'),
(4, 'CHALATENANGO'), (5, 'LA LIBERTAD'), (6, 'SAN SALVADOR'), (7, 'CUSCATLAN'), (8, 'LA PAZ'), (9, 'CABANAS'), (10, 'SAN VICENTE'),
(11, 'USULUTAN'), (12, 'SAN MIGUEL'), (13, 'MORAZAN'), (14, 'LA UNION');
INSERT INTO far_departamentos_ciudades (id_departamento, nombre_ciudad) VALUES (1, 'AHUACHAPAN'), (2, 'SANTA ANA'), (3, 'SONSONATE'),
(4, 'CHALATENANGO'), (5, 'SANTA TECLA'), (6, 'SAN SALVADOR'), (7, 'COJUTEPEQUE'), (8, 'ZACATECOLUCA'), (9, 'SENSUNTEPEQUE'),
(10, 'SAN VICENTE'), (11, 'USULUTAN'), (12, 'SAN MIGUEL'), (13, 'SAN FRANCISCO GOTERA'), (14, 'LA UNION');
INSERT INTO far_paises (id_pais, nombre_pais) VALUES (1, 'EL SALVADOR');
-- Taxpayer types: 'Na' has no registration, NIT or line of business; 'Gb' has a NIT only
INSERT INTO far_tipos_contribuyentes (id_tipo_contribuyente, nombre_tipo_contribuyente) VALUES ('Gr', 'GRANDE CONTRIBUYENTE'),
('Ot', 'OTROS CONTRIBUYENTES'), ('Na', 'NO CONTRIBUYENTE'), ('Gb', 'GOBIERNO');
INSERT INTO far_clientes_tipos (id_tipo_cliente, nombre_tipo_cliente) VALUES (1, 'GENERAL');
INSERT INTO far_proveedores_tipos (id_tipo_proveedor, nombre_tipo_proveedor) VALUES (1, 'LOCAL'), (2, 'DEL EXTERIOR');
-- Supplier account groups: 1 for taxpayers, 2 for the others, as the supplier form picks them
INSERT INTO far_proveedores_grupo_contable (id_proveedores_grupo_contable, nombre_proveedores_grupo_contable, id_codigo_cuenta, estado) VALUES
(1, 'PROVEEDORES CONTRIBUYENTES', 20, 'A'), (2, 'PROVEEDORES NO CONTRIBUYENTES', 20, 'A');
-- The template kinds, by the ids the Ficheros - Plantillas menu items open
INSERT INTO aco_asientos_tipos (id_tipo_asiento, nombre_tipo_asiento) VALUES (1, 'LIBROS DE IVA COMPRAS'), (2, 'LIBROS DE IVA VENTAS'),
(3, 'CHEQUES, NOTAS DE CARGO Y TRANSFERENCIAS'), (4, 'PARTIDAS MANUALES'), (5, 'PRILADEX, NOTAS DE ABONO');
UPDATE aco_empresas SET cantidad_acciones = 10000 WHERE id_empresa = 1;

-- Fixed assets: the four classifications, the asset states, and one employee to be responsible for assets
INSERT INTO af_clasificaciones (id_clasificacion, nombre_clasificacion, activo) VALUES
(1,'BIENES MUEBLES','A'),(2,'BIENES INMUEBLES','A'),(3,'BIENES VEHICULOS','A'),(4,'BIENES INTANGIBLES','A');
INSERT INTO af_activos_fijos_estados (id_estado, estado, activo) VALUES ('A','ACTIVO','Si'),('N','ANULADO','Si'),('V','VENDIDO','Si'),('B','DADO DE BAJA','Si');
-- Write-off type 1 is the sale, which the sales window lists and records with its customer
INSERT INTO af_bajas_tipos (id_tipo_baja, nombre_tipo_baja, activo) VALUES (1,'VENTA','A');
INSERT INTO per_clase_empleados (id_clase_empleado, nombre_clase_empleado, activo, id_empresa) VALUES (1,'ADMINISTRACION','A',1);
-- A section, which the inventory's check for an asset scanned twice joins
INSERT INTO per_secciones (id_seccion) VALUES (1);
INSERT INTO per_afps (id_afp, nombre_afp, porcentaje, porcentaje_patronal) VALUES (1,'AFP DEMO',0.0725,0.0875);
INSERT INTO per_empleados_admon (id_empleado, nombre_empleado, apellidos_empleado, id_clase_empleado, id_afp, id_empresa, activo, id_sucursal,
  fecha_ingreso, salario, aguinaldo, id_tipo_planilla, calcular_aguinaldo_promedio, fecha_contrato)
VALUES (1,'EMPLEADO','DEMO',1,1,1,'1',1,'2026-01-01',600,0,1,'No','2026-01-01');
-- Purchase document types and payment forms the asset forms and asset sales offer
INSERT IGNORE INTO far_tipo_operaciones (id_tipo_operacion, nombre_tipo_operacion, suma, mostrar_reportes, siglas) VALUES
(101,'COMPROBANTE DE CREDITO FISCAL','+','C','CCF'),(202,'COMPROBANTE DE CREDITO FISCAL','+','V','CCF'),(305,'FACTURA CONSUMIDOR FINAL','+','V','FCF');
INSERT IGNORE INTO far_formas_pago (id_forma_pago, nombre_forma_pago, activo) VALUES (1,'CONTADO','A'),(3,'CREDITO','A');
-- Payment form 10 is petty cash, whose closings the Caja Chica import reads (query 9); payroll type 5 is the
-- Christmas bonus, the only type the Aguinaldos import lists
INSERT IGNORE INTO far_formas_pago (id_forma_pago, nombre_forma_pago, activo, aplicar_proveedor) VALUES (10,'CAJA CHICA','A','No');
INSERT INTO per_tipo_planillas (id_tipo_planilla, nombre_tipo_planilla, activo) VALUES (1,'MENSUAL','A'),(5,'AGUINALDO','A');
-- Company 1 generates the monthly depreciation rows of its assets (configuration 6, version 1)
INSERT INTO far_empresas_configuraciones_constantes (id_empresa_configuracion, activo, valor, id_empresa) VALUES (6, 1, 1, 1);

-- The twelve accounting months of 2026, open
INSERT INTO aco_periodos (id_empresa, mes_contable, activo, bloqueo_iva, bloqueo_conta, bloqueo_banco, bloqueo_inventario, id_usuario_creacion, fecha_creacion)
VALUES (1,'2026/01','A',0,0,0,0,'admin',NOW()),(1,'2026/02','A',0,0,0,0,'admin',NOW()),(1,'2026/03','A',0,0,0,0,'admin',NOW()),
(1,'2026/04','A',0,0,0,0,'admin',NOW()),(1,'2026/05','A',0,0,0,0,'admin',NOW()),(1,'2026/06','A',0,0,0,0,'admin',NOW()),
(1,'2026/07','A',0,0,0,0,'admin',NOW()),(1,'2026/08','A',0,0,0,0,'admin',NOW()),(1,'2026/09','A',0,0,0,0,'admin',NOW()),
(1,'2026/10','A',0,0,0,0,'admin',NOW()),(1,'2026/11','A',0,0,0,0,'admin',NOW()),(1,'2026/12','A',0,0,0,0,'admin',NOW());

-- Chart of accounts: types, levels and accounts
INSERT INTO aco_tipos_cuentas (id_tipo_cuenta, nombre_tipo_cuenta, activo) VALUES
('A','ACTIVO','A'),('P','PASIVO','A'),('C','PATRIMONIO','A'),('E','COSTOS Y GASTOS','A'),('I','INGRESOS','A');
-- A level's digits add up, level by level, to the length of its codes: 1, 11, 111, 111.01, 111.01.001
INSERT INTO aco_empresas_niveles (id_empresa_nivel, id_empresa, id_nivel, digitos) VALUES
(1,1,1,1),(2,1,2,1),(3,1,3,1),(4,1,4,3),(5,1,5,4);
INSERT INTO aco_cuentas (id_codigo_cuenta, id_empresa, id_cuenta, nombre_cuenta, id_tipo_cuenta, cuenta_mayor, permitir_suma, activo,
  id_codigo_cuenta_padre, id_empresa_nivel, flujo_efectivo, afecta_isr, iva, bancos, bloquear_para_usuario) VALUES
(1, 1, '1', 'ACTIVO', 'A', 'No', 'S', 'A', NULL, 1, 'Si', 'No', 'No', 'No', 0),
(2, 1, '11', 'ACTIVO CORRIENTE', 'A', 'No', 'S', 'A', 1, 2, 'Si', 'No', 'No', 'No', 0),
(3, 1, '111', 'EFECTIVO Y EQUIVALENTES', 'A', 'No', 'S', 'A', 2, 3, 'Si', 'No', 'No', 'No', 0),
(4, 1, '111.01', 'CAJA GENERAL', 'A', 'Si', 'S', 'A', 3, 4, 'Si', 'No', 'No', 'No', 0),
(5, 1, '111.02', 'BANCOS', 'A', 'Si', 'S', 'A', 3, 4, 'Si', 'No', 'No', 'No', 0),
(6, 1, '111.02.001', 'BANCO DEMO CUENTA CORRIENTE', 'A', 'No', 'S', 'A', 5, 5, 'Si', 'No', 'No', 'No', 0),
(7, 1, '112', 'CUENTAS POR COBRAR', 'A', 'No', 'S', 'A', 2, 3, 'Si', 'No', 'No', 'No', 0),
(8, 1, '112.01', 'CLIENTES', 'A', 'Si', 'S', 'A', 7, 4, 'Si', 'No', 'No', 'No', 0),
(9, 1, '112.01.001', 'CLIENTES LOCALES', 'A', 'No', 'S', 'A', 8, 5, 'Si', 'No', 'No', 'No', 0),
(10, 1, '14', 'OTROS ACTIVOS CORRIENTES', 'A', 'No', 'S', 'A', 1, 2, 'Si', 'No', 'No', 'No', 0),
(11, 1, '144', 'IVA CREDITO FISCAL', 'A', 'No', 'S', 'A', 10, 3, 'Si', 'No', 'No', 'No', 0),
(12, 1, '144.01', 'IVA CREDITO FISCAL', 'A', 'Si', 'S', 'A', 11, 4, 'Si', 'No', 'No', 'No', 0),
(13, 1, '12', 'ACTIVO NO CORRIENTE', 'A', 'No', 'S', 'A', 1, 2, 'Si', 'No', 'No', 'No', 0),
(14, 1, '121', 'PROPIEDAD PLANTA Y EQUIPO', 'A', 'No', 'S', 'A', 13, 3, 'Si', 'No', 'No', 'No', 0),
(15, 1, '121.01', 'MOBILIARIO Y EQUIPO', 'A', 'Si', 'S', 'A', 14, 4, 'Si', 'No', 'No', 'No', 0),
(16, 1, '121.02', 'DEPRECIACION ACUMULADA', 'A', 'Si', 'S', 'A', 14, 4, 'Si', 'No', 'No', 'No', 0),
(17, 1, '2', 'PASIVO', 'P', 'No', 'S', 'A', NULL, 1, 'Si', 'No', 'No', 'No', 0),
(18, 1, '21', 'PASIVO CORRIENTE', 'P', 'No', 'S', 'A', 17, 2, 'Si', 'No', 'No', 'No', 0),
(19, 1, '211', 'CUENTAS POR PAGAR', 'P', 'No', 'S', 'A', 18, 3, 'Si', 'No', 'No', 'No', 0),
(20, 1, '211.01', 'PROVEEDORES LOCALES', 'P', 'Si', 'S', 'A', 19, 4, 'Si', 'No', 'No', 'No', 0),
(21, 1, '214', 'IVA DEBITO FISCAL', 'P', 'No', 'S', 'A', 18, 3, 'Si', 'No', 'No', 'No', 0),
(22, 1, '214.01', 'IVA DEBITO FISCAL', 'P', 'Si', 'S', 'A', 21, 4, 'Si', 'No', 'No', 'No', 0),
(23, 1, '3', 'PATRIMONIO', 'C', 'No', 'S', 'A', NULL, 1, 'Si', 'No', 'No', 'No', 0),
(24, 1, '31', 'CAPITAL', 'C', 'No', 'S', 'A', 23, 2, 'Si', 'No', 'No', 'No', 0),
(25, 1, '311', 'CAPITAL SOCIAL', 'C', 'No', 'S', 'A', 24, 3, 'Si', 'No', 'No', 'No', 0),
(26, 1, '311.01', 'CAPITAL SOCIAL SUSCRITO', 'C', 'Si', 'S', 'A', 25, 4, 'Si', 'No', 'No', 'No', 0),
(27, 1, '312', 'RESULTADOS', 'C', 'No', 'S', 'A', 24, 3, 'Si', 'No', 'No', 'No', 0),
(28, 1, '312.01', 'UTILIDADES DEL EJERCICIO', 'C', 'Si', 'S', 'A', 27, 4, 'Si', 'No', 'No', 'No', 0),
(29, 1, '4', 'COSTOS Y GASTOS', 'E', 'No', 'S', 'A', NULL, 1, 'Si', 'No', 'No', 'No', 0),
(30, 1, '41', 'GASTOS DE OPERACION', 'E', 'No', 'S', 'A', 29, 2, 'Si', 'No', 'No', 'No', 0),
(31, 1, '411', 'GASTOS DE ADMINISTRACION', 'E', 'No', 'S', 'A', 30, 3, 'Si', 'No', 'No', 'No', 0),
(32, 1, '411.01', 'GASTOS DE ADMINISTRACION', 'E', 'Si', 'S', 'A', 31, 4, 'Si', 'No', 'No', 'No', 0),
(33, 1, '411.01.038', 'FOVIAL', 'E', 'No', 'S', 'A', 32, 5, 'Si', 'No', 'No', 'No', 0),
(34, 1, '411.01.040', 'DEPRECIACION', 'E', 'No', 'S', 'A', 32, 5, 'Si', 'No', 'No', 'No', 0),
(35, 1, '5', 'INGRESOS', 'I', 'No', 'S', 'A', NULL, 1, 'Si', 'No', 'No', 'No', 0),
(36, 1, '51', 'INGRESOS DE OPERACION', 'I', 'No', 'S', 'A', 35, 2, 'Si', 'No', 'No', 'No', 0),
(37, 1, '511', 'VENTAS', 'I', 'No', 'S', 'A', 36, 3, 'Si', 'No', 'No', 'No', 0),
(38, 1, '511.01', 'VENTAS LOCALES', 'I', 'Si', 'S', 'A', 37, 4, 'Si', 'No', 'No', 'No', 0);
UPDATE aco_cuentas SET bancos = 'Si' WHERE id_cuenta = '111.02.001';
UPDATE aco_cuentas SET iva = 'Si' WHERE id_cuenta = '144.01';
-- The accounts the ratio windows read from the company (Herramientas/Indices*)
UPDATE aco_empresas SET activo_corriente = '11', pasivo_corriente = '21', caja = '111.01', bancos = '111.02', cuentas_cobrar = '112.01', ventas = '511.01', ventas_credito = '511.01',
  cuentas_pagar = '211.01', compras_proveedores = '211.01', activo_total = '1', activo_fijo = '12', pasivo_total = '2', patrimonio = '3', utilidad_neta = '312.01' WHERE id_empresa = 1;
-- The accounts the closing entry (PartidasCierre) posts to, named in the company's settings
INSERT INTO aco_cuentas (id_codigo_cuenta, id_empresa, id_cuenta, nombre_cuenta, id_tipo_cuenta, cuenta_mayor, permitir_suma, activo,
  id_codigo_cuenta_padre, id_empresa_nivel, flujo_efectivo, afecta_isr, iva, bancos, bloquear_para_usuario) VALUES
(90, 1, '144.02', 'PAGO A CUENTA', 'A', 'Si', 'S', 'A', 11, 4, 'Si', 'No', 'No', 'No', 0),
(91, 1, '214.02', 'IMPUESTO SOBRE LA RENTA POR PAGAR', 'P', 'Si', 'S', 'A', 21, 4, 'Si', 'No', 'No', 'No', 0),
(92, 1, '312.02', 'PERDIDAS DEL EJERCICIO', 'C', 'Si', 'S', 'A', 27, 4, 'Si', 'No', 'No', 'No', 0),
(93, 1, '312.03', 'RESERVA LEGAL', 'C', 'Si', 'S', 'A', 27, 4, 'Si', 'No', 'No', 'No', 0),
(94, 1, '312.04', 'PERDIDAS Y GANANCIAS', 'C', 'Si', 'S', 'A', 27, 4, 'Si', 'No', 'No', 'No', 0);
UPDATE aco_empresas SET cuenta_resultados = '312.04', cuenta_reserva_legal = '312.03', reserva_legal = '0.07',
  cuenta_utilidades = '312.01', cuenta_deficit = '312.02', pago_cuenta = '144.02', impuesto_por_pagar = '214.02',
  porcentaje_renta_empresa = 25 WHERE id_empresa = 1;
UPDATE aco_cuentas SET clasificacion = IF(id_cuenta LIKE '12%', 2, 1);
-- Classification 3 marks the bank accounts (Saldos Iniciales and the reconciliation list those)
UPDATE aco_cuentas SET clasificacion = '3', flujo_efectivo = '1' WHERE id_cuenta = '111.02.001';
INSERT INTO aco_cuentas_clasificaciones (id_clasificacion, nombre_clasificacion) VALUES (1,'CORRIENTE'),(2,'NO CORRIENTE');
-- Bank accounts are those of clasificacion 3 (bank windows, Conciliacion Bancaria)
INSERT INTO aco_cuentas_clasificaciones (id_clasificacion, nombre_clasificacion) VALUES (3,'BANCOS');
INSERT INTO aco_cuentas_flujo_efectivo (id_flujo_efectivo, nombre_flujo_efectivo) VALUES (1,'OPERACION'),(2,'INVERSION'),(3,'FINANCIAMIENTO');
-- Id 0, which the account forms and the import write, is "none"
INSERT INTO aco_cuentas_flujo_efectivo (id_flujo_efectivo, nombre_flujo_efectivo) VALUES (0,'NINGUNO');
INSERT INTO aco_modelos_flujo_efectivo_grupos (id_modelo_grupo, nombre_modelo_grupo) VALUES (1, 'ACTIVIDADES DE OPERACION'),
(2, 'ACTIVIDADES DE INVERSION'), (3, 'ACTIVIDADES DE FINANCIAMIENTO');
-- The lines of the cost of production statement; their accounts are set in Plantillas - Estado de Costo Produccion.
-- tipo_saldo: I opening balance, F closing balance, D debits, H credits of the period.
INSERT INTO aco_cuentas_produccion (id_empresa, id_grupo, nombre_grupo, id_cuenta, tipo_saldo, nombre_suma, tipo_grupo) VALUES
(1, 1, 'INVENTARIO INICIAL DE MATERIA PRIMA', '', 'I', 'MATERIA PRIMA DISPONIBLE', 'MATERIA PRIMA'),
(1, 2, 'COMPRAS DE MATERIA PRIMA', '', 'D', 'MATERIA PRIMA DISPONIBLE', 'MATERIA PRIMA'),
(1, 3, 'INVENTARIO FINAL DE MATERIA PRIMA', '', 'F', 'MATERIA PRIMA UTILIZADA', 'MATERIA PRIMA'),
(1, 4, 'MANO DE OBRA DIRECTA', '', 'D', 'COSTO PRIMO', 'CONVERSION'),
(1, 5, 'GASTOS INDIRECTOS DE FABRICACION', '', 'D', 'COSTO DE PRODUCCION', 'CONVERSION'),
(1, 6, 'INVENTARIO INICIAL DE PRODUCTOS EN PROCESO', '', 'I', 'COSTO DE PRODUCCION', 'PRODUCTOS EN PROCESO'),
(1, 7, 'INVENTARIO FINAL DE PRODUCTOS EN PROCESO', '', 'F', 'COSTO DE PRODUCCION', 'PRODUCTOS EN PROCESO');
-- The tabs of Configuraciones Generales, and those each company configuration type shows
INSERT INTO aco_empresas_confg_tabs (id_empresa_config_tab, codigo_tab, nombre_tab, orden) VALUES
(1, 'IND_GEN', 'INDICES - GENERALES', 1),
(2, 'CTA_BAN', 'CUENTAS BANCARIAS', 2),
(3, 'PRO_CXP', 'PROVEEDORES', 3),
(4, 'CLI_CXC', 'CLIENTES', 4),
(5, 'CLI_CXC_IN', 'CLIENTES - INGRESOS', 5),
(6, 'SUC_CXC', 'CXC SUCURSALES', 6),
(7, 'COM_INV', 'COMPRAS', 7),
(8, 'COM_RET', 'RETACEOS - IMPORTACIONES', 8),
(9, 'COM_CAJ', 'GASTOS DE CAJA', 9),
(10, 'VTA_PAGOS', 'FORMAS DE PAGO', 10),
(11, 'VTA_ING', 'INGRESOS POR TIPO DE DOCUMENTO', 11),
(12, 'VTA_ING_DE', 'DEVOLUCIONES S/VENTAS', 12),
(13, 'VTA_ING_CO', 'INVENTARIOS/COSTO VENTA', 13),
(14, 'SOCIOS_42B', 'SOCIOS', 14),
(15, 'VTA_TIP_CL', 'INGRESOS POR TIPO CLIENTE', 15),
(16, 'PLA_DEPTO', 'PLANILLAS - DEPARTAMENTOS', 16),
(17, 'PLA_DCTO', 'PLANILLAS - DESCUENTOS', 17),
(18, 'PLA_AFP', 'PLANILLAS - AFP', 18),
(19, 'PLA_BANCOS', 'PLANILLAS - FORMAS PAGO', 19),
(20, 'CT_COS', 'CENTROS DE COSTO', 20),
(21, 'VTA_FAM', 'INGRESOS POR FAMILIA', 21),
(22, 'VTA_DEV_90', 'DEVOLUCIONES MAYORES A 90 DIAS', 22),
(23, 'VTA_ING_TR', 'INGRESOS TRAFICO', 23);
-- Ingresos by family, by document type and for transport share one tab, so do the two kinds of returns: a type lists one of each
INSERT INTO aco_empresas_tipo_config_tabs (id_empresa_tipo_config, id_empresa_config_tab) SELECT IF(id_empresa_config_tab > 20, 2, 1), id_empresa_config_tab FROM aco_empresas_confg_tabs;

-- Entry types, document types, banks and the company's bank account
INSERT INTO aco_tipos_partidas (id_tipo_partida, nombre_tipo_partida, activo) VALUES
('D','DIARIO','A'),('C','CAJA','A'),('R','REMESA','A'),('CH','CHEQUE','A'),('G','COMPRAS','A'),('AC','ABONOS A CUENTAS POR PAGAR','A'),
('PL','PLANILLA','A'),('VC','VACACIONES','A'),('AG','AGUINALDO','A'),('DP','DEPRECIACION','A'),('CC','CAJA CHICA','A'),('LS','LIQUIDACION DE SOCIOS','A'),('CI','CIERRE','A');
-- The import menu of Partidas Contables (PartidasTools.agregarMenusImportacion), for the company's configuration type 1
INSERT INTO aco_empresas_importaciones (id_empresa_importacion, codigo, etiqueta, id_tipo_partida, concepto, id_query, orden) VALUES
(1,'ING_WIFIN','Importar Ingresos','D','INGRESOS DEL DIA',1,'01'),(2,'CXC_WIFIN','Importar Abonos a Cuentas x Cobrar','D','ABONOS A CUENTAS POR COBRAR',12,'02'),
(3,'COM_WIFIN','Importar Compras','G','COMPRAS DEL DIA',NULL,'03'),(4,'CXP_WIFIN','Importar Abonos a Cuentas x Pagar','AC','ABONOS A CUENTAS POR PAGAR',NULL,'04'),
(5,'CHE_PAR','Importar Cheques - Partida por Cheque','CH',NULL,NULL,'05'),(6,'CHE_CON','Importar Cheques - Consolidado Diario','CH',NULL,NULL,'06'),
(7,'REMESA','Importar Priladex','R',NULL,NULL,'07'),(8,'DEPRECIACION','Importar Depreciaciones','DP',NULL,NULL,'08'),
(9,'PLANILLA','Importar Planillas','PL',NULL,NULL,'09'),(10,'VACACION','Importar Vacaciones','VC',NULL,NULL,'10'),
(11,'AGUINALDO','Importar Aguinaldos','AG',NULL,NULL,'11'),(12,'CAJA_CHICA','Importar Caja Chica','CC',NULL,NULL,'12'),
(13,'PLANILLA_SOCIOS42B','Importar Liquidacion Socios','LS',NULL,NULL,'13'),
(14,'CIERRE_CAJA','Cierres de Caja','C',NULL,101,'14');
INSERT INTO aco_empresas_importaciones_tipo_config (id_empresa_importacion, id_empresa_tipo_config) SELECT id_empresa_importacion, 1 FROM aco_empresas_importaciones;
-- Document types by VAT book (tipo 1 compras, 2 contribuyentes, 3 consumidores), numbered as the invoicing
-- system's operation types that the books import (IvaCompras 1,10,33,202; IvaContribuyentes 3,4; IvaConsumidores 2,103,...)
INSERT INTO aco_tipos_documentos (id_tipo_documento, nombre_tipo_documento, tipo, activo, iniciales, simbolo) VALUES
(1,'COMPROBANTE CREDITO FISCAL','1','A','CCF','+'),(10,'NOTA DE CREDITO','1','A','NC','-'),(33,'DECLARACION DE IMPORTACION','1','A','DM','+'),
(201,'COMPROBANTE DE LIQUIDACION','1','A','CL','+'),(202,'FACTURA SUJETO EXCLUIDO','1','A','FSE','+'),
(3,'COMPROBANTE CREDITO FISCAL','2','A','CCF','+'),(4,'NOTA DE CREDITO','2','A','NC','-'),(35,'COMPROBANTE DE RETENCION','2','A','CR','+'),
(2,'FACTURA CONSUMIDOR FINAL','3','A','FCF','+'),(103,'FACTURA DE EXPORTACION','3','A','FEX','+');
INSERT INTO far_bancos (id_banco, nombre_banco, activo) VALUES (1,'BANCO DEMO','A');
INSERT INTO aco_bancos (id_banco, id_empresa, nombre_banco, activo) VALUES (1,1,'BANCO DEMO','A');
INSERT INTO aco_transacciones_bancarias (id_transaccion_bancaria, nombre_transaccion_bancaria, id_tipo_partida, siglas) VALUES
(2,'REMESA',2,'RE'),(3,'CHEQUE',3,'CH'),(4,'NOTA DE ABONO',2,'NA'),(5,'NOTA DE CARGO',3,'NC'),(6,'TRANSFERENCIA',3,'TR'),
(7,'TRASPASO',1,'TS'),(8,'TRASPASO RECIBIDO',1,'TE'),(100,'LIQUIDACION ANT. PROVEEDORES',1,'LA');
-- Provider 0: the payee typed by hand on a cheque or note (their id_proveedor stays 0)
INSERT INTO far_proveedores (id_proveedor, nombre_proveedor, activo) VALUES (1,'VARIOS','A');
UPDATE far_proveedores SET id_proveedor = 0 WHERE id_proveedor = 1;
-- Client 0: the one a deposit or credit note typed by hand keeps (its id_cliente stays 0)
SET SESSION sql_mode = CONCAT(@@SESSION.sql_mode, ',NO_AUTO_VALUE_ON_ZERO');
INSERT INTO far_clientes (id_cliente, id_empresa, nombre_cliente, activo) VALUES (0, 1, 'VARIOS', 'A');
INSERT INTO aco_cuentas_bancarias (id_cuenta_bancaria, id_empresa, id_banco, id_tipo_operacion, id_codigo_cuenta, descripcion, activo, fecha_apertura, saldo_inicial, id_usuario_creacion)
SELECT 1, 1, 1, 1, id_codigo_cuenta, 'CUENTA CORRIENTE 0001', 'A', '2026-01-01', 0, 'admin' FROM aco_cuentas WHERE id_cuenta = '111.02.001';
INSERT INTO aco_cheques_correlativos (id_cheque_correlativo, id_empresa, id_cuenta_bancaria, no_inicial, no_final, ultimo_impreso, activo)
VALUES (1, 1, 1, '1', '1000', '0', 'A');
INSERT INTO aco_conceptos (id_concepto, nombre_concepto, activo) VALUES (1,'PAGO A PROVEEDORES','A'),(2,'PAGO DE SERVICIOS','A');
INSERT INTO aco_centros_costo (id_centro_costo, id_empresa, nombre_centro_costo, activo, id_codigo_cuenta) VALUES (1,1,'ADMINISTRACION','A',32);
