-- Stand-in for the partners' payroll liquidation of another system (the cooperative's settlement
-- of each partner per fortnight), which stored query 99 (Importar Liquidacion Socios) reads. One
-- line per fortnight, partner (far_clientes.id_cliente) and item: the fares the single cash box
-- (caja unica) took for the partner, each deduction from them, and the liquid paid to the partner.
-- Loaded by db/load.sh into the program's database.
CREATE TABLE IF NOT EXISTS `liquidacion_socios` (
  `fecha_planilla` DATE NOT NULL,
  `id_socio` INT NOT NULL,
  `concepto` ENUM('CAJA UNICA','REPUESTOS','GASTOS ADMON','AHORRO','FONDO ESPECIAL','ANTICIPO FACTURAS',
    'ALQUILERES','LIBRETAS','PRESTAMO','CXC','OTROS','ANTICIPO DIESEL','LAVADO VEHICULO',
    'ALIMENTACION MOTORISTA','MANTO TALLER','FIANZA','APORTACION','LIQUIDO') NOT NULL,
  `monto` DECIMAL(18,2) NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
