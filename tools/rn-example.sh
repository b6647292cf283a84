#!/bin/bash
# rn-example.sh: the React Native host's part under Robolectric (src/test/java/de/velrinex/start/RnHostExample.kt):
# starts the backend stand-in, asks TvGuidePlayerV2Package for its module, calls its JS methods as listed in a calls
# file and prints each promise result and each event the module emits. Installs what is missing first.
# Usage: bash tools/rn-example.sh [CALLS] [Maven arguments]
#   CALLS: a calls file, or the JSON array itself (default tools/rn-example-calls.json):
#   [{"method": "setApiConfig", "args": ["@backend"]}, {"method": "setThemeConfig", "args": [1]}, ...]
#   "@backend" stands for the stand-in's PlayerApiConfig JSON; without a setApiConfig call, one with it comes first.
# Optional: -Dbackend.port=N (default: any free port), -Drn.seconds=N (seconds run after each call, default 3).
set -euo pipefail
calls=""
if [ $# -gt 0 ] && [[ "$1" != -* ]]; then
  if [ -f "$1" ]; then calls=$(realpath "$1"); else calls="$1"; fi
  shift
fi
cd "$(dirname "$0")/.."
if [ -z "$calls" ]; then
  calls=$PWD/tools/rn-example-calls.json
elif [ ! -f "$calls" ]; then
  mkdir -p target/rn-example
  printf '%s\n' "$calls" > target/rn-example/calls.json
  calls=$PWD/target/rn-example/calls.json
fi
bash tools/test.sh -q -Dtest=RnHostExample -Dsurefire.failIfNoSpecifiedTests=false -Drn.calls="$calls" "$@"
