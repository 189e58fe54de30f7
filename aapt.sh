#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#  1. unpacks the AARs listed by maven-dependency-plugin:build-classpath (target/aar-{main,test}.txt),
#  2. unzips their classes.jar (+ libs/*.jar) into target/classes (test-scope AARs: target/test-classes),
#  3. runs Debian's aapt (v1) once over app + library res: R.java for the app and for every library
#     package whose classes use their own R, and target/resources.ap_ for Robolectric.
# Args: <target dir> <app package>
set -euo pipefail
T=$1; APP_PKG=$2; BASE=$(cd "$(dirname "$0")" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=(); pkgs=()

unpack() { # $1: file with ':'-separated .aar paths, $2: where their classes go, $3: 1 = link its res
  local f d j pkg
  for f in $(tr ':' ' ' < "$1"); do
    d="$T/aar/$(basename "$f" .aar)"
    [ -d "$d" ] && continue                       # test list repeats the main AARs
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    if [ "$3" = 1 ] && [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # AAR classes.jar ships without R: generate <pkg>.R if its classes reference it
    if [ -e "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a -c -F "${pkg//.//}/R\$" >/dev/null; then pkgs+=("$pkg"); fi
  done
}
unpack "$T/aar-main.txt" "$T/classes" 1
unpack "$T/aar-test.txt" "$T/test-classes" 0   # androidx.test:monitor etc. (Robolectric's own AARs)

extra=$(printf '%s\n' "${pkgs[@]}" | grep -v -x -F "$APP_PKG" | sort -u | paste -sd: -)
cmd=(aapt package -f -m --auto-add-overlay
     -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}"
     -I "$FW" --custom-package "$APP_PKG" --extra-packages "$extra"
     -J "$T/generated-sources/r" -F "$T/resources.ap_")
printf '%q ' "${cmd[@]}" > "$T/aapt-command.txt"
"${cmd[@]}"
