#!/usr/bin/env bash
# Moves an unpacked AAR that is built on the old support library to AndroidX, in place: its classes.jar,
# libs/*.jar, res and manifest are rewritten by Jetifier (jetifier-processor from Maven Central).
# Called by prepare.sh once per unpack.  Usage: jetify.sh UNPACKED_AAR_DIR
set -euo pipefail
dir=$(realpath "$1")
work=$(realpath -m "$dir/../../jetifier")
mkdir -p "$work"

# the processor's class path, resolved once per build folder
if [ ! -s "$work/cp.txt" ]; then
  cat > "$work/pom.xml" <<'EOF'
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>local</groupId><artifactId>jetify</artifactId><version>1</version>
  <dependencies>
    <dependency><groupId>com.android.tools.build.jetifier</groupId><artifactId>jetifier-processor</artifactId><version>1.0.0-beta10</version></dependency>
  </dependencies>
</project>
EOF
  args=(-B -q -f "$work/pom.xml" dependency:build-classpath -Dmdep.outputFile="$work/cp.txt")
  mvn -o "${args[@]}" >/dev/null 2>&1 || mvn "${args[@]}" >&2
fi

cat > "$work/Jetify.java" <<'EOF'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Processor p = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        p.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
EOF

# Jetifier works on archives: pack the folder as an AAR, transform it, unpack the result over the folder
name=$(basename "$dir")
rm -f "$work/$name.aar" "$work/$name-x.aar"
rm -f "$dir/.done"
jar cfM "$work/$name.aar" -C "$dir" .
java -cp "$(cat "$work/cp.txt")" "$work/Jetify.java" "$work/$name.aar" "$work/$name-x.aar"
find "$dir" -mindepth 1 -delete
unzip -q -o "$work/$name-x.aar" -d "$dir"
rm -f "$work/$name.aar" "$work/$name-x.aar"
