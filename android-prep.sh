#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied the AARs to $T/aar (compile scope) and $T/aar-test (test scope):
#  1. unpacks each AAR; its classes.jar and libs/*.jar go into $T/classes ($T/test-classes);
#  2. runs aapt over src/main/res + every AAR's res/ -> R.java for the app, for EXTRA_PKGS and for
#     every AAR's package, and resources.ap_;
#  3. writes ButterKnife's R2 for com.android.reward (a copy of its R named R2).
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXTRA_PKGS=com.android.reward:com.library.sdk.gs:com.xiao.nicevideoplayer

res_args=() pkgs=$EXTRA_PKGS
for pair in aar:classes aar-test:test-classes; do
  src=$T/${pair%%:*} out=$T/${pair#*:}
  mkdir -p "$out"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ "$src" = "$T/aar" ]; then
      if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
      pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    fi
  done
done

assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
R=$T/generated-sources/r
mkdir -p "$R"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$pkgs" \
  -J "$R" -F "$T/resources.ap_"
sed 's/public final class R {/public final class R2 {/' "$R/com/android/reward/R.java" > "$R/com/android/reward/R2.java"
