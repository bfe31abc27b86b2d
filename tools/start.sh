#!/usr/bin/env bash
# The start command: builds the app, starts the backend and chat stand-in (stubs/server) and
# launches the app under Robolectric as Android does, printing what each screen shows and saving
# screenshots under target/. Optional: tools/start.sh <user> <password> also logs in.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile
props=()
[ $# -ge 2 ] && props=("-Dfridae.user=$1" "-Dfridae.password=$2")
mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.quadaren.fridae.AppStart "${props[@]}"
