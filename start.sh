#!/usr/bin/env bash
# Starts the app: the manifest's launcher activity under Robolectric, with the translation and
# text-recognition servers on 127.0.0.1; a picture of the first screen goes to target/main-screen.png.
set -euo pipefail
cd "$(dirname "$0")"
. .ci/services
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
echo "The first screen: target/main-screen.png"
