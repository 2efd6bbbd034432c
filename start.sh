#!/usr/bin/env bash
# The start: the panel replacement on 127.0.0.1 (port: PANEL_PORT, default 8080) and the app under
# Robolectric pointed at it; remote and screen commands come from the file given, or standard input.
# Usage: bash start.sh [commands.txt]     (see README.md)
set -euo pipefail
DIR=$(cd "$(dirname "$0")" && pwd)
mvn -q -f "$DIR/pom.xml" -DskipTests test-compile </dev/null
mvn -q -f "$DIR/pom.xml" dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile="$DIR/target/test.classpath" </dev/null >/dev/null
exec java -cp "$DIR/target/test-classes:$DIR/target/classes:$(cat "$DIR/target/test.classpath")" \
  -Djava.library.path="$DIR/target/native" -Drobolectric.usePreinstrumentedJars=false \
  -Djavax.xml.parsers.SAXParserFactory=com.rp.app2p.AndroidSaxParserFactory \
  -Dpanel.port="${PANEL_PORT:-8080}" com.rp.app2p.StartApp "$@"
