#!/usr/bin/env bash
# Sets up the stand-in (server.js) for a run on this machine: its npm packages, a certificate for
# the app's server names made at run time, the trust store the JVM checks it with, and the hosts
# file that points those names at 127.0.0.1. Everything made goes to target/standin.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/standin
names=(app.portal-service.example www.portal.example quiz.portal.example mms.portal-service.example)
mkdir -p $out

[ -d stubs/node_modules/socket.io ] || (cd stubs && npm ci --no-audit --no-fund --loglevel=error)

if [ ! -f $out/trust.p12 ]; then
  san=$(printf 'dns:%s,' "${names[@]}")
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 30 -dname CN=standin \
    -ext "SAN=${san%,}" -keystore $out/standin.p12 -storetype PKCS12 -storepass standin -keypass standin
  keytool -exportcert -alias standin -keystore $out/standin.p12 -storepass standin -file $out/standin.cer
  keytool -importcert -noprompt -alias standin -file $out/standin.cer \
    -keystore $out/trust.p12 -storetype PKCS12 -storepass standin
fi
echo "127.0.0.1 ${names[*]}" > $out/hosts
