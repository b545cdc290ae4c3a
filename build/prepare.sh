#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven resolved, stages the
# sources that the build takes (build/sources.txt, and every folder of stubs/), links the
# resources with Debian's aapt into the R classes and a resource APK, and writes Robolectric's
# test_config.properties.  Usage: prepare.sh TARGET_DIR
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
list=${SOURCES_LIST:-$base/build/sources.txt}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/generated-test-resources/config/com/android/tools"

# 1. AARs: unpack once; their classes go to the output folder (on every class path), their res to aapt.
aars=()
IFS=: read -r -a aars < "$target/aars.txt" || true
res_dirs=()
packages=(com.fenvilin com.brirovio.sina.libcommon com.brirovio.compatlibrary)
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in  # AARs still built on the support library get their classes moved to AndroidX
      refresh-*|permission-1.*|ucrop-*|ultraviewpager-*|view-pager-transforms-*) [ -f "$base/build/jetify.sh" ] && bash "$base/build/jetify.sh" "$dir" ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    # aapt 1 reads neither <id name=".."/> nor a format on android: attributes
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# 2. Sources: each line of the list is a file or folder under src/main/java; a line "-path" leaves it out.
staged=$target/staged-src
rm -rf "$staged"; mkdir -p "$staged"
src=$base/src/main/java
if [ "$list" = all ]; then  # every source, less those that the list leaves out
  mapfile -t entries < <(echo .; sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/build/sources.txt" | grep '^-' || true)
else
  mapfile -t entries < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | grep -v '^$' || true)
fi
for e in "${entries[@]}"; do
  case "$e" in -*) continue ;; esac
  if [ -d "$src/$e" ]; then
    (cd "$src" && find "$e" -type f \( -name '*.java' -o -name '*.kt' \)) | while read -r f; do
      mkdir -p "$staged/$(dirname "$f")"; ln -sf "$src/$f" "$staged/$f"; done
  elif [ -f "$src/$e" ]; then
    mkdir -p "$staged/$(dirname "$e")"; ln -sf "$src/$e" "$staged/$e"
  else
    echo "prepare.sh: no such source: $e" >&2; exit 1
  fi
done
for e in "${entries[@]}"; do
  case "$e" in -*) rm -rf "${staged:?}/${e#-}" ;; esac
done
for stub in "$base"/stubs/*/; do
  [ -d "$stub" ] || continue
  (cd "$stub" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | while read -r f; do
    mkdir -p "$staged/$(dirname "$f")"; ln -sf "$stub/${f#./}" "$staged/$f"; done
done

# 3. Resources: the app's first (first match wins), then each AAR's.
apk=$target/resources.apk
gen=$target/generated-sources/r
assets=$base/src/main/assets
mkdir -p "$assets"
stamp=$target/aapt.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$assets" -newer "$stamp" -print -quit)" ]; then
  rm -rf "$gen"; mkdir -p "$gen"
  touch "$stamp.new"
  extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_dirs[@]}" -A "$assets" \
    -J "$gen" --extra-packages "$extra" -F "$apk"
  mv "$stamp.new" "$stamp"
fi

cat > "$target/generated-test-resources/config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.fenvilin.showlive
EOF
