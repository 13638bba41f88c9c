#!/bin/sh
# Creates the program's databases from scratch and loads them: the tables (schema.sql), the stored
# routines (routines.sql) and saved queries (querys.sql) where present, then the starting data
# (seed.sql) and the cheque print format (cheque_format.sql) where present, and the stand-in for
# the partners' liquidation that query 99 reads (stubs/liquidacion_socios.sql). seed.sql also creates the database user that config.properties names.
# Usage: sh db/load.sh [mysql client options]   (default: mysql -uroot over the local socket)
# DB=name loads a copy under another name (its user is named the same, with the same password).
# The program's SQL mixes the case of table names and aliases as a Windows server allows, so the
# server should run with lower_case_table_names=1; on one with 0 the capitalised table names are
# added as views, but aliases still differ in case in a few statements.
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
MYSQL="mysql ${*:--uroot}"
DB=${DB:-acowin}
sql() { sed "s/\\bacowin\\b/$DB/g" "$@"; }
$MYSQL -e "DROP DATABASE IF EXISTS $DB; CREATE DATABASE $DB CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS borbollonv2 CHARACTER SET utf8mb4;"
sql "$DIR/schema.sql" | sed '/^-- @case-variants/,$d' | $MYSQL $DB
if [ "$($MYSQL -N -e 'SELECT @@lower_case_table_names')" = 0 ]; then
  sql "$DIR/schema.sql" | sed -n '/^-- @case-variants/,$p' | $MYSQL $DB
fi
sql "$DIR/../stubs/liquidacion_socios.sql" | $MYSQL $DB
for f in routines.sql querys.sql; do
  if [ -f "$DIR/$f" ]; then sql "$DIR/$f" | $MYSQL $DB; fi
done
sql "$DIR/seed.sql" | $MYSQL $DB
if [ -f "$DIR/cheque_format.sql" ]; then sql "$DIR/cheque_format.sql" | $MYSQL $DB; fi
echo "Loaded $DB and borbollonv2"
