#!/usr/bin/env bash
# Compiles every source of src/main/java (not only build/sources.txt) and every stand-in, without
# stopping at errors, and writes the errors per tool: DIR/kotlin-errors.txt and DIR/javac-errors.txt.
# Usage: build/check.sh [DIR]   (DIR defaults to target-check; give each concurrent run its own DIR)
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
dir=$(realpath -m "${1:-$base/target-check}")
cd "$base"
rm -rf "$dir/generated-sources/glide"; SOURCES_LIST=all mvn -B -q -o -Dbuild.dir="$dir" generate-sources >/dev/null || SOURCES_LIST=all mvn -B -q -Dbuild.dir="$dir" generate-sources || exit 1
[ -f "$dir/cp.txt" ] || mvn -B -q -o -Dbuild.dir="$dir" dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$dir/cp.txt" >/dev/null
cp="$dir/kotlin-classes:$dir/classes:$(cat "$dir/cp.txt")"
# Kotlin (reads the Java sources for their symbols)
SOURCES_LIST=all mvn -B -o -Dbuild.dir="$dir" kotlin:compile@compile 2>&1 | grep -E '^\[ERROR\] /' | sed -e "s#^\[ERROR\] ##" -e "s#$dir/staged-src/#src/main/java/#" > "$dir/kotlin-errors.txt"
# Java, with what Kotlin produced if it got that far
find -L "$dir/staged-src" "$dir/generated-sources/r" "$dir/generated-sources/glide" -name '*.java' > "$dir/java-files.txt"
mkdir -p "$dir/check-classes"
javac -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW \
  -d "$dir/check-classes" -cp "$cp" @"$dir/java-files.txt" 2>&1 >/dev/null | sed "s#$dir/staged-src/#src/main/java/#" > "$dir/javac-errors.txt"
echo "kotlin errors: $(wc -l < "$dir/kotlin-errors.txt")  javac errors: $(grep -c ': error:' "$dir/javac-errors.txt")"
