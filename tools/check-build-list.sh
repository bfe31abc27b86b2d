#!/bin/bash
# Fails when a first-commit source file is neither compiled nor named in README.md.
# Compiled = its top-level class file <classes>/<path without .java>.class exists.
# Named = README.md holds its path under src/main/java (e.g. adapter/AbstractItem.java)
# or one of its folders written as <folder>/** (e.g. com/quadaren/fridae/db/model/**).
# Usage: tools/check-build-list.sh [classes dir, default target/classes]
cd "$(dirname "$0")/.." || exit 2
classes=${1:-target/classes}
files=$(git ls-tree -r --name-only 9dc8954 -- src/main/java | grep '\.java$') || exit 2
named() { # README.md holds $1, not as the tail of a longer path
  grep -qE -- "(^|[^A-Za-z0-9_/.\$-])$(printf '%s' "$1" | sed 's/[]$*^.[\\]/\\&/g')" README.md 2>/dev/null
}
bad=0
for f in $files; do
  p=${f#src/main/java/}
  [ -f "$classes/${p%.java}.class" ] && continue
  named "$p" && continue
  d=$(dirname "$p"); found=
  while [ "$d" != . ]; do
    named "$d/**" && { found=1; break; }
    d=$(dirname "$d")
  done
  [ -n "$found" ] && continue
  echo "neither compiled nor named in README.md: $f"
  bad=1
done
exit $bad
