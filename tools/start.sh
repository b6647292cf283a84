#!/bin/bash
# start.sh: starts the app under Robolectric (its Android host here) against the backend stand-in: prints the
# launcher screen's visible texts and saves a screenshot to target/start/. Installs what is missing first.
# Optional: -Dbackend.port=N (default: any free port), -Dstart.seconds=N (default 5). Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/test.sh -q -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
