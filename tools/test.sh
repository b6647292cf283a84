#!/bin/bash
# test.sh: installs what a clean machine lacks (Debian's aapt, its framework-res.apk, unzip), then builds and
# runs the tests with Maven. Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
need=""
command -v aapt >/dev/null || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v unzip >/dev/null || need="$need unzip"
command -v mvn >/dev/null || need="$need maven"
if [ -n "$need" ]; then
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq $need
fi
mvn -B test "$@"
