#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend) on 127.0.0.1 and runs the app against it under
# Robolectric, from its launcher activity, printing what each screen shows.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8765}
python3 stubs/backend/backend.py "$port" 2>/dev/null &
trap 'kill $!' EXIT
mvn -q -B test -Dtest=Start -Dutilvpn.baseUrl="http://127.0.0.1:$port/api/android/"
