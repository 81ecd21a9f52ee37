#!/usr/bin/env bash
# Stand-in for the Firebase Realtime Database server: the npm package firebase-server keeps a real
# database in memory on localhost:5000, where install_test points the app. It installs the server
# (npm ci) when missing, starts it, runs the given command from the project's root (or, with none,
# keeps serving until stopped), then stops the server. A second server on localhost:5001, whose
# rules (closed-rules.json) refuse every read and write, is the database that denies this client.
set -e
cd "$(dirname "$0")"
[ -d node_modules ] || npm ci --no-audit --no-fund
node node_modules/firebase-server/bin/firebase-server.js -p 5000 &
open=$!
node node_modules/firebase-server/bin/firebase-server.js -p 5001 -r closed-rules.json &
trap "kill $open $!" EXIT
until (exec 3<>/dev/tcp/localhost/5000) 2>/dev/null && (exec 3<>/dev/tcp/localhost/5001) 2>/dev/null; do sleep 0.2; done
cd ..
[ $# -gt 0 ] || set -- wait
"$@"
