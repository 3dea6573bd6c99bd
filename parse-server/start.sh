#!/usr/bin/env bash
# Starts PostgreSQL and the local Parse server at http://localhost:1337/parse/ when they are not up; safe to call again.
set -eu
cd "$(dirname "$0")"
health=http://localhost:1337/parse/health
curl -sf "$health" >/dev/null && exit 0
pg_isready -q -h localhost || service postgresql start
until pg_isready -q -h localhost; do sleep 1; done
sql() { su postgres -c "psql -qtAc \"$1\""; }
[ "$(sql "select 1 from pg_roles where rolname='parse'")" = 1 ] || sql "create role parse login password 'parse'"
[ "$(sql "select 1 from pg_database where datname='parse'")" = 1 ] || sql "create database parse owner parse"
[ -d node_modules ] || npm ci --no-audit --no-fund
nohup node_modules/.bin/parse-server --appId YOUR_PARSE_APPLICATION_ID --clientKey YOUR_PARSE_CLIENT_KEY \
  --masterKey YOUR_PARSE_MASTER_KEY --databaseURI postgres://parse:parse@localhost:5432/parse \
  --port 1337 --mountPath /parse > parse-server.log 2>&1 &
for _ in $(seq 60); do curl -sf "$health" >/dev/null && exit 0; sleep 1; done
echo "parse-server did not answer; see parse-server/parse-server.log" >&2
exit 1
