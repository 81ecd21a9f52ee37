#!/usr/bin/env bash
# Stand-in for the Firebase Realtime Database server: the npm package firebase-server keeps a real
# database in memory on localhost:5000, where install_test points the app. It installs the server
# (npm ci) when missing, starts it, runs the given command from the project's root (or, with none,
# keeps serving until stopped), then stops the server.
set -e
cd "$(dirname "$0")"
[ -d node_modules ] || npm ci --no-audit --no-fund
node node_modules/firebase-server/bin/firebase-server.js -p 5000 &
trap "kill $!" EXIT
until (exec 3<>/dev/tcp/localhost/5000) 2>/dev/null; do sleep 0.2; done
cd ..
[ $# -gt 0 ] || set -- wait
"$@"
