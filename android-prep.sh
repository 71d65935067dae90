#!/usr/bin/env bash
# Called by Maven (generate-sources) after maven-dependency-plugin copied the AARs to
# target/aar/{main,test}/<artifact>/<artifact>.aar. Needs (Debian): unzip, perl, aapt,
# android-framework-res. Produces:
#   target/classes, target/test-classes   <- classes.jar (+ libs/*.jar) of every AAR
#   target/android/resources.ap_          <- app + AAR resources, read by Robolectric
#   target/generated-sources/aapt         <- R.java of the app + stub R per AAR package
set -euo pipefail
APP_PKG=$1                      # e.g. com.example.app
FW=${2:-/usr/share/android-framework-res/framework-res.apk}   # API 29
T=$PWD/target A=$PWD/target/aar OUT=$PWD/target/android GEN=$PWD/target/generated-sources/aapt
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN" "$T/classes" "$T/test-classes"

S=() PKGS=()
for aar in "$A"/main/*/*.aar "$A"/test/*/*.aar; do
  [ -f "$aar" ] || continue
  x=$(dirname "$aar")/x; rm -rf "$x"; unzip -qo "$aar" -d "$x"
  case $aar in "$A"/main/*) cls=$T/classes ;; *) cls=$T/test-classes ;; esac
  for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$cls"; done
  case $aar in "$A"/test/*) continue ;; esac
  # packages whose compiled code reads R.<type>.<name>
  [ -s "$x/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")")
  [ -n "$(ls -A "$x/res" 2>/dev/null)" ] || continue
  # aapt (v1) + framework-res of API 29 cannot take: -v30+ resources (they use API 31+ framework
  # names), <id>, <macro>, format= on android: attrs, % in <dimen>, forward @id refs, android:lStar.
  find "$x/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$x/res" -path '*/values*/*.xml' -exec perl -0pi -e '
    s/<id name=/<item type="id" name=/g;
    s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
    s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
    s/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g' {} +
  find "$x/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  if grep -rqs '<macro ' "$x/res"; then   # inline <macro name="m">v</macro> into every @macro/m
    perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' "$x"/res/values*/*.xml > "$x/macros.tsv"
    grep -rl '@macro/\|<macro ' "$x/res" | xargs perl -0pi -e '
      BEGIN { local $/ = "\n"; open F, shift @ARGV; while (<F>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v }
              for (1..5) { s/\@macro\/([\w.]+)/$m{$1}/g for values %m } }
      s/\@macro\/([\w.]+)/$m{$1}/g; s/[ \t]*<macro name="[^"]+">[^<]*<\/macro>\n?//g' "$x/macros.tsv"
  fi
  S+=(-S "$x/res")
done

# App res first: on a name clash the first -S wins; AAR res are overlays (--auto-add-overlay).
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I "$FW" -J "$GEN" -F "$OUT/resources.ap_"

# Library R classes: subclasses of the app's R.<type>, so AAR bytecode (getstatic) finds the
# app's ids through inheritance, without one 2.6 MB R.java per library package.
R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$R"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$R")
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$p" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done
