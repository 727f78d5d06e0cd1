#!/usr/bin/env bash
# Android resources + AARs for a Gradle-less Maven build; exec-maven-plugin runs it in generate-sources.
#  1. unpacks every AAR listed in target/aars-main.txt / aars-test.txt (written by dependency:build-classpath)
#  2. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes),
#     which javac and surefire have on their class paths
#  3. runs aapt (v1) over src/main/res + every AAR's res -> one R.java per package + target/resources.ap_
# Usage: aapt.sh <basedir> <build-dir> <local-repo> <extra-packages a:b:c>
set -euo pipefail
base=$1; build=$2; repo=$3; extra=${4:-}
framework=/usr/share/android-framework-res/framework-res.apk   # Debian's, API 29
gen=$build/generated-sources/aapt
for t in aapt unzip; do
  command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "missing $framework: apt-get install -y android-framework-res" >&2; exit 1; }

# The AAR set changed (version bump)? Drop the old library classes and unpacked AARs.
lists=$(cat "$build/aars-main.txt" "$build/aars-test.txt" 2>/dev/null || true)
if [ -f "$build/aar/.lists" ] && [ "$lists" != "$(cat "$build/aar/.lists")" ]; then
  rm -rf "$build/aar" "$build/classes" "$build/test-classes"
fi

# AAR res is written for aapt2; rewrite the three things aapt v1 rejects:
#  - aapt2's <id name="x"/> -> <item type="id" name="x"/>                     (lifecycle, savedstate, activity)
#  - a format on a framework attr in a <declare-styleable> is a redefinition for aapt v1
#    ('Attribute "android:alpha" has already been defined', constraintlayout 2.0.1) -> drop the format
#  - @id/x used before the @+id/x that defines it ("No resource found", material 1.4.0 layouts) -> @+id/x
fix_res() {
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$1/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

# unpack <list-file> <classes-dir>: prints each unpacked AAR dir, in list (= dependency tree) order
unpack() {
  [ -s "$1" ] || return 0
  { tr ':' '\n' < "$1"; echo; } | while read -r aar; do   # (the list has no final newline)
    [ -n "$aar" ] || continue
    rel=${aar#"$repo"/}; d=$build/aar/${rel%.aar}          # e.g. target/aar/androidx/core/core/1.9.0/core-1.9.0
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ] || [ "$0" -nt "$d/.unpacked" ]; then  # new AAR or new fix_res
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; fix_res "$d"; touch "$d/.unpacked"
    fi
    mkdir -p "$2"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    echo "$d"
  done
}
unpack "$build/aars-test.txt" "$build/test-classes" >/dev/null
mapfile -t aars < <(unpack "$build/aars-main.txt" "$build/classes")
echo "$lists" > "$build/aar/.lists"

# Framework attrs newer than API 29 that AAR res uses go in a tiny extra 'android' package, at their
# real ids (id = android.R.attr.X of the android-all jar: javap -constants -cp android-all.jar 'android.R$attr').
fx=$build/android-extra
mkdir -p "$fx/res/values"
echo '<manifest package="android"/>' > "$fx/AndroidManifest.xml"
cat > "$fx/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>  <public type="attr" name="lStar" id="0x01010647"/>  <!-- API 31; core 1.7+ -->
</resources>
XML
aapt package -f -x -M "$fx/AndroidManifest.xml" -S "$fx/res" -F "$fx.apk"

res_args=(-S "$base/src/main/res")   # aapt: the first -S wins on conflicts, so the app goes first
pkgs=$extra
for d in "${aars[@]}"; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  # AAR code reads its own R fields at run time (they are not constants in the AAR):
  # each AAR with a non-empty R.txt gets an R class in its package, with the apk's ids
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="${pkgs:+$pkgs:}$p"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" -I "$fx.apk" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" \
  -J "$gen" \
  -F "$build/resources.ap_" \
  2> >(grep -vE 'entry count inconsistent|is beyond type entryCount' >&2)  # noise from the 2nd 'android'
