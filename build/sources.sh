#!/bin/bash
# sources.sh OUT : copies src/main/java into OUT, less the files named in out-of-build.txt (paths relative to
# src/main/java), so that the compilers see only the files brought into the build.
set -eu
OUT=$1; ROOT=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$ROOT/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
  | comm -23 - <(sort "$ROOT/out-of-build.txt") | xargs -r cp --parents -p -t "$OUT"
echo "sources: $(find "$OUT" -type f | wc -l) files in the build, $(grep -c . "$ROOT/out-of-build.txt") out"
